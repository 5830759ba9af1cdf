/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.tracker;

import com.cydevia.alm.ws.client.types.FieldStruct;
import com.cydevia.alm.ws.client.types.Text;
import com.cydevia.alm.ws.client.types.projects.Project;
import com.cydevia.alm.ws.client.types.projects.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields by the names the tracker queries use: id, project, type, status and resolution
 * (EnumOptionId), title, author (User), assignee (User[]), initialEstimate (a duration such as
 * "1d 4h"), linkedWorkItems (LinkedWorkItem[]), timePoint (TimePoint), description (Text),
 * dueDate (Date), and the Calendar fields created, updated, plannedStart and plannedEnd. Custom
 * fields and the history are kept beside them.
 */
public class WorkItem extends FieldStruct {
	protected Map customFields = new HashMap();
	protected List history = new ArrayList();

	public WorkItem(Project project, String id) {
		set("project", project);
		set("id", id);
	}

	public String getUri() {
		return "workitem:" + getProject().getId() + "/" + getId();
	}

	public String getId() {
		return (String) get("id");
	}

	public Project getProject() {
		return (Project) get("project");
	}

	public EnumOptionId getType() {
		return (EnumOptionId) get("type");
	}

	public EnumOptionId getStatus() {
		return (EnumOptionId) get("status");
	}

	public EnumOptionId getResolution() {
		return (EnumOptionId) get("resolution");
	}

	public String getTitle() {
		return (String) get("title");
	}

	public User getAuthor() {
		return (User) get("author");
	}

	public User[] getAssignee() {
		return (User[]) get("assignee");
	}

	public String getInitialEstimate() {
		return (String) get("initialEstimate");
	}

	public LinkedWorkItem[] getLinkedWorkItems() {
		return (LinkedWorkItem[]) get("linkedWorkItems");
	}

	public TimePoint getTimePoint() {
		return (TimePoint) get("timePoint");
	}

	public Text getDescription() {
		return (Text) get("description");
	}

	public Date getDueDate() {
		return (Date) get("dueDate");
	}

	public Calendar getCreated() {
		return (Calendar) get("created");
	}

	public Calendar getUpdated() {
		return (Calendar) get("updated");
	}

	public Calendar getPlannedStart() {
		return (Calendar) get("plannedStart");
	}

	public Calendar getPlannedEnd() {
		return (Calendar) get("plannedEnd");
	}

	public void setCustomField(String key, Object value) {
		customFields.put(key, new CustomField(value));
	}

	public Map getCustomFields() {
		return customFields;
	}

	public void addChange(Change change) {
		history.add(change);
	}

	public List getHistory() {
		return history;
	}
}
