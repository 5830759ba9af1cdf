package com.cydevia.configuration.references;

/**
 * Contains common constant variables used in the configuration file.
 * 
 */
public interface CommonReferences {
    /**
     * Identify FactBase prefix used for project level rules. NOTE: after prefix
     * should go symbol for which project FactBase values are added.
     */
    String FACTBASE_PREFIX_PROJECT_LEVEL = "project-level";

    /**
     * Identify FactBase prefix used for source level rules. NOTE: after prefix
     * should go symbol for which project FactBase values are added.
     */
    String FACTBASE_PREFIX_SOURCE_LEVEL = "source-level";

    /**
     * Prefix used for cobertura coverage FactBase values. NOTE: after prefix
     * should go symbol for which file FactBase values are added.
     */
    String COBERTURA_PREFIX = "cb";

    /**
     * Prefix used for tests results FactBase values. NOTE: after prefix should
     * go symbol for which file FactBase values are added.
     */
    String JUNIT_PREFIX = "sf";

    /**
     * Name of the Surefire report.
     */
    String SUREFIRE_REPORT_FILE = "surefire-report.html";

    /**
     * Directory name for Surefire css files.
     */
    String SUREFIRE_CSS_DIR = "css";

    /**
     * Directory name for Surefire images.
     */
    String SUREFIRE_IMAGES_DIR = "images";

    /**
     * Id of Source code integration element.
     */
    String ELEMENT_ID_SOURCE_CODE_INTEGRATION = "source-code-integration";

    /**
     * ID of source code existence FactBase element.
     */
    String ELEMENT_ID_SOURCE_CODE_EXISTENCE = "source-code-existence";

    /**
     * Java source files extension.
     */
    String JAVA_FILE_EXTENSION = ".java";
}
