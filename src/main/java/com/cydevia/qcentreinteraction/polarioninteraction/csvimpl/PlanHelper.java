/*
 * Builds a view of the plan for one release pattern. It files matched workitems under their time
 * point IDs, chains time point start dates, and splits the date-ordered time points into releases
 * and ordinary time points. setWorkitems must run before initPlan, because initPlan gives each
 * release the workitems already filed, and initPlan also needs a non-null timepointsCache. The
 * cached time points and Cydevia workitems are shared objects, and both methods write into them
 * directly. Results are read back through getters that return the helper's own collections.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.ReleaseIdHelper;
import com.cydevia.qcentreinteraction.polarioninteraction.ReleaseImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PlanHelper {

    protected List timePoints = new ArrayList();
    protected List releases = new ArrayList();
    /**
     * Maps each time point ID to the workitems filed under it, kept sorted by the ID string.
     */
    protected Map timepointWorkitems = new TreeMap();

    protected Collection timepointsCache;
    protected ICydeviaDataProvider cydeviaDataProvider;
    protected List cydeviaWorkitems;
    protected String releasePattern;
            
    public PlanHelper(Collection timepointsCache, ICydeviaDataProvider cydeviaDataProvider, List cydeviaWorkitems, String releasePattern) {
        this.timepointsCache = timepointsCache;
        this.cydeviaDataProvider = cydeviaDataProvider;
        this.cydeviaWorkitems = cydeviaWorkitems;
        this.releasePattern = releasePattern;
    }
    
    
    public void initPlan() throws CydeviaException {
        Date startDate = null;
        boolean isFirst = true;
        
        List releaseTimepoints = new ArrayList();
        
        // Worked walk, with cache order A, B, R1, R2, C where R1 and R2 match the pattern. A and B
        // are collected. R1 joins them, becomes a release over A, B and R1 with their workitems,
        // and the collection resets. R2 finds nothing collected, so it becomes a release holding
        // only its own workitems and is not listed as a time point. C is listed as a time point
        // but belongs to no release.
        Iterator iter = timepointsCache.iterator();
        while(iter.hasNext()) {
            TimePointCSVImpl tmp = (TimePointCSVImpl)iter.next();
            String tmpId = tmp.getID();
            if(isFirst) {
                // The first time point starts at the project start date, or at its own date when
                // the provider has none; each later one starts at the previous time point's date.
                Date projectStartDate = cydeviaDataProvider.getProjectStartDate();
                projectStartDate = (projectStartDate==null) ? tmp.getDate() : projectStartDate;

                tmp.setStartDate(projectStartDate);
                startDate = tmp.getDate();

                isFirst = false;
            } else {
                tmp.setStartDate(startDate);
                startDate = tmp.getDate();
            }
            
            
            if (ReleaseIdHelper.isMatchToReleaseId(tmpId, releasePattern)) {
                ReleaseImpl release = new ReleaseImpl(tmp);
                
                // A release preceded by ordinary time points also counts as a time point itself.
                boolean canBeHandledAsTimepoint = !releaseTimepoints.isEmpty();
                if(canBeHandledAsTimepoint) {
                    releaseTimepoints.add(tmp);
                    timePoints.add(tmp);
                }
                
                release.setTimepoints(releaseTimepoints);
                // Workitems are gathered before the clear below, which empties the very list just
                // passed to setTimepoints.
                initReleaseWorkitems(release, canBeHandledAsTimepoint);
                releases.add(release);
                releaseTimepoints.clear();
            } else {
                releaseTimepoints.add(tmp);
                timePoints.add(tmp);
            }
        }
    }
    

    protected void initReleaseWorkitems(ReleaseImpl release, boolean canBeHandledAsTimepoint) {
        List wis = new ArrayList();
        
        if(!canBeHandledAsTimepoint) {
            // Only the workitems filed under the release's own ID are used, and only when that ID
            // appears among the cached time points.
            Iterator cacheIter = timepointsCache.iterator();
            while(cacheIter.hasNext()) {
                TimePointCSVImpl tmpData = (TimePointCSVImpl)cacheIter.next();
                if(tmpData.getID().equals(release.getID())) {
                    List releaseWis = (List)timepointWorkitems.get(release.getID());
                    if(releaseWis != null) {
                        wis.addAll(releaseWis);
                    }
                    break;
                }
            }
        } else { 
            Iterator tmpIter = release.getTimepoints().iterator();
            while(tmpIter.hasNext()) {
                ITimePoint tmp = (ITimePoint)tmpIter.next();
                List tmpWis = (List)timepointWorkitems.get(tmp.getID());
                if(tmpWis != null) {
                    wis.addAll(tmpWis);
                }
            }
        }
        
        release.setWorkitems(wis);
    }

    
    
    /**
     * Plan entries whose ID matches no Cydevia workitem are dropped. A workitem listed twice is
     * filed under both time points, and the later entry's time point and dates win.
     */
    public void setWorkitems(List wis) {
        Iterator iter = wis.iterator();
        while(iter.hasNext()) {
            WorkitemPlan pl = (WorkitemPlan)iter.next();
            WorkitemImpl wi = getCydeviaWI(pl.getWiID());
            if(wi != null) {
                wi.setTimepointId(pl.getTimepoint());
                addTimepointWI(wi, pl);
            }
        }
    }

    protected void addTimepointWI(WorkitemImpl wi, WorkitemPlan pl) {
        // The key is the plan's time point text, which need not match any cached time point ID;
        // workitems filed under an unmatched key appear only through getTimepointWorkitems.
        List list = (List)timepointWorkitems.get(pl.getTimepoint());
        if(list == null) {
            list = new ArrayList();
            timepointWorkitems.put(pl.getTimepoint(), list);
        }
        wi.setStartDate(pl.getStart());
        wi.setEndDate(pl.getEnd());
        list.add(wi);
    }


    protected WorkitemImpl getCydeviaWI(String id) {
        WorkitemImpl res = null; 
        
        // Linear scan; if IDs repeat in the Cydevia list, the first workitem with that ID is used.
        Iterator iter = cydeviaWorkitems.iterator();
        while(iter.hasNext()) {
            WorkitemImpl wi = (WorkitemImpl)iter.next();
            if(id.equals(wi.getID()) ) {
                res = wi;
                break;
            }
        }
        
        return res;
    }
    

    public List getReleases() {
        return releases;
    }
    

    public List getTimePoints() {
        return timePoints;
    }

    public Map getTimepointWorkitems() {
        return timepointWorkitems;
    }
}
