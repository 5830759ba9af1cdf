/*
 * Turns one CSV row, given as a map from column name to text, into an IWorkitem. The constructor
 * reads each column and resolves Type, Status and link-role names to options through the
 * OptionProvider. It parses dates, priority and the revision number, and splits the Linked Work
 * Items text into WorkitemRelationImpl objects that hold only the target ID. Bad dates and
 * priorities are printed and left unset. A name with no matching option, or a non-numeric
 * revision, throws out of the constructor. After construction the getters return the stored
 * fields, and isResolved is derived from the resolution text.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.polarioninteraction.LinkRoleOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.StatusOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.TypeOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.UserImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IEnumOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ILinkRoleOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IProject;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IStatusOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITypeOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class WorkitemImpl implements IWorkitem {

	/**
	 * Custom-field key under which a non-empty Unittest column is stored;
	 * getWorkitemsWithFieldValue and getUnitTest read custom fields back by key.
	 */
	public static final String TEST_CUSTOM_FIELD="testCustomField";
	public static final String LINKED_REVISIONS_FIELD="linkedRevisions";
	public static final String TIME_POINT_FIELD="timePoint";
	public static final String STATUS="status";
	public static final String INITIAL_ESTIMATE="initialEstimate";
	
	protected ITypeOption typeOpt;
	protected IStatusOption statusOpt;
	/**
	 * Stays 0.0 when the Priority column is empty or holds no parseable bracketed number.
	 */
	protected double priority;
	protected String id;
	protected String title;
	protected String severity;
	protected Date creationDate;
	protected String assignee;
	protected String author;
	protected String timepoint;
	protected String description;
	/**
	 * Direct outgoing links as WorkitemRelationImpl entries, filled by fillLinkedWorkitems.
	 */
	protected List linkedWorkitems=new ArrayList();
	protected String remainingEstimate;
	protected String initialEstimate;
	protected String resolution;
	/**
	 * Revision numbers held as Long; setLinkedRevisions appends to this list.
	 */
	protected List linkedRevisions=new ArrayList();
	protected ProjectImpl project;
	protected Date updated;
	protected Date startDate;
	protected Date endDate;
	protected Date dueDate;
	protected Map customFields=new TreeMap();
	protected List history=new ArrayList();
	protected List categories;
	
	protected String timeSpent;
	protected String comments;
	protected String timepointId;

	public WorkitemImpl(Map map,OptionProvider optionProvider) throws Exception {
		// Created and Updated are read in US English: abbreviated month, day, comma, four-digit
		// year, then 12-hour time with seconds and an AM/PM marker.
		SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aaa",Locale.US); 
		id=(String)map.get("ID");
		String typeName=(String)map.get("Type");
		// The looked-up option is used at once, so a Type value with no matching wi-type option
		// makes the constructor throw.
		Option typeOption=optionProvider.getOptionByName("wi-type",typeName);
		typeOpt=new TypeOptionImpl(typeOption.getId(),typeOption.getName());
		title=(String)map.get("Title");
		String strPriority=(String)map.get("Priority");
		if(strPriority!=null && !"".equals(strPriority)){
			try {
				// Takes the text between the first '[' and the first ']', so "High [70.5]" gives
				// 70.5. Without brackets substring throws; the catch prints the raw value and
				// priority stays 0.0.
				String tmp=strPriority.substring(strPriority.indexOf("[")+1,strPriority.indexOf("]"));
				priority=Double.parseDouble(tmp);
			} catch (Exception e) {
				System.out.println(strPriority);
			}
		}
		severity=(String)map.get("Severity");
		String statusName=(String)map.get("Status");
		// Status is resolved the same way against the wi-status group, with the same need for a
		// match.
		Option statusOption=optionProvider.getOptionByName("wi-status",statusName);
		statusOpt=new StatusOptionImpl(statusOption.getId(), statusOption.getName());
		
		String strCreated=(String)map.get("Created");
		if(strCreated!=null && !"".equals(strCreated)){
			try {
				// A failed parse prints a message and leaves creationDate null, which keeps the
				// item out of creation-date windows and out of the project start date.
				creationDate=format.parse (strCreated);
			} catch (ParseException pe) {
				System.out.println("Unparseable creationDate date " + strCreated + " for Workitem ID - " + id);
			}
		}
		String strUpdated=(String)map.get("Updated");
		if(strUpdated!=null && !"".equals(strUpdated)){
			try {
				updated=format.parse (strUpdated);
			} catch (ParseException pe) {
				System.out.println("Unparseable creationDate date " + strUpdated + " for Workitem ID - " + id);
			}
		}
		
		assignee=(String)map.get("Assignee");
		author=(String)map.get("Author");
		timepoint=(String)map.get("Time Point");
		description=(String)map.get("Description");
		initialEstimate=(String)map.get("Initial Estimate");
		remainingEstimate=(String)map.get("Remaining Estimate");
		resolution=(String)map.get("Resolution");
		String strLW=(String)map.get("Linked Work Items");
		
		
		fillLinkedWorkitems(strLW,optionProvider);
		String strRevisions=(String)map.get("Linked Revisions");
		if(strRevisions!=null && !"".equals(strRevisions)){
			strRevisions=strRevisions.trim();
			// Only the number before the first ':' is kept, so "1234: message" adds 1234. Text
			// without ':' adds nothing, and non-numeric text makes Long.parseLong throw out of the
			// constructor.
			int index=strRevisions.indexOf(":");
			if(index!=-1){
				String rev=strRevisions.substring(0, index);
				setLinkedRevisions(Long.parseLong(rev));
			}
		}
		
		String project=(String)map.get("Project");
		// Any non-null Project value, even an empty one, gets a ProjectImpl.
		if(project!=null){
			ProjectImpl pr=new ProjectImpl(project);
			setProject(pr);
		}
		String unitTest=(String)map.get("Unittest");
		// This is the only custom field set during construction.
		if(unitTest!=null && !"".equals(unitTest)){
			setCustomFields(TEST_CUSTOM_FIELD, unitTest);
		}
		
	}


	/**
	 * Splits on commas and drops a leading "suspect:" from each entry. The text before the next
	 * ':' is the link-role name, and the trimmed rest is the target ID. For example,
	 * "suspect:parent: WI-7" gives role "parent" and target "WI-7". Entries without ':' are
	 * skipped, and a role name with no wi-link-role option throws.
	 */
	protected void fillLinkedWorkitems(String strLW,OptionProvider optionProvider) throws Exception {
		if(strLW!=null && !"".equals(strLW)){
			String[] linksArray=strLW.split(",");
			for(int i=0;i<linksArray.length;i++){
				String link=linksArray[i].trim();
				if(link.startsWith("suspect:")){
					link=link.substring("suspect:".length());
				}
				link=link.trim();
				int index=link.indexOf(":");
				if(index!=-1){
					String relationName=link.substring(0, index);
					String wi=link.substring(index+1);
					wi=wi.trim();
					Option relationOption=optionProvider.getOptionByName("wi-link-role", relationName);
					ILinkRoleOption roleOpt=new LinkRoleOptionImpl(relationOption.getId(),relationOption.getName());
					WorkitemRelationImpl rel=new WorkitemRelationImpl(roleOpt, wi);
					linkedWorkitems.add(rel);
				}
			}
		}
	}

	public ITypeOption getTypeOpt() {
		return typeOpt;
	}

	/**
	 * Always a one-element list built from assignee, even when assignee is null.
	 */
	public List getAssignees() {
		List res=new ArrayList();
		res.add(new UserImpl(assignee,assignee));
		return res;
	}

	public IUser getAuthor() {
		return new UserImpl(author,author);
	}

	public List getCategories() {
		return categories;
	}

	public String getComments() {
		return comments;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public String getDescription() {
		return description;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public List getHistory() {
		return history;
	}

	public String getInitialEstimate() {
		return initialEstimate;
	}

	public float getInitialEstimateAsTime() {
		return 0;
	}

	public String getTimePointName() {
		return timepoint;
	}

	public List getLinkedRevisions() {
		return linkedRevisions;
	}

	public List getLinkedWorkitemsDirect() {
		return linkedWorkitems;
	}
	
	public List getLinkedWorkitemsBack() {
		List res=new ArrayList();
		return res;
	}

	public double getPriority() {
		return priority;
	}

	public String getResolution() {
		return resolution;
	}

	public String getSeverity() {
		return severity;
	}

	public IStatusOption getStatusOpt() {
		return statusOpt;
	}

	public String getTimeSpent() {
		return timeSpent;
	}

	public String getTitle() {
		return title;
	}
	
	public String getRemainingEstimate(){
		return remainingEstimate;
	}

	public String getID() {
		return id;
	}

	public IProject getProject() {
		return project;
	}


	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCategories(List categories) {
		this.categories = categories;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	/**
	 * Stored in a TreeMap, so a repeated name overwrites the earlier value and a null name is
	 * rejected by the map.
	 */
	public void setCustomFields(String fieldName, String value) {
		customFields.put(fieldName,value);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public void setHistory(List history) {
		this.history = history;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInitialEstimate(String initialEstimate) {
		this.initialEstimate = initialEstimate;
	}

	/**
	 * Appends the revision, so repeated calls accumulate rather than replace.
	 */
	public void setLinkedRevisions(long linkedRevisions) {
		this.linkedRevisions.add(new Long(linkedRevisions));
	}

	public void setPriority(double priority) {
		this.priority = priority;
	}

	public void setProject(ProjectImpl project) {
		this.project = project;
	}

	public void setRemainingEstimate(String remainingEstimate) {
		this.remainingEstimate = remainingEstimate;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public void setTimeSpent(String timeSpent) {
		this.timeSpent = timeSpent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStartDate(Date date) {
		this.startDate=date;
	}

	public void setUpdated(Date updated){
		this.updated=updated;
	}
	
	public void setEndDate(Date date) {
		this.endDate=date;		
	}

	public Date getEndDate() {
		return endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getUpdated() {
		return updated;
	}
	
	public Object getCustomField(String key) {
		return customFields.get(key);
	}

	public void setTimepointId(String timepointId) {
		this.timepointId=timepointId;
	}

	public String getTimePointId() {
		return timepointId;
	}
	
	public IEnumOption getRisk(String riskId){
		IEnumOption res=null;
		return res;
	}
	
	/**
	 * Reads a custom field by the given key; after loading, TEST_CUSTOM_FIELD is the only key that
	 * can be present.
	 */
	public String getUnitTest(String uniTestId){
		String res=(String)customFields.get(uniTestId);
		return res;
	}
	
	/**
	 * Any non-null, non-empty resolution text counts as resolved, whatever it says.
	 */
	public boolean isResolved(){
		String resolution=getResolution();
		if(resolution!=null && !"".equals(resolution)){
			return true;
		}else{
			return false;
		}
	}


}
