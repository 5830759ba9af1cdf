/*
 * Runs Executor end to end through a small subclass that builds a tracker fact base keyed by the
 * run's tag, runs two rules from RuleTest's settings and stores the result. One test uses the
 * exported sample data and checks the directories, the environment and the stored file name. The
 * other commits a Java file to a local SVN server, checks it out into a two-module reactor and
 * runs against the live tracker data. It then also stores a remote fact base and reads it back.
 * Both follow the order setMavenData, canExecute, init, execute, close, and the environment,
 * layout and provider state is only asserted after init.
 */
package com.cydevia.qcentreinteraction.audit.model;

import static com.cydevia.Sample.date;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevia.Sample;
import com.cydevia.configuration.Environment;
import com.cydevia.layout.ProjectLayoutProvider;
import com.cydevia.layout.Reactor;
import com.cydevia.provider.CydeviaDataProviderFactory;
import com.cydevia.provider.FactBaseRepositoryProvider;
import com.cydevia.provider.FactoryProvider;
import com.cydevia.provider.IDataProviderFactory;
import com.cydevia.qcentre.factbase.IFactBase;
import com.cydevia.qcentre.factbase.assemble.FactBaseFactory;
import com.cydevia.qcentreinteraction.FactBaseRepositoryHelper;
import com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl.TrackerData;
import com.cydevia.stub.MavenSessionStub;
import com.cydevia.svn.SVNDataProvider;
import com.cydevia.svn.SvnServer;

import java.io.File;
import java.util.Date;

