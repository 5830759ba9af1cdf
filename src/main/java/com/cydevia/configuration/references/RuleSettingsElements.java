package com.cydevia.configuration.references;

/**
 * Contains only String constant references to the rule configuration file.
 * 
 */
public interface RuleSettingsElements {

    String TAG_PROCESS_AUDIT = "process-audit";

    String TAG_RULE = "rule";

    /**
     * The rule id and instance id are separate attributes, and both differ from ATTR_ID below.
     * They must not be merged.
     */
    String ATTR_RULE_ID = "rule-id";

    String ATTR_INSTANCE_ID = "instance-id";

    String TAG_SKIP = "skip";

    /**
     * tag for common rules configuration within which parameters are given
     */
    String TAG_COMMON_CONFIGURATION = "common-configuration";

    /**
     * Tag for parameters for rule
     */
    String TAG_PARAMETERS = "parameters";

    /**
     * Tag for parameter for a rule
     */
    String TAG_PARAMETER = "parameter";

    /**
     * Attribute for parameter references from common configuration (e.g.
     * standard description for a rule)
     */
    String ATTR_REFID = "refid";

    /**
     * Attribute for rule id
     */
    String ATTR_ID = "id";

    String ATTR_NAME = "name";

    String ATTR_VALUE = "value";

    String ATTR_DESCRIPTION = "description";

    /**
     * Unlike the hyphenated names here, this value is camel case and must be matched exactly as
     * written.
     */
    String ATTR_DISPLAY_NAME = "displayName";

    /**
     * Attribute for cydevia references (mainly to the rule requirements)
     */
    String ATTR_CYDEVIA_ID = "cydevia-id";

    String TAG_LINKS = "links";

    String TAG_LINK = "link";

}
