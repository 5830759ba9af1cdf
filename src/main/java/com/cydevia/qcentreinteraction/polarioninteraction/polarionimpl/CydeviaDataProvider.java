/*
 * Wraps a tracker web service session for one project and turns its builds, work items, users,
 * roles and enum options into the model types the rest of the program uses. The constructor only
 * stores the project id, client accessor and SVN repository. init() must run next: it fetches the
 * services, loads the Project, and creates the shared option cache and the plan, and many other
 * methods dereference those fields. Work item queries are text queries that are always scoped to
 * the project, and their results are wrapped in WorkitemCydeviaImpl, as builds are in
 * BuildCydeviaImpl. Remote failures are rethrown as CydeviaDataProviderException, or as
 * CydeviaException for the URL lookup, and dispose() ends the session.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.alm.ws.client.WebServiceFactory;
import com.cydevia.alm.ws.client.builder.BuilderWebService;
import com.cydevia.alm.ws.client.projects.ProjectWebService;
import com.cydevia.alm.ws.client.security.SecurityWebService;
import com.cydevia.alm.ws.client.session.SessionWebService;
import com.cydevia.alm.ws.client.tracker.TrackerWebService;
import com.cydevia.alm.ws.client.types.Text;
import com.cydevia.alm.ws.client.types.builder.Build;
import com.cydevia.alm.ws.client.types.projects.Project;
import com.cydevia.alm.ws.client.types.projects.User;
import com.cydevia.alm.ws.client.types.tracker.EnumOption;
import com.cydevia.alm.ws.client.types.tracker.EnumOptionId;
import com.cydevia.alm.ws.client.types.tracker.WorkItem;
import com.cydevia.maven.builder.WSClientHelper;
import com.cydevia.qcentreinteraction.polarioninteraction.EnumOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaDataProviderException;
import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.PortalLinkCreator;
import com.cydevia.qcentreinteraction.polarioninteraction.UserImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IEnumOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ILinkRoleOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IPlan;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITypeOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitemRelation;
import com.cydevia.subterra.base.location.ILocation;
import com.cydevia.subterra.base.location.Location;

import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

public class CydeviaDataProvider implements ICydeviaDataProvider {
	/**
	 * Milliseconds per hour, the divisor that turns the service's day length into hours.
	 */
	private static final long ONE_HOUR_MILLIS = 60L * 60L * 1000L;

	/**
	 * Field names passed to every query made through queryWorkitems; getWorkitem does not use this
	 * list.
	 */
	private static String[] WI_FIELDS = new String[] {
			"id", "type",
			"title", "author",
			"assignee",
			"initialEstimate",
			"linkedWorkItems",
			"plannedStart",
			"plannedEnd",
			"timePoint",
			"created",
			"description",
			"updated",
			"resolution",
			"dueDate",
			"status", "project" };

	private SecurityWebService securityService;

	private ProjectWebService projectService;

	private TrackerWebService trackerService;

	private BuilderWebService builderService;
	
	private SessionWebService sessionService;

	private Project project;

	protected IPlan plan;

	protected String projectId;

	private SVNRepository svnRepo;
	
	private WSClientHelper.IWSClient wsAccessor;

	private PortalLinkCreator portalLinkCreator;

	/**
	 * Created in init and handed to every WorkitemCydeviaImpl this class creates, so they all
	 * share one cache.
	 */
	private EnumOptionCache optionsCache;

	private static final String KEY_WI_TYPE = "type";

	private static final String KEY_RESOLUTION = "resolution";

	/**
	 * Used in query clauses both as "field:" plus this value and negated with NOT, to split work
	 * items on resolution and to exclude builds by descriptor name or finish time.
	 */
	private static final String QUERY_UNASSIGNED_VALUE = "######NULL";

	/**
	 * Produces eight-digit day strings with no time part; it is static and shared by all
	 * instances, hence the locking in formatDateOnly.
	 */
	private static final DateFormat QUERY_DATE_ONLY_FORMAT = new SimpleDateFormat(
			"yyyyMMdd");

	public CydeviaDataProvider(String projectId,WSClientHelper.IWSClient wsAccessor,SVNRepository svnRepo) {
		// projectId is required because it scopes the project lookup and every work item query;
		// the other two arguments are stored unchecked.
		if (projectId == null) {
			throw new IllegalArgumentException("projectId is null");
		}
		this.projectId = projectId;
		this.wsAccessor = wsAccessor;
		this.svnRepo = svnRepo;
	}

	/**
	 * Must be called once before the query methods, which rely on the services, project, cache and
	 * plan set here; a RemoteException from getProject propagates unwrapped.
	 */
	public void init() throws Exception {

		WebServiceFactory webServiceFactory = wsAccessor.getWebServiceFactory();

		securityService = webServiceFactory.getSecurityService();
		projectService = webServiceFactory.getProjectService();
		trackerService = webServiceFactory.getTrackerService();
		builderService = webServiceFactory.getBuilderService();
		sessionService = webServiceFactory.getSessionService();

		project = projectService.getProject(projectId);

		optionsCache = new EnumOptionCache(trackerService);

		// The plan receives this provider as well as the tracker service, so it can call back into
		// it.
		plan = new PlanCydeviaImpl(projectId, trackerService, this);
	}

	/**
	 * Returns the user's display name, or the given id unchanged when the user is unknown or the
	 * name is null or blank.
	 */
	public String getAuthorAlias(String userID) {
		try {
			User user = projectService.getUser(userID);
			if (user == null || empty(user.getName())) {
				return userID;
			}
			return user.getName();
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	public List getBuilds(Date start, Date end) {
		// Produces "startTime:[from TO to] AND NOT buildDescriptorName:" followed by the marker
		// value, with the day range taken from fromToDateOnlyQuery.
		String query = new StringBuffer().append("startTime:").append(fromToDateOnlyQuery(start, end)).append(
				" AND NOT buildDescriptorName:").append(QUERY_UNASSIGNED_VALUE).toString();
		return queryBuilds(query);
	}

	/**
	 * Builds a day range such as "[<from> TO 30000000]" when to is null; a missing bound is
	 * replaced by a far early or far late day, and at least one bound must be given.
	 */
	private String fromToDateOnlyQuery(Date from, Date to) {
		if (from == null && to == null) {
			throw new IllegalArgumentException("both from and to cannot be null");
		}
		
		// "19700000" is arbitrary selected early date
		String fromStr = (from == null) ? "19700000" : formatDateOnly(from);
		// "30000000" is arbitrary selected late date
		String toStr = (to == null) ? "30000000" : formatDateOnly(to);
		
		return new StringBuffer().append("[").append(fromStr).append(" TO ").append(toStr).append("]").toString();
	}

	private String formatDateOnly(Date date) {
		if (date == null) {
			throw new IllegalArgumentException("date is null");
		}
		// SimpleDateFormat keeps mutable state, so the shared static instance is locked while
		// formatting.
		synchronized (QUERY_DATE_ONLY_FORMAT) {
			return QUERY_DATE_ONLY_FORMAT.format(date);
		}
	}

	public List getBuilds() {
		// Unlike the dated variant, this query also excludes builds whose finish time holds the
		// marker value.
		String query = "ALL:ALL_VALUE AND NOT finishTime:######NULL AND NOT buildDescriptorName:######NULL";
		return queryBuilds(query);
	}

	/**
	 * Sends the query with sort string "~creationTime" and wraps each non-null result; a null
	 * array gives an empty list.
	 */
	protected List queryBuilds(String query) {
		try {
			List builds = new ArrayList();
			Build[] buildsWS = builderService.queryBuilds(project, query,
					"~creationTime");
			if (buildsWS != null) {
				for (int i = 0; i < buildsWS.length; i++) {
					Build build = buildsWS[i];
					if (build != null) {
						builds.add(new BuildCydeviaImpl(build));
					}
				}
			}
			return builds;
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	public List getChangedWorkitems(Date startDate, Date endDate) {
		throw new UnsupportedOperationException();
	}

	public String getPersonEmail(String personName) {
		throw new UnsupportedOperationException();
	}

	public IPlan getPlan() {
		return this.plan;
	}

	public String getCydeviaInstanceName() {
		throw new UnsupportedOperationException();
	}

	public String getProjectDescription() {
		Text description = project.getDescription();
		if (description != null) {
			return description.getContent();
		}
		return null;
	}

	public String getProjectManager() {
		User lead = project.getLead();
		return lead != null ? lead.getName() : "";
	}

	/**
	 * Falls back to getProjectCreationDateFromSVN, which returns null in this class and is
	 * protected, so a subclass can supply a date.
	 */
	public Date getProjectStartDate() throws CydeviaException {
		Date start = project.getStart();
		if (start == null) {
			start = getProjectCreationDateFromSVN();
		}
		return start;
	}

	protected Date getProjectCreationDateFromSVN() {
		return null;
	}

	/**
	 * Returns null when the service has no item with that id in this project.
	 */
	public IWorkitem getWorkitem(String workitemID) {
		try {
			WorkItem workItem = trackerService.getWorkItemById(projectId, workitemID);
			if (workItem == null) {
				return null;
			}
			return new WorkitemCydeviaImpl(workItem, trackerService, optionsCache);
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	public List getWorkitemsByType(String type) {
		return queryWorkitems(new StringBuffer().append(KEY_WI_TYPE).append(":").append(type).toString());
	}

	/**
	 * Resolved items are those whose resolution does not match the marker, and unresolved ones are
	 * those that do; for type "task" with isResolved true, the query is "type:task AND NOT
	 * resolution:" followed by the marker.
	 */
	public List getTypeWorkitemsByResolution(String type, boolean isResolved) {
		String query = new StringBuffer().append(KEY_WI_TYPE).append(":").append(type).append(" AND ").toString();
		if (isResolved) {
			query = new StringBuffer().append(query).append("NOT ").append(KEY_RESOLUTION).append(":").append(QUERY_UNASSIGNED_VALUE).toString();
		} else {
			query = new StringBuffer().append(query).append(KEY_RESOLUTION).append(":").append(QUERY_UNASSIGNED_VALUE).toString();
		}
		return queryWorkitems(query);
	}

	/**
	 * Builds the clause fieldName:fieldValue; queryWorkitems then adds the project scope, as it
	 * does for the other work item queries.
	 */
	public List getWorkitemsWithFieldValue(String fieldName, String fieldValue) {
		return queryWorkitems(new StringBuffer().append(fieldName).append(":").append(fieldValue).toString());
	}
	
	/**
	 * Keeps each item of fromWorkitemType that has at least one direct link whose target type id
	 * and role id both match; the break stops at the first match, so an item is added only once.
	 */
	public List getWorkitemsWithLinks(String fromWorkitemType, String toWorkitemType, String role) {
		List res = new ArrayList();
		List fromWis = getWorkitemsByType(fromWorkitemType);
		Iterator fromIter = fromWis.iterator();
		while (fromIter.hasNext()) {
			IWorkitem wi = (IWorkitem) fromIter.next();
			List linkedWis = wi.getLinkedWorkitemsDirect();
			Iterator linkIter = linkedWis.iterator();
			while (linkIter.hasNext()) {
				IWorkitemRelation relation = (IWorkitemRelation) linkIter.next();
				ITypeOption relTypeOpt = relation.getWorkitem().getTypeOpt();
				ILinkRoleOption relRoleOpt = relation.getRoleOpt();
				if (toWorkitemType.equals(relTypeOpt.getId()) && role.equals(relRoleOpt.getId())) {
					res.add(wi);
					break;
				}
			}
		}
		return res;
	}

	/**
	 * The complement of getWorkitemsWithLinks over the same items: it keeps those with no direct
	 * link matching both target type and role, including items with no links at all.
	 */
	public List getWorkitemsWithoutLinks(String fromWorkitemType, String toWorkitemType, String role) {
		List res = new ArrayList();
		List fromWis = getWorkitemsByType(fromWorkitemType);
		Iterator fromIter = fromWis.iterator();
		while (fromIter.hasNext()) {
			IWorkitem wi = (IWorkitem) fromIter.next();
			List linkedWis = wi.getLinkedWorkitemsDirect();
			Iterator linkIter = linkedWis.iterator();
			boolean hasLink = false;
			while (linkIter.hasNext()) {
				IWorkitemRelation relation = (IWorkitemRelation) linkIter.next();
				ITypeOption relTypeOpt = relation.getWorkitem().getTypeOpt();
				ILinkRoleOption relRoleOpt = relation.getRoleOpt();
				if (toWorkitemType.equals(relTypeOpt.getId()) && role.equals(relRoleOpt.getId())) {
					hasLink = true;
					break;
				}
			}
			if (!hasLink) {
				res.add(wi);

			}
		}
		return res;
	}

	public boolean isTestsLaunch() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Always starts with "project.id:<projectId>"; a null or blank query gives just that prefix,
	 * and otherwise the two parts are joined with AND. For projectId "abc" and query "type:task",
	 * the full query is "project.id:abc AND type:task".
	 */
	protected List queryWorkitems(String query) {
		try {
			String projectQuery = new StringBuffer().append("project.id").append(":").append(projectId).toString();
			String fullQuery = empty(query) ? projectQuery : new StringBuffer().append(projectQuery).append(" AND ").append(query).toString();
			WorkItem[] workItems = trackerService.queryWorkItems(fullQuery, null, WI_FIELDS);
			return convertWorkItems(workItems);
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	/**
	 * Items whose id is null are not wrapped; their URI is printed to standard output and they are
	 * left out of the result.
	 */
	private List convertWorkItems(WorkItem[] workItemsWS) {
		List result = new ArrayList();
		if (workItemsWS != null) {
			for (int i = 0; i < workItemsWS.length; i++) {
				WorkItem workItem = workItemsWS[i];
				if (workItem.getId() != null) {
					result.add(new WorkitemCydeviaImpl(workItem, trackerService, optionsCache));
				} else {
					System.out.println(new StringBuffer().append("UNRESOLVABLE?").append(workItem.getUri()).toString());
				}
			}
		}
		return result;
	}

	/**
	 * Appends the project's location path to the repository root URL and strips trailing slashes;
	 * RemoteException and SVNException both become CydeviaException.
	 */
	public String getProjectUrl() throws CydeviaException {
		try {
			SVNURL rootSvnUrl = svnRepo.getRepositoryRoot(false);
			String path = normalizePath(getProjectPath());
			SVNURL svnUrl = rootSvnUrl.appendPath(path, false);
			return normalizeUrl(svnUrl.toString());
		} catch (RemoteException e) {
			throw new CydeviaException(e);
		} catch (SVNException e) {
			throw new CydeviaException(e);
		}
	}

	/**
	 * The security service returns a serialized location for the project URI, which is
	 * deserialized here and its path normalized.
	 */
	private String getProjectPath() throws RemoteException {
		String locationStr = securityService.getLocationForURI(project.getUri());
		ILocation location = Location.deserializeLocation(locationStr);
		return normalizePath(location.getLocationPath());
	}

	/**
	 * Turns backslashes into slashes and strips leading and trailing slashes, so "\\repo\\proj\\"
	 * becomes "repo/proj" and a path made only of slashes becomes empty.
	 */
	private String normalizePath(String path) {
		path = path.replaceAll("\\\\", "/");

		while (path.startsWith("/")) {
			path = path.substring(1);
		}

		while (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}

		return path;
	}

	private String normalizeUrl(String url) {
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/**
	 * Created on the first call and reused after that.
	 */
	public PortalLinkCreator getPortalLinkCreator() throws CydeviaException {
		if (portalLinkCreator == null) {
			portalLinkCreator = new PortalLinkCreator(projectId);
		}
		return portalLinkCreator;
	}

	public String getProjectId() {
		return projectId;
	}

	/**
	 * Looks up the user's roles in the project's security context location; a null array becomes
	 * an empty list.
	 */
	public Collection getProjectUserRoles(String userId) {
		try {
			String location = securityService.getLocationForURI(project.getUri());
			String[] roles = securityService.getContextRolesForUser(userId, location);
			return roles != null ? Arrays.asList(roles) : Collections.EMPTY_LIST;
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	public Collection getProjectUsers() {
		try {
			Collection result = new ArrayList();
			User[] users = projectService.getProjectUsers(projectId);
			for (int i = 0; i < users.length; i++) {
				User user = users[i];
				// Only the id and name are copied into UserImpl.
				result.add(new UserImpl(user.getId(), user.getName()));
			}
			return result;
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	public boolean containWorkitemType(String workitemTypeId) {
		return isOptionDefined(KEY_WI_TYPE, workitemTypeId);
	}

	/**
	 * Compares option with the ids of all enum options for key in this project; a null array
	 * counts as not defined.
	 */
	private boolean isOptionDefined(String key, String option) {
		try {
			EnumOptionId[] optionIds = trackerService.getAllEnumOptionIdsForKey(projectId, key);
			if (optionIds != null) {
				for (int i = 0; i < optionIds.length; i++) {
					EnumOptionId optionId = optionIds[i];
					if (option.equals(optionId.getId())) {
						return true;
					}
				}
				return false;
			} else {
				return false;
			}
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	/**
	 * Fetches the link roles from the service again on every call and compares them by id.
	 */
	public boolean containWorkItemRelation(String relationId) {
		boolean isContain = false;
		Iterator iter = getWorkItemLinkRoles().iterator();
		while (iter.hasNext()) {
			IEnumOption option = (IEnumOption) iter.next();
			if (option.getId().equals(relationId)) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	/**
	 * Wraps each option's id, name and default flag; a null array gives an empty list.
	 */
	private List getEnumOptions(String key) {
		try {
			List options = new ArrayList();
			EnumOption[] optionsWS = trackerService.getAllEnumOptionsForKey(projectId, key);
			if (optionsWS != null) {
				for (int i = 0; i < optionsWS.length; i++) {
					EnumOption optionWS = optionsWS[i];
					options.add(new EnumOptionImpl(optionWS.getId(), optionWS.getName(), optionWS.is_default()));
				}
			}
			return options;
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	public List getWorkItemTypeOptions() {
		return getEnumOptions(KEY_WI_TYPE);
	}

	public List getWorkItemLinkRoles() {
		// Key of the role enum used for linked work items.
		return getEnumOptions("linkedWorkItems.LIST.role");
	}

	public List getResolutionOptions() {
		return getEnumOptions(KEY_RESOLUTION);
	}

	/**
	 * The role ids come from the project's security context location, as in getProjectUserRoles.
	 */
	public boolean containProjectRole(String roleId) {
		try {
			String projectLoc = securityService.getLocationForURI(project.getUri());
			String[] roles = securityService.getContextRoles(projectLoc);
			return contains(roles, roleId);
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	/**
	 * The risk and unit test checks both ask for custom field keys with a null type and look for
	 * the id there.
	 */
	public boolean containRiskField(String riskFieldId) {
		return isCustomFieldDefined(riskFieldId, null);
	}

	public boolean containUnitTestField(String unitTestFieldId) {
		return isCustomFieldDefined(unitTestFieldId, null);
	}

	private boolean isCustomFieldDefined(String field, String type) {
		try {
			return contains(trackerService.getDefinedCustomFieldKeys(projectId, type), field);
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}

	/**
	 * Converts the day length in milliseconds to whole hours, truncating: 28,800,000 gives 8, and
	 * 27,000,000 (7.5 hours) gives 7.
	 */
	public int getHoursInWorkingDay() {
		try {
			long dayLength = trackerService.getOneDayLength();
			return (int) (dayLength / ONE_HOUR_MILLIS);
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}
	
	/**
	 * A null array counts as not containing s.
	 */
	private boolean contains(String[] strings, String s) {
		return strings != null && Arrays.asList(strings).contains(s);
	}
	
	/**
	 * Strings made only of whitespace count as empty.
	 */
	private boolean empty(String s) {
		return s == null || (s.trim().length() == 0);
	}

	/**
	 * Ends the session only if init got far enough to obtain the session service; a remote failure
	 * is rethrown wrapped.
	 */
	public void dispose() {
		try {
			if (sessionService != null) {
				sessionService.endSession();
			}
		} catch (RemoteException e) {
			throw new CydeviaDataProviderException(e);
		}
	}
	
}
