/*
 * Every accessor returns null or false whatever name is passed to the constructor, getName
 * included. Callers therefore see no added or removed values, and isCollection reports a
 * single-valued element.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.csvimpl;

import com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement;

/**
 * Allows to return changed elements in the context of timepoint.
 */
public class ChangedElement implements IChangedElement {

    protected String name;

    public ChangedElement(String name) {
        this.name = name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement#getAddedValue()
     */
    public String getAddedValue() {
        // Callers must handle null here and from the other value getters, not an empty string or
        // array.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement#getAddedValues()
     */
    public String[] getAddedValues() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement#getRemovedValue()
     */
    public String getRemovedValue() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement#getRemovedValues()
     */
    public String[] getRemovedValues() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement#isCollection()
     */
    public boolean isCollection() {
        return false;
    }

    public String getName() {
        return null;
    }

}
