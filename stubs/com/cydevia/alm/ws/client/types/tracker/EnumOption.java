/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types.tracker;

public class EnumOption extends EnumOptionId {
	protected String name;
	protected boolean isDefault;

	public EnumOption(String id, String name, boolean isDefault) {
		super(id);
		this.name = name;
		this.isDefault = isDefault;
	}

	public String getName() {
		return name;
	}

	public boolean is_default() {
		return isDefault;
	}
}
