package com.cydevia.qcentreinteraction.polarioninteraction.model;

/**
 * This interface describes work item link role entity.  
 *
 */public interface ILinkRoleOption extends IOption {
	
}
