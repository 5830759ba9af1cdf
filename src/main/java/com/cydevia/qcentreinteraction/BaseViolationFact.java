package com.cydevia.qcentreinteraction;

import com.cydevia.qcentre.factbase.IViolationFactElement;
import com.cydevia.qcentre.factbase.impl.ViolationFactElementDecorator;

/**
 * Violation decorator that stores the rule and the author of the fact.
 */
public class BaseViolationFact extends ViolationFactElementDecorator {

	/**
	 * Constructor.
	 *
	 * @param violation violation fact element.
	 * @param rule      rule identifier
	 * @param author    the name of the author of the fact.
	 */
	public BaseViolationFact(IViolationFactElement violation, String rule,
			String author) {
		super(violation);
		// setRule is inherited, and setAuthor stores the value under the "author" key that
		// RuleViolationFactElement.getAuthor reads back.
		setRule(rule);
		setAuthor(author);
	}

	/**
	 * Sets author name.
	 *
	 * @param author the name of the author of the fact.
	 */
	public void setAuthor(String author) {
		// This key must match PROPERTY_AUTHOR in RuleViolationFactElement.
		setProperty("author", author);
	}
}
