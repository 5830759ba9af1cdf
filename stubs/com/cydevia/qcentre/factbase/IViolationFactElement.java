/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase;

public interface IViolationFactElement extends IBaseElement {
	void setRule(String rule);
}
