/*
 * Stand-in for the start-up of the build server's audit engine, which can't be had. The fact base
 * library in stubs/ needs nothing started, so there is nothing to do.
 */
package com.cydevia.maven.qcentre;

import org.apache.maven.execution.MavenSession;

public class QCentreStartup {

	public static void init(MavenSession mavenSession) {
	}
}
