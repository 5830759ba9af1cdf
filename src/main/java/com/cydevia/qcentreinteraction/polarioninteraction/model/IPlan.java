package com.cydevia.qcentreinteraction.polarioninteraction.model;

import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;

import java.util.Date;
import java.util.List;

/**
 * Time points, releases and their work items are asked for with a release pattern, which tells
 * releases from other time points. Most queries may throw CydeviaException.
 */
public interface IPlan {
	List getTimePoints(String releasePattern) throws CydeviaException;
	List getWorkitems(String timepointId, String releasePattern) throws CydeviaException;
	List getReleases(String releasePattern) throws CydeviaException;
	
	IRelease getCurrentRelease(Date date, String releasePattern) throws CydeviaException;
	ITimePoint getCurrentTimepoint(Date date, String releasePattern) throws CydeviaException;
	int getTimepointDurationInDays(String timepointId, String releasePattern) throws CydeviaException;
	int getReleaseDurationInDays(String releaseId, String releasePattern) throws CydeviaException;
	
	ITimePoint getTimepoint(String timepointId, String releasePattern) throws CydeviaException;
	Date getTimepointStartDate(String timepointId, String releasePattern) throws CydeviaException;
	
	/**
	 * isRelease and isHolidayDay declare no CydeviaException.
	 */
	boolean isRelease(ITimePoint timepoint, String releasePattern);
	
	boolean isHolidayDay(Date date);
}
