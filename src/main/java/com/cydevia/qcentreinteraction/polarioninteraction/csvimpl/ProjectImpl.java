package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IProject;

/**
 * The implementation of the IProject interface.
 */
public class ProjectImpl implements IProject {

    protected String id;
    protected String name;

    /**
     * The export names a project by one text, which serves as both id and name.
     */
    public ProjectImpl(String project) {
        this(project, project);
    }

    public ProjectImpl(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }
}
