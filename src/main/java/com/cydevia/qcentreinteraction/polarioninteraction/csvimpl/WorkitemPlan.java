package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import java.util.Date;

/**
 * One work item entry of the live plan: the work item id, its time point id and planned dates.
 */
public class WorkitemPlan {

    protected String wiID;
    protected String timepoint;
    protected Date start;
    protected Date end;

    public WorkitemPlan(String wiID, String timepoint, Date start, Date end) {
        this.wiID = wiID;
        this.timepoint = timepoint;
        this.start = start;
        this.end = end;
    }

    public String getWiID() {
        return wiID;
    }

    public String getTimepoint() {
        return timepoint;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }
}
