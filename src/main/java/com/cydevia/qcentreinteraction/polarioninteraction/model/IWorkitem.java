package com.cydevia.qcentreinteraction.polarioninteraction.model;

import com.cydevia.qcentreinteraction.polarioninteraction.CydeviaException;

import java.util.Date;
import java.util.List;

public interface IWorkitem extends ILabeledItem {
	ITypeOption getTypeOpt();
	String getTitle();
	/**
	 * Among these getters, only getAuthor declares CydeviaException.
	 */
	IUser getAuthor() throws CydeviaException;
	List getAssignees();
	String getInitialEstimate();
	/**
	 * Numeric form of the initial estimate.
	 */
	float getInitialEstimateAsTime();
	Date getStartDate();
	Date getEndDate();
	String getTimePointId();
	Date getCreationDate();
	List getHistory();
	
	List getLinkedWorkitemsDirect();
	List getLinkedWorkitemsBack();
	
	String getDescription();
	Date getUpdated();
	
	/**
	 * Risk and unit test values are read from the custom field with the given id.
	 */
	IEnumOption getRisk(String riskId);
	String getUnitTest(String unitTestId);
	
	/** returns true if this workitem has "closed" status */
	boolean isResolved();
	
	/** returns due date of resolving this workitem, that may differ from plan End */
	Date getDueDate();
	
	/** return resolution of this workitem as String or null if not set*/
	String getResolution();
	IStatusOption getStatusOpt();
	
	/**
	 * Returns the raw field value, and callers cast it as needed.
	 */
	Object getCustomField(String fieldName);
	IProject getProject();
}
