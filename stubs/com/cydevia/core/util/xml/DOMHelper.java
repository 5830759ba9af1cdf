/*
 * Stand-in for the outside XML helper of the core utility library, which can't be had: static
 * methods over the JDK's XML API, with only the members that the library calls.
 */
package com.cydevia.core.util.xml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DOMHelper {

	public static Document parseDocument(File file) throws ParserConfigurationException, SAXException, IOException {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	public static void writeDocument(Document document, File file) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(file));
	}

	/**
	 * The first child element of that name, or null. For a document this is its root element when
	 * the name matches.
	 */
	public static Element getContainedElement(Node parent, String tag) {
		NodeList nlChilds = parent.getChildNodes();
		for (int i = 0; i < nlChilds.getLength(); i++) {
			Node child = nlChilds.item(i);
			if (child instanceof Element && tag.equals(((Element) child).getTagName())) {
				return (Element) child;
			}
		}
		return null;
	}

	public static List getContainedElements(Element parent, String tag) {
		List res = new ArrayList();
		NodeList nlChilds = parent.getChildNodes();
		for (int i = 0; i < nlChilds.getLength(); i++) {
			Node child = nlChilds.item(i);
			if (child instanceof Element && tag.equals(((Element) child).getTagName())) {
				res.add(child);
			}
		}
		return res;
	}

	public static String getContainedText(Element element) {
		return element.getTextContent().trim();
	}
}
