/*
 * Base for rules on the current project's source code; they run their body and add source scores
 * only when SourceCheckHelper reports source code.
 */
package com.cydevia.qcentreinteraction.audit.model.impl;

import com.cydevia.qcentre.factbase.IValueFactElement;
import com.cydevia.qcentreinteraction.audit.model.QCentreException;

public abstract class BaseSourceRule extends AbstractRule {
	
	protected boolean hasSourceCode;
	
	protected void executeRule() throws QCentreException {
		this.hasSourceCode = hasSourceCode();
		
		if (this.hasSourceCode) {
			this.doExecuteSourceRule();
		}
	}
	
	protected boolean hasSourceCode() throws QCentreException {
		try {
			return SourceCheckHelper.hasCurrentProjectSourceCode();
		} catch (Exception e) {
			throw new QCentreException(e);
		}
	}
	
	/**
	 * Relies on hasSourceCode as set by executeRule, which AbstractRule runs first; every
	 * execution fact gets the has-source-directories property either way.
	 */
	protected void storeScoreData(IValueFactElement fact) {
		if (this.hasSourceCode) {
			fact.setProperty("has-source-directories", Boolean.TRUE.toString());
			this.doStoreSourceScoreData(fact);
		} else {
			fact.setProperty("has-source-directories", Boolean.FALSE.toString());
		}
	}
	
	protected abstract void doExecuteSourceRule() throws QCentreException;
	
	protected abstract void doStoreSourceScoreData(IValueFactElement fact);
	
}
