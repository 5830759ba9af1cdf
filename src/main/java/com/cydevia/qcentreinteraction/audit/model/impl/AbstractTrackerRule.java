/*
 * Base for rules that check Cydevia tracker data. The data provider is fetched in initExtraData,
 * which AbstractRule.execute calls before executeRule, so it is available to the existence check
 * and the rule body.
 */
package com.cydevia.qcentreinteraction.audit.model.impl;

import com.cydevia.provider.FactoryProvider;
import com.cydevia.qcentre.factbase.IValueFactElement;
import com.cydevia.qcentreinteraction.audit.model.QCentreException;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;

public abstract class AbstractTrackerRule extends AbstractRule {
	
	protected ICydeviaDataProvider dataProvider;
	
	protected void initExtraData() throws QCentreException {
		try {
			this.dataProvider = FactoryProvider.getDataProviderFactory().getCydeviaDataProvider();
		} catch (Exception e) {
			throw new QCentreException(e);
		}
	}
	
	/**
	 * When the existence check fails the body is skipped, yet AbstractRule still records an
	 * execution fact and calls storeScoreData.
	 */
	protected void executeRule() throws QCentreException {
		if (this.checkCydeviaItemsExistence()) {
			this.doExecuteRule();
		}
	}
	
	protected void storeScoreData(IValueFactElement fact) {
		this.doStoreScoreData(fact);
		this.scoreExistenceData(fact);
	}
	
	protected abstract void doExecuteRule() throws QCentreException;
	
	protected abstract boolean checkCydeviaItemsExistence() throws QCentreException;
	
	protected abstract void doStoreScoreData(IValueFactElement fact);
	
	protected abstract void scoreExistenceData(IValueFactElement fact);
}
