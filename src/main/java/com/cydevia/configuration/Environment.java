/*
 * Keeps one static base directory and reference date set by init; getInstance returns null before
 * init. A null date falls back to construction time, and getTag derives the tag from that stored
 * date, so repeated calls agree.
 */
package com.cydevia.configuration;

import com.cydevia.qcentreinteraction.audit.util.TagUtil;

import java.util.Date;

public class Environment {
	protected String basedir;
	protected Date currentDate;
	protected static Environment env;
	
	public static void init(String basedir, Date currentDate) {
		env = new Environment(basedir, currentDate);
	}
	
	public static Environment getInstance() {
		return env;
	}
	
	protected Environment(String basedir, Date currentDate) {
		this.basedir=basedir;
		this.currentDate = (currentDate!=null) ? currentDate : new Date();  
	}
	
	public String getBasedir() {
		return basedir;
	}
	public Date getCurrentDate() {
		return currentDate;
	}
	public String getTag() {
		String tag = TagUtil.getTag(currentDate);
		return tag;
	}
}
