/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.tracker;

import java.util.Calendar;

/**
 * One entry of a work item's history.
 */
public class Change {
	protected String user;
	protected Calendar date;
	protected boolean isCreation;
	protected FieldDiff[] diffs;

	public Change(String user, Calendar date, boolean isCreation, FieldDiff[] diffs) {
		this.user = user;
		this.date = date;
		this.isCreation = isCreation;
		this.diffs = diffs;
	}

	public String getUser() {
		return user;
	}

	public Calendar getDate() {
		return date;
	}

	public boolean isCreation() {
		return isCreation;
	}

	public FieldDiff[] getDiffs() {
		return diffs;
	}
}
