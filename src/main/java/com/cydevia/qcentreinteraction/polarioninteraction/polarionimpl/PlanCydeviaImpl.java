/*
 * Answers plan questions for one project, such as time points, releases, their work items and
 * working-day durations. Each method builds a fresh PlanHelper from the release pattern and reads
 * the helper's time point map or release list. The helper receives the tracker service and the
 * owning data provider, and createPlanHelper calls initPlan() before any of its data is read. No
 * helper is kept between calls, so each method works from its own. Saturdays and Sundays are the
 * only non-working days.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.alm.ws.client.tracker.TrackerWebService;
import com.cydevia.qcentreinteraction.polarioninteraction.AbstractPlan;
import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IRelease;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class PlanCydeviaImpl extends AbstractPlan {
	private String projectId;

	private TrackerWebService trackerService;

	protected CydeviaDataProvider cydeviaDataProvider;

	public PlanCydeviaImpl(String projectId,
			TrackerWebService trackerService,
			CydeviaDataProvider cydeviaDataProvider) {
		this.projectId = projectId;
		this.trackerService = trackerService;
		this.cydeviaDataProvider = cydeviaDataProvider;
	}

	public List getOverdueWorkitems(String timePointID, String releasePattern) {
		throw new UnsupportedOperationException();

	}

	/**
	 * Returns the time point of each entry in the helper's map, in that map's iteration order.
	 */
	public List getTimePoints(String releasePattern) throws CydeviaException {
		PlanHelper planHelper = createPlanHelper(releasePattern);
		List res = new ArrayList();
		Iterator tmpDataIter = planHelper.getTimepoints().values().iterator();
		while (tmpDataIter.hasNext()) {
			PlanHelper.TimepointData tmpData = (PlanHelper.TimepointData) tmpDataIter.next();
			res.add(tmpData.getTimepoint());
		}
		return res;
	}

	/**
	 * An unknown time point id gives an empty list rather than null.
	 */
	public List getWorkitems(String timePointID, String releasePattern)
			throws CydeviaException {
		List res = new ArrayList();
		PlanHelper planHelper = createPlanHelper(releasePattern);
		PlanHelper.TimepointData data = (PlanHelper.TimepointData) planHelper.getTimepoints().get(timePointID);
		if (data != null) {
			res.addAll(data.getWorkitems());
		}
		return res;
	}

	/**
	 * Uses a calendar in the default time zone; only Saturday and Sunday count, so any other day
	 * is treated as a working day.
	 */
	public boolean isHolidayDay(Date date) {
		boolean isHoliday = false;

		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);

		int day = cal.get(Calendar.DAY_OF_WEEK);
		//if day of the week is Sunday or Saturday
		if (day == Calendar.SUNDAY || day == Calendar.SATURDAY) {
			isHoliday = true;
		}
		return isHoliday;
	}

	public List getReleases(String releasePattern) throws CydeviaException {
		PlanHelper helper = createPlanHelper(releasePattern);
		List res = new ArrayList();
		res.addAll(helper.getReleases());
		return res;
	}

	/**
	 * Returns the first release, in the order getReleases gives, whose date is on or after
	 * currentDate, or null if there is none.
	 */
	public IRelease getCurrentRelease(Date currentDate, String releasePattern) throws CydeviaException {
		IRelease currentRelease = null;
		Iterator iter = getReleases(releasePattern).iterator();
		while (iter.hasNext()) {
			IRelease release = (IRelease) iter.next();
			if (release.getDate().compareTo(currentDate)>=0) {
				currentRelease = release;
				break;
			}
		}
		return currentRelease;
	}

	/**
	 * Applies the same rule as getCurrentRelease to the time points from getTimePoints.
	 */
	public ITimePoint getCurrentTimepoint(Date currentDate, String releasePattern) throws CydeviaException {
		ITimePoint currentTimepoint = null;
		Iterator iter = getTimePoints(releasePattern).iterator();
		while (iter.hasNext()) {
			ITimePoint timepoint = (ITimePoint) iter.next();
			if (timepoint.getDate().compareTo(currentDate)>=0) {
				currentTimepoint = timepoint;
				break;
			}
		}
		return currentTimepoint;
	}

	/**
	 * Counts weekdays after the start date up to and including the end date, stepping one day at a
	 * time while keeping the start's time of day. A start on a Friday and an end on the next
	 * Tuesday at the same time skips Saturday and Sunday and counts Monday and Tuesday, giving 2.
	 * If the Tuesday end is earlier in the day than the start, Tuesday is dropped. An unknown id
	 * gives 0.
	 */
	public int getTimepointDurationInDays(String timpointId, String releasePattern) throws CydeviaException {
		PlanHelper helper = createPlanHelper(releasePattern);
		PlanHelper.TimepointData tmpData = (PlanHelper.TimepointData) helper.getTimepoints().get(timpointId);
		int res = 0;
		if (tmpData != null) {
			Date startDate = tmpData.getStartDate();
			Date endDate = tmpData.getTimepoint().getDate();

			Calendar calendar = new GregorianCalendar();
			calendar.setTime(startDate);
			while(true) {
				calendar.add(Calendar.DATE, 1);
				Date calDate = calendar.getTime();
				if (calDate.compareTo(endDate) > 0) {
					break;
				}
				if (!isHolidayDay(calDate)) {
					res++;
				}
			}
		}
		return res;
	}

	/**
	 * Returns null when the id is not in the helper's map.
	 */
	public Date getTimepointStartDate(String timepointId, String releasePattern) throws CydeviaException {
		Date startDate = null;
		PlanHelper helper = createPlanHelper(releasePattern);
		PlanHelper.TimepointData tmpData = (PlanHelper.TimepointData) helper.getTimepoints().get(timepointId);
		if (tmpData != null) {
			startDate = tmpData.getStartDate();
		}
		return startDate;
	}

	public ITimePoint getTimepoint(String timepointId, String releasePattern) throws CydeviaException {
		ITimePoint res = null;
		PlanHelper helper = createPlanHelper(releasePattern);
		PlanHelper.TimepointData tmpData = (PlanHelper.TimepointData) helper.getTimepoints().get(timepointId);
		if (tmpData != null) {
			res = tmpData.getTimepoint();
		}
		return res;
	}

	/**
	 * initPlan is called before the helper is returned, so callers always get a loaded helper.
	 */
	protected PlanHelper createPlanHelper(String releasePattern) throws CydeviaException {
		PlanHelper helper = new PlanHelper(projectId, trackerService, cydeviaDataProvider, releasePattern);
		helper.initPlan();
		return helper;
	}

}
