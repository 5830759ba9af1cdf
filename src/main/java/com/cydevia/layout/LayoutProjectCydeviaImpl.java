package com.cydevia.layout;

import com.cydevia.maven.builder.ReportsRepository;

import java.io.IOException;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;

public class LayoutProjectCydeviaImpl extends LayoutProject {

	/**
	 * The base class field is private, so this subclass holds its own reference for report
	 * lookups.
	 */
	private MavenSession mavenSession;

	public LayoutProjectCydeviaImpl(MavenSession mavenSession, MavenProject mavenProject) {
		super(mavenSession, mavenProject);
		this.mavenSession = mavenSession;
	}

	/**
	 * Is this project is marked as artificial artifact in corresponding
	 * Cydevia reports.
	 * 
	 * @return true - is artificial artifact
	 */
	public boolean isArtificialArtifact() {
		boolean res = false;

		try {
			// The report is queried on every call. The IOException is rethrown unchecked, so the
			// decision methods in ProjectLayoutProvider need no throws clause.
			res = ReportsRepository.isArtificialArtifact(mavenSession, mavenProject.getGroupId(), mavenProject.getArtifactId());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return res;
	}

	/**
	 * Is this project marked as project group in Cydevia reports
	 * 
	 * @return true - is project group
	 */
	public boolean isProjectGroup() {
		boolean res = false;

		try {
			// Same lookup pattern as isArtificialArtifact, with the IOException rethrown
			// unchecked.
			res = ReportsRepository.isProjectGroupArtifact(mavenSession, mavenProject.getGroupId(), mavenProject.getArtifactId());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return res;
	}

	/**
	 * Get id of the Cydevia project in which this maven project will be
	 * located from Cydevia report
	 * 
	 * @return Cydevia project id
	 */
	public String getProjectId() {
		String res = null;

		try {
			// This Cydevia project id is distinct from getId, which is groupId_artifactId.
			res = ReportsRepository.getProjectId(mavenSession, mavenProject.getGroupId(), mavenProject.getArtifactId());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		return res;
	}
}
