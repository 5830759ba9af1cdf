/*
 * Stand-in for the outside fact base library, which can't be had: a fact base is a tree of fact
 * elements under a root element.
 */
package com.cydevia.qcentre.factbase.assemble;

import com.cydevia.qcentre.factbase.IBaseElement;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.IValueFactElement;
import com.cydevia.qcentre.factbase.IViolationFactElement;
import com.cydevia.qcentre.factbase.impl.FactBase;
import com.cydevia.qcentre.factbase.impl.FactElement;

/**
 * Makes fact bases and the elements in them. An element is made a child of its parent, so it is
 * kept and serialized with that fact base.
 */
public class FactBaseFactory {
	protected static FactBaseFactory instance = new FactBaseFactory();

	public static FactBaseFactory getInstance() {
		return instance;
	}

	public IFactBase createFactBase(String id, String artifactId, String tag) {
		return new FactBase(id, artifactId, new FactElement(id, null, null, tag));
	}

	public IValueFactElement createValueFactElement(String id, String provider, String type, String tag, IBaseElement parent) {
		FactElement element = new FactElement(id, provider, type, tag);
		((FactElement) parent).addChild(element);
		return element;
	}

	public IViolationFactElement createViolationFactElement(String id, String provider, String type, String tag, IBaseElement parent) {
		FactElement element = new FactElement(id, provider, type, tag);
		((FactElement) parent).addChild(element);
		return element;
	}
}
