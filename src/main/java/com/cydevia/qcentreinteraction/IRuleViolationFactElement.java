package com.cydevia.qcentreinteraction;

import com.cydevia.qcentre.factbase.IViolationFactElement;

import java.util.Date;

/**
 * Represents violation fact element properties.
 */
public interface IRuleViolationFactElement extends IViolationFactElement {

	/**
	 * Author of fact. Please note that not all facts have authors.
	 *
	 * @return author of fact (can be empty).
	 */
	String getAuthor();

	/**
	 * Gets date of violation.
	 *
	 * @return date object.
	 */
	Date getDate();

	/**
	 * Gets date in simple format (like 2006-12-01).
	 *
	 * @return date as String.
	 */
	String getDateInSimpleFormat();

}
