/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.tracker;

public class CustomField {
	protected Object value;

	public CustomField(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
