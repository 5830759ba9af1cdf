package com.cydevia.layout;

import org.apache.maven.project.MavenProject;

public class LayoutProjectIdGenerator {

	/**
	 * The method for obtaining maven project ids in form groupId_artifactId.
	 * 
	 * @return project id
	 */
	public static String getProjectId(MavenProject mavenProject) {
		// For example, groupId com.example and artifactId core give "com.example_core". A null
		// part shows up as "null".
		String id = mavenProject.getGroupId() + "_" + mavenProject.getArtifactId();
		return id;
	}
}
