/*
 * A time point that also groups earlier time points and their work items.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

import java.util.List;

public interface IRelease extends ITimePoint {
	List getTimepoints();
	List getWorkitems();
}
