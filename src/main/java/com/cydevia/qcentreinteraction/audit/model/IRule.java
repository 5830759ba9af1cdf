/*
 * Contract for every audit rule: RuleInitializer calls init with the shared fact base and
 * configuration elements, then execute runs it.
 */
package com.cydevia.qcentreinteraction.audit.model;

import com.cydevia.qcentre.factbase.IFactBase;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public interface IRule {
	void init(IFactBase ruleFactbase, Element elRule, List linkElements, Map commonConfigurationParameters);
	
	void execute() throws QCentreException;
	
	String getInstanceID();
	
	String getRuleID();
}
