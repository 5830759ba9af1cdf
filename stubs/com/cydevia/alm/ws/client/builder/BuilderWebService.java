/*
 * Stand-in for a service of the tracker's web-service client, which can't be had: the
 * in-process TrackerServer answers it.
 */
package com.cydevia.alm.ws.client.builder;

import com.cydevia.alm.ws.client.types.builder.Build;
import com.cydevia.alm.ws.client.types.projects.Project;

import java.rmi.RemoteException;

public interface BuilderWebService {
	Build[] queryBuilds(Project project, String query, String sort) throws RemoteException;
}
