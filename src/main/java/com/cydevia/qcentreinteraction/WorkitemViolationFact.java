/*
 * Builds a violation fact from a work item: the rule and author go to the base decorator, and the
 * item's ID, title, time point and comma-separated assignee names are added as properties.
 */
package com.cydevia.qcentreinteraction;

import com.cydevia.qcentre.factbase.IViolationFactElement;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;

import java.util.Iterator;
import java.util.List;

public class WorkitemViolationFact extends BaseViolationFact {

	public WorkitemViolationFact(IViolationFactElement violation, IWorkitem wi, String author, String rule) {
		// The base constructor takes rule before author, the reverse of this constructor's
		// parameter order.
		super(violation, rule, author);
		
		List assignees = wi.getAssignees();
		
		// The "assignee" property is set only when there is at least one assignee; e.g. two users
		// named a and b give "a, b".
		if (assignees != null && !assignees.isEmpty()) {
			StringBuffer strAssignees = new StringBuffer();
			for (Iterator iter = assignees.iterator(); iter.hasNext();) {
				IUser assignee = (IUser) iter.next();
				strAssignees.append(assignee.getName());
				if (iter.hasNext()) {
					strAssignees.append(", ");
				}
			}
			
			setProperty("assignee", strAssignees.toString());
		}

		
		setProperty("workitemID", wi.getID());
		setProperty("title", wi.getTitle());
		setProperty("timePoint", wi.getTimePointId());
	}
	
	
}
