/*
 * Holds a linked rule's id together with the parameters elements found under that rule's element.
 * They are copied into the class's own list, so the list is empty rather than null when DOMHelper
 * returns none.
 */
package com.cydevia.qcentreinteraction.audit.model;

import com.cydevia.core.util.xml.DOMHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class LinkRuleConfiguration {
	protected String ruleId;
	protected List elements;
	
	public LinkRuleConfiguration(Element elRule, String ruleId) {
		elements = new ArrayList();
		this.ruleId = ruleId;
		List elements = DOMHelper.getContainedElements(elRule, "parameters");
		
		if (elements != null) {
			for (Iterator iter = elements.iterator(); iter.hasNext();) {
				Element elElement = (Element) iter.next();
				this.elements.add(elElement);
			}
		}
	}
	
	public String getRuleId() {
		return ruleId;
	}
	
	public List getElements() {
		return elements;
	}
}
