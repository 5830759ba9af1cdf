/*
 * Formats dates as tags in the pattern yyyyMMdd_HHmm and orders such tags newest first, leaving
 * out the SNAPSHOT tag.
 */
package com.cydevia.qcentreinteraction.audit.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TagUtil {

    /**
     * One shared formatter serves both getTag and the sort comparator, so tags sort correctly only
     * if they were written in this same pattern.
     */
    protected static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmm");
    
    public static String getTag(Date date) {
        String tag = format.format(date);
        return tag;
    }
    
    public static List sortTags(String[] tags) {
        List strDates = Arrays.asList(tags);
        List processedDates = new ArrayList();
        Iterator iter = strDates.iterator();
        while (iter.hasNext()) {
            String tag = (String) iter.next();
            if (!"SNAPSHOT".equals(tag)) {
                processedDates.add(tag);
            }
        }
        // Comparing d2 to d1 gives descending order. A tag that fails to parse makes the sort
        // throw a RuntimeException that wraps the parse error.
        Collections.sort(processedDates, new Comparator() {
            public int compare(Object o1, Object o2) {
                try {
                    String strD1 = (String) o1;
                    String strD2 = (String) o2;
                    Date d1 = format.parse(strD1);
                    Date d2 = format.parse(strD2);
                    return d2.compareTo(d1);                    
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                
                
            }} );
        return processedDates;        
    }
}
