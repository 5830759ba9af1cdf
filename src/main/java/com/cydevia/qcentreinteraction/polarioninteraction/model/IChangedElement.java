/*
 * One changed field, with single added and removed values or arrays for collection fields.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

public interface IChangedElement {
	String getName();
	boolean isCollection();
	String getAddedValue();
	String[] getAddedValues();
	String getRemovedValue();
	String[] getRemovedValues();
}
