package com.cydevia.configuration.references;

/**
 * Contains all possible properties exported to report PDFs
 * 
 */
public interface Properties {

    /**
     * Property for precondition error reason.
     */
    String PROPERTY_RULE_PRECONDITION_ERROR_REASON = "rule-precondition-error-reason";

    /**
     * Property for rule level.
     */
    String PROPERTY_LEVEL = "level";

    /**
     * Part of a property name which defines the level score.
     */
    String PROPERTY_LEVEL_SCORE_PART = "level-score";

    /**
     * Property defining should the rule be tested for existing source
     * directories.
     */
    String HAS_SOURCE_DIRECTORIES = "has-source-directories";

    /**
     * Property for 'true' value.
     */
    String PROPERTY_VALUE_TRUE = "true";

    /**
     * Property reporting whether object type User Stories exists at least in
     * one of loaded projects.
     */
    String PROPERTY_IS_USER_STORY_TYPE_EXIST = "is-user-story-type-exist";

    /**
     * Property reporting whether object type Task exists at least in one of
     * loaded projects.
     */
    String PROPERTY_IS_TASK_TYPE_EXIST = "is-task-type-exist";

    /**
     * Property reporting whether object type Defects exists at least in one of
     * loaded projects.
     */
    String PROPERTY_IS_DEFECT_TYPE_EXIST = "is-defect-type-exist";

    /**
     * Property reporting whether object type Professional Test Cases exists at
     * least in one of loaded projects.
     */
    String PROPERTY_IS_TEST_CASE_TYPE_EXIST = "is-test-case-type-exist";

    /**
     * Property reporting whether object type Spike Solutions exists at least in
     * one of loaded projects.
     */
    String PROPERTY_IS_SPIKE_SOLUTION_TYPE_EXIST = "is-spike-solution-type-exist";

    /**
     * Property reporting whether object type Work Item exists at least in one
     * of loaded projects.
     */
    String PROPERTY_IS_WORK_ITEM_TYPE_EXIST = "is-work-item-type-exist";

    /**
     * Property reporting whether role Customer exists at least in one of loaded
     * projects.
     */
    String PROPERTY_IS_CUSTOMER_ROLE_EXIST = "is-customer-role-exist";

    /**
     * Property reporting whether role Developer exists at least in one of
     * loaded projects.
     */
    String PROPERTY_IS_DEVELOPER_ROLE_EXIST = "is-developer-role-exist";

    /**
     * Property reporting whether role Project Manager exists at least in one of
     * loaded projects.
     */
    String PROPERTY_IS_PROJECT_MANAGER_ROLE_EXIST = "is-project-manager-role-exist";

    /**
     * Property reporting whether field Risk exists at least in one of loaded
     * projects.
     */
    String PROPERTY_IS_RISK_FIELD_EXIST = "is-risk-field-exist";

    /**
     * Property reporting whether field Unit Test exists at least in one of
     * loaded projects.
     */
    String PROPERTY_IS_UNIT_TEST_FIELD_EXIST = "is-unit-test-field-exist";

    /**
     * Property reporting whether work item relation type exists at least in one
     * of loaded projects.
     */
    String PROPERTY_IS_WORK_ITEM_RELATION_EXIST = "is-work-item-relation-exist";

    /**
     * Property reporting the type id of work item relation in any of loaded
     * projects.
     */
    String PROPERTY_WORK_ITEM_RELATION_TYPE = "work-item-relation-type";

    /**
     * Property reporting the type id of work item in any of loaded projects.
     */
    String PROPERTY_WORK_ITEM_TYPE = "work-item-type";

}
