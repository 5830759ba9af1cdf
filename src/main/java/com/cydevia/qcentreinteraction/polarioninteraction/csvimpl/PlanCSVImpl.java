/*
 * Answers plan queries over date-sorted time points and plan entries that have been matched to
 * Cydevia workitems. setTimePoints must run before any plan query, because each query builds a
 * fresh PlanHelper from the stored time points and the accumulated plan entries, and that helper's
 * initPlan iterates them. No computed result is kept between calls, so each query files the
 * workitems again and derives the releases again for the release pattern it is given. The time
 * point and workitem objects are shared, and each rebuild writes start dates, end dates and time
 * point ids into them.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.audit.util.Utils;
import com.cydevia.qcentreinteraction.polarioninteraction.AbstractPlan;
import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IRelease;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

public class PlanCSVImpl extends AbstractPlan {

    protected String projectID;
    /**
     * Plan entries (WorkitemPlan objects) gathered across every setWorkitems call; nothing here
     * clears it, so entries passed twice are filed twice.
     */
    protected List planWorkiems = new ArrayList();
    /**
     * Workitems that plan entries are matched against by ID; PlanHelper updates the matched
     * objects in place.
     */
    protected List cydeviaWorkitems;
    /**
     * Null until setTimePoints runs; afterwards it holds the caller's own list, sorted by date.
     */
    protected Collection timepointsCache;
    
    protected ICydeviaDataProvider cydeviaDataProvider;
    
    public PlanCSVImpl(List workitems, ICydeviaDataProvider cydeviaDataProvider) {
        cydeviaWorkitems = workitems;
        this.cydeviaDataProvider = cydeviaDataProvider;
    }

    public void setTimePoints(List timePoints) throws CydeviaException {
        // Sorts the caller's list in place, earliest date first, so PlanHelper can treat each time
        // point as following the previous one; every element must be a TimePointCSVImpl with a
        // date.
        Collections.sort(timePoints, new Comparator() {
            public int compare(Object o1, Object o2) {
                TimePointCSVImpl tm1 = (TimePointCSVImpl)o1;
                TimePointCSVImpl tm2 = (TimePointCSVImpl)o2;
                
                Date d1 = tm1.getDate();
                Date d2 = tm2.getDate();
                return d1.compareTo(d2);
            }
        });
        
        timepointsCache = timePoints;
    }
    

    public List getReleases(String releasePattern) throws CydeviaException {
        PlanHelper planHelper = createPlanHelper(releasePattern);
        List res = new ArrayList();
        res.addAll(planHelper.getReleases());
        return res;
    }

    public void setProject(String projectID) {
        this.projectID = projectID;
    }

    public void setWorkitems(List wis) {
        planWorkiems.addAll(wis);
        // Filing the entries here writes time point ids and plan dates into the matching
        // workitems, and the helper is then discarded; the null release pattern has no effect
        // because only setWorkitems runs on it.
        new PlanHelper(timepointsCache, cydeviaDataProvider, cydeviaWorkitems, null).setWorkitems(wis);
    }


    public ITimePoint getTimePoint(String timePointID, String releasePattern) throws CydeviaException  {
        ITimePoint res = null;
        
        PlanHelper planHelper = createPlanHelper(releasePattern);
        Iterator iter = planHelper.getTimePoints().iterator();
        while(iter.hasNext()) {
            ITimePoint tm = (ITimePoint)iter.next();
            // Returns the first match, or null when the ID is not among the helper's time points,
            // which includes a release that the helper did not also list as a time point.
            if(timePointID.equals(tm.getID()) ) {
                res = tm;
                break;
            }
        }
        
        return res;
    }
    

    public List getOverdueWorkitems(String timePointID, String releasePattern) 
    throws CydeviaException
    {
        List res = new ArrayList();
        
        PlanHelper planHelper = createPlanHelper(releasePattern);
        List wis = (List)planHelper.getTimepointWorkitems().get(timePointID);
        if(wis != null) {
            Iterator iter = wis.iterator();
            while(iter.hasNext()) {
                WorkitemImpl wi = (WorkitemImpl)iter.next();
                // The time point is looked up again for each workitem, and each lookup builds
                // another PlanHelper; workitems filed under an ID that is not a listed time point
                // are never reported.
                ITimePoint tm = getTimePoint(timePointID, releasePattern);
                if(tm != null) {
                    Date wiDate = wi.getEndDate();
                    Date tmDate = tm.getDate();
                    // The comparison is strict: a workitem ending one day after its time point's
                    // date is overdue, but one ending exactly at that date is not.
                    if(tmDate.before(wiDate)) { 
                        res.add(wi);
                    }
                }
            }
        }
        
        return res;
    }
    

    public List getTimePoints(String releasePattern) throws CydeviaException  {
        List res = new ArrayList();
        PlanHelper planHelper = createPlanHelper(releasePattern);
        if(planHelper.getTimePoints() != null) {
            res.addAll(planHelper.getTimePoints());
        }
        
        return res;
    }

    
    public List getWorkitems(String timePointID, String releasePattern) 
    throws CydeviaException
    {
        PlanHelper planHelper = createPlanHelper(releasePattern);
        List wis = (List)planHelper.getTimepointWorkitems().get(timePointID);
                
        // Returns a copy, or an empty list when nothing is filed under the ID.
        List res = new ArrayList();
        if(wis != null) {
            res.addAll(wis);
        }
        
        return res;
    }

    
    /**
     * Only Saturday and Sunday count, taken in the default time zone.
     */
    public boolean isHolidayDay(Date date) {
        boolean isHoliday = false;
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);
        int day = cal.get(GregorianCalendar.DAY_OF_WEEK);
        if(day == GregorianCalendar.SUNDAY || day == GregorianCalendar.SATURDAY) {
            isHoliday = true;
        }
        return isHoliday;
    }

    
    public IRelease getCurrentRelease(Date currentDate, String releasePattern) 
    throws CydeviaException 
    {
        IRelease currentRelease = null;

        Iterator iter = getReleases(releasePattern).iterator();
        while (iter.hasNext()) {
            IRelease release = (IRelease)iter.next();
            // Releases keep the cache's date order, so the first one dated on or after currentDate
            // is the earliest such release; the result is null when every release is earlier.
            if(  release.getDate().compareTo(currentDate) >=0 ) {
                currentRelease = release;
                break;
            }
        }

        return currentRelease;
    }
    
    
    
    public ITimePoint getCurrentTimepoint(Date currentDate, String releasePattern) 
    throws CydeviaException 
    {
        ITimePoint currentTimepoint = null;

        Iterator iter = getTimePoints(releasePattern).iterator();
        while (iter.hasNext()) {
            ITimePoint timepoint = (ITimePoint)iter.next();
            // Same rule as for releases, applied to the helper's time points; a release time point
            // takes part only when the helper also listed it as a time point.
            if(  timepoint.getDate().compareTo(currentDate) >=0 ) {
                currentTimepoint = timepoint;
                break;
            }
        }

        return currentTimepoint;
    }    



    public int getTimepointDurationInDays(String timpointId, String releasePattern) 
    throws CydeviaException 
    {
        // The cast holds because the helper's time points come from the cached TimePointCSVImpl
        // objects. The start date is the previous time point's date, or the project start for the
        // first time point, so the result measures the span since the preceding time point. A
        // first time point without a project start date starts and ends on its own date.
        TimePointCSVImpl tmp = (TimePointCSVImpl)getTimePoint(timpointId, releasePattern);
        if(tmp != null) {
            Date startDate = tmp.getStartDate();
            Date endDate = tmp.getDate();
            int durationInDays = Utils.getDaysInDate(endDate) - Utils.getDaysInDate(startDate);
            return durationInDays;
        } else {
            // Unlike getTimepointStartDate, which returns null, an unknown ID raises an exception
            // here.
            throw new CydeviaException("Requested timepoint doesn't exist " + timpointId);
        }
    }


    public Date getTimepointStartDate(String timepointId, String releasePattern) throws CydeviaException 
    {
        Date startDate = null;
        
        TimePointCSVImpl tmp = (TimePointCSVImpl)getTimePoint(timepointId, releasePattern);
        if(tmp != null) {
            startDate = tmp.getStartDate();
        }
        
        return startDate;
    }
    
    

    
    public ITimePoint getTimepoint(String timepointId, String releasePattern) 
    throws CydeviaException 
    {
        return getTimePoint(timepointId, releasePattern);
    }
    
    
    /**
     * setWorkitems must run before initPlan, because initPlan gives each release the workitems
     * already filed per time point; initPlan also needs timepointsCache to be set.
     */
    protected PlanHelper createPlanHelper(String releasePattern) throws CydeviaException {
        PlanHelper helper = new PlanHelper(timepointsCache, cydeviaDataProvider, cydeviaWorkitems, releasePattern);
        helper.setWorkitems(planWorkiems);
        helper.initPlan();
        return helper;
    }

}
