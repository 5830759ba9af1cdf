/*
 * Builds the rule list for an audit from rule-settings.xml. It resolves and parses the file,
 * requires a process-audit root with a common-configuration section, and turns each rule element
 * into an IRule through the subclass's createRule. Each created rule is initialised with the
 * shared fact base, its own element, the configurations of the rules it links to and one common
 * parameter map shared by all rules. Rule elements are cached by rule-id, so link lookups can
 * avoid rescanning.
 */
package com.cydevia.qcentreinteraction.audit.model;

import com.cydevia.configuration.ConfigurationUtil;
import com.cydevia.core.util.xml.DOMHelper;
import com.cydevia.provider.ConfigurationResolver;
import com.cydevia.qcentre.factbase.IFactBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class RuleInitializer {
	protected String ruleSettingsPath;
	protected IFactBase ruleFactbase;
	protected List rules;
	protected Map ruleElementsCache;
	protected Map commonConfigurationParameters;
	
	public RuleInitializer(String configurationPath, IFactBase ruleFactbase) {
		rules = new ArrayList();
		ruleElementsCache = new HashMap();
		commonConfigurationParameters = new HashMap();
		this.ruleSettingsPath = configurationPath;
		this.ruleFactbase = ruleFactbase;
	}
	
	public void execute() throws Exception {
		File ruleSettingsFile = ConfigurationResolver.getInstance().resolveConfigurationFile(ConfigurationResolver.TYPE_GENERAL, ruleSettingsPath, "/rule-settings.xml"); //$NON-NLS-1$
		Document doc = DOMHelper.parseDocument(ruleSettingsFile);
		
		Element elRoot = DOMHelper.getContainedElement(doc, "process-audit");
		
		ConfigurationUtil.checkElementExistence(elRoot, "process-audit");
		
		initCommonConfigurationParameters(elRoot);
		
		// getElementsByTagName matches rule elements at any depth under the root, in document
		// order.
		NodeList nlReport = elRoot.getElementsByTagName("rule"); //$NON-NLS-1$
		
		for (int j = 0; j < nlReport.getLength(); j++) {
			Element elRule = (Element) nlReport.item(j);
			
			String instanceID = elRule.getAttribute("instance-id");
			String ruleID = elRule.getAttribute("rule-id");
			
			// The instance-id picks the implementation; a null result drops the element, so it is
			// neither cached nor added, though links can still reach it by scanning.
			IRule rule = this.createRule(instanceID);
			
			if (rule != null) {
				// A later rule with the same rule-id overwrites this entry.
				ruleElementsCache.put(ruleID, elRule);
				
				List linkElements = null;
				
				Element elElement = DOMHelper.getContainedElement(elRule, "parameters");
				
				if (elElement != null) {
					linkElements = getLinkElements(elElement, nlReport);
				}
				rule.init(ruleFactbase, elRule, linkElements, commonConfigurationParameters);
				rules.add(rule);
			}
		}
	}
	
	/**
	 * Every parameter element at any depth under common-configuration is stored by its id, and the
	 * last one wins on duplicate ids; the section is mandatory, so its absence aborts execute.
	 */
	protected void initCommonConfigurationParameters(Element elRoot) throws Exception {
		Element elCommonParams = DOMHelper.getContainedElement(elRoot, "common-configuration");
		
		if (elCommonParams != null) { 
			NodeList nlParams = elCommonParams.getElementsByTagName("parameter");
			
			for (int i = 0; i < nlParams.getLength(); i++) {
				Element elParam = (Element) nlParams.item(i);
				
				String paramId = elParam.getAttribute("id");
				
				commonConfigurationParameters.put(paramId, elParam);
			}
		} else {
			throw new Exception("Element common-configuration is absent");
		}
	}
	
	/**
	 * Returns null when there is no links element; otherwise returns a list in link order that
	 * silently omits any link whose text matches no rule-id.
	 */
	protected List getLinkElements(Element elElement, NodeList nlRule) {
		List res = null;
		
		Element elLinks = DOMHelper.getContainedElement(elElement, "links");
		
		if (elLinks != null) { 
			res = new ArrayList();
			
			List links = DOMHelper.getContainedElements(elLinks, "link");
			
			if (links != null) {
				for (Iterator iter = links.iterator(); iter.hasNext();) {
					Element elLink = (Element) iter.next();
					
					String linkRuleId = DOMHelper.getContainedText(elLink);
					Element elRuleLink = findRuleElement(linkRuleId, nlRule);
					
					if (elRuleLink != null) {
						LinkRuleConfiguration linkRuleConf = new LinkRuleConfiguration(elRuleLink, linkRuleId);
						
						res.add(linkRuleConf);
					}
				}
			}
		}
		
		return res;
	}
	
	/**
	 * Checks the cache first; on a miss it scans all rule elements and caches the first one with a
	 * matching rule-id, so forward links to rules not yet processed still resolve.
	 */
	protected Element findRuleElement(String ruleId, NodeList nlRule) {
		Element res = null;
		
		if (ruleElementsCache.get(ruleId) == null) {
			for (int j = 0; j < nlRule.getLength(); j++) {
				Element elRule = (Element) nlRule.item(j);
				
				String linkRuleID = elRule.getAttribute("rule-id");
				
				if (ruleId.equals(linkRuleID)) {
					res = elRule;
					ruleElementsCache.put(ruleId, elRule);
					break;
				} 
			}
		} else {
			res = (Element)ruleElementsCache.get(ruleId);
		}
		
		return res;
	}
	
	public List getRules() {
		return rules;
	}
	
	protected abstract IRule createRule(String instanceID);
}
