/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase;

/**
 * An element of a fact base with a tag and named properties.
 */
public interface IBaseElement {
	String getTag();

	void setProperty(String name, String value);

	Object getPropertyValue(String name);
}
