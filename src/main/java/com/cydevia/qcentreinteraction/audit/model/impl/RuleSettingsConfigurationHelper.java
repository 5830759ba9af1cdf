package com.cydevia.qcentreinteraction.audit.model.impl;

import com.cydevia.qcentreinteraction.audit.model.QCentreException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RuleSettingsConfigurationHelper {

    protected static final String PARAMETER_WORK_ITEM_TYPE_USER_STORY = "work-item-type-user-story";
    
    protected static final String PARAMETER_WORK_ITEM_TYPE_TASK = "work-item-type-task";

    protected static final String PARAMETER_WORK_ITEM_TYPE = "work-item-type";
    
    public static final String PARAMETER_DEVELOPER_ROLE = "developer-role";
    
    public static final String PARAMETER_CUSTOMER_ROLE = "customer-role";
    
    public static final String PARAMETER_ADMIN_ROLE = "admin-role";
    
    protected static final String PARAMETER_WORK_ITEM_FROM = "work-item-from";
    
    protected static final String PARAMETER_WORK_ITEM_TO = "work-item-to";
    
    protected static final String PARAMETER_RELATION = "relation";

    protected static final String PARAMETER_RISK_TYPE = "risk-type";

    protected static final String PARAMETER_RISK_HIGH_VALUE = "risk-high-value";

    protected static final String PARAMETER_UNIT_TEST_FIELD = "unit-test-field";
    
    /**
     * Unlike the other ids this is an instance field rather than a static constant, and
     * getReleasePattern reads whatever it holds at call time.
     */
    protected String PARAMETER_RELEASE_PATTERN = "release-pattern-id";
    
    protected static final String PARAMETER_IS_WORK_ITEM_RESOLVED = "is-resolved";
    
    protected static final String PARAMETER_INITIAL_ESTIAMATE = "initial-estimate";
        
    protected Element parametersElement;
    
    protected String ruleId;
    
    /**
     * Maps a refid string to a shared parameter Element; entries are cast to Element on read and
     * their value attribute is used.
     */
    protected Map commonConfigurationParameters;
    
    public RuleSettingsConfigurationHelper(Element parametersElement, String ruleId, Map commonConfigurationParameters) {
        this.parametersElement = parametersElement;
        this.ruleId = ruleId;
        this.commonConfigurationParameters = commonConfigurationParameters;
    }

    /**
     * Takes the first match in document order; because the list lookup throws when nothing
     * matches, an absent parameter surfaces as QCentreException.
     */
    public String getConfigurationParameterValue(String parameterId) throws QCentreException {
        String value = null;
        List params = getConfigurationParameterValues(parameterId);
        if (params != null && !params.isEmpty()) {
            value = (String) params.get(0);
        }        
        return value;
    }
    
    /**
     * A missing value attribute reads as the empty string, which parseInt rejects, so both that
     * and text like "12a" become a QCentreException naming the parameter and rule; "42" gives 42.
     */
    public int getIntConfigurationParameterValue(String parameterId) throws QCentreException {
        String value = getConfigurationParameterValue(parameterId);
        try {
            int res = Integer.parseInt(value);
            return res;
        } catch (NumberFormatException ne) {
            throw new QCentreException("Parameter "+parameterId+" for rule "+ruleId+" isn't integer");
        }
    }

    /**
     * Only "true", ignoring case, gives true; "yes", "1" or an empty value give false without
     * error.
     */
    public boolean getBooleanConfigurationParameterValue(String parameterId) throws QCentreException {
        String value = getConfigurationParameterValue(parameterId);
        boolean res = Boolean.valueOf(value).booleanValue();
        return res;
    }
    
    public List getConfigurationParameterValues(String parameterId) throws QCentreException {
        List res = new ArrayList();
        NodeList nl = parametersElement.getElementsByTagName("parameter");
        for (int i=0; i<nl.getLength(); i++) {
            Element confParam = null;
            Element ruleParam = (Element) nl.item(i);
            if (parameterId.equals(ruleParam.getAttribute("id"))) {
                if (ruleParam.hasAttribute("refid")) {
                    confParam = (Element) commonConfigurationParameters.get(ruleParam.getAttribute("refid"));
                } else {
                    confParam = ruleParam;
                }
            } else if (parameterId.equals(ruleParam.getAttribute("refid"))) {
                confParam = (Element) commonConfigurationParameters.get(parameterId);
            }
            
            // A refid with no map entry leaves confParam null, so that entry is skipped rather
            // than failing here.
            if (confParam != null) {
                String value = confParam.getAttribute("value");
                res.add(value);
            }
        }
        
        if (res.isEmpty()) {
            throw new QCentreException("Parameter "+parameterId+" can't be found for rule "+ruleId);
        }
        
        return res;
    }    
    
    public String getWorkItemFrom() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_WORK_ITEM_FROM);
    }

    public String getWorkItemTo() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_WORK_ITEM_TO);
    }
    
    public String getRelation() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_RELATION);
    }    

    public String getWorkItemType() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_WORK_ITEM_TYPE);
    }
    
    /**
     * Returns every matching value, e.g. several work-item-type entries for one rule, where
     * getWorkItemType keeps only the first.
     */
    public List getWorkItemTypes() throws QCentreException {
        return getConfigurationParameterValues(PARAMETER_WORK_ITEM_TYPE);
    }    
    
    public String getRiskType() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_RISK_TYPE);
    }
    
    public String getRiskHighValue() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_RISK_HIGH_VALUE);
    }

    public boolean isWorkItemResolved() throws QCentreException {
        return getBooleanConfigurationParameterValue(PARAMETER_IS_WORK_ITEM_RESOLVED);
    }

    public String getWorkitemTypeTask() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_WORK_ITEM_TYPE_TASK);
    }
    
    public String getWorkitemTypeUserStory() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_WORK_ITEM_TYPE_USER_STORY);
    }
    
    public String getUnitTestField() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_UNIT_TEST_FIELD);
    }
    
    public String getReleasePattern() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_RELEASE_PATTERN);
    }
    
    public String getInitialEstimate() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_INITIAL_ESTIAMATE);
    }

    public String getDeveloperRole() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_DEVELOPER_ROLE);
    }

    public String getCustomerRole() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_CUSTOMER_ROLE);
    }

    /**
     * Reads the admin-role parameter despite the method's name.
     */
    public String getProjectManagerRole() throws QCentreException {
        return getConfigurationParameterValue(PARAMETER_ADMIN_ROLE);
    }
}
