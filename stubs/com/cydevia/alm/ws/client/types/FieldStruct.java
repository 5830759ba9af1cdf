/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types;

import java.util.HashMap;
import java.util.Map;

/**
 * A record of named fields; the server reads them by name when it evaluates a query.
 */
public class FieldStruct {
	protected Map fields = new HashMap();

	public void set(String field, Object value) {
		fields.put(field, value);
	}

	public Object get(String field) {
		return fields.get(field);
	}
}
