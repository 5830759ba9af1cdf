package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.polarioninteraction.UserImpl;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IBuild;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;

import java.util.Date;

/**
 * This class keeps some basic implementation of IBuild interface.
 */
public class BuildImpl implements IBuild {

    protected int status;
    protected long duration;
    protected String author;
    protected Date date;
    protected String id;
    protected double testExecutionRatio;

    public BuildImpl(int status, long duration, String author, Date date, String id, double testExecutionRatio) {
        super();
        this.status = status;
        this.duration = duration;
        this.author = author;
        this.date = date;
        this.id = id;
        this.testExecutionRatio = testExecutionRatio;
    }

    /**
     * Returns the author of the Build
     * 
     * @return the author of the Build
     */
    public IUser getAuthor() {
        // Creates a new UserImpl on each call, using the author string for both arguments. No user
        // lookup takes place.
        return new UserImpl(author, author);
    }

    /**
     * Returns the date of the Build
     * 
     * @return the date of the Build
     */
    public Date getDate() {
        return date;
    }

    /**
     * Returns the duration of the Build
     * 
     * @return the duration of the Build
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Returns the Id of the build
     * 
     * @return the Id of the build
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the same value as getId(), so both spellings yield the build id.
     */
    public String getID() {
        return id;
    }

    /**
     * Returns the test execution ratio of the Build.
     * 
     * @return the test execution ratio.
     */
    public double getTestsExecutionRatio() {
        return testExecutionRatio;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IBuild#getFinishTime()
     */
    public Date getFinishTime() {
        // Start time, finish time and status text always return null here, so callers must handle
        // null.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IBuild#getStartTime()
     */
    public Date getStartTime() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IBuild#getStatus()
     */
    public String getStatus() {
        return null;
    }

}
