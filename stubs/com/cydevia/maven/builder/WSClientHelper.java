/*
 * Stand-in for the build server's web-service client helper, which can't be had: its client
 * talks to the in-process TrackerServer.
 */
package com.cydevia.maven.builder;

import com.cydevia.alm.ws.client.TrackerServer;
import com.cydevia.alm.ws.client.WebServiceFactory;

import org.apache.maven.execution.MavenSession;

public class WSClientHelper {

	public interface IWSClient {
		WebServiceFactory getWebServiceFactory();

		void close();
	}

	/**
	 * The in-process server needs no cache, so the caching flag changes nothing.
	 */
	public static IWSClient createCachingWSClient(MavenSession mavenSession, boolean isCaching) {
		final WebServiceFactory factory = new WebServiceFactory(TrackerServer.getInstance());
		return new IWSClient() {
			public WebServiceFactory getWebServiceFactory() {
				return factory;
			}

			public void close() {
			}
		};
	}
}
