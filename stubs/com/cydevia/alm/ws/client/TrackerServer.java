/*
 * Stand-in for the tracker server, which can't be had: a small server inside the process. It
 * holds the plain data that its caller adds and computes every answer of the five web services
 * from it.
 */
package com.cydevia.alm.ws.client;

import com.cydevia.alm.ws.client.builder.BuilderWebService;
import com.cydevia.alm.ws.client.projects.ProjectWebService;
import com.cydevia.alm.ws.client.security.SecurityWebService;
import com.cydevia.alm.ws.client.session.SessionWebService;
import com.cydevia.alm.ws.client.tracker.TrackerWebService;
import com.cydevia.alm.ws.client.types.FieldStruct;
import com.cydevia.alm.ws.client.types.Text;
import com.cydevia.alm.ws.client.types.builder.Build;
import com.cydevia.alm.ws.client.types.projects.Project;
import com.cydevia.alm.ws.client.types.projects.User;
import com.cydevia.alm.ws.client.types.tracker.Change;
import com.cydevia.alm.ws.client.types.tracker.CustomField;
import com.cydevia.alm.ws.client.types.tracker.EnumOption;
import com.cydevia.alm.ws.client.types.tracker.EnumOptionId;
import com.cydevia.alm.ws.client.types.tracker.LinkedWorkItem;
import com.cydevia.alm.ws.client.types.tracker.TimePoint;
import com.cydevia.alm.ws.client.types.tracker.WorkItem;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrackerServer implements SecurityWebService, ProjectWebService, TrackerWebService,
		BuilderWebService, SessionWebService {

	/**
	 * Query value that matches an unset field.
	 */
	protected static final String NULL_VALUE = "######NULL";

	protected static final String ALL_TERM = "ALL:ALL_VALUE";

	protected static TrackerServer instance = new TrackerServer();

	protected Map projects = new HashMap();
	protected Map locations = new HashMap();
	protected Map users = new HashMap();
	protected Map projectUsers = new HashMap();
	/**
	 * Location to a map of user id to that user's roles there.
	 */
	protected Map roles = new HashMap();
	protected List workItems = new ArrayList();
	protected Map timePoints = new HashMap();
	/**
	 * Project id to a map of enumeration key to its options.
	 */
	protected Map enumOptions = new HashMap();
	protected Map builds = new HashMap();
	protected long oneDayLength = 8L * 60L * 60L * 1000L;

	/**
	 * The server that the build server's client helper connects to.
	 */
	public static TrackerServer getInstance() {
		return instance;
	}

	/**
	 * Starts a new, empty server in place of the current one.
	 */
	public static TrackerServer start() {
		instance = new TrackerServer();
		return instance;
	}

	// data that the caller adds

	/**
	 * The location is the project's folder in the repository, e.g. "/Repo/Proj".
	 */
	public void addProject(Project project, String location) {
		projects.put(project.getId(), project);
		locations.put(project.getUri(), location);
	}

	public void addUser(String projectId, User user) {
		users.put(user.getId(), user);
		getList(projectUsers, projectId).add(user);
	}

	public void addRole(String location, String userId, String role) {
		Map locationRoles = (Map) roles.get(location);
		if (locationRoles == null) {
			locationRoles = new HashMap();
			roles.put(location, locationRoles);
		}
		getList(locationRoles, userId).add(role);
	}

	public void addWorkItem(WorkItem workItem) {
		workItems.add(workItem);
	}

	public void addTimePoint(String projectId, TimePoint timePoint) {
		getList(timePoints, projectId).add(timePoint);
	}

	public void addEnumOption(String projectId, String key, EnumOption option) {
		Map keyOptions = (Map) enumOptions.get(projectId);
		if (keyOptions == null) {
			keyOptions = new HashMap();
			enumOptions.put(projectId, keyOptions);
		}
		getList(keyOptions, key).add(option);
	}

	public void addBuild(String projectId, Build build) {
		getList(builds, projectId).add(build);
	}

	public void setOneDayLength(long oneDayLength) {
		this.oneDayLength = oneDayLength;
	}

	protected List getList(Map map, Object key) {
		List list = (List) map.get(key);
		if (list == null) {
			list = new ArrayList();
			map.put(key, list);
		}
		return list;
	}

	// SecurityWebService

	public String getLocationForURI(String uri) throws RemoteException {
		return (String) locations.get(uri);
	}

	public String[] getContextRoles(String location) throws RemoteException {
		Set res = new LinkedHashSet();
		Map locationRoles = (Map) roles.get(location);
		if (locationRoles != null) {
			for (Iterator iter = locationRoles.values().iterator(); iter.hasNext();) {
				res.addAll((List) iter.next());
			}
		}
		return (String[]) res.toArray(new String[res.size()]);
	}

	public String[] getContextRolesForUser(String userId, String location) throws RemoteException {
		Map locationRoles = (Map) roles.get(location);
		List res = (locationRoles != null) ? getList(locationRoles, userId) : new ArrayList();
		return (String[]) res.toArray(new String[res.size()]);
	}

	// ProjectWebService

	public Project getProject(String projectId) throws RemoteException {
		Project project = (Project) projects.get(projectId);
		if (project == null) {
			throw new RemoteException("Project " + projectId + " doesn't exist");
		}
		return project;
	}

	public User getUser(String userId) throws RemoteException {
		return (User) users.get(userId);
	}

	public User[] getProjectUsers(String projectId) throws RemoteException {
		List res = getList(projectUsers, projectId);
		return (User[]) res.toArray(new User[res.size()]);
	}

	// TrackerWebService

	/**
	 * The fields argument names the fields the caller reads; whole work items are returned.
	 */
	public WorkItem[] queryWorkItems(String query, String sort, String[] fields) throws RemoteException {
		List res = query(workItems, query, sort);
		return (WorkItem[]) res.toArray(new WorkItem[res.size()]);
	}

	public WorkItem getWorkItemById(String projectId, String workItemId) throws RemoteException {
		for (Iterator iter = workItems.iterator(); iter.hasNext();) {
			WorkItem wi = (WorkItem) iter.next();
			if (projectId.equals(wi.getProject().getId()) && workItemId.equals(wi.getId())) {
				return wi;
			}
		}
		return null;
	}

	public WorkItem getWorkItemByUri(String uri) throws RemoteException {
		for (Iterator iter = workItems.iterator(); iter.hasNext();) {
			WorkItem wi = (WorkItem) iter.next();
			if (uri.equals(wi.getUri())) {
				return wi;
			}
		}
		return null;
	}

	/**
	 * The links of other work items to uri, each pointing back at the linking work item.
	 */
	public LinkedWorkItem[] getBackLinkedWorkitems(String uri) throws RemoteException {
		List res = new ArrayList();
		for (Iterator iter = workItems.iterator(); iter.hasNext();) {
			WorkItem wi = (WorkItem) iter.next();
			LinkedWorkItem[] links = wi.getLinkedWorkItems();
			for (int i = 0; links != null && i < links.length; i++) {
				if (uri.equals(links[i].getWorkItemURI())) {
					res.add(new LinkedWorkItem(links[i].getRole(), wi.getUri()));
				}
			}
		}
		return (LinkedWorkItem[]) res.toArray(new LinkedWorkItem[res.size()]);
	}

	public CustomField getCustomField(String workItemUri, String key) throws RemoteException {
		WorkItem wi = getWorkItemByUri(workItemUri);
		return (wi != null) ? (CustomField) wi.getCustomFields().get(key) : null;
	}

	/**
	 * The custom field keys set on the project's work items, of one type or, for null, of any.
	 */
	public String[] getDefinedCustomFieldKeys(String projectId, String workItemType) throws RemoteException {
		Set res = new LinkedHashSet();
		for (Iterator iter = workItems.iterator(); iter.hasNext();) {
			WorkItem wi = (WorkItem) iter.next();
			if (projectId.equals(wi.getProject().getId())
					&& (workItemType == null || (wi.getType() != null && workItemType.equals(wi.getType().getId())))) {
				res.addAll(wi.getCustomFields().keySet());
			}
		}
		return (String[]) res.toArray(new String[res.size()]);
	}

	/**
	 * Only the whole history is kept, so both field filters must be null.
	 */
	public Change[] generateHistory(String workItemUri, String[] fieldNames, String[] ignoredFieldNames) throws RemoteException {
		if (fieldNames != null || ignoredFieldNames != null) {
			throw new UnsupportedOperationException("History field filters are not supported");
		}
		WorkItem wi = getWorkItemByUri(workItemUri);
		if (wi == null) {
			throw new RemoteException("Work item " + workItemUri + " doesn't exist");
		}
		return (Change[]) wi.getHistory().toArray(new Change[wi.getHistory().size()]);
	}

	public TimePoint[] getTimepoints(String projectId) throws RemoteException {
		List res = getList(timePoints, projectId);
		return (TimePoint[]) res.toArray(new TimePoint[res.size()]);
	}

	public EnumOption[] getAllEnumOptionsForKey(String projectId, String key) throws RemoteException {
		Map keyOptions = (Map) enumOptions.get(projectId);
		List res = (keyOptions != null) ? getList(keyOptions, key) : new ArrayList();
		return (EnumOption[]) res.toArray(new EnumOption[res.size()]);
	}

	public EnumOptionId[] getAllEnumOptionIdsForKey(String projectId, String key) throws RemoteException {
		EnumOption[] options = getAllEnumOptionsForKey(projectId, key);
		EnumOptionId[] res = new EnumOptionId[options.length];
		for (int i = 0; i < options.length; i++) {
			res[i] = new EnumOptionId(options[i].getId());
		}
		return res;
	}

	public long getOneDayLength() throws RemoteException {
		return oneDayLength;
	}

	/**
	 * Reads a duration of days, hours and minutes, such as "1d 4h" or "30m", against the length
	 * of a working day.
	 */
	public float getDurationHours(String duration) throws RemoteException {
		float hoursInDay = (float) oneDayLength / (60L * 60L * 1000L);
		float res = 0;
		String[] parts = duration.trim().split("\\s+");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			char unit = part.charAt(part.length() - 1);
			float value;
			try {
				value = Float.parseFloat(part.substring(0, part.length() - 1));
			} catch (NumberFormatException e) {
				throw new RemoteException("Incorrect duration " + duration);
			}
			if (unit == 'd') {
				res += value * hoursInDay;
			} else if (unit == 'h') {
				res += value;
			} else if (unit == 'm') {
				res += value / 60;
			} else {
				throw new RemoteException("Incorrect duration " + duration);
			}
		}
		return res;
	}

	// BuilderWebService

	public Build[] queryBuilds(Project project, String query, String sort) throws RemoteException {
		List res = query(getList(builds, project.getId()), query, sort);
		return (Build[]) res.toArray(new Build[res.size()]);
	}

	// SessionWebService

	/**
	 * The in-process server keeps no sessions.
	 */
	public void endSession() throws RemoteException {
	}

	// queries

	/**
	 * Keeps the records that match every term of the query, sorted by a field when sort names one;
	 * a leading '~' sorts in descending order.
	 */
	protected List query(List records, String query, final String sort) {
		List res = new ArrayList();
		for (Iterator iter = records.iterator(); iter.hasNext();) {
			FieldStruct record = (FieldStruct) iter.next();
			if (matches(record, query)) {
				res.add(record);
			}
		}
		if (sort != null) {
			final boolean descending = sort.startsWith("~");
			final String field = descending ? sort.substring(1) : sort;
			Collections.sort(res, new Comparator() {
				public int compare(Object o1, Object o2) {
					Comparable v1 = (Comparable) ((FieldStruct) o1).get(field);
					Comparable v2 = (Comparable) ((FieldStruct) o2).get(field);
					int res = (v1 == null) ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
					return descending ? -res : res;
				}
			});
		}
		return res;
	}

	/**
	 * Terms are joined by " AND " and each may start with "NOT ". A term is "ALL:ALL_VALUE" or
	 * "field:value", where the field may be followed by ".id", the value may be "######NULL" for
	 * an unset field or a date range "[yyyyMMdd TO yyyyMMdd]", and a field that the record doesn't
	 * hold is looked up among the work item's custom fields.
	 */
	protected boolean matches(FieldStruct record, String query) {
		String[] terms = query.split(" AND ");
		for (int i = 0; i < terms.length; i++) {
			String term = terms[i].trim();
			boolean isNot = term.startsWith("NOT ");
			if (isNot) {
				term = term.substring("NOT ".length()).trim();
			}
			boolean isMatch = true;
			if (!ALL_TERM.equals(term)) {
				int index = term.indexOf(':');
				String field = term.substring(0, index);
				if (field.endsWith(".id")) {
					field = field.substring(0, field.length() - ".id".length());
				}
				Object value = record.get(field);
				if (value == null && record instanceof WorkItem) {
					CustomField customField = (CustomField) ((WorkItem) record).getCustomFields().get(field);
					value = (customField != null) ? customField.getValue() : null;
				}
				isMatch = matchesValue(value, term.substring(index + 1));
			}
			if (isMatch == isNot) {
				return false;
			}
		}
		return true;
	}

	protected boolean matchesValue(Object value, String queryValue) {
		if (NULL_VALUE.equals(queryValue)) {
			return value == null;
		}
		if (value == null) {
			return false;
		}
		if (queryValue.startsWith("[") && queryValue.endsWith("]")) {
			String[] range = queryValue.substring(1, queryValue.length() - 1).split(" TO ");
			String date = asText(value);
			return date.compareTo(range[0].trim()) >= 0 && date.compareTo(range[1].trim()) <= 0;
		}
		return queryValue.equals(asText(value));
	}

	/**
	 * Options, projects, time points and users compare by id, dates by their day as yyyyMMdd.
	 */
	protected String asText(Object value) {
		if (value instanceof EnumOptionId) {
			return ((EnumOptionId) value).getId();
		} else if (value instanceof Project) {
			return ((Project) value).getId();
		} else if (value instanceof TimePoint) {
			return ((TimePoint) value).getId();
		} else if (value instanceof User) {
			return ((User) value).getId();
		} else if (value instanceof Text) {
			return ((Text) value).getContent();
		} else if (value instanceof Calendar) {
			return new SimpleDateFormat("yyyyMMdd").format(((Calendar) value).getTime());
		} else if (value instanceof Date) {
			return new SimpleDateFormat("yyyyMMdd").format((Date) value);
		}
		return value.toString();
	}
}
