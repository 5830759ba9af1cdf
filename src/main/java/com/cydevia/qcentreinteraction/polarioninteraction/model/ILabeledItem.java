/*
 * Base type for items identified by a string id, such as projects and time points.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

public interface ILabeledItem  {
	String getID();
}
