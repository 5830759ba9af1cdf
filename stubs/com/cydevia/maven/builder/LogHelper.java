/*
 * Stand-in for the build server's log helper, which can't be had: it keeps the Maven log for the
 * run.
 */
package com.cydevia.maven.builder;

import org.apache.maven.plugin.logging.Log;

public class LogHelper {
	protected static Log log;

	public static void init(Log mavenLog) {
		log = mavenLog;
	}
}
