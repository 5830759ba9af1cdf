package com.cydevia.configuration.references;

/**
 * Contains only constant values of rule groups to be reported in the PDF by
 * value which is corresponding to the rule group highest level.
 * 
 */
public interface RuleGroupingReferences {

    /**
     * Domain for release planning rules.
     */
    String DOMAIN_RELEASE_PLANNING = "Release Planning";

    /**
     * Report for release planning rules.
     */
    String REPORT_RELEASE_PLANNING = "Release Planning";

    /**
     * Domain for iteration planning rules.
     */
    String DOMAIN_ITERATION_PLANNING = "Iteration Planning";

    /**
     * Report for iteration planning rules.
     */
    String REPORT_ITERATION_PLANNING = "Iteration Planning";

    /**
     * Domain for schedule control rules.
     */
    String DOMAIN_SCHEDULE_CONTROL = "Schedule Control";

    /**
     * Report for schedule control rules.
     */
    String REPORT_SCHEDULE_CONTROL = "Schedule Control";

    /**
     * Domain for quality control rules.
     */
    String DOMAIN_QUALITY_CONTROL = "Quality Control";

    /**
     * Report for quality control rules.
     */
    String REPORT_QUALITY_CONTROL = "Quality Control";

    /**
     * Domain for process organization rules.
     */
    String DOMAIN_PROCESS_ORGANIZATION = "Process Organization";

    /**
     * Report for process organization rules.
     */
    String REPORT_PROCESS_ORGANIZATION = "Process Organization";

    /**
     * Domain for the overview.
     */
    String DOMAIN_SUMMARY = "Overview";

    /**
     * Content for XP compliance report.
     */
    String REPORT_XP_COMPLIANCE_REPORT = "XP";

    /**
     * First level in the rule group hierarchy. This is a highest level.
     */
    int GROUP_LEVEL_1 = 1;

    /**
     * Second level in the rule group hierarchy.
     */
    int GROUP_LEVEL_2 = 2;

    /**
     * Third level in the rule group hierarchy.
     */
    int GROUP_LEVEL_3 = 3;

    /**
     * Count of possible levels in rule group hierarchy.
     */
    int GROUP_LEVELS_COUNT = 3;

}
