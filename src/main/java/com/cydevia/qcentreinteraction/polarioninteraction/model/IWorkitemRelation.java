/*
 * One link from a work item: its role, the target id and the target itself.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

public interface IWorkitemRelation {
	ILinkRoleOption getRoleOpt();
	String getWorkitemID();
	IWorkitem getWorkitem();
}
