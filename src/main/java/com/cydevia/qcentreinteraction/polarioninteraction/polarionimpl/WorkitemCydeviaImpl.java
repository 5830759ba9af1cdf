/*
 * Wraps a single fetched tracker work item and turns its raw fields into the IWorkitem model
 * types. Enum-valued fields such as type, status, resolution, link role and risk all pass through
 * getOption. getOption looks them up in the shared option cache by project id, option id and field
 * key, and falls back to an option built from the raw id. Linked items are fetched one by one and
 * wrapped in new instances that share this instance's service and cache. Traversal therefore stays
 * lazy, and each hop costs further remote calls.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.alm.ws.client.tracker.TrackerWebService;
import com.cydevia.alm.ws.client.types.Text;
import com.cydevia.alm.ws.client.types.projects.Project;
import com.cydevia.alm.ws.client.types.projects.User;
import com.cydevia.alm.ws.client.types.tracker.Change;
import com.cydevia.alm.ws.client.types.tracker.CustomField;
import com.cydevia.alm.ws.client.types.tracker.EnumOptionId;
import com.cydevia.alm.ws.client.types.tracker.LinkedWorkItem;
import com.cydevia.alm.ws.client.types.tracker.TimePoint;
import com.cydevia.alm.ws.client.types.tracker.WorkItem;
import com.cydevia.qcentreinteraction.polarioninteraction.EnumOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.LinkRoleOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaDataProviderException;
import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;
import com.cydevia.qcentreinteraction.polarioninteraction.StatusOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.TypeOptionImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.UserImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.csvimpl.ProjectImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.csvimpl.WorkitemRelationImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IEnumOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IHistoryElement;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ILinkRoleOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IProject;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IStatusOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITypeOption;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitemRelation;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapts a web-service WorkItem to IWorkitem. Plain getters read the fetched struct. History,
 * links, durations and custom fields call the tracker service, and any RemoteException is rethrown
 * as CydeviaDataProviderException.
 */
public class WorkitemCydeviaImpl implements IWorkitem {

    /**
     * Set once in the constructor; every getter reads from it, and the remote calls use its URI to
     * address the item.
     */
    private WorkItem workItem;

    private TrackerWebService trackerService;

    /**
     * Passed unchanged to every linked wrapper built in convertWorkItemsStructs, so all items
     * reached through links resolve options through the same cache.
     */
    private EnumOptionCache optionsCache;
    /**
     * Field keys handed to the option cache together with the raw option id, telling it which
     * enumeration the id belongs to.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_STATUS = "status";
    private static final String KEY_RESOLUTION = "resolution";
    protected static final String KEY_LINKED_WI_STRUCT_ROLE = "linkedWorkItems.LIST.role";

    public WorkitemCydeviaImpl(WorkItem workItem, TrackerWebService trackerService, EnumOptionCache optionsCache) {
        super();
        this.workItem = workItem;
        this.trackerService = trackerService;
        this.optionsCache = optionsCache;
    }

    /**
     * Returns a new list on each call. A missing assignee array gives an empty list and null
     * entries are skipped, so an array with three slots of which two are set yields two UserImpl
     * objects.
     */
    public List getAssignees() {
        List assignees = new ArrayList();
        User assigneesWS[] = workItem.getAssignee();
        if (assigneesWS != null) {
            for (int i = 0; i < assigneesWS.length; i++) {
                User userWS = assigneesWS[i];
                if (userWS != null) {
                    assignees.add(new UserImpl(userWS.getId(), userWS.getName()));
                }

            }
        }

        return assignees;
    }

    /**
     * Unlike the other getters, which return null for an unset value, a missing author raises
     * CydeviaException naming the item id.
     */
    public IUser getAuthor() throws CydeviaException {

        User authorWS = workItem.getAuthor();
        if (authorWS != null) {
            return new UserImpl(authorWS.getId(), authorWS.getName());
        } else {
            throw new CydeviaException("No author is set for work item: " + getID());
        }
    }

