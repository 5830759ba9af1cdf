package com.cydevia.layout;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

public class LayoutProjectFactory {

	protected String cydeviaProviderId;

	/**
	 * Stays null until init runs, so getInstance returns null before that.
	 */
	protected static LayoutProjectFactory instance;

	/**
	 * Singleton access method
	 */
	public static LayoutProjectFactory getInstance() {
		return LayoutProjectFactory.instance;
	}

	protected LayoutProjectFactory(String cydeviaProviderId) throws Exception {
		this.cydeviaProviderId = cydeviaProviderId;

		// The match is exact and case-sensitive, and null is rejected. On failure the exception
		// leaves the previous instance in place, because init never reaches the assignment.
		if (!"Cydevia".equals(this.cydeviaProviderId) && !"Export".equals(this.cydeviaProviderId)) {
			throw new Exception("Cydevia provider mode is incorrectly set. Should be one of Cydevia, Export");
		}
	}

	/**
	 * Initialize instance of layout project factory
	 */
	public static void init(String cydeviaProviderId) throws Exception {
		// Each call replaces the shared instance. Wrappers created earlier keep their type.
		LayoutProjectFactory.instance = new LayoutProjectFactory(cydeviaProviderId);
	}

	/**
	 * Create layout project wrapper according to the provider mode.
	 */
	public LayoutProject createLayoutProject(MavenSession mavenSession, MavenProject mavenProject) {
		LayoutProject res = null;

		if ("Cydevia".equals(cydeviaProviderId)) {
			res = new LayoutProjectCydeviaImpl(mavenSession, mavenProject);
		} else {
			// Any mode other than "Cydevia" lands here; the constructor allows only "Export".
			res = new LayoutProjectCydeviaExportImpl(mavenSession, mavenProject);
		}

		return res;
	}

}
