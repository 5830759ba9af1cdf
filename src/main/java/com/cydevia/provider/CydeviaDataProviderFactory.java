/*
 * Builds providers from a live project: the Cydevia provider comes from the layout project's id,
 * the web service client and an SVN repository, and the SVN provider reuses credentials already
 * held by that repository's authentication manager. Repository settings from the configuration
 * take precedence over that path, as decided in the base class.
 */
package com.cydevia.provider;

import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.layout.LayoutProject;
import com.cydevia.layout.LayoutProjectCydeviaImpl;
import com.cydevia.maven.builder.WSClientHelper;
import com.cydevia.qcentre.factbase.serialization.FactBaseRepository;
import com.cydevia.qcentreinteraction.polarioninteraction.polarionimpl.CydeviaDataProvider;
import com.cydevia.svn.SVNConfiguration;
import com.cydevia.svn.SVNDataProvider;
import com.cydevia.svn.SVNRepositoryConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.maven.plugin.logging.Log;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Factory for the "Cydevia" provider id. It reads Cydevia data through the web service client
 * and the given SVN repository.
 */
public class CydeviaDataProviderFactory extends AbstractDataProviderFactory {
	/**
	 * Both are passed in at construction and used as given; neither is created or replaced here.
	 */
	private WSClientHelper.IWSClient wsClient;
	private SVNRepository svnRepo;

	public CydeviaDataProviderFactory(ConfigurationProvider confProvider,
			WSClientHelper.IWSClient wsClient, SVNRepository svnRepo, Log mavenLog, 
			String projectBasedir, String projectRootBaseDir, LayoutProject currentProject) {
		super(confProvider, mavenLog, projectBasedir, projectRootBaseDir, currentProject);
		this.wsClient = wsClient;
		this.svnRepo = svnRepo;
	}

	protected void initCydeviaDataProvider() throws Exception {
		// Rebuilds the logger even if one exists, picking Maven or log4j output from the stored
		// Log.
		this.initLogger();
		// Requires the current project to be a LayoutProjectCydeviaImpl; any other layout throws
		// ClassCastException.
		LayoutProjectCydeviaImpl cydeviaProject = (LayoutProjectCydeviaImpl)currentProject;
		String projectId = cydeviaProject.getProjectId();
		// init runs right after construction, so the cached provider is already initialised when
		// getCydeviaDataProvider returns it.
		cydeviaDataProvider = new CydeviaDataProvider(projectId,
				wsClient, svnRepo);
		((CydeviaDataProvider) cydeviaDataProvider)
				.init();
	}
	
	public void initPermanentStorage(String permanentStoragePath) {
		this.permanentStoragetRepository = FactBaseRepository.getFactBaseRepository();
	}
	
	protected void initSVNDataProviderFromCurrentProject() throws Exception {
		List svnSettings = new ArrayList();
		// Builds the Cydevia provider first if needed, so both providers exist once the SVN
		// provider is set up.
		if (cydeviaDataProvider == null)
			initCydeviaDataProvider();
		// Takes the first "svn.simple" username and password credentials from the repository's
		// authentication manager, so the SVN provider logs in with the same account as svnRepo.
		SVNPasswordAuthentication auth = (SVNPasswordAuthentication) svnRepo
				.getAuthenticationManager().getFirstAuthentication(
						"svn.simple", null, null);
		// Reached from initSVNDataProvider only without source settings, so getSourceDirectories
		// and getTestDirectories here list the layout project's roots, filtered to those that
		// exist.
		SVNRepositoryConfiguration svnReposConf = new SVNRepositoryConfiguration(
				"", auth.getUserName(), auth
						.getPassword(), getSourceDirectories(),
				getTestDirectories(), true);
		svnSettings.add(svnReposConf);
		SVNConfiguration svnConf = new SVNConfiguration(svnSettings);
		svnDataProvider = new SVNDataProvider(svnConf, currentProjectBasedir);
	}	
	
}
