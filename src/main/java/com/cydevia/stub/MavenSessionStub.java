package com.cydevia.stub;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

/**
 * Class that simulates instance of MavenSession
 * @see MavenSession
 */
public class MavenSessionStub extends MavenSession
{
	protected MavenProject currentProject;
	/**
	 * Fixed at construction, so every getStartTime call returns the same instant.
	 */
	protected Date startTime = new Date();

	/**
	 * Constructor
	 */
	public MavenSessionStub()
	{
		// The superclass gets no collaborators; this stub supplies its data through the overridden
		// getters.
		super(null, null, null, null, null, null, null, null, null);
		//Create project stub 
		currentProject = new ProjectStub();		
	}
	
	/**
	 * (non-Javadoc)
	 * @see org.apache.maven.execution.MavenSession#getStartTime()
	 */
	public Date getStartTime()
	{
		return startTime;
	}
	
	/**
	 * (non-Javadoc)
	 * @see org.apache.maven.execution.MavenSession#getSortedProjects()
	 */
	public List getSortedProjects()
	{
		// A new single-element list is built on each call.
		List res = new ArrayList();
		res.add(this.currentProject);
		return res;
	}
}
