package com.cydevia.qcentreinteraction.polarioninteraction.model;

/**
 * This interface describes work item status entity.  
 *
 */
public interface IStatusOption extends IOption {

}