    public Date getCreationDate() {
        return asDate(workItem.getCreated());
    }

    /**
     * Shared by the creation, planned start, planned end and updated getters, so each of them
     * returns null when the struct leaves its calendar unset.
     */
    private Date asDate(Calendar calendar) {
        return calendar != null ? calendar.getTime() : null;
    }

    public String getDescription() {
        Text description = workItem.getDescription();
        return description != null ? description.getContent() : null;
    }

    /**
     * The due date already arrives as a Date, so it skips asDate.
     */
    public Date getDueDate() {
        return workItem.getDueDate();
    }

    public Date getEndDate() {
        return asDate(workItem.getPlannedEnd());
    }

    /**
     * Issues a remote history request on every call and wraps each Change one to one, keeping the
     * service's order; a null result gives an empty list.
     */
    public List getHistory() {

        try {
            List history = new ArrayList();

            Change changes[] = trackerService.generateHistory(workItem.getUri(), null, null);
            if (changes != null) {
                for (int i = 0; i < changes.length; i++) {
                    Change change = changes[i];

                    IHistoryElement historyElement = new HistoryElementCydeviaImpl(change);
                    history.add(historyElement);
                }
            }

            return history;
        } catch (RemoteException e) {
            throw new CydeviaDataProviderException(e);
        }
    }

    public String getInitialEstimate() {
        return workItem.getInitialEstimate();
    }

    /**
     * Obtains the initial estimate as time in hours
     * 
     * @return initial estimate as time in hours, 0 if there is no value
     */
    public float getInitialEstimateAsTime() {

        try {
            String duration = workItem.getInitialEstimate();
            // A missing estimate returns 0 without a remote call; otherwise the service converts
            // the duration string into hours.
            if (duration == null) {
                return 0;
            }
            return trackerService.getDurationHours(duration);
        } catch (RemoteException e) {
            throw new CydeviaDataProviderException(e);
        }
    }

    public List getLinkedWorkitemsDirect() {
        try {
            // The links are read from the struct, but converting them still calls the service once
            // per link, hence the RemoteException handling.
            LinkedWorkItem[] workItems = workItem.getLinkedWorkItems();
            return convertWorkItemsStructs(workItems);

        } catch (RemoteException e) {
            throw new CydeviaDataProviderException(e);
        }
    }

    public List getLinkedWorkitemsBack() {
        try {
            // Back links are not part of the struct and are fetched from the service by this
            // item's URI.
            LinkedWorkItem[] workItems = trackerService.getBackLinkedWorkitems(workItem.getUri());
            return convertWorkItemsStructs(workItems);
        } catch (RemoteException e) {
            throw new CydeviaDataProviderException(e);
        }
    }

    /**
     * Makes one getWorkItemByUri call per link and drops links whose target comes back null, so
     * three links with one missing target give two relations after three lookups. Each surviving
     * link has its role resolved through getOption, and its target is wrapped with the shared
     * service and cache.
     */
    protected List convertWorkItemsStructs(LinkedWorkItem[] linkedWorkItems) throws RemoteException {
        List links = new ArrayList();
        if (linkedWorkItems != null) {
            for (int i = 0; i < linkedWorkItems.length; i++) {
                LinkedWorkItem linkedWorkItem = linkedWorkItems[i];
                WorkItem workItemWS = trackerService.getWorkItemByUri(linkedWorkItem.getWorkItemURI());
                if (workItemWS != null) {

                    IEnumOption role = getOption(linkedWorkItem.getRole(), KEY_LINKED_WI_STRUCT_ROLE);
                    ILinkRoleOption roleOption = new LinkRoleOptionImpl(role.getId(), role.getName());

                    IWorkitem workItem = new WorkitemCydeviaImpl(workItemWS, trackerService, optionsCache);

                    IWorkitemRelation relation = new WorkitemRelationImpl(roleOption, workItem);
                    links.add(relation);
                }
            }
        }
        return links;
    }

