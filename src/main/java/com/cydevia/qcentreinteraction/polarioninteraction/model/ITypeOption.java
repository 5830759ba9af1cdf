package com.cydevia.qcentreinteraction.polarioninteraction.model;

/**
 * This interface describes work item type entity.  
 *
 */
public interface ITypeOption extends IOption {
	
}
