/*
 * A named, dated plan milestone that can be marked closed.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.model;

import java.util.Date;

public interface ITimePoint extends ILabeledItem {
	String getName();
	Date getDate();
	boolean isClosed ();
}
