/*
 * Reads one project's time points and workitem plan entries from an XML plan file, turning them
 * into TimePointCSVImpl and WorkitemPlan objects that callers fetch as lists. Parsing happens
 * once, inside the constructor through init; afterwards the lists are only exposed and never
 * refreshed. The project ID given to the constructor selects which entries are kept, and with a
 * null ID both lists stay empty. Dates are parsed from attribute text with a fixed pattern, and
 * any that fail to parse are stored as null.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.core.util.xml.DOMHelper;
import com.cydevia.qcentreinteraction.audit.util.Utils;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PlanDataProvider {
    protected static final String TAG_PROJECTS = "projects";
    protected static final String TAG_PROJECT = "project";
    protected static final String TAG_TIME_POINTS = "time-points";
    protected static final String TAG_TIME_POINT = "time-point";
    protected static final String TAG_WORK_ITEMS = "work-items";
    protected static final String TAG_WORK_ITEM = "work-item";
    protected static final String ATTR_ID = "id";
    protected static final String ATTR_LABEL = "label";
    protected static final String ATTR_DATE = "date";
    protected static final String ATTR_PROJECT = "project";
    protected static final String ATTR_START = "start";
    protected static final String ATTR_END = "end";
    protected static final String ATTR_TIME_POINT = "time-point";
    
    protected String projectID;
    /**
     * Filled in document order and left unsorted.
     */
    protected List timePoints = new ArrayList();
    protected List workitems = new ArrayList();
    
    public PlanDataProvider(String projectID, File livePlanPath) throws Exception {
        this.projectID = projectID; 
        init(livePlanPath);
    }
    
    protected void init(File livePlanPath) throws Exception {
        Document doc = DOMHelper.parseDocument(livePlanPath);
        readProjects(doc);
        // Both readers dereference projectID, so they are skipped when it is null.
        if(projectID != null) {
            readTimePoints(doc);
            readWorkitems(doc);
        }
    }

    protected void readProjects(Document doc) {
        NodeList nlProjects = doc.getElementsByTagName(TAG_PROJECTS);
        if(nlProjects.getLength() > 0) {
            Element elProjects = (Element)nlProjects.item(0);
            NodeList nlProject = elProjects.getElementsByTagName(TAG_PROJECT);
            for(int i=0; i<nlProject.getLength(); ++i) {
                Element elProject = (Element)nlProject.item(i);
                String id = elProject.getAttribute(ATTR_ID);
                if(id.equals(projectID) ) {
                    break;
                }
            }
        }
    }

    protected void readTimePoints(Document doc) {
        // Only the first time-points element is read, but getElementsByTagName collects time-point
        // elements at any depth beneath it.
        NodeList nlPoints = doc.getElementsByTagName(TAG_TIME_POINTS);
        if(nlPoints.getLength() > 0) {
            Element elPoints = (Element)nlPoints.item(0);
            NodeList nlPoint = elPoints.getElementsByTagName(TAG_TIME_POINT);
            for(int i=0; i<nlPoint.getLength(); ++i) {
                Element elPoint = (Element)nlPoint.item(i);
                String id = elPoint.getAttribute(ATTR_ID);
                // A time point belongs to the project by ID prefix rather than by a project
                // attribute: with project ID ab, both ab1 and ab-x qualify.
                if(isTimePointBelongsToProject(id)) { 
                    String name = elPoint.getAttribute(ATTR_LABEL);
                    // DOM getAttribute returns an empty string for a missing attribute, which
                    // getDate turns into a null date.
                    String strDate = elPoint.getAttribute(ATTR_DATE);
                    TimePointCSVImpl tm = new TimePointCSVImpl(name, id, getDate(strDate));
                    timePoints.add(tm);
                }
            }
        }
    }

    protected void readWorkitems(Document doc) {
        NodeList nlWis = doc.getElementsByTagName(TAG_WORK_ITEMS);
        if(nlWis.getLength() > 0) {
            Element elWis = (Element)nlWis.item(0);
            NodeList nlWi = elWis.getElementsByTagName(TAG_WORK_ITEM);
            for(int i=0; i<nlWi.getLength(); ++i) {
                Element elWi = (Element)nlWi.item(i);
                String projectID = elWi.getAttribute(ATTR_PROJECT);
                // Unlike time points, workitems need a project attribute exactly equal to the
                // project ID.
                if(this.projectID.equals(projectID) ) {
                    String wiID = elWi.getAttribute(ATTR_ID);
                    String timepoint = elWi.getAttribute(ATTR_TIME_POINT);
                    String strStart = elWi.getAttribute(ATTR_START);
                    String strEnd = elWi.getAttribute(ATTR_END);

                    Date start = getDate(strStart);
                    Date end = getDate(strEnd);
                    // Start and end may be null if the text did not parse; the time point is kept
                    // as text, and PlanHelper later uses it as the key for filing.
                    WorkitemPlan wi = new WorkitemPlan(wiID, timepoint, start, end);
                    workitems.add(wi);
                }
            }
        }
    }    
    
    protected Date getDate(String str) {
        Date res = null;
        // A new formatter is created on each call, since SimpleDateFormat holds mutable parse
        // state and must not be shared across threads. kk is the hour of day counted 1 to 24, and
        // the text is read in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd kk:mm");
        try {
            // parse(String) ignores trailing text after a match; a ParseException from empty or
            // malformed text leaves the result null.
            res = format.parse(str);
        } catch(ParseException ex) {
            
        }
        
        return res;
    }


    protected boolean isTimePointBelongsToProject(String id) {
        boolean isBelongs = false;
        if(id != null && id.indexOf(projectID) == 0) {
            isBelongs = true;
        }
        
        return isBelongs;
    }

    
    /**
     * Returns the live list; if it is handed to PlanCSVImpl.setTimePoints, that in-place sort also
     * reorders this provider's list.
     */
    public List getTimePoints() {
        return timePoints;
    }
    
    public List getWorkitems() {
        return workitems;
    }

    /**
     * Manual run: loads a sample plan, sorts its time points by date, and prints each date with a
     * running number starting at 1 and the label.
     */
    public static void main(String[] s) throws Exception {
        String name = "Subversive";
        String path = "D:/workspaces/Subversive/process_audit_data/live-plan.xml";
        PlanDataProvider p = new PlanDataProvider(name, new File(path));
        List tmps = p.getTimePoints();
        Collections.sort(tmps, new Comparator() {
            public int compare(Object o1, Object o2) {
                TimePointCSVImpl tm1 = (TimePointCSVImpl)o1;
                TimePointCSVImpl tm2 = (TimePointCSVImpl)o2;
                
                Date d1 = tm1.getDate();
                Date d2 = tm2.getDate();
                return d1.compareTo(d2);
            }
        });
        
        Iterator iter = tmps.iterator();
        int count = 1;
        while(iter.hasNext()) {
            ITimePoint tm = (ITimePoint)iter.next();
            System.out.println(Utils.getStrDate(tm.getDate()) + "  "+count++ +". "+tm.getName());
        }
    }
    
}