import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExecutorTest {
	/**
	 * Repository path of the tracker fact base; it is both the id the fact base is stored and
	 * loaded under and the prefix of the stored file name.
	 */
	protected static final String ID = FactBaseRepositoryHelper.getFactbasePath(FactBaseRepositoryHelper.TRACKER_FACTBASE_NAME);

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The plugin's part: it counts the user stories, checks the sources and stores the rule fact
	 * base under the run's tag.
	 */
	static class AuditExecutor extends Executor {
		/**
		 * The settings file is fixed; the provider id decides between the export data and the live
		 * provider, and storage is the folder the fact base file is written to.
		 */
		AuditExecutor(String providerId, boolean isSourceCheck, String storage) {
			super("general-settings.xml", isSourceCheck, null, storage, providerId);
		}

		public void execute() throws Exception {
			// The fact base is named by the project's artifact id and the environment tag, which
			// ties the stored file to the run's start date.
			IFactBase factBase = FactBaseFactory.getInstance().createFactBase(ID, mavenProject.getArtifactId(), Environment.getInstance().getTag());
			RuleInitializer initializer = new RuleTest.Rules(factBase);
			// Rules exist only after the initializer has run; index 0 is the story count rule and
			// index 3 the source rule, in the order the settings file gives them.
			initializer.execute();
			((IRule) initializer.getRules().get(0)).execute();
			((IRule) initializer.getRules().get(3)).execute();
			// Stores into the temporary storage passed to the constructor, where the test later
			// finds the file by name.
			FactBaseRepositoryProvider.getFactBaseRepository().storeFactBase(factBase, true, false);
		}
	}

	@Test
	public void auditsTheExportedTrackerData() throws Exception {
		MavenSessionStub session = Sample.session();
		MavenProject project = (MavenProject) session.getSortedProjects().get(0);
		File storage = folder.newFolder("storage");
		Date start = date("2026-01-20 09:00");
		Executor executor = new AuditExecutor("Export", false, storage.getPath());
		// The start date given here becomes the environment's current date and so the tag of the
		// run.
		executor.setMavenData(project, session, null, start);
		assertTrue(executor.canExecute());
		executor.init();
		// Paths follow the sample project directory, with the site folder joined by a forward
		// slash.
		assertEquals(Sample.DIR.getPath(), executor.getProjectBaseDirectory());
		assertEquals(storage, executor.getTemporaryStorageFile());
		assertEquals(Sample.DIR.getPath() + "/site", executor.getHtmlPath("site"));
		assertEquals(Sample.DIR.getPath(), Environment.getInstance().getBasedir());
		assertEquals(start, Environment.getInstance().getCurrentDate());
		executor.execute();
		executor.close();

		// The file name is the fact base id, an underscore and the tag of the start date:
		// 2026-01-20 09:00 gives 20260120_0900.
		assertTrue(new File(storage, ID + "_20260120_0900.xml").exists());
		IFactBase stored = FactBaseRepositoryProvider.getFactBaseRepository().loadFactBase(ID, "shop", "20260120_0900", false);
		// The export holds three user stories, and the project has no compile source roots in this
		// run, so the source rule finds none.
		assertEquals("3", Sample.property(stored, "count"));
		assertEquals("false", Sample.property(stored, "has-source-directories"));
	}

	@Test
	public void auditsTheLiveTrackerFromTheBuildServer() throws Exception {
		SvnServer svn = new SvnServer(folder.newFolder("svn"));
		try {
			// A single Java file under trunk/core makes up the first commit, so a checkout at
			// revision 1 contains it.
			svn.put("trunk/core/src/main/java/a/A.java", "class A {\n}\n");
			svn.commit(SvnServer.USER, "first");
			File dir = folder.newFolder("shop");
			SVNDataProvider.checkout(svn.getUrl() + "/trunk", dir.getPath(), SvnServer.USER, SvnServer.PASSWORD, 1);
			// A pom root with the modules core and web; only core is given a source root below.
			Reactor reactor = new Reactor(dir, "pom", new String[] {"core", "web"});
			MavenProject core = reactor.module(0);
			core.addCompileSourceRoot(new File(dir, "core/src/main/java").getPath());
			TrackerData.fill();
			TrackerData.writeReports(folder.newFile("reports.properties"), reactor);
			// The connection properties stay set as system properties for the rest of the JVM run.
			System.setProperty("cydevia.svn.url", svn.getUrl());
			System.setProperty("cydevia.svn.user", SvnServer.USER);
			System.setProperty("cydevia.svn.password", SvnServer.PASSWORD);

			Executor executor = new AuditExecutor("Cydevia", true, folder.newFolder("storage").getPath());
			executor.setMavenData(core, reactor.session, null, date("2026-01-20 09:00"));
			assertTrue(executor.canExecute());
			executor.init();
			// The reports make the root artificial, so a module runs only for the source check.
			ProjectLayoutProvider layout = ProjectLayoutProvider.getInstance();
			assertFalse(layout.canExecute(false));
			assertEquals("shop", layout.getProjectRoot().getArtifactId());
			IDataProviderFactory factory = FactoryProvider.getDataProviderFactory();
			assertTrue(factory instanceof CydeviaDataProviderFactory);
			assertEquals("Shop", factory.getCydeviaDataProvider().getProjectId());
			// Revisions are looked up relative to the module checkout, so this path reaches the
			// file committed under trunk/core at revision 1.
			assertEquals(1, factory.getSVNDataProvider().getCurrentRevision("src/main/java/a/A.java"));
			// The repository root is the server URL, not the trunk URL that was checked out.
			assertEquals(svn.getUrl(), factory.getSVNDataProvider().getRepositoryRoot("src/main/java"));
			executor.execute();

			IFactBase stored = FactBaseRepositoryProvider.getFactBaseRepository().loadFactBase(ID, "core", "20260120_0900", false);
			// The live tracker data holds two user stories, and the core module's source root
			// holds a Java file, so the source flag is true.
			assertEquals("2", Sample.property(stored, "count"));
			assertEquals("true", Sample.property(stored, "has-source-directories"));
			// Permanent storage is set up before the remote fact base is written through the
			// factory.
			FactoryProvider.initPermanentStorage("ignored");
			// The remote copy uses the same id with a processaudit prefix and is keyed by the root
			// artifact shop rather than the module.
			IFactBase remote = FactBaseFactory.getInstance().createFactBase("processaudit/" + ID, "shop", "20260120_0900");
			remote.getRootElement().setProperty("count", "2");
			factory.getPermanentStoragetRepository().storeFactBase(remote, false, false);
			// The helper finds the remote fact base by tracker name and project root and reads
			// back the count stored just above.
			assertEquals("2", Sample.property(FactBaseRepositoryHelper.getInstance().loadCurrentLevelRemoteFactbase(
					FactBaseRepositoryHelper.TRACKER_FACTBASE_NAME, "shop", null, false), "count"));
			executor.close();
		} finally {
			// Stopping the server in finally keeps it from outliving a failed assertion.
			svn.stop();
		}
	}
}
