/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.tracker;

import java.util.Date;

public class TimePoint {
	protected String id;
	protected String name;
	protected Date time;
	protected Boolean closed;

	public TimePoint(String id, String name, Date time, Boolean closed) {
		this.id = id;
		this.name = name;
		this.time = time;
		this.closed = closed;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Date getTime() {
		return time;
	}

	public Boolean getClosed() {
		return closed;
	}
}
