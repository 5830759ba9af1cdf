/*
 * Builds a project's plan from the tracker's time points. It fetches them, sorts them by date,
 * gives each one a start date, and groups the ordinary ones into releases whose ids match the
 * release pattern. Call initPlan once before reading getReleases or getTimepoints, which stay
 * empty until then. Work items are loaded while releases are built, through queries to the data
 * provider keyed by time point id.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.alm.ws.client.tracker.TrackerWebService;
import com.cydevia.alm.ws.client.types.tracker.TimePoint;
import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.ReleaseIdHelper;
import com.cydevia.qcentreinteraction.polarioninteraction.ReleaseImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.TimePointImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class PlanHelper {
	/**
	 * Holds the non-release time points, plus any release that closed a non-empty group, keyed by
	 * id in date order.
	 */
	protected Map timepoints = new LinkedHashMap();
	/**
	 * Holds every fetched time point wrapped in TimepointData, sorted by date and then id. Filled
	 * by initTimepointsCache.
	 */
	protected Collection timepointsCache;
	protected List releases = new ArrayList();
	
	protected CydeviaDataProvider cydeviaDataProvider;
	protected String releasePattern;
	private String projectId;
	private TrackerWebService trackerService;	 
	
	/**
	 * Pairs a time point with the start date set in initPlanFromCache. Its work items are queried
	 * again on each call.
	 */
	protected class TimepointData {
		protected ITimePoint timepoint;
		protected Date startDate;
		
		public TimepointData(ITimePoint timepoint) {
			super();
			this.timepoint = timepoint;
		}
		public ITimePoint getTimepoint() {
			return timepoint;
		}
		public List getWorkitems() {
			return cydeviaDataProvider.queryWorkitems("timePoint.id:" + getTimepoint().getID());
		}
		public void setStartDate(Date startDate) {
			this.startDate = startDate;
		}
		public Date getStartDate() {
			return startDate;
		}
		
	}
	
	public PlanHelper(String projectId, TrackerWebService trackerService, CydeviaDataProvider cydeviaDataProvider, String releasePattern) {
		super();
		this.projectId = projectId;
		this.trackerService = trackerService;
		this.cydeviaDataProvider = cydeviaDataProvider;
		this.releasePattern = releasePattern;
	}

	/**
	 * Fetching must finish first, because initPlanFromCache walks the cache filled here.
	 */
	public void initPlan() throws CydeviaException {
		try {
			initTimepointsCache();
		} catch (RemoteException e) {
			// The remote cause is dropped, so callers see only CydeviaException.
			throw new CydeviaException();
		}
		initPlanFromCache();
	}

	protected void initTimepointsCache() throws RemoteException {
		// Timepoints with equal dates are ordered by id, so the TreeSet keeps both. A null date
		// fails in compareTo.
		this.timepointsCache = new TreeSet(new Comparator () {
			public int compare(Object o1, Object o2) {
				TimepointData t1 = (TimepointData)o1;
				TimepointData t2 = (TimepointData)o2;
				int res = t1.getTimepoint().getDate().compareTo(t2.getTimepoint().getDate());
				return (res != 0) ? res : t1.getTimepoint().getID().compareTo(t2.getTimepoint().getID());
			}
		});
		// A null answer from the service leaves the cache empty, so the plan ends up with no
		// releases or time points.
		TimePoint[] timepointsWS = trackerService.getTimepoints(projectId);
		if (timepointsWS != null) {
			for (int i = 0 ; i < timepointsWS.length; i++) {
				TimePoint timePointWS = timepointsWS[i];
				TimePointImpl tmp = new TimePointImpl();
				tmp.setId(timePointWS.getId());
				tmp.setName(timePointWS.getName());
				tmp.setDate(timePointWS.getTime());
				Boolean closed = timePointWS.getClosed();
				// A missing closed flag counts as open.
				tmp.setClosed((closed != null)?closed.booleanValue():false);
				TimepointData tmpData = new TimepointData(tmp);
				timepointsCache.add(tmpData);
			}
		}
	}
	
	/**
	 * Walks the sorted time points once, and each one starts at the previous one's date. The first
	 * starts at the project start date, or at its own date if the project has none. For dates D1 <
	 * D2 < D3, the start dates are P (or D1), D1 and D2. Ids that match the pattern become
	 * releases owning the time points collected since the last release. A release with none
	 * collected before it is not added as a time point.
	 */
	protected void initPlanFromCache() throws CydeviaException {
		List releaseTimepoints = new ArrayList();
		Date startDate = null;
		boolean isFirst = true;
		for (Iterator iter = timepointsCache.iterator(); iter.hasNext();) {
			TimepointData tmpData = (TimepointData)iter.next();
			ITimePoint tmp = tmpData.getTimepoint();
			String tmpId = tmp.getID();
			if (isFirst) {
				// This may throw CydeviaException, which ends initialization with the plan only
				// partly built.
				Date projectStartDate = cydeviaDataProvider.getProjectStartDate();
				projectStartDate = ((projectStartDate == null)?tmp.getDate():projectStartDate);
				tmpData.setStartDate(projectStartDate); 
				startDate = tmp.getDate();
				isFirst = false;
			} else {
				tmpData.setStartDate(startDate);
				startDate = tmp.getDate();
				}
			
			// ReleaseIdHelper judges by the time point id alone whether this is a release.
			if (ReleaseIdHelper.isMatchToReleaseId(tmpId, releasePattern)) {
				ReleaseImpl release = new ReleaseImpl(tmp);
				// if previous timepoints are presented - add current timepoint
				boolean canBeHandledAsTimepoint = !releaseTimepoints.isEmpty();
				if (canBeHandledAsTimepoint) {
					releaseTimepoints.add(tmp);
					timepoints.put(tmpId, tmpData);
				}
				release.setTimepoints(releaseTimepoints);					
				initReleaseWorkitems(release, canBeHandledAsTimepoint);
				releases.add(release);					
				releaseTimepoints.clear();				
			}
			else {
				releaseTimepoints.add(tmp);
				timepoints.put(tmpId, tmpData);
			}
		}			
	}

	/**
	 * A release that groups time points collects the work items of each grouped time point, itself
	 * included. A release with no preceding time points uses only its own time point's work items.
	 * Each lookup sends a fresh query.
	 */
	protected void initReleaseWorkitems(ReleaseImpl release, boolean canBeHandledAsTimepoint) throws CydeviaException  {
		List wis = new ArrayList();
			
		if (!canBeHandledAsTimepoint) {
			TimepointData tmpData = getTimpointDataFromCache(release.getID());
			if (tmpData != null) {
				wis.addAll(tmpData.getWorkitems());
			}
		} else 
			for (Iterator tmpIter = release.getTimepoints().iterator(); tmpIter.hasNext();) {
				ITimePoint tmp = (ITimePoint)tmpIter.next();
				TimepointData tmpData = getTimpointDataFromCache(tmp.getID());
				if (tmpData != null) {
					wis.addAll(tmpData.getWorkitems());
				}
			}
		release.setWorkitems(wis);
	}

	/**
	 * Scans the cache linearly by id and returns null when no time point has that id.
	 */
	protected TimepointData getTimpointDataFromCache(String tmpId) {
		TimepointData res = null;
		for (Iterator cacheIter = this.timepointsCache.iterator(); cacheIter.hasNext();) {
			TimepointData tmpData = (TimepointData)cacheIter.next();
			if (tmpData.getTimepoint().getID().equals(tmpId)) {
				res = tmpData;
				break;
			}
		}
		return res;
	}	
	
	/**
	 * Returns the internal collections, which stay empty until initPlan has run.
	 */
	public List getReleases() {
		return releases;
	}
	
	public Map getTimepoints() {
		return timepoints;
	}
}
