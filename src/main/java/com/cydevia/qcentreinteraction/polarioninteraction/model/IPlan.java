package com.cydevia.qcentreinteraction.polarioninteraction.model;

import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;

import java.util.Date;
import java.util.List;

/**
 * All plan queries are scoped by project id and may throw CydeviaException.
 */
public interface IPlan {
	List getTimePoints(String projectId) throws CydeviaException;
	List getWorkitems(String timepointId, String projectId) throws CydeviaException;
	List getReleases(String projectId) throws CydeviaException;
	
	IRelease getCurrentRelease(Date date, String projectId) throws CydeviaException;
	ITimePoint getCurrentTimepoint(Date date, String projectId) throws CydeviaException;
	int getTimepointDurationInDays(String timepointId, String projectId) throws CydeviaException;
	int getReleaseDurationInDays(String timepointId, String projectId) throws CydeviaException;
	
	ITimePoint getTimepoint(String timepointId, String projectId) throws CydeviaException;
	Date getTimepointStartDate(String timepointId, String projectId) throws CydeviaException;
	
	/**
	 * isRelease and isHolidayDay declare no CydeviaException.
	 */
	boolean isRelease(ITimePoint timepoint, String projectId);
	
	boolean isHolidayDay(Date date);
}
