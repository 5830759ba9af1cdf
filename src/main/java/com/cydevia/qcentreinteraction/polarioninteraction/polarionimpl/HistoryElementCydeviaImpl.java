/*
 * Wraps a tracker Change as IHistoryElement. Each of the change's field diffs is wrapped in a
 * ChangedElementCydeviaImpl once, at construction. The author, date and creation flag are read
 * straight from the change.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.alm.ws.client.types.tracker.Change;
import com.cydevia.alm.ws.client.types.tracker.FieldDiff;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IHistoryElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryElementCydeviaImpl implements IHistoryElement {
	protected List changedFields;
	protected Change change;
	
	public HistoryElementCydeviaImpl(Change change) {
		super();
		this.changedFields = new ArrayList();
		this.change = change;

		// A change without diffs leaves the list empty rather than null.
		if (this.change.getDiffs() != null) {
			FieldDiff[] diffs = this.change.getDiffs();
			for (int i = 0; i < diffs.length; i++) {
				FieldDiff diff = diffs[i];
				IChangedElement changedElem  = new ChangedElementCydeviaImpl(diff);
				changedFields.add(changedElem);
			}
		}
	}

	public String getAuthor() {
		return change.getUser();
	}
	
	/**
	 * Returns the internal list itself, so any change a caller makes to it shows up here.
	 */
	public List getChangedElements() {
		return changedFields;
	}

	/**
	 * Converts the change's Calendar to a Date, or returns null when the change has none.
	 */
	public Date getDate() {
		return (change.getDate()!=null)?change.getDate().getTime():null;
	}

	public boolean isCreation() {
		return change.isCreation();
	}
}
