/*
 * Stand-in for a service of the tracker's web-service client, which can't be had: the
 * in-process TrackerServer answers it.
 */
package com.cydevia.alm.ws.client.security;

import java.rmi.RemoteException;

public interface SecurityWebService {
	String getLocationForURI(String uri) throws RemoteException;

	String[] getContextRoles(String location) throws RemoteException;

	String[] getContextRolesForUser(String userId, String location) throws RemoteException;
}
