/*
 * Stand-in for a data type of the tracker's web-service client, which can't be had: plain data
 * that the in-process TrackerServer holds and hands out.
 */
package com.cydevia.alm.ws.client.types;

public class Text {
	protected String content;

	public Text(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
