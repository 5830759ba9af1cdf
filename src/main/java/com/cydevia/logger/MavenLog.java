/*
 * Adapts ILogger to a Maven plugin Log, forwarding each level and its optional Throwable unchanged
 * to the wrapped Log.
 */
package com.cydevia.logger;

import org.apache.maven.plugin.logging.Log;

public class MavenLog implements ILogger {
	protected Log mavenLog;
	
	/**
	 * The Log is stored as given; a null Log makes every later logging call throw
	 * NullPointerException.
	 */
	public MavenLog (Log mavenLog) {
		this.mavenLog = mavenLog;
	}

	public void debug(String arg0) {
		mavenLog.debug(arg0);
		
	}

	public void debug(String arg0, Throwable arg1) {
		mavenLog.debug(arg0, arg1);
		
	}

	public void error(String arg0) {
		mavenLog.error(arg0);
		
	}

	public void error(String arg0, Throwable arg1) {
		mavenLog.error(arg0, arg1);
		
	}

	public void info(String arg0) {
		mavenLog.info(arg0);
		
	}

	public void info(String arg0, Throwable arg1) {
		mavenLog.info(arg0, arg1);
		
	}

	public void warn(String arg0) {
		mavenLog.warn(arg0);
		
	}

	public void warn(String arg0, Throwable arg1) {
		mavenLog.warn(arg0, arg1);
	}
	
	

}
