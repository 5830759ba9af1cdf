/*
 * Implements IPlan's release-level queries on top of per-time-point lookups that subclasses
 * supply. getReleaseDurationInDays calls getRelease, which scans getReleases(releasePattern) for
 * the release with the requested id, then sums the subclass's getTimepointDurationInDays over that
 * release's time points, passing the same pattern along. isRelease delegates to ReleaseIdHelper,
 * which matches a time point id against the pattern as a regular expression. Subclasses supply
 * dates, holidays, the current time point and release, and the release, work item and time point
 * lists.
 */
package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IPlan;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IRelease;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract implementation of the IPlan interface.
 */
public abstract class AbstractPlan implements IPlan {

    /**
     * Adds up getTimepointDurationInDays for every time point of the release, so a release with no
     * time points gives 0. Throws CydeviaException when no release with this id matches the
     * pattern.
     */
    public int getReleaseDurationInDays(String releaseId, String releasePattern) throws CydeviaException {
        int duration = 0;

        IRelease release = getRelease(releaseId, releasePattern);
        if (release != null) {
            Iterator tmpIter = release.getTimepoints().iterator();
            while (tmpIter.hasNext()) {
                ITimePoint tmp = (ITimePoint)tmpIter.next();
                duration += getTimepointDurationInDays(tmp.getID(), releasePattern);
            }
        } else {
            throw new CydeviaException("Requested release doesn't exist " + releaseId);
        }
        return duration;
    }

    /**
     * Linear search that returns the first release whose ID equals releaseId, or null when none
     * does, so later duplicates are never reached. releaseId must not be null, since equals is
     * called on it. Every element of the list must be an IRelease, or the cast throws
     * ClassCastException.
     */
    protected IRelease getRelease(String releaseId, String releasePattern) throws CydeviaException {
        IRelease res = null;

        Iterator releaseIter = getReleases(releasePattern).iterator();
        while (releaseIter.hasNext()) {
            IRelease release = (IRelease)releaseIter.next();
            if (releaseId.equals(release.getID())) {
                res = release;
                break;
            }
        }
        return res;
    }

    /**
     * A time point with a null ID gives false, because ReleaseIdHelper checks for null before
     * matching. The whole id must match the pattern, not just part of it.
     */
    public boolean isRelease(ITimePoint tmp, String releasePattern) {
        boolean isRelease = ReleaseIdHelper.isMatchToReleaseId(tmp.getID(), releasePattern);
        return isRelease;
    }

    public abstract boolean isHolidayDay(Date currentDate);

    public abstract Date getTimepointStartDate(String timepointId, String releasePattern) throws CydeviaException;

    public abstract ITimePoint getTimepoint(String timepointId, String releasePattern) throws CydeviaException;

    public abstract int getTimepointDurationInDays(String timepointId, String releasePattern) throws CydeviaException;

    public abstract ITimePoint getCurrentTimepoint(Date currentDate, String releasePattern) throws CydeviaException;

    public abstract IRelease getCurrentRelease(Date currentDate, String releasePattern) throws CydeviaException;

    public abstract List getReleases(String releasePattern) throws CydeviaException;

    public abstract List getWorkitems(String timepointId, String releasePattern) throws CydeviaException;

    public abstract List getTimePoints(String releasePattern) throws CydeviaException;
}
