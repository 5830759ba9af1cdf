/*
 * Stand-in for the build server's artifact reports, which can't be had. The system property
 * cydevia.reports names a properties file that holds, for each artifact, the keys
 * "groupId_artifactId.project-id", ".artificial-artifact" and ".project-group".
 */
package com.cydevia.maven.builder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.maven.execution.MavenSession;

public class ReportsRepository {

	public static boolean isArtificialArtifact(MavenSession mavenSession, String groupId, String artifactId) throws IOException {
		return Boolean.valueOf(getReport(groupId, artifactId, "artificial-artifact")).booleanValue();
	}

	public static boolean isProjectGroupArtifact(MavenSession mavenSession, String groupId, String artifactId) throws IOException {
		return Boolean.valueOf(getReport(groupId, artifactId, "project-group")).booleanValue();
	}

	/**
	 * The tracker project the artifact belongs to, or null when the reports don't name one.
	 */
	public static String getProjectId(MavenSession mavenSession, String groupId, String artifactId) throws IOException {
		return getReport(groupId, artifactId, "project-id");
	}

	protected static String getReport(String groupId, String artifactId, String key) throws IOException {
		String path = System.getProperty("cydevia.reports");
		if (path == null) {
			throw new IOException("Reports location isn't set: system property cydevia.reports");
		}
		Properties reports = new Properties();
		InputStream in = new FileInputStream(path);
		try {
			reports.load(in);
		} finally {
			in.close();
		}
		return reports.getProperty(groupId + "_" + artifactId + "." + key);
	}
}
