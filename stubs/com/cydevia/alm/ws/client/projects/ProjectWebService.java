/*
 * Stand-in for a service of the tracker's web-service client, which can't be had: the
 * in-process TrackerServer answers it.
 */
package com.cydevia.alm.ws.client.projects;

import com.cydevia.alm.ws.client.types.projects.Project;
import com.cydevia.alm.ws.client.types.projects.User;

import java.rmi.RemoteException;

public interface ProjectWebService {
	Project getProject(String projectId) throws RemoteException;

	User getUser(String userId) throws RemoteException;

	User[] getProjectUsers(String projectId) throws RemoteException;
}
