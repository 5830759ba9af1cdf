/*
 * Loads three enumerations of work item options, namely statuses, types and link roles, from
 * separate XML files and answers lookups by id or name. init parses each file through DOMHelper
 * and stores its options in optionEnums under the matching WI_* constant. The lookup methods read
 * only that map, so init must be called first. A missing option is handled differently by each
 * lookup: getOptionByName throws, getOptionById returns null and getOptions returns an empty list.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.core.util.xml.DOMHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Allows to provide enumerations (statuses, severities etc.)
 */
public class OptionProvider {
    public static final String WI_STATUS_ENUM = "wi-status";

    public static final String WI_TYPE_ENUM = "wi-type";

    public static final String WI_LINK_ROLE_ENUM = "wi-link-role";

    protected static final String TAG_ENUMERATION = "enumeration";
    protected static final String TAG_OPTION = "option";

    protected File statusEnumPath;
    protected File wiTypeEnumPath;
    protected File wiLinkRoleEnumPath;

    protected Map optionEnums = new HashMap();

    public OptionProvider(File statusEnumPath, File wiTypeEnumPath, File wiLinkRoleEnumPath) {
        super();
        this.statusEnumPath = statusEnumPath;
        this.wiTypeEnumPath = wiTypeEnumPath;
        this.wiLinkRoleEnumPath = wiLinkRoleEnumPath;
    }

    public void init() throws Exception {
        initOptions(WI_STATUS_ENUM, statusEnumPath);
        initOptions(WI_TYPE_ENUM, wiTypeEnumPath);
        initOptions(WI_LINK_ROLE_ENUM, wiLinkRoleEnumPath);
    }

    /**
     * The empty list is registered before parsing. A file with no enumeration element therefore
     * leaves an empty list, and if parsing throws, that type keeps its empty list and init skips
     * the later files. getElementsByTagName collects option elements at any depth, in document
     * order.
     */
    protected void initOptions(String enumType, File enumPath) throws Exception {
        List options = new ArrayList();
        optionEnums.put(enumType, options);
        Document doc = DOMHelper.parseDocument(enumPath);
        Element elEnum = DOMHelper.getContainedElement(doc, TAG_ENUMERATION);
        if (elEnum != null) {
            NodeList nlOptions = elEnum.getElementsByTagName(TAG_OPTION);
            for (int i = 0; i < nlOptions.getLength(); i++) {
                Element elOption = (Element)nlOptions.item(i);
                Option option = new Option();
                option.init(elOption);
                options.add(option);
            }
        }
    }

    /**
     * The first option whose name equals optionName wins, and optionName must not be null. An
     * unknown enumType also ends in the exception.
     */
    public Option getOptionByName(String enumType, String optionName) throws Exception {
        Option res = null;
        List options = (List)optionEnums.get(enumType);
        if (options != null) {
            Iterator iter = options.iterator();
            while (iter.hasNext()) {
                Option opt = (Option)iter.next();
                if (optionName.equals(opt.getName())) {
                    res = opt;
                    break;
                }
            }
        }
        if (res == null) {
            throw new Exception("Option " + optionName + " doesn't exist in " + enumType);
        }

        return res;
    }

    /**
     * Same search by id, but a missing option or unknown enumType returns null instead of
     * throwing.
     */
    public Option getOptionById(String enumType, String optionId) {
        Option res = null;
        List options = (List)optionEnums.get(enumType);
        if (options != null) {
            Iterator iter = options.iterator();
            while (iter.hasNext()) {
                Option opt = (Option)iter.next();
                if (optionId.equals(opt.getId())) {
                    res = opt;
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Returns a new list, so changing it leaves the stored enumeration as it is, though the Option
     * objects are shared.
     */
    public List getOptions(String enumType) {
        List res = new ArrayList();

        List options = (List)optionEnums.get(enumType);
        if (options != null) {
            res.addAll(options);
        }
        return res;
    }

}
