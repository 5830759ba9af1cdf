/*
 * Checks that ConfigurationProvider reads general, source, access and export settings from test
 * files, copies a bundled default when settings are missing, and rejects inconsistent settings.
 * Each test calls the static init methods of ConfigurationResolver and ConfigurationProvider
 * itself, since those calls set what getInstance returns afterwards. loadSettings is shared with
 * FactoryProviderTest.
 */
package com.cydevia.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydevia.Sample;
import com.cydevia.provider.ConfigurationResolver;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationProviderTest {
	public static final String SETTINGS = "src/test/resources/settings/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The current project is this library's folder; the project root is the sample project.
	 */
	public static ConfigurationProvider loadSettings() throws Exception {
		ConfigurationResolver.init(new File("").getAbsolutePath(), Sample.DIR.getPath());
		ConfigurationProvider.init(SETTINGS + "general-settings.xml", SETTINGS + "source-settings.xml", "Export");
		return ConfigurationProvider.getInstance();
	}

	@Test
	public void readsGeneralSourceAccessAndExportSettings() throws Exception {
		ConfigurationProvider settings = loadSettings();
		assertEquals("Export", settings.getCydeviaProviderId());
		assertTrue(settings.isIndependentProjects());
		assertTrue(settings.isXPReportMode());

		assertTrue(settings.hasSourceSettings());
		List repositories = settings.getRepositorySettings();
		assertEquals(2, repositories.size());
		RepositorySettings main = (RepositorySettings) repositories.get(0);
		assertEquals("main", main.getRepositoryId());
		// Settings keep src/main/missing although the folder does not exist. FactoryProviderTest
		// shows the factory leaving it out.
		assertEquals(Arrays.asList(new String[] {"src/main/java", "src/main/missing"}), main.getSourceDirectories());
		assertEquals(Arrays.asList(new String[] {"src/test/java"}), main.getTestDirectories());
		assertEquals("stubs", ((RepositorySettings) repositories.get(1)).getRepositoryId());

		AccessConfiguration access = settings.getAccessConfiguration();
		// The repository-independent credentials are the ones flagged as Cydevia credentials.
		assertEquals("auditor", access.getCydeviaCredentials().getUsername());
		// The "stubs" repository has its own credentials, which are not the Cydevia ones.
		assertFalse(access.getCredentials("stubs").isCydeviaCredentials());
		assertEquals("developer", access.getCredentials("stubs").getUsername());

		ExportCydeviaProviderSettings export = settings.getExportCydeviaProvidersettings();
		assertEquals("Shop", export.getTrackerProjectName());
		// The work item path is resolved against the sample folder, which is the project root
		// here, not against the working directory.
		assertEquals(new File(Sample.DIR, "workitems.csv"), export.getWorkitemPath());
		List authors = export.getAuthorsInfo();
		assertEquals(2, authors.size());
		AuthorInfo manager = (AuthorInfo) authors.get(0);
		assertTrue(manager.isManager());
		assertEquals("asmith", manager.getSvnName());
		assertFalse(((AuthorInfo) authors.get(1)).isManager());
		MailSettings mail = export.getMailSettings();
		assertEquals("127.0.0.1", mail.getHost());
		// The port is kept as text.
		assertEquals("25", mail.getPort());
		assertEquals(Arrays.asList(new String[] {"ann@example.com", "bob@example.com"}), mail.getCc());
	}

	@Test
	public void copiesTheBundledDefaultForMissingSettings() throws Exception {
		File root = folder.getRoot();
		// An empty temporary folder serves as both project and root, so no settings file can be
		// found.
		ConfigurationResolver.init(root.getPath(), root.getPath());
		ConfigurationProvider.init("general-settings.xml", "source-settings.xml", "Cydevia");
		ConfigurationProvider settings = ConfigurationProvider.getInstance();
		// The missing general settings are copied from the bundled default into
		// target/processaudit under the project folder.
		assertTrue(new File(root, "target/processaudit/general-settings.xml").exists());
		assertEquals("Cydevia", settings.getCydeviaProviderId());
		assertFalse(settings.hasSourceSettings());
		// Without source settings, no access configuration is read either.
		assertNull(settings.getAccessConfiguration());
		try {
			// Under the "Cydevia" provider id, asking for Export settings must throw.
			settings.getExportCydeviaProvidersettings();
			fail("Export settings of the Cydevia provider");
		} catch (Exception e) {
		}
	}

	@Test
	public void refusesInconsistentSettings() throws Exception {
		try {
			// The access file flags two credentials as Cydevia credentials, and init must reject
			// that.
			new AccessConfiguration(new File(SETTINGS + "access-two-flagged.xml")).init();
			fail("Two flagged credentials");
		} catch (Exception e) {
			assertEquals("Cydevia credentials are set more than one time", e.getMessage());
		}
		// A fresh empty folder again, so the bundled default is used.
		ConfigurationResolver.init(folder.getRoot().getPath(), folder.getRoot().getPath());
		try {
			// The bundled default names the Cydevia provider.
			ConfigurationProvider.init("general-settings.xml", null, "Export");
			fail("Provider id differs from the settings");
		} catch (Exception e) {
			// The message begins with the requested id and then goes on to the differing one.
			assertTrue(e.getMessage().startsWith("Configured cydevia provider id: Export"));
		}
	}
}
