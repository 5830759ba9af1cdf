/*
 * Declares the queries made against one project: builds, work items filtered by field value, type,
 * link or resolution, work items changed in a date range, people and their roles, the plan,
 * project details, and the project's option lists. Lists and collections are raw types, so callers
 * cast the elements themselves. Apart from the three project queries that declare
 * CydeviaException, the methods declare no checked exceptions.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.PortalLinkCreator;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface ICydeviaDataProvider {

	String CYDEVIA_PROVIDER_EXPORT = "Export"; 
	String CYDEVIA_PROVIDER_CYDEVIA = "Cydevia";
	
	/**
	 * Path pieces for links to tracker project pages, work items and revision details in the web
	 * client.
	 */
	public static final String TRACKER_PROJECT_LINK = "cydevia/#/project"; 
	public static final String TRACKER_WORKITEM_PART = "workitem"; 
	public static final String WEBCLIENT_CONTEXT = "svnwebclient";
	public static final String REVISION_DETAILS_PAGE = "revisionDetails.jsp";
	
	/**
	 * Keys naming enumeration option sets for work item types, link relations and resolutions.
	 */
	public static final String ENUM_WORK_ITEM_TYPE = "work-item-type";
	public static final String ENUM_WORK_ITEM_RELATION = "work-item-relation";
	public static final String ENUM_WORK_ITEM_RESOLUTION = "work-item-resolution";
	
	/**
	 * Builds within the given date range; the overload below returns all builds.
	 */
	List getBuilds(Date earliestDate, Date latestDate);

	/**
	 * returns all builds
	 * @return
	 */
	List getBuilds();
	
	List getWorkitemsWithFieldValue(String fieldName, String fieldValue);
	List getWorkitemsWithoutLinks(String fromWorkitemType, String toWorkitemType, String role);
	List getWorkitemsWithLinks(String fromWorkitemType, String toWorkitemType, String role);
	List getWorkitemsByType(String type);
	List getTypeWorkitemsByResolution(String type, boolean isResolved);
	
	/**
	 * returns IWorkItem with given id or null 
	 * @param workItemID
	 * @return
	 */
	IWorkitem getWorkitem(String workItemID);
	
	List getChangedWorkitems(Date earliestDate, Date latestDate);
	
	String getProjectManager();

	String getPersonEmail(String name);
	String getAuthorAlias(String name);
	
	IPlan getPlan();
	
	boolean isTestsLaunch();
	
	String getCydeviaInstanceName();
	String getProjectDescription();
	/**
	 * Only these three project queries here declare CydeviaException.
	 */
	Date getProjectStartDate() throws CydeviaException;
	String getProjectUrl() throws CydeviaException;
	PortalLinkCreator getPortalLinkCreator() throws CydeviaException;
	
	public Collection getProjectUsers();
	public Collection getProjectUserRoles(String userId);
	public String getProjectId();
	
	public List getWorkItemTypeOptions();
	public List getWorkItemLinkRoles();
	public List getResolutionOptions();
	
	/**
	 * Checks whether the project defines the given work item type, role, risk field, unit test
	 * field or relation.
	 */
	public boolean containWorkitemType(String workitemType);
	public boolean containProjectRole(String roleId);
	public boolean containRiskField(String riskField);
	public boolean containUnitTestField(String unitTestField);
	public boolean containWorkItemRelation(String relation);
	
	int getHoursInWorkingDay();
}
