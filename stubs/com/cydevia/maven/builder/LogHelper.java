/*
 * Stand-in for the build server's log helper, which can't be had. The stand-ins log nothing of
 * their own, so there is nothing to set up.
 */
package com.cydevia.maven.builder;

import org.apache.maven.plugin.logging.Log;

public class LogHelper {

	public static void init(Log mavenLog) {
	}
}
