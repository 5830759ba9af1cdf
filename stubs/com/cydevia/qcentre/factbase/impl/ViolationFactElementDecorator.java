/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase.impl;

import com.cydevia.qcentre.factbase.IViolationFactElement;

/**
 * Passes every call on to the decorated violation element.
 */
public class ViolationFactElementDecorator implements IViolationFactElement {
	protected IViolationFactElement violation;

	public ViolationFactElementDecorator(IViolationFactElement violation) {
		this.violation = violation;
	}

	public IViolationFactElement getViolationFactElement() {
		return violation;
	}

	public String getTag() {
		return violation.getTag();
	}

	public void setRule(String rule) {
		violation.setRule(rule);
	}

	public void setProperty(String name, String value) {
		violation.setProperty(name, value);
	}

	public Object getPropertyValue(String name) {
		return violation.getPropertyValue(name);
	}
}
