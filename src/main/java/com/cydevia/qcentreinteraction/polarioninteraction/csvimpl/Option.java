/*
 * Holds one enumeration option read from an XML element. init copies the id, name and default
 * attributes and must run before the getters, which otherwise return null, null and false. The
 * default attribute counts as true only when its text is "true", in any letter case.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IEnumOption;

import org.w3c.dom.Element;

/**
 * A Non-API class for OptionProvider.
 */
public class Option implements IEnumOption {

    protected static final String ATTR_ID = "id";
    protected static final String ATTR_NAME = "name";
    protected static final String ATTR_DEFAULT = "default";

    protected String id;
    protected String name;

    protected boolean isDefault;

    public Option() {
    }

    public void init(Element elOption) {
        id = elOption.getAttribute(ATTR_ID);
        name = elOption.getAttribute(ATTR_NAME);
        String strDefault = elOption.getAttribute(ATTR_DEFAULT);
        if (strDefault != null) {
            isDefault = Boolean.valueOf(strDefault).booleanValue();
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
