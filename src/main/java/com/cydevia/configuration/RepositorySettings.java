package com.cydevia.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent in the configuration file repositories to be audited
 * 
 */
public class RepositorySettings {

    /**
     * Repository Id from the configuration file
     */
    protected String repositoryId;

    /**
     * List of source directories to search source files in
     */
    protected List sourceDirectories = new ArrayList();

    /**
     * List of test directories to search test files in
     */
    protected List testDirectories = new ArrayList();

    /**
     * Creates new RepositorySettings.
     * 
     * @param repositoryId
     *            repository Id from the configuration file
     */
    public RepositorySettings(String repositoryId) {
        // The id is not checked, so null is accepted.
        this.repositoryId = repositoryId;
    }

    /**
     * Adds source directory.
     * 
     * @param srcDirectory
     *            source directory to search source files in
     */
    public void addSourceDirectory(String srcDirectory) {
        // There is no duplicate or null check, and insertion order is preserved.
        sourceDirectories.add(srcDirectory);
    }

    /**
     * Adds test directory
     * 
     * @param testDirectory
     *            test directory to search test files in
     */
    public void addTestDirectory(String testDirectory) {
        testDirectories.add(testDirectory);
    }

    /**
     * @return repository Id from the configuration file
     */
    public String getRepositoryId() {
        return repositoryId;
    }

    /**
     * @return list of source directories to search source files in
     */
    public List getSourceDirectories() {
        // This is the live internal list, not a copy. The same applies to the test directories
        // below.
        return sourceDirectories;
    }

    /**
     * @return list of test directories to search test files in
     */
    public List getTestDirectories() {
        return testDirectories;
    }

}
