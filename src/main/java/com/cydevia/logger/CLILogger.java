/*
 * Adapts ILogger to a log4j Logger named after CLILogger itself, passing each message and optional
 * Throwable straight to the log4j level of the same name.
 */
package com.cydevia.logger;

import org.apache.log4j.Logger;

public class CLILogger implements ILogger {
	/**
	 * The Class object is looked up by name once and kept in the static cliLoggerClass, so later
	 * instances reuse it instead of calling class$ again; a missing class surfaces as
	 * NoClassDefFoundError.
	 */
	protected org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(cliLoggerClass == null ? (cliLoggerClass = class$("com.cydevia.logger.CLILogger")) : cliLoggerClass);
	
	public void debug(String arg0) {
		logger.debug(arg0);
		
	}

	public void debug(String arg0, Throwable arg1) {
		logger.debug(arg0, arg1);
		
	}

	public void error(String arg0) {
		logger.error(arg0);
		
	}

	public void error(String arg0, Throwable arg1) {
		logger.error(arg0, arg1);
		
	}

	public void info(String arg0) {
		logger.info(arg0);
		
	}

	public void info(String arg0, Throwable arg1) {
		logger.info(arg0, arg1);
		
	}

	public void warn(String arg0) {
		logger.warn(arg0);
		
	}

	public void warn(String arg0, Throwable arg1) {
		logger.warn(arg0, arg1);
		
	}

	static Class cliLoggerClass;

	static Class class$(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
