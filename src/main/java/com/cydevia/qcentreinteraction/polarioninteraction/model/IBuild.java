/*
 * Read-only view of a build: status, author, start and finish times.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

import java.util.Date;

public interface IBuild {
	String getStatus();
	
	IUser getAuthor();
	
	Date getStartTime();

	Date getFinishTime();
}
