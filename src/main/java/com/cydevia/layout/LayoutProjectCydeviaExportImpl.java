/*
 * Wrapper that LayoutProjectFactory builds in Export mode; it reports every project as neither
 * artificial nor a group, so ProjectLayoutProvider always takes its real-artifact-root path.
 */
package com.cydevia.layout;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

public class LayoutProjectCydeviaExportImpl extends LayoutProject {

	public LayoutProjectCydeviaExportImpl(MavenSession mavenSession, MavenProject mavenProject) {
		super(mavenSession, mavenProject);
	}

	public boolean isArtificialArtifact() {
		return false;
	}

	public boolean isProjectGroup() {
		return false;
	}

}
