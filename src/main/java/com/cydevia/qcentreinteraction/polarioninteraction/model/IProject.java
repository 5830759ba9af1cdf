/*
 * A project, identified by its inherited id and carrying a display name.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

public interface IProject extends ILabeledItem {
	String getName();
}
