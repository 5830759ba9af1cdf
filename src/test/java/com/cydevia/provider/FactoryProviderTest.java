/*
 * Checks that FactoryProvider yields an Export data provider factory. Its source and test folders,
 * logger and data providers follow the settings or, without source settings, the Maven project's
 * compile roots. Folders are reported relative to the base folder. Permanent storage works only
 * after initPermanentStorage.
 */
package com.cydevia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydevia.Sample;
import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.configuration.ConfigurationProviderTest;
import com.cydevia.layout.Reactor;
import com.cydevia.logger.CLILogger;
import com.cydevia.logger.MavenLog;
import com.cydevia.qcentre.factbase.assemble.FactBaseFactory;
import com.cydevia.qcentreinteraction.polarioninteraction.csvimpl.CydeviaDataProviderCSV;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.maven.plugin.logging.SystemStreamLog;
import org.apache.maven.project.MavenProject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FactoryProviderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void providesDataSourcesFromTheSettings() throws Exception {
		ConfigurationProvider settings = ConfigurationProviderTest.loadSettings();
		// The working directory is the base folder and the sample folder the root; no layout
		// project and no Maven Log are passed.
		FactoryProvider.init(settings, null, null, null, null, new File("").getAbsolutePath(), Sample.DIR.getPath());
		IDataProviderFactory factory = FactoryProvider.getDataProviderFactory();
		assertTrue(factory instanceof ExportDataProviderFactory);
		// src/main/missing doesn't exist in this folder.
		assertEquals(Arrays.asList(new String[] {"src/main/java", "stubs"}), factory.getSourceDirectories());
		assertEquals(Arrays.asList(new String[] {"src/test/java"}), factory.getTestDirectories());
		// With no Maven Log given, the logger is a CLILogger; the second test passes one and gets
		// a MavenLog.
		assertTrue(factory.getLogger() instanceof CLILogger);
		assertTrue(factory.getCydeviaDataProvider() instanceof CydeviaDataProviderCSV);
		assertNotNull(factory.getSVNDataProvider());

		try {
			// Before initPermanentStorage, asking for the permanent repository throws an
			// IOException.
			factory.getPermanentStoragetRepository();
			fail("Storage before initPermanentStorage");
		} catch (IOException e) {
		}
		FactoryProvider.initPermanentStorage(folder.getRoot().getPath());
		// Stored untagged, the fact base with id "processaudit/plan-check" lands at that path plus
		// ".xml" under the permanent folder.
		factory.getPermanentStoragetRepository().storeFactBase(FactBaseFactory.getInstance().createFactBase("processaudit/plan-check", "shop", "t"), false, false);
		assertTrue(new File(folder.getRoot(), "processaudit/plan-check.xml").exists());
	}

	@Test
	public void takesFoldersFromTheProjectWithoutSourceSettings() throws Exception {
		ConfigurationResolver.init(new File("").getAbsolutePath(), Sample.DIR.getPath());
		// "none.xml" is not meant to exist, so there are no source settings and the folders must
		// come from the Maven project.
		ConfigurationProvider.init(ConfigurationProviderTest.SETTINGS + "general-settings.xml", "none.xml", "Export");
		Reactor reactor = new Reactor(folder.getRoot(), "jar", new String[0]);
		MavenProject project = reactor.root;
		project.addCompileSourceRoot(folder.newFolder("src").getPath());
		// "generated" is never created, which is why only "src" is listed below.
		project.addCompileSourceRoot(new File(folder.getRoot(), "generated").getPath());
		project.addTestCompileSourceRoot(folder.newFolder("test").getPath());
		FactoryProvider.init(ConfigurationProvider.getInstance(), null, null, reactor.layout("Export", project).getCurrentProject(),
				new SystemStreamLog(), folder.getRoot().getPath(), folder.getRoot().getPath());
		IDataProviderFactory factory = FactoryProvider.getDataProviderFactory();
		// The absolute compile root folder/src is reported relative to the base folder, as "src".
		assertEquals(Arrays.asList(new String[] {"src"}), factory.getSourceDirectories());
		assertEquals(Arrays.asList(new String[] {"test"}), factory.getTestDirectories());
		assertTrue(factory.getLogger() instanceof MavenLog);
		assertNotNull(factory.getSVNDataProvider());
	}
}
