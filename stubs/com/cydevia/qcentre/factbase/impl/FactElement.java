/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase.impl;

import com.cydevia.qcentre.factbase.IValueFactElement;
import com.cydevia.qcentre.factbase.IViolationFactElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One fact element: id, provider, type, tag, rule, named properties in the order they were set,
 * and its child elements.
 */
public class FactElement implements IValueFactElement, IViolationFactElement {
	protected String id;
	protected String provider;
	protected String type;
	protected String tag;
	protected String rule;
	protected Map properties = new LinkedHashMap();
	protected List children = new ArrayList();

	public FactElement(String id, String provider, String type, String tag) {
		this.id = id;
		this.provider = provider;
		this.type = type;
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public String getProvider() {
		return provider;
	}

	public String getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	public Object getPropertyValue(String name) {
		return properties.get(name);
	}

	public Map getProperties() {
		return properties;
	}

	public List getChildren() {
		return children;
	}

	public void addChild(FactElement child) {
		children.add(child);
	}
}
