/*
 * Shared id-and-name shape that the status, type and link role option types extend.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

public interface IOption {
	String getName();
	String getId();
}
