/*
 * Runs one audit of the sample project in "Export" mode without Maven. main builds a stub session,
 * takes its first sorted project and drives a SampleExecutor through setMavenData, canExecute,
 * init, execute and close, in that order. execute creates the tracker fact base and lets a
 * RuleInitializer build rules from rule-settings.xml, where only the instance id "WorkItemsOfType"
 * yields a rule. It runs each rule, stores the fact base and prints the stored XML.
 * WorkItemsOfTypeRule reads the work item type from its configuration, checks that the tracker
 * data holds it, collects those work items and writes their ids into the fact.
 */
package example;

import com.cydevia.configuration.Environment;
import com.cydevia.configuration.references.Properties;
import com.cydevia.provider.FactBaseRepositoryProvider;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.IValueFactElement;
import com.cydevia.qcentre.factbase.assemble.FactBaseFactory;
import com.cydevia.qcentreinteraction.FactBaseRepositoryHelper;
import com.cydevia.qcentreinteraction.audit.model.Executor;
import com.cydevia.qcentreinteraction.audit.model.IRule;
import com.cydevia.qcentreinteraction.audit.model.QCentreException;
import com.cydevia.qcentreinteraction.audit.model.RuleInitializer;
import com.cydevia.qcentreinteraction.audit.model.impl.AbstractTrackerRule;
import com.cydevia.qcentreinteraction.polarioninteraction.model.IWorkitem;
import com.cydevia.stub.MavenSessionStub;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import org.apache.maven.plugin.logging.SystemStreamLog;
import org.apache.maven.project.MavenProject;

/**
 * Does the Maven plugin's part for one audit of the sample project (-Dbasedir=...) in "Export"
 * mode: one rule looks up the work items of a type and its fact base is stored.
 */
public class SampleAudit {

	public static void main(String[] args) throws Exception {
		MavenSessionStub session = new MavenSessionStub();
		MavenProject project = (MavenProject) session.getSortedProjects().get(0);
		// Resolved against the working directory, so the output folder depends on where the
		// program is started.
		String storage = new File("target/example-factbases").getAbsolutePath();
		Executor executor = new SampleExecutor(storage);
		executor.setMavenData(project, session, new SystemStreamLog(), session.getStartTime());
		// When canExecute is false, init, execute and close are all skipped and nothing is
		// written.
		if (executor.canExecute()) {
			executor.init();
			executor.execute();
			executor.close();
		}
	}

	static class SampleExecutor extends Executor {

		SampleExecutor(String storage) {
			// The settings file name and the "Export" id are the same ones Sample.initExport
			// passes to ConfigurationProvider.init.
			super("general-settings.xml", false, null, storage, "Export");
		}

		public void execute() throws Exception {
			// The same id names the fact base and, with ".xml" appended, the file read back after
			// storing.
			String id = FactBaseRepositoryHelper.getFactbasePath(FactBaseRepositoryHelper.TRACKER_FACTBASE_NAME);
			IFactBase factBase = FactBaseFactory.getInstance().createFactBase(id, mavenProject.getArtifactId(), Environment.getInstance().getTag());
			RuleInitializer initializer = new RuleInitializer("rule-settings.xml", factBase) {
				protected IRule createRule(String instanceID) {
					// Every other instance id in the settings gets null from this factory.
					return "WorkItemsOfType".equals(instanceID) ? new WorkItemsOfTypeRule() : null;
				}
			};
			// The initializer runs before its rule list is read; the loop then runs the rules in
			// list order.
			initializer.execute();
			for (Iterator iter = initializer.getRules().iterator(); iter.hasNext();) {
				((IRule) iter.next()).execute();
			}
			// Both flags false store the fact base without its tag, which is why the file is
			// looked for under the plain id plus ".xml".
			FactBaseRepositoryProvider.getFactBaseRepository().storeFactBase(factBase, false, false);
			File stored = new File(getTemporaryStorageFile(), id + ".xml");
			System.out.println("Stored fact base " + stored);
			// The whole file is read into memory and decoded as UTF-8.
			System.out.println(new String(Files.readAllBytes(stored.toPath()), "UTF-8"));
		}
	}

	/**
	 * Records the work items of the configured type that the tracker data holds.
	 */
	static class WorkItemsOfTypeRule extends AbstractTrackerRule {
		/**
		 * Set by checkCydeviaItemsExistence and used by the later steps.
		 */
		protected String type;
		/**
		 * Stays null until doExecuteRule assigns the lookup result.
		 */
		protected List found;

		/**
		 * Reads the type from the configuration before asking the tracker data whether any work
		 * item of that type exists.
		 */
		protected boolean checkCydeviaItemsExistence() throws QCentreException {
			type = configurationHelper.getWorkItemType();
			return dataProvider.containWorkitemType(type);
		}

		protected void doExecuteRule() {
			found = dataProvider.getWorkitemsByType(type);
		}

		/**
		 * Needs found to be set. Items with ids A-1 and A-2 give "A-1, A-2", and an empty list
		 * gives "".
		 */
		protected void doStoreScoreData(IValueFactElement fact) {
			StringBuffer ids = new StringBuffer();
			for (Iterator iter = found.iterator(); iter.hasNext();) {
				ids.append(((IWorkitem) iter.next()).getID());
				// Adds the separator only between ids, never after the last one.
				if (iter.hasNext()) {
					ids.append(", ");
				}
			}
			fact.setProperty("work-items", ids.toString());
		}

		protected void scoreExistenceData(IValueFactElement fact) {
			fact.setProperty(Properties.PROPERTY_WORK_ITEM_TYPE, type);
			// Gives "true" only once doExecuteRule has stored a non-null list.
			fact.setProperty(Properties.PROPERTY_IS_WORK_ITEM_TYPE_EXIST, String.valueOf(found != null));
		}

		public String getProvider() {
			return "example";
		}

		public String getViolationType() {
			return "none";
		}
	}
}
