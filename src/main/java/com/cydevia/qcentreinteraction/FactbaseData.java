/*
 * Pairs a loaded factbase with whether it is one of several per-module results and, in that case,
 * the layout project it came from; isMultiple starts false and layoutProject stays null until set.
 */
package com.cydevia.qcentreinteraction;

import com.cydevia.layout.LayoutProject;
import com.cydevia.qcentre.factbase.IFactBase;

public class FactbaseData {
	protected IFactBase factbase;
	protected boolean isMultiple;
	protected LayoutProject layoutProject;
	
	public FactbaseData(IFactBase factbase) {
		this.factbase = factbase;
		this.isMultiple = false;
	}

	public boolean isMultiple() {
		return isMultiple;
	}

	public void setMultiple(boolean isMultiple) {
		this.isMultiple = isMultiple;
	}

	public LayoutProject getLayoutProject() {
		return layoutProject;
	}

	public void setLayoutProject(LayoutProject layoutProject) {
		this.layoutProject = layoutProject;
	}

	public IFactBase getFactbase() {
		return factbase;
	}
}
