package com.cydevia.qcentreinteraction.audit.util;

import org.w3c.dom.Element;

public class XMLUtil {

    /**
     * The element's text without surrounding white space.
     */
    public static String getNodeValue(Element element) {
        return element.getTextContent().trim();
    }
}
