/*
 * A user identified by an id and carrying a display name.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

public interface IUser {
	String getName();
	String getId(); 
}
