package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.polarioninteraction.TimePointImpl;

import java.util.Date;

/**
 * A time point read from the live plan. PlanHelper sets its start date from the previous time
 * point.
 */
public class TimePointCSVImpl extends TimePointImpl {

    protected Date startDate;

    public TimePointCSVImpl(String name, String id, Date date) {
        setName(name);
        setId(id);
        setDate(date);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
