/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.tracker;

/**
 * A change of one field: before and after for a single value, or the added and removed values
 * for a collection.
 */
public class FieldDiff {
	protected String fieldName;
	protected boolean isCollection;
	protected Object before;
	protected Object after;
	protected Object[] added;
	protected Object[] removed;

	public FieldDiff(String fieldName, Object before, Object after) {
		this.fieldName = fieldName;
		this.before = before;
		this.after = after;
	}

	public FieldDiff(String fieldName, Object[] added, Object[] removed) {
		this.fieldName = fieldName;
		this.isCollection = true;
		this.added = added;
		this.removed = removed;
	}

	public String getFieldName() {
		return fieldName;
	}

	public boolean isCollection() {
		return isCollection;
	}

	public Object getBefore() {
		return before;
	}

	public Object getAfter() {
		return after;
	}

	public Object[] getAdded() {
		return added;
	}

	public Object[] getRemoved() {
		return removed;
	}
}
