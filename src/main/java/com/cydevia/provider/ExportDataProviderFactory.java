/*
 * Builds providers from exported data: the Cydevia provider reads the files named in the export
 * settings, the permanent storage is a file-system repository located from the project root, and
 * without repository settings the SVN provider logs in with the Cydevia credentials from the
 * access configuration. No web service client or SVN repository is needed.
 */
package com.cydevia.provider;

import com.cydevia.configuration.AccessConfiguration;
import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.configuration.ExportCydeviaProviderSettings;
import com.cydevia.layout.LayoutProject;
import com.cydevia.qcentreinteraction.SimpleFSFactBaseRepositoryExt;
import com.cydevia.qcentreinteraction.audit.util.StringUtil;
import com.cydevia.qcentreinteraction.polarioninteraction.csvimpl.CydeviaDataProviderCSV;
import com.cydevia.svn.SVNConfiguration;
import com.cydevia.svn.SVNDataProvider;
import com.cydevia.svn.SVNRepositoryConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.maven.plugin.logging.Log;

/**
 * Factory for the "Export" provider id. Cydevia data is read through CydeviaDataProviderCSV,
 * using paths from the export settings of the configuration.
 */
public class ExportDataProviderFactory extends AbstractDataProviderFactory {

	public ExportDataProviderFactory(ConfigurationProvider confProvider,
			Log mavenLog, String projectBasedir, String projectRootBaseDir, LayoutProject currentProject) {
		super(confProvider, mavenLog, projectBasedir, projectRootBaseDir, currentProject);
	}

	protected void initCydeviaDataProvider() throws Exception {
		// The logger is built first because the CSV provider below receives it through getLogger.
		this.initLogger();
		// The export settings must be present; a null value makes the next statement throw
		// NullPointerException.
		ExportCydeviaProviderSettings exportSettings = confProvider.getExportCydeviaProvidersettings();
		cydeviaDataProvider = new CydeviaDataProviderCSV(exportSettings.getTrackerProjectName(), exportSettings.getWorkitemPath(), 
				exportSettings.getLivePlanPath(), exportSettings.getStatusEnumPath(), exportSettings.getWiTypeEnumPath(), 
				exportSettings.getWiLinkRoleEnumPath(), exportSettings.getAuthorsInfo(), exportSettings.getProjectUrl(), getLogger());
		
	}
	
	public void initPermanentStorage(String permanentStoragePath) {
		// The given path is resolved with StringUtil.getFullPath against projectRootBaseDir, not
		// against the current project directory.
		String path = StringUtil.getFullPath(projectRootBaseDir, permanentStoragePath);
		permanentStoragetRepository = new SimpleFSFactBaseRepositoryExt(new File(path));
	}
	
	/**
	 * Without repository settings, builds one repository with an empty id from the Cydevia
	 * credentials and marks them as Cydevia credentials.
	 */
	protected void initSVNDataProviderFromCurrentProject() throws Exception {
		List svnRepositorySettings = new ArrayList();
		AccessConfiguration accessConf = confProvider
				.getAccessConfiguration();
		// Checked before use because the Cydevia credentials below are read from it.
		if (accessConf == null)
			throw new Exception ("Access configuration is not set");
		
		AccessConfiguration.Credentials credentials = accessConf.getCydeviaCredentials();
		// Directory lists come from the layout project here, since this path is only taken when
		// the configuration has no source settings.
		SVNRepositoryConfiguration svnReposConf = new SVNRepositoryConfiguration("", 
					credentials.getUsername(), credentials.getPassword(), getSourceDirectories(), getTestDirectories(), true);
		svnRepositorySettings.add(svnReposConf);
		SVNConfiguration svnConf = new SVNConfiguration(svnRepositorySettings);
		svnDataProvider = new SVNDataProvider (svnConf, currentProjectBasedir);
		
	}
}
