/*
 * A mutable time point with an id, name, date and closed flag. Each field has its own getter and
 * setter, and each stays null or false until it is set. TimePointCSVImpl fills the first three
 * from its constructor.
 */
package com.cydevia.qcentreinteraction.polarioninteraction;

import com.cydevia.qcentreinteraction.polarioninteraction.model.ITimePoint;

import java.util.Date;

/**
 * The implementation of the ITimePoint interface.
 */
public class TimePointImpl implements ITimePoint {

    protected String id;
    protected String name;
    protected Date date;
    protected boolean isClosed;

    public String getID() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }
}
