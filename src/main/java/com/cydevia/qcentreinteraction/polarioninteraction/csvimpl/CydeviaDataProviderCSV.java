/*
 * Loads a project's work items, plan and author settings from CSV and enum files once, in the
 * constructor, and then answers every query by scanning the in-memory workitems list. Work items
 * are loaded before the plan because the plan is built around the already-filled list. That same
 * step creates the OptionProvider, which the type and link-role checks and option getters read
 * later. initSettings fills the author and e-mail maps and the manager alias from the AuthorInfo
 * list. The filter methods return new lists, while getBuilds(Date, Date) and getPlan hand back the
 * stored objects themselves.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.configuration.AuthorInfo;
import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.logger.ILogger;
import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.PortalLinkCreator;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IPlan;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitemRelation;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CydeviaDataProviderCSV implements ICydeviaDataProvider {
	
	protected static final int HOURS_IN_WORKING_DAY=8;
	protected List workitems=new ArrayList();
	protected IPlan plan;
	/**
	 * Maps a version-control user name to its alias; filled by initSettings and read by
	 * getAuthorAlias.
	 */
	protected Map authors=new TreeMap();
	/**
	 * Maps an alias to an e-mail address for getPersonEmail.
	 */
	protected Map emails=new TreeMap();
	/**
	 * Alias of the last AuthorInfo flagged as manager, or null if none was.
	 */
	protected String managerAlias;
	protected String projectUrl;
	protected List builds=new ArrayList();
	
	public CydeviaDataProviderCSV(
			String projectId, File cydeviaWorkitemPath,File cydeviaLivePlanPath,File statusEnumPath,File wiTypeEnumPath,File wiLinkRoleEnumPath,
			List authorsInfo,String projectUrl, ILogger logger) throws CydeviaException {
		this.logger=logger;
		this.projectId=projectId;
		this.projectUrl=projectUrl;
		if(cydeviaWorkitemPath!=null && !"".equals(cydeviaWorkitemPath)){
			// Work items must load before the plan: initPlan passes this same list to the plan.
			// This step also creates optionProvider, which containWorkitemType,
			// containWorkItemRelation and the option getters dereference.
			initWorkitems(cydeviaWorkitemPath, cydeviaLivePlanPath,statusEnumPath,wiTypeEnumPath,wiLinkRoleEnumPath);
		}
		if(cydeviaLivePlanPath!=null && !"".equals(cydeviaLivePlanPath)){
			initPlan(cydeviaLivePlanPath);
		}
		if(authorsInfo!=null && !authorsInfo.isEmpty()){
			initSettings(authorsInfo);
		}
		// This is the only place a build is added, so the list from getBuilds(Date, Date) holds
		// exactly this one entry.
		BuildImpl b1=new BuildImpl(1,420000L,"scheduler",new Date(),"20060812-0140",0.8);
		builds.add(b1);
	}

	/**
	 * Each row from the work item CSV becomes one WorkitemImpl until getRowInstance returns null.
	 * Any failure, including a bad row, is rethrown as CydeviaException and stops the load.
	 */
	protected void initWorkitems(File cydeviaWorkitemPath, File cydeviaLivePlanPath,File statusEnumPath,File wiTypeEnumPath,File wiLinkRoleEnumPath) throws CydeviaException {
		CSVDataProvider provider=null;
		try{
			provider=new CSVDataProvider(cydeviaWorkitemPath);
			// Option lookups are set up before any row is read, because each WorkitemImpl resolves
			// its type, status and link-role names through this provider.
			optionProvider=new OptionProvider(statusEnumPath,wiTypeEnumPath,wiLinkRoleEnumPath);
			optionProvider.init();
			while(true){
				Map map=provider.getRowInstance();
				if(map==null)
					break;
				WorkitemImpl wi=new WorkitemImpl(map,optionProvider);
				workitems.add(wi);

			}
		}catch(Exception ie){
			throw new CydeviaException(ie);
		}finally{
			// The CSV reader is closed whether loading succeeds or fails; a failed load keeps the
			// rows already added to workitems.
			if(provider!=null)
				provider.close();
		}
	}

	/**
	 * Builds the plan from the live-plan CSV. PlanCSVImpl receives this provider's workitems and
	 * the provider itself, then the time points and plan work items read by PlanDataProvider. plan
	 * is assigned only after every setter succeeds, so a failure leaves it null.
	 */
	protected void initPlan(File cydeviaLivePlanPath) throws CydeviaException {
		try{
			PlanDataProvider provider=new PlanDataProvider(projectId,cydeviaLivePlanPath);
			PlanCSVImpl cplan=new PlanCSVImpl(workitems,this);
			cplan.setTimePoints(provider.getTimePoints());
			cplan.setWorkitems(provider.getWorkitems());
			cplan.setProject(projectId);
			plan = cplan;
		}catch(Exception e){
			throw new CydeviaException(e);
		}	
	}

	/**
	 * A version-control name is mapped to its alias only when both are non-null, and an alias to
	 * an e-mail only when both are non-null. For a duplicate key the later entry wins. When
	 * several entries are managers, the last one sets managerAlias.
	 */
	protected void initSettings(List authorsInfo) throws CydeviaException {
		Iterator authorIter=authorsInfo.iterator();
		while(authorIter.hasNext()){
			AuthorInfo info=(AuthorInfo)authorIter.next();
			if(info.getSvnName()!=null && info.getCydeviaAlias()!=null){
				authors.put(info.getSvnName(), info.getCydeviaAlias());
			}
			if(info.getCydeviaAlias()!=null && info.getEmail()!=null){
				emails.put(info.getCydeviaAlias(), info.getEmail());
			}
			if(info.isManager()){
				managerAlias=info.getCydeviaAlias();
			}
		}
	}

	/**
	 * The date range is not consulted; the stored list itself is returned, so every caller shares
	 * the same list object.
	 */
	public List getBuilds(Date start,Date end) {
		return builds;
	}
	
	/**
	 * Compares with equals, so a null fieldValue matches nothing. After loading, only items whose
	 * row had a Unittest value carry a custom field. The cast holds because initWorkitems adds
	 * only WorkitemImpl objects.
	 */
	public List getWorkitemsWithFieldValue(String fieldName,String fieldValue){
		List res=new ArrayList();
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			WorkitemImpl wi=(WorkitemImpl)iter.next();
			if(wi.getCustomField(fieldName)!=null && wi.getCustomField(fieldName).equals(fieldValue))
				res.add(wi);
		}
		return res;		
	}
	
	/**
	 * Keeps items of fromWorkitemType that have no direct link with the given role to a loaded
	 * item of toWorkitemType. A link whose target ID matches no loaded item does not count, so
	 * such an item is still returned.
	 */
	public List getWorkitemsWithoutLinks(String fromWorkitemType,String toWorkitemType,String role){
		List res=new ArrayList();
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			if(fromWorkitemType.equals(wi.getTypeOpt().getId())){
				List linked=wi.getLinkedWorkitemsDirect();
				boolean hasLink=false;
				for(Iterator linkIter=linked.iterator();linkIter.hasNext();){
					IWorkitemRelation rel=(IWorkitemRelation)linkIter.next();
					String wiID=rel.getWorkitemID();
					String wiRole=rel.getRoleOpt().getId();
					// Each link resolves its target with a full scan in getWorkitem.
					IWorkitem toWI=getWorkitem(wiID);
					if(toWI!=null && role.equals(wiRole) && toWorkitemType.equals(toWI.getTypeOpt().getId())){
						hasLink=true;
						break;
					}
				}
				if(!hasLink){
					res.add(wi);
				}
			}
		}
		return res;		
	}
	
	/**
	 * Opposite test to getWorkitemsWithoutLinks, but the item is added once per matching link, so
	 * an item with two qualifying links appears twice in the result.
	 */
	public List getWorkitemsWithLinks(String fromWorkitemType,String toWorkitemType,String role){
		List res=new ArrayList();
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			if(fromWorkitemType.equals(wi.getTypeOpt().getId())){
				List linked=wi.getLinkedWorkitemsDirect();
				if(linked!=null){
					for(Iterator linkIter=linked.iterator();linkIter.hasNext();){
						IWorkitemRelation rel=(IWorkitemRelation)linkIter.next();
						String wiID=rel.getWorkitemID();
						String wiRole=rel.getRoleOpt().getId();
						if(role.equals(wiRole)){
							IWorkitem toWI=getWorkitem(wiID);
							if(toWI!=null && toWorkitemType.equals(toWI.getTypeOpt().getId()))
								res.add(wi);
						}
					}
				}
			}
		}
		return res;		
	}
	
	/**
	 * Type and status are both matched by option ID, not by display name.
	 */
	public List getWorkitemsWithStatus(String workitemType, String status) {
		List res=new ArrayList();
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			if(workitemType.equals(wi.getTypeOpt().getId()) && status.equals(wi.getStatusOpt().getId()))
				res.add(wi);
		}
		return res;
	}

	/**
	 * An item counts as resolved when its Resolution text is non-empty, as WorkitemImpl.isResolved
	 * decides.
	 */
	public List getTypeWorkitemsByResolution(String workitemType, boolean isResolved) {
		List res=new ArrayList();
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			if(workitemType.equals(wi.getTypeOpt().getId()) && isResolved==wi.isResolved())
				res.add(wi);
		}
		return res;
	}
	
	/**
	 * The scan does not stop at a match, so with duplicate IDs the item loaded last is returned;
	 * null if none matches.
	 */
	public IWorkitem getWorkitem(String workitemID) {
		IWorkitem res=null;
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			if(wi.getID()!=null && wi.getID().equals(workitemID))
				res=wi;
		}
		return res;
	}

	public String getProjectManager() {
		return managerAlias;
	}

	public IPlan getPlan() {
		return plan;
	}

	/**
	 * An unknown name gives an empty string instead of null.
	 */
	public String getPersonEmail(String personName) {
		String res=(String)emails.get(personName);
		if(res==null)
			res="";
		return res;		
	}

	/**
	 * A null author gives an empty string, and an unmapped author is returned unchanged. With
	 * authors holding only svnuser1 to alias1, "svnuser1" gives "alias1" and "svnuser2" gives
	 * "svnuser2".
	 */
	public String getAuthorAlias(String author) {
		String res="";
		if(author!=null){
			res=(String)authors.get(author);
			if(res==null)
				res=author;
		}
		return res;
	}
	
	/**
	 * The window excludes startDate and includes endDate. An item updated exactly at startDate is
	 * left out, one updated exactly at endDate is kept, and items with no Updated value never
	 * match.
	 */
	public List getChangedWorkitems(Date startDate, Date endDate) {
		List res=new ArrayList();
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			Date date=wi.getUpdated();
			if(date!=null && date.after(startDate) && date.compareTo(endDate)<=0)
				res.add(wi);
		}
		return res;
	}	
	
	/**
	 * Uses the same window as getChangedWorkitems, excluding the start and including the end,
	 * applied to the creation date.
	 */
	public List getWorkitems(Date startDate, Date endDate) {
		List res=new ArrayList();
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			Date date=wi.getCreationDate();
			if(date!=null && date.after(startDate) && date.compareTo(endDate)<=0)
				res.add(wi);
		}
		return res;
	}
	
	public List getWorkitemsByType(String workitemType){
		List res=new ArrayList();
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			if(workitemType.equals(wi.getTypeOpt().getId()))
				res.add(wi);
		}
		return res;
	}

	public String getCydeviaInstanceName(){
		return "Cydevia.org";
	}

	public boolean isTestsLaunch() {
		return true;
	}

	public String getProjectDescription() {
		return "system metaphor";
	}
	
	/**
	 * Yields the earliest non-null creation date. A null date can only replace minDate while
	 * minDate is still null, and the next non-null date then takes its place. With no work items,
	 * or none with a creation date, it throws.
	 */
	public Date getProjectStartDate() throws CydeviaException{
		Date minDate=null;
		for(Iterator iter=workitems.iterator();iter.hasNext();){
			IWorkitem wi=(IWorkitem)iter.next();
			Date date=wi.getCreationDate();
			if(minDate==null)
				minDate=date;
			else
			if(date!=null && minDate.after(date))
				minDate=date;
		}
		if(minDate==null)
			throw new CydeviaException("Project start date can't be calculated");
		return minDate;
	}
	
	/**
	 * Parses day-month-two-digit-year text; unparseable text gives null instead of an exception.
	 */
	public static Date getDate(String date){
		 SimpleDateFormat format= new SimpleDateFormat ("dd-MM-yy");
		 Date res=null;
		try {
			res = format.parse (date);
		} catch (ParseException e) {
		}
		return res;
	}

	public String getProjectUrl() throws CydeviaException {
		return projectUrl;
	}

	private PortalLinkCreator portalLinkCreator;
	
	/**
	 * Built on the first call from the export settings and then cached. Any failure is wrapped in
	 * CydeviaException and leaves the field null, so the next call tries again.
	 */
	public PortalLinkCreator getPortalLinkCreator() throws CydeviaException {
		if(portalLinkCreator==null)
			try {
				String trackerProjectName=ConfigurationProvider.getInstance().getExportCydeviaProvidersettings().getTrackerProjectName();
				String trackerUrl=ConfigurationProvider.getInstance().getExportCydeviaProvidersettings().getTrackerUrl();
				String webclientUrl=ConfigurationProvider.getInstance().getExportCydeviaProvidersettings().getWebClientUrl();
				portalLinkCreator=new PortalLinkCreator(trackerProjectName,trackerUrl,webclientUrl);
			} catch (Exception e) {
				throw new CydeviaException(e);
			}
		return portalLinkCreator;
	}

	
	protected String projectId;
	protected ILogger logger;

	public String getProjectId() {
		return projectId;
	}

	public List getBuilds() {
		List res=new ArrayList();
		return res;
	}

	public Collection getProjectUserRoles(String userId) {
		Collection res=new ArrayList();
		return res;
	}

	public Collection getProjectUsers() {
		Collection res=new ArrayList();
		return res;
	}

	protected OptionProvider optionProvider;
	
	/**
	 * Looks the ID up in the wi-type option group; needs optionProvider, which exists only after
	 * initWorkitems has run.
	 */
	public boolean containWorkitemType(String workitemTypeId) {
		boolean isContain=false;
		Option option=optionProvider.getOptionById("wi-type", workitemTypeId);
		if(option!=null){
			isContain=true;
		}
		return isContain;
	}

	/**
	 * Accepts any role ID, as containRiskField and containUnitTestField do for theirs.
	 */
	public boolean containProjectRole(String roleId) {
		return true;
	}

	public boolean containRiskField(String riskFieldId) {
		return true;
	}

	public boolean containUnitTestField(String unitTestFieldId) {
		return true;
	}

	/**
	 * Same lookup as containWorkitemType, against the wi-link-role group.
	 */
	public boolean containWorkItemRelation(String relationId) {
		boolean isContain=false;
		Option option=optionProvider.getOptionById("wi-link-role", relationId);
		if(option!=null){
			isContain=true;
		}
		return isContain;
	}
	
	public List getResolutionOptions(){
		List options=new ArrayList();
		
		return options;
	}	

	public List getWorkItemLinkRoles() {
		List options=optionProvider.getOptions("wi-link-role");
		return options;
	}

	public List getWorkItemTypeOptions() {
		List options=optionProvider.getOptions("wi-type");
		return options;
	}

	public int getHoursInWorkingDay() {
		return HOURS_IN_WORKING_DAY;
	}
	

}
