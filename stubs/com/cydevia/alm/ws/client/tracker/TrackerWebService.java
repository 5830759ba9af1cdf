/*
 * Stand-in for a service of the tracker's web-service client, which can't be had: the
 * in-process TrackerServer answers it.
 */
package com.cydevia.alm.ws.client.tracker;

import com.cydevia.alm.ws.client.types.tracker.Change;
import com.cydevia.alm.ws.client.types.tracker.CustomField;
import com.cydevia.alm.ws.client.types.tracker.EnumOption;
import com.cydevia.alm.ws.client.types.tracker.EnumOptionId;
import com.cydevia.alm.ws.client.types.tracker.LinkedWorkItem;
import com.cydevia.alm.ws.client.types.tracker.TimePoint;
import com.cydevia.alm.ws.client.types.tracker.WorkItem;

import java.rmi.RemoteException;

public interface TrackerWebService {
	WorkItem[] queryWorkItems(String query, String sort, String[] fields) throws RemoteException;

	WorkItem getWorkItemById(String projectId, String workItemId) throws RemoteException;

	WorkItem getWorkItemByUri(String uri) throws RemoteException;

	LinkedWorkItem[] getBackLinkedWorkitems(String uri) throws RemoteException;

	CustomField getCustomField(String workItemUri, String key) throws RemoteException;

	String[] getDefinedCustomFieldKeys(String projectId, String workItemType) throws RemoteException;

	Change[] generateHistory(String workItemUri, String[] fieldNames, String[] ignoredFieldNames) throws RemoteException;

	TimePoint[] getTimepoints(String projectId) throws RemoteException;

	EnumOption[] getAllEnumOptionsForKey(String projectId, String key) throws RemoteException;

	EnumOptionId[] getAllEnumOptionIdsForKey(String projectId, String key) throws RemoteException;

	long getOneDayLength() throws RemoteException;

	float getDurationHours(String duration) throws RemoteException;
}
