/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.tracker;

public class EnumOptionId {
	protected String id;

	public EnumOptionId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
