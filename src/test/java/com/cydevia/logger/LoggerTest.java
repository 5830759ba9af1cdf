/*
 * Checks that both ILogger implementations pass on each of the eight calls in logAll. CLILogger
 * writes to the log4j logger named after its class, which an appender added in the test captures.
 * MavenLog writes to a Maven Log built as a dynamic proxy that records every call as text.
 */
package com.cydevia.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.maven.plugin.logging.Log;
import org.junit.Test;

public class LoggerTest {
	protected static final Throwable FAULT = new Exception("fault");

	protected static void logAll(ILogger logger) {
		logger.debug("d");
		logger.info("i");
		logger.warn("w");
		logger.error("e");
		logger.debug("d", FAULT);
		logger.info("i", FAULT);
		logger.warn("w", FAULT);
		logger.error("e", FAULT);
	}

	@Test
	public void cliLoggerWritesToLog4j() {
		final List events = new ArrayList();
		Logger category = Logger.getLogger(CLILogger.class);
		// Set to DEBUG so the debug calls are not filtered out before reaching the appender.
		category.setLevel(Level.DEBUG);
		category.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				events.add(event);
			}

			public boolean requiresLayout() {
				return false;
			}

			public void close() {
			}
		});
		logAll(new CLILogger());
		// Four levels, each logged once without and once with a throwable.
		assertEquals(8, events.size());
		// The third call in logAll is warn("w").
		LoggingEvent warn = (LoggingEvent) events.get(2);
		assertEquals(Level.WARN, warn.getLevel());
		assertEquals("w", warn.getMessage());
		// The last call is error("e", FAULT), which must carry the same throwable object.
		LoggingEvent error = (LoggingEvent) events.get(7);
		assertEquals(Level.ERROR, error.getLevel());
		assertSame(FAULT, error.getThrowableInformation().getThrowable());
	}

	@Test
	public void mavenLogForwardsEachLevel() {
		final List calls = new ArrayList();
		Log log = (Log) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Log.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				// Records the method name, the message and the throwable's message when there is
				// one; warn("w", FAULT) becomes "warn w fault".
				calls.add(method.getName() + " " + args[0] + (args.length > 1 ? " " + ((Throwable) args[1]).getMessage() : ""));
				return null;
			}
		});
		logAll(new MavenLog(log));
		// The list must match the order of the calls in logAll exactly.
		assertEquals(Arrays.asList(new String[] {"debug d", "info i", "warn w", "error e", "debug d fault", "info i fault",
				"warn w fault", "error e fault"}), calls);
	}
}
