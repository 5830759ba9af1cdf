package com.cydevia.qcentreinteraction;

import com.cydevia.qcentre.factbase.IViolationFactElement;
import com.cydevia.qcentre.factbase.impl.ViolationFactElementDecorator;
import com.cydevia.qcentreinteraction.audit.util.Utils;

import java.util.Date;

/**
 * Violation decorator that adds the ability to get the author
 * and the date of a violation
 */
public class RuleViolationFactElement extends ViolationFactElementDecorator
	implements IRuleViolationFactElement {
	
	/**
	 * Attribute for Author
	 */
	protected final static String PROPERTY_AUTHOR = "author";

	/**
	 * Attribute for Date
	 */
	protected final static String PROPERTY_DATE = "date";

	/**
	 * Constructor
	 * @param violation is IViolationFactElement
	 */
	public RuleViolationFactElement(IViolationFactElement violation) {
		super(violation);
	}

	/**
	 * Author of fact. Please note that not all facts have authors.
	 *
	 * @return author of fact (can be empty).
	 */
	public String getAuthor() {
		// Reads the same "author" key that BaseViolationFact.setAuthor writes.
		String author = (String) getPropertyValue(RuleViolationFactElement.PROPERTY_AUTHOR);
		return author;
	}
	
    /**
     * Gets date of violation.
     *
     * @return date object.
     */
    public Date getDate() {
	    // The date is parsed from the violation's tag, so the tag has to hold the date text. The
	    // result depends on Utils.getDate.
	    String tag = getViolationFactElement().getTag();
	    Date res = Utils.getDate(tag);
	    return res;    	
    }

	/**
     * Gets date in simple format (like 2006-12-01).
     *
     * @return date as String.
     */
    public String getDateInSimpleFormat() {
	    // Returns the tag unchanged. It has the simple date form only if the tag was written that
	    // way.
	    String tag = getViolationFactElement().getTag();
	    return tag;
    }

}
