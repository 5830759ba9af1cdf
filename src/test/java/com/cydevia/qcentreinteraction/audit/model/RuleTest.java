/*
 * Tests the rule framework with small rules defined here: RuleInitializer reads rule-settings.xml,
 * Rules maps each configured instance id to a rule class, and each executed rule writes one fact
 * into the shared fact base. CountRule counts work items of its configured type and compares the
 * count with a limit parameter. SourceRule only marks that the source step ran. The tests check
 * the fact type each rule stores, how parameters are read and rejected, how source detection
 * depends on packaging and file type, and when an iteration plan counts as created. ExecutorTest
 * reuses Rules and RULES to drive a full run.
 */
package com.cydevia.qcentreinteraction.audit.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydevia.Sample;
import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.configuration.Environment;
import com.cydevia.layout.Reactor;
import com.cydevia.provider.ConfigurationResolver;
import com.cydevia.provider.FactoryProvider;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.IValueFactElement;
import com.cydevia.qcentre.factbase.assemble.FactBaseFactory;
import com.cydevia.qcentre.factbase.serialization.FactBaseSerializationTool;
import com.cydevia.qcentreinteraction.audit.model.impl.AbstractTrackerRule;
import com.cydevia.qcentreinteraction.audit.model.impl.BaseSourceRule;
import com.cydevia.qcentreinteraction.audit.model.impl.RuleSettingsConfigurationHelper;
import com.cydevia.qcentreinteraction.audit.model.impl.TrackerRulesHelper;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IPlan;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RuleTest {
	/**
	 * Settings that list the rules with their ids, instance ids and parameters; every Rules
	 * instance reads this file.
	 */
	protected static final String RULES = "src/test/resources/settings/rule-settings.xml";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Counts the work items of the configured type and tells whether they pass the limit.
	 */
	static class CountRule extends AbstractTrackerRule {
		/**
		 * These fields are filled in checkCydeviaItemsExistence, and doExecuteRule and
		 * doStoreScoreData read them, so that check has to run first.
		 */
		protected String type;
		protected int limit;
		protected int count;

		protected boolean checkCydeviaItemsExistence() throws QCentreException {
			type = configurationHelper.getWorkItemType();
			// A missing or non-integer limit throws QCentreException here; CountBugs has no limit
			// and ends with an error fact.
			limit = configurationHelper.getIntConfigurationParameterValue("limit");
			// The return value tells the base rule whether the configured type exists in the
			// tracker data.
			return dataProvider.containWorkitemType(type);
		}

		protected void doExecuteRule() {
			count = dataProvider.getWorkitemsByType(type).size();
		}

		protected void doStoreScoreData(IValueFactElement fact) {
			fact.setProperty("count", String.valueOf(count));
			// With three stories and a limit of 2 this stores count 3 and over-limit true.
			fact.setProperty("over-limit", String.valueOf(count > limit));
		}

		protected void scoreExistenceData(IValueFactElement fact) {
			fact.setProperty("is-work-item-type-exist", "true");
		}

		public String getProvider() {
			return "test";
		}

		public String getViolationType() {
			return "count";
		}

		/**
		 * Accessors that let the tests reach the base rule's protected helper and link list.
		 */
		RuleSettingsConfigurationHelper helper() {
			return configurationHelper;
		}

		List links() {
			return linkElements;
		}
	}

	static class SourceRule extends BaseSourceRule {
		protected void doExecuteSourceRule() {
		}

		protected void doStoreSourceScoreData(IValueFactElement fact) {
			fact.setProperty("sources", "checked");
		}

		public String getProvider() {
			return "test";
		}

		public String getViolationType() {
			return "sources";
		}
	}

	static class Rules extends RuleInitializer {
		Rules(IFactBase factBase) {
			super(RULES, factBase);
		}

		/**
		 * Any instance id not named here yields null.
		 */
		protected IRule createRule(String instanceID) {
			if ("Count".equals(instanceID)) {
				return new CountRule();
			} else if ("Source".equals(instanceID)) {
				return new SourceRule();
			}
			return null;
		}
	}

	protected static IFactBase newFactBase() {
		return FactBaseFactory.getInstance().createFactBase("project-level/tracker-check", "shop", "20260120_0900");
	}

	/**
	 * The type of each fact the rules stored, by rule id, in the serialized fact base.
	 */
	protected static String facts(IFactBase factBase) {
		// Builds space-separated "id=type" pairs, for example "CountStories=execution
		// CountTasks=skip".
		StringBuffer res = new StringBuffer();
		NodeList nl = FactBaseSerializationTool.getInstance().serialize(factBase).getElementsByTagName("element");
		// Starts at 1 to skip the first element in document order, the fact base root.
		for (int i = 1; i < nl.getLength(); i++) {
			Element el = (Element) nl.item(i);
			res.append(el.getAttribute("id")).append("=").append(el.getAttribute("type")).append(" ");
		}
		return res.toString().trim();
	}

	@Test
	public void runsConfiguredRulesIntoTheFactBase() throws Exception {
		Sample.initExport();
		IFactBase factBase = newFactBase();
		RuleInitializer initializer = new Rules(factBase);
		initializer.execute();
		List rules = initializer.getRules();
		// Four rules, in settings order: CountStories, CountTasks, CountBugs and the source rule.
		assertEquals(4, rules.size());
		CountRule stories = (CountRule) rules.get(0);
		// The link to an unknown rule is dropped.
		assertEquals(1, stories.links().size());
		LinkRuleConfiguration link = (LinkRuleConfiguration) stories.links().get(0);
		assertEquals("CountTasks", link.getRuleId());
		assertEquals(1, link.getElements().size());

		// Only the three count rules run here, so the facts string below has no source entry.
		for (Iterator iter = rules.subList(0, 3).iterator(); iter.hasNext();) {
			((IRule) iter.next()).execute();
		}
		assertEquals("CountStories", stories.getRuleID());
		// CountBugs has no limit parameter.
		assertEquals("CountStories=execution CountTasks=skip CountBugs=error", facts(factBase));
		assertEquals("3", Sample.property(factBase, "count"));
		assertEquals("true", Sample.property(factBase, "over-limit"));
	}

	@Test
	public void readsParametersDirectlyOrThroughCommonReferences() throws Exception {
		Sample.initExport();
		RuleInitializer initializer = new Rules(newFactBase());
		initializer.execute();
		CountRule stories = (CountRule) initializer.getRules().get(0);
		CountRule bugs = (CountRule) initializer.getRules().get(2);
		stories.execute();
		bugs.execute();
		assertEquals("userstory", stories.helper().getWorkItemType());
		assertEquals(2, stories.helper().getIntConfigurationParameterValue("limit"));
		assertEquals(Arrays.asList(new String[] {"two weeks"}), bugs.helper().getConfigurationParameterValues("period"));
		try {
			// A value such as "two weeks" is not an integer; the message names both the parameter
			// and the rule id.
			bugs.helper().getIntConfigurationParameterValue("period");
			fail("A value that isn't an integer");
		} catch (QCentreException e) {
			assertEquals("Parameter period for rule CountBugs isn't integer", e.getMessage());
		}
		try {
			// A lookup of a name the rule does not configure throws rather than returning null.
			bugs.helper().getConfigurationParameterValue("limit");
			fail("A missing parameter");
		} catch (QCentreException e) {
			assertEquals("Parameter limit can't be found for rule CountBugs", e.getMessage());
		}
	}

	@Test
	public void sourceRulesLookForJavaSources() throws Exception {
		// A jar with a .java file counts as having sources; a non-Java file or pom packaging does
		// not.
		assertEquals("true", runSourceRule("jar", "a/A.java"));
		assertEquals("false", runSourceRule("jar", "a/notes.txt"));
		assertEquals("false", runSourceRule("pom", "a/A.java"));
	}

	/**
	 * Runs the source rule on a project whose source folder holds one file, as Executor.init sets
	 * the run up without source settings.
	 */
	protected String runSourceRule(String packaging, String file) throws Exception {
		File dir = folder.newFolder();
		// A reactor with no modules, so the root project is the one under test.
		Reactor reactor = new Reactor(dir, packaging, new String[0]);
		MavenProject project = reactor.root;
		File source = new File(dir, "src/" + file);
		source.getParentFile().mkdirs();
		source.createNewFile();
		// The only compile source root is src, which holds the single file created above.
		project.addCompileSourceRoot(new File(dir, "src").getPath());
		ConfigurationResolver.init(dir.getPath(), Sample.DIR.getPath());
		ConfigurationProvider.init("src/test/resources/settings/general-settings.xml", "none.xml", "Export");
		FactoryProvider.init(ConfigurationProvider.getInstance(), null, null, reactor.layout("Export", project).getCurrentProject(),
				null, dir.getPath(), dir.getPath());
		// A null date still leaves the environment with a current date, as HelpersTest checks.
		Environment.init(dir.getPath(), null);

		IFactBase factBase = newFactBase();
		RuleInitializer initializer = new Rules(factBase);
		initializer.execute();
		((IRule) initializer.getRules().get(3)).execute();
		// Takes the facts string from "Sources" on, so only the source rule's own entry is
		// compared.
		assertEquals("Sources=execution", facts(factBase).substring(facts(factBase).indexOf("Sources")));
		String res = Sample.property(factBase, "has-source-directories");
		// The sources property is expected only when sources were found; otherwise it reads as
		// null.
		assertEquals("true".equals(res) ? "checked" : null, Sample.property(factBase, "sources"));
		return res;
	}

	@Test
	public void iterationPlanNeedsUnresolvedItemsOfEveryType() throws Exception {
		IPlan plan = Sample.initExport().getCydeviaDataProvider().getPlan();
		String releases = "Shop-Release.*";
		List stories = Arrays.asList(new String[] {"userstory"});
		// Shop-It2 still has unresolved user stories planned, so its iteration plan counts as
		// created.
		assertTrue(TrackerRulesHelper.isIterationPlanCreated(plan.getTimepoint("Shop-It2", releases), plan, stories, releases));
		// The stories planned in the first iteration are resolved.
		assertFalse(TrackerRulesHelper.isIterationPlanCreated(plan.getTimepoint("Shop-It1", releases), plan, stories, releases));
		// Requiring tasks as well fails, because not every listed type has an unresolved item in
		// Shop-It2.
		assertFalse(TrackerRulesHelper.isIterationPlanCreated(plan.getTimepoint("Shop-It2", releases), plan,
				Arrays.asList(new String[] {"userstory", "task"}), releases));
		// A null time point gives false rather than an error.
		assertFalse(TrackerRulesHelper.isIterationPlanCreated(null, plan, stories, releases));
		try {
			// An empty list of work item types is rejected with IllegalArgumentException.
			TrackerRulesHelper.isIterationPlanCreated(plan.getTimepoint("Shop-It2", releases), plan, Collections.EMPTY_LIST, releases);
			fail("No work item types");
		} catch (IllegalArgumentException e) {
		}
	}
}
