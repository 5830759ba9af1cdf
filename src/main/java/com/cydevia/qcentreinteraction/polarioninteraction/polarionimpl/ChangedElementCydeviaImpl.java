/*
 * Wraps a FieldDiff as IChangedElement and turns its values into strings. Plain fields answer
 * through the single-value getters, read from the before and after values. Collection fields
 * answer through the array getters, read from the added and removed arrays. A getter of the wrong
 * kind for the field returns null, so callers must check isCollection first.
 */
package com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl;

import com.cydevia.alm.ws.client.types.tracker.FieldDiff;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IChangedElement;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IEnumOption;

import java.util.ArrayList;
import java.util.Collection;

public class ChangedElementCydeviaImpl implements IChangedElement {
	protected FieldDiff fieldDiff;
	
	public ChangedElementCydeviaImpl(FieldDiff fieldDiff) {
		super();
		this.fieldDiff = fieldDiff;
	}

	public String getName() {
		return fieldDiff.getFieldName();
	}
	public String[] getAddedValues() {
		if (!isCollection()) {
			return null;
		}
		return getObjectValues(fieldDiff.getAdded());
	}
	
	public String getAddedValue() {
		if (isCollection()) {
			return null;
		}
		return getObjectValue(fieldDiff.getAfter());
	}
	public String getRemovedValue() {
		if (isCollection()) {
			return null;
		}		
		return getObjectValue(fieldDiff.getBefore());
	}
	public String[] getRemovedValues() {
		if (!isCollection()) {
			return null;
		}
		return getObjectValues(fieldDiff.getRemoved());
	}
	public boolean isCollection() {
		return fieldDiff.isCollection();
	}
	
	/**
	 * Enum options render as their name and anything else through toString; a null value stays
	 * null.
	 */
	protected String getObjectValue(Object obj) {
		String res = null;
		if (obj != null) {
			if (obj instanceof IEnumOption) {
				IEnumOption enumOpt = (IEnumOption)obj;
				res = enumOpt.getName();
			} else {
				res = obj.toString();
			}
		}
		return res;		
	}
	
	/**
	 * A null array gives an empty array, not null. Null elements become null entries, so an input
	 * of an option and a null maps to that option's name and a null.
	 */
	private String[] getObjectValues(Object[] objects) {
		Collection values = new ArrayList();
		if (objects != null) {
			for (int i = 0; i < objects.length; i++) {
				Object object = objects[i];
				values.add(getObjectValue(object));
			}	
		}
		return (String[])values.toArray(new String[values.size()]);
	}
}
