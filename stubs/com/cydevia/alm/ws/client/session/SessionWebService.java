/*
 * Stand-in for a service of the tracker's web-service client, which can't be had: the
 * in-process TrackerServer answers it.
 */
package com.cydevia.alm.ws.client.session;

import java.rmi.RemoteException;

public interface SessionWebService {
	void endSession() throws RemoteException;
}
