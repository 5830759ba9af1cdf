/*
 * Stand-in for the start-up of the build server's audit engine, which can't be had: it keeps the
 * Maven session of the run.
 */
package com.cydevia.maven.qcentre;

import org.apache.maven.execution.MavenSession;

public class QCentreStartup {
	protected static MavenSession session;

	public static void init(MavenSession mavenSession) {
		session = mavenSession;
	}
}
