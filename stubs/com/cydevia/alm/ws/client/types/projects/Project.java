/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.projects;

import com.cydevia.alm.ws.client.types.Text;

import java.util.Date;

public class Project {
	protected String id;
	protected String name;
	protected User lead;
	protected Date start;
	protected Text description;

	public Project(String id, String name, User lead, Date start, Text description) {
		this.id = id;
		this.name = name;
		this.lead = lead;
		this.start = start;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return "project:" + id;
	}

	public User getLead() {
		return lead;
	}

	public Date getStart() {
		return start;
	}

	public Text getDescription() {
		return description;
	}
}
