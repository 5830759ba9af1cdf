package com.cydevia.provider;

import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.layout.LayoutProject;
import com.cydevia.maven.builder.WSClientHelper;

import org.apache.maven.plugin.logging.Log;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Holds the one factory selected by provider id for the whole process.
 */
public class FactoryProvider {
	protected static IDataProviderFactory dataProviderFactory;

	public static void init(ConfigurationProvider confProvider, WSClientHelper.IWSClient wsClient,
			SVNRepository svnRepo, LayoutProject currentProject,
			Log mavenLogger, String projectBasedir, String projectRootBaseDir) {
		String cydeviaProviderId = confProvider.getCydeviaProviderId();
		// Only "Cydevia" and "Export" are recognized, case-sensitively. Any other id leaves the
		// previous factory in place, which is null on the first call. wsClient and svnRepo are
		// used only by the Cydevia factory.
		if ("Cydevia".equals(cydeviaProviderId)) {
			dataProviderFactory = new CydeviaDataProviderFactory(confProvider,
					wsClient, svnRepo, mavenLogger, projectBasedir, projectRootBaseDir, currentProject);
		} else if ("Export".equals(cydeviaProviderId)) {
			dataProviderFactory = new ExportDataProviderFactory(confProvider,
					mavenLogger, projectBasedir, projectRootBaseDir, currentProject);
		}
	}
	
	public static IDataProviderFactory getDataProviderFactory(){
		return dataProviderFactory;
	}
	
	/**
	 * Requires init to have set a factory first.
	 */
	public static void initPermanentStorage(String permanentStoragePath){
	  dataProviderFactory.initPermanentStorage(permanentStoragePath);
	}
}
