/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.projects;

public class User {
	protected String id;
	protected String name;

	public User(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