    private IEnumOption getOption(EnumOptionId optionId, String key) {
        try {
            // Null when the struct carries no option, before any cache access; callers map that to
            // a null result.
            if (optionId == null || optionId.getId() == null) {
                return null;
            }
            IEnumOption option = optionsCache.getEnumOption(getProjectId(), optionId, key);
            // An id the cache does not know still yields an option, using the raw id as both id
            // and name: a status id open becomes an option with id open and name open.
            return option != null ? option : new EnumOptionImpl(optionId.getId(), optionId.getId(), false);
        } catch (RemoteException e) {
            throw new CydeviaDataProviderException(e);
        }
    }

    /**
     * A work item without a project passes a null project id to the cache lookup.
     */
    private String getProjectId() {
        Project project = workItem.getProject();
        return project != null ? project.getId() : null;
    }

    public IProject getProject() {
        Project project = workItem.getProject();
        return project != null ? new ProjectImpl(project.getId(), project.getName()) : null;
    }

    public String getResolution() {
        // Exposes the resolved option's name, not its id.
        IEnumOption resolution = getOption(workItem.getResolution(), KEY_RESOLUTION);
        return resolution != null ? resolution.getName() : null;
    }

    public Date getStartDate() {
        return asDate(workItem.getPlannedStart());
    }

    public IStatusOption getStatusOpt() {
        IEnumOption option = getOption(workItem.getStatus(), KEY_STATUS);
        // Copies id and name from the resolved option into the status-specific type; getTypeOpt
        // does the same for types.
        return option != null ? new StatusOptionImpl(option.getId(), option.getName()) : null;
    }

    public String getTimePointId() {
        TimePoint timePoint = workItem.getTimePoint();
        return timePoint != null ? timePoint.getId() : null;
    }

    public String getTitle() {
        return workItem.getTitle();
    }

    public ITypeOption getTypeOpt() {
        IEnumOption option = getOption(workItem.getType(), KEY_TYPE);
        return option != null ? new TypeOptionImpl(option.getId(), option.getName()) : null;
    }

    public Date getUpdated() {
        return asDate(workItem.getUpdated());
    }

    public String getID() {
        return workItem.getId();
    }

    public Object getCustomField(String key) {
        try {
            // Each call fetches the field remotely and returns the value through toString, so
            // enumeration or numeric values come back as strings. A missing field or value gives
            // null.
            CustomField customField = trackerService.getCustomField(workItem.getUri(), key);
            if (customField == null) {
                return null;
            }
            Object value = customField.getValue();
            if (value == null) {
                return null;
            }
            return value.toString();
        } catch (RemoteException e) {
            throw new CydeviaDataProviderException(e);
        }
    }

    public IEnumOption getRisk(String riskId) {

        try {
            CustomField customField = trackerService.getCustomField(workItem.getUri(), riskId);
            if (customField == null) {
                return null;
            }
            // Only enumeration values are resolved, with riskId doubling as the cache key; a field
            // of any other value type yields null.
            if (customField.getValue() instanceof EnumOptionId) {
                EnumOptionId optionId = (EnumOptionId) customField.getValue();
                return getOption(optionId, riskId);
            }
            return null;
        } catch (RemoteException e) {
            throw new CydeviaDataProviderException(e);
        }
    }

    public String getUnitTest(String uniTestId) {

        try {
            CustomField customField = trackerService.getCustomField(workItem.getUri(), uniTestId);
            // Returns the raw field value cast to String.
            return customField != null ? (String) customField.getValue() : null;
        } catch (RemoteException e) {
            throw new CydeviaDataProviderException(e);
        }
    }

    public boolean isResolved() {
        // True whenever a resolution id object is present, without resolving it against the cache.
        return workItem.getResolution() != null;
    }
}
