/*
 * Stand-in for the tracker's web-service client factory, which can't be had: every service it
 * gives is answered by the in-process TrackerServer.
 */
package com.cydevia.alm.ws.client;

import com.cydevia.alm.ws.client.builder.BuilderWebService;
import com.cydevia.alm.ws.client.projects.ProjectWebService;
import com.cydevia.alm.ws.client.security.SecurityWebService;
import com.cydevia.alm.ws.client.session.SessionWebService;
import com.cydevia.alm.ws.client.tracker.TrackerWebService;

public class WebServiceFactory {
	protected TrackerServer server;

	public WebServiceFactory(TrackerServer server) {
		this.server = server;
	}

	public SecurityWebService getSecurityService() {
		return server;
	}

	public ProjectWebService getProjectService() {
		return server;
	}

	public TrackerWebService getTrackerService() {
		return server;
	}

	public BuilderWebService getBuilderService() {
		return server;
	}

	public SessionWebService getSessionService() {
		return server;
	}
}
