/*
 * Runs one audit rule as a fixed sequence. It first reads its configuration from the rule element.
 * Then it either executes the rule and records an execution fact that subclasses enrich with
 * scores, or records a skip fact. Any exception along the way becomes an error fact and is logged
 * rather than thrown, and the run time is logged at the end. Subclasses supply the provider name,
 * the rule body and the score data; initExtraData is an optional hook that runs just before the
 * body.
 */
package com.cydevia.qcentreinteraction.audit.model.impl;

import com.cydevia.core.util.MeasureTime;
import com.cydevia.logger.ILogger;
import com.cydevia.provider.FactoryProvider;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.IValueFactElement;
import com.cydevia.qcentre.factbase.assemble.FactBaseFactory;
import com.cydevia.qcentreinteraction.audit.model.IRule;
import com.cydevia.qcentreinteraction.audit.model.QCentreException;
import com.cydevia.qcentreinteraction.audit.util.XMLUtil;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IUser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractRule implements IRule {
	public static final String PROPERTY_VIOLATION_TYPE = "violation type";
	
	public static final String TYPE_EXECUTION = "execution";
	public static final String TYPE_SKIP = "skip";
	public static final String TYPE_ERROR = "error";
	public static final String TYPE_RULE_PRECONDITION_ERROR = "rule-precondition-error";
	
	protected String instanceID;
	protected String ruleID;
	protected boolean isSkip;
	protected IFactBase ruleFactbase;
	
	protected Element elRule;
	protected List linkElements;
	protected Map commonConfigurationParameters;
	
	/**
	 * Fetched from FactoryProvider when the rule object is constructed, not when it executes.
	 */
	protected ILogger logger = FactoryProvider.getDataProviderFactory().getLogger();
	protected RuleSettingsConfigurationHelper configurationHelper;
	
	public void init(IFactBase ruleFactbase, Element elRule, List linkElements, Map commonConfigurationParameters) {
		this.ruleFactbase = ruleFactbase;
		this.elRule = elRule;
		this.linkElements = linkElements;
		this.commonConfigurationParameters = commonConfigurationParameters;
	}
	
	public void execute()  throws QCentreException {
		MeasureTime measureTime = new MeasureTime();
		
		try {
			this.initConfiguration();
			
			if (!isSkip) {
				this.initExtraData();
				this.executeRule();
				this.storeExecutionFactData();
			} else {
				this.storeSkipFactData();
			}
		} catch (Exception qe) {
			this.storeErrorFactData();
			logger.error(qe.getMessage(), qe);
		}
		
		FactoryProvider.getDataProviderFactory().getLogger().info(new StringBuffer("Rule ").append(this.ruleID)
																						   .append(" done ")
																						   .append(measureTime)
																						   .toString());
	}
	
	/**
	 * Only the execution fact is handed to storeScoreData; the skip and error facts are created
	 * the same way with their own type but get no further properties.
	 */
	protected void storeExecutionFactData() {
		IValueFactElement fact = FactBaseFactory.getInstance().createValueFactElement(ruleID,
																					  getProvider(),
																					  TYPE_EXECUTION,
																					  ruleFactbase.getRootElement().getTag(),
																					  ruleFactbase.getRootElement());
		
		storeScoreData(fact);	
	}
	
	protected void storeSkipFactData() {
		FactBaseFactory.getInstance().createValueFactElement(ruleID,
														     getProvider(),
														     TYPE_SKIP,
														     ruleFactbase.getRootElement().getTag(),
														     ruleFactbase.getRootElement());
	}
	
	protected void storeErrorFactData() {
		FactBaseFactory.getInstance().createValueFactElement(ruleID,
				   												 getProvider(),
				   												 TYPE_ERROR,
				   												 ruleFactbase.getRootElement().getTag(),
				   												 ruleFactbase.getRootElement());
	}
	
	/**
	 * Only direct child elements are examined. Boolean.valueOf makes skip true only for the text
	 * true in any letter case, and a repeated skip takes the last value. Without a parameters
	 * child, configurationHelper stays null.
	 */
	private void initConfiguration() throws QCentreException {
		ruleID = elRule.getAttribute("rule-id");
		
		NodeList nlChilds = elRule.getChildNodes();
		
		for (int i = 0; i < nlChilds.getLength(); i++) {
			Node child = nlChilds.item(i);
			
			if (child instanceof Element) {
				Element elChild = (Element)child;
				
				String tagName = elChild.getTagName();
				
				if ("skip".equals(tagName)) {
					String skip = XMLUtil.getNodeValue(elChild);
					isSkip = Boolean.valueOf(skip);
				} else if ("parameters".equals(tagName)) {
					configurationHelper = new RuleSettingsConfigurationHelper(elChild, ruleID, commonConfigurationParameters);
				}
			}
		}
	}
	
	public String getRuleID() {
		return ruleID;
	}
	
	public String getInstanceID() {
		return this.instanceID;
	}
	
	/**
	 * A null or empty list yields the project manager from the data provider; otherwise the users'
	 * names are joined, so users named A and B give "A, B". Entries that are not IUser, and
	 * data-provider failures, surface as QCentreException.
	 */
	public String getAssigneesAsString(List assignees) throws QCentreException {
		try {
			String res = null;
			
			if (assignees == null || assignees.isEmpty()) {
				res = FactoryProvider.getDataProviderFactory().getCydeviaDataProvider().getProjectManager();
			} else {
				StringBuffer strAssignees = new StringBuffer();
				
				for (Iterator iter = assignees.iterator(); iter.hasNext();) {
					IUser assignee = (IUser) iter.next();
					
					strAssignees.append(assignee.getName());
					
					if (iter.hasNext()) {
						strAssignees.append(", ");
					}
				}
				res = strAssignees.toString();
			}
			
			return res;
		} catch (Exception e) {
			throw new QCentreException(e);
		}
	}
	
	protected void initExtraData() throws QCentreException {
		/* do nothing */
	}
	
	public abstract String getProvider();
	
	public abstract String getViolationType();
	
	protected abstract void executeRule() throws QCentreException;
	
	protected abstract void storeScoreData(IValueFactElement fact);
}
