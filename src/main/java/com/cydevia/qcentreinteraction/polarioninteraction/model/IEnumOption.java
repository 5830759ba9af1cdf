/*
 * One enumeration option with an id, a display name and a default flag.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

public interface IEnumOption {
	boolean isDefault();
	String getName();
	String getId();
}
