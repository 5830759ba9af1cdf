package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IRelease;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The implementation of the IRelease interface which allows to store all basic IRelease functionality.
 */
public class ReleaseImpl implements IRelease {

    /**
     * Id, name, date and closed state are delegated to this time point. The release's own time
     * points and work items are kept separately.
     */
    protected ITimePoint timepoint;
    protected List workitems;
    protected List timepoints;

    public ReleaseImpl(ITimePoint timepoint) {
        this.timepoints = new ArrayList();
        this.workitems = new ArrayList();
        this.timepoint = timepoint;
    }

    /**
     * Adds the given time points to the release.
     * 
     * @param timepoints the list of time points.
     */
    public void setTimepoints(List timepoints) {
        // Appends rather than replaces, so calling this twice accumulates entries, duplicates
        // included.
        this.timepoints.addAll(timepoints);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IRelease#getTimepoints()
     */
    public List getTimepoints() {
        // Returns the internal list itself, so caller changes alter this release.
        return timepoints;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint#getDate()
     */
    public Date getDate() {
        return timepoint.getDate();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint#getID()
     */
    public String getID() {
        return timepoint.getID();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint#getName()
     */
    public String getName() {
        return timepoint.getName();
    }

    /* (non-Javadoc)
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint#isClosed()
     */
    public boolean isClosed() {
        return timepoint.isClosed();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IRelease#getWorkitems()
     */
    public List getWorkitems() {
        // Returns a copy, so callers cannot alter the release's work items through it.
        List res = new ArrayList();
        res.addAll(this.workitems);
        return res;
    }

    /**
     * Initializes the list of workitems of the release.
     * 
     * @param workitems the list of work items.
     */
    public void setWorkitems(List workitems) {
        // Appends to any items already present; it does not replace them.
        this.workitems.addAll(workitems);
    }

}
