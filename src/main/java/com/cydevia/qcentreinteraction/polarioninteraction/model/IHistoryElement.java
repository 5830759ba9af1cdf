package com.cydevia.qcentreinteraction.polarioninteraction.model;

import java.util.Date;
import java.util.List;

public interface IHistoryElement {
	String getAuthor();
	Date getDate();
	/**
	 * Holds IChangedElement entries, one per field diff of the change.
	 */
	List getChangedElements();
	// if it's a creation of this workitem
	boolean isCreation();
}
