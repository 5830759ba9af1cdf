/*
 * Defines four log levels, info, debug, error and warn, each taking a message alone or a message
 * with a Throwable.
 */
package com.cydevia.logger;

public interface ILogger {
	public void info(String msg);
	public void info(String msg, Throwable t);
	public void debug(String msg);
	public void debug(String msg, Throwable t);
	public void error(String msg);
	public void error(String msg, Throwable t);
	public void warn(String msg);
	public void warn(String msg, Throwable t);
}
