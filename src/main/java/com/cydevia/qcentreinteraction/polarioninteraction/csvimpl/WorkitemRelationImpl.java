/*
 * Holds one outgoing work-item link: the role option and the target work item's ID. The ID-only
 * constructor, used when CSV links are parsed, leaves the target object null, so getWorkitem
 * returns null and callers look the ID up themselves. The other constructor copies the ID from the
 * given work item and keeps the item.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.polarioninteraction.model.ILinkRoleOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitemRelation;

public class WorkitemRelationImpl implements IWorkitemRelation {
	
	protected ILinkRoleOption roleOpt;
	protected String workitemID;
	private IWorkitem workItem;

	public WorkitemRelationImpl(ILinkRoleOption roleOpt,String workitemID){
		this.roleOpt=roleOpt;
		this.workitemID=workitemID;
	}

	public WorkitemRelationImpl(ILinkRoleOption roleOpt,IWorkitem workItem){
		this.roleOpt=roleOpt;
		this.workitemID=workItem.getID();
		this.workItem=workItem;
	}
	public ILinkRoleOption getRoleOpt() {
		return roleOpt;
	}

	public String getWorkitemID() {
		return workitemID;
	}

	public IWorkitem getWorkitem() {
		return workItem;
	}
}
