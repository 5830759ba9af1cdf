/*
 * Checks whether an iteration plan exists for a time point. The plan is asked for its work items
 * at that time point, filtered by a release pattern. Each required work item type must appear
 * among them as an unresolved item.
 */
package com.cydevia.qcentreinteraction.audit.model.impl;

import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IPlan;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;

import java.util.Iterator;
import java.util.List;

public class TrackerRulesHelper {

    public static boolean isIterationPlanCreated(ITimePoint currentTimepoint, IPlan plan, List requiredWorkItemTypes, String releasePattern) throws CydeviaException {
        boolean isIterationPlanCreated = false;
        // A null time point returns false at once, before the type list is checked or the plan is
        // used.
        if (currentTimepoint != null) {
            if (requiredWorkItemTypes == null || requiredWorkItemTypes.isEmpty()) {
                throw new IllegalArgumentException("Work item types are not set");
            }             
            List tmpWis = plan.getWorkitems(currentTimepoint.getID(), releasePattern);
            if (tmpWis != null && !tmpWis.isEmpty()) {
                // The result ends true only if every required type is found; the first missing
                // type sets false and stops. An empty work item list leaves it false.
                Iterator iter = requiredWorkItemTypes.iterator();
                while (iter.hasNext()) {
                    String workItemType = (String) iter.next();
                    if (!containWorkItemType(tmpWis, workItemType)) {
                        isIterationPlanCreated = false;
                        break;
                    } else {
                        isIterationPlanCreated = true;
                    }
                }
            }
        }
        return isIterationPlanCreated;
    }

    protected static boolean containWorkItemType(List tmpWis, String workItemType) {
        boolean containWorkItemType = false;
        Iterator wiIter = tmpWis.iterator();
        while (wiIter.hasNext()) {
            IWorkitem wi = (IWorkitem) wiIter.next();
            // Resolved items do not count, so a type whose only items are resolved is treated as
            // absent.
            if (workItemType.equals(wi.getTypeOpt().getId()) && !wi.isResolved()) {
                containWorkItemType = true;
                break;
            }
        }
        return containWorkItemType;
    }
}
