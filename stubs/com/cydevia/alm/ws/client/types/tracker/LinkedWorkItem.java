/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.tracker;

public class LinkedWorkItem {
	protected EnumOptionId role;
	protected String workItemURI;

	public LinkedWorkItem(EnumOptionId role, String workItemURI) {
		this.role = role;
		this.workItemURI = workItemURI;
	}

	public EnumOptionId getRole() {
		return role;
	}

	public String getWorkItemURI() {
		return workItemURI;
	}
}
