/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.builder;

import com.cydevia.alm.ws.client.types.FieldStruct;
import com.cydevia.alm.ws.client.types.projects.User;

import java.util.Calendar;

/**
 * Fields: buildDescriptorName, author (User), buildStatus, and the Calendar fields creationTime,
 * startTime and finishTime.
 */
public class Build extends FieldStruct {

	public User getAuthor() {
		return (User) get("author");
	}

	public String getBuildStatus() {
		return (String) get("buildStatus");
	}

	public Calendar getStartTime() {
		return (Calendar) get("startTime");
	}

	public Calendar getFinishTime() {
		return (Calendar) get("finishTime");
	}
}
