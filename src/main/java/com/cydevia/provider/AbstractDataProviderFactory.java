/*
 * Holds the setup shared by data provider factories: it turns repository settings and access
 * credentials into an SVNDataProvider, lists source and test directories, and picks a logger. When
 * the configuration has source settings, repositories and directories come from it; otherwise the
 * subclass builds the SVN provider and directories come from the current layout project. Directory
 * lists drop entries that don't exist under the current project directory. Subclasses supply the
 * Cydevia provider and the permanent storage, and getPermanentStoragetRepository throws until
 * initPermanentStorage has run.
 */
package com.cydevia.provider;

import com.cydevia.configuration.AccessConfiguration;
import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.configuration.RepositorySettings;
import com.cydevia.layout.LayoutProject;
import com.cydevia.logger.CLILogger;
import com.cydevia.logger.ILogger;
import com.cydevia.logger.MavenLog;
import com.cydevia.qcentre.factbase.serialization.IFactBaseRepository;
import com.cydevia.qcentreinteraction.audit.util.Utils;
import com.cydevia.qcentreinteraction.polarioninteraction.model.ICydeviaDataProvider;
import com.cydevia.svn.SVNConfiguration;
import com.cydevia.svn.SVNDataProvider;
import com.cydevia.svn.SVNRepositoryConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.maven.plugin.logging.Log;

/**
 * Base factory that builds the SVN provider, the Cydevia provider and the logger lazily, on first
 * get, and caches them in fields.
 */
public abstract class AbstractDataProviderFactory implements
		IDataProviderFactory {
	protected ConfigurationProvider confProvider;
	protected Log mavenLog;
	protected String currentProjectBasedir;
	protected String projectRootBaseDir;
	protected SVNDataProvider svnDataProvider;
	protected ICydeviaDataProvider cydeviaDataProvider;
	protected ILogger logger;
	protected IFactBaseRepository permanentStoragetRepository;
	protected LayoutProject currentProject;

	public AbstractDataProviderFactory(ConfigurationProvider confProvider,
			Log mavenLog, String projectBasedir, String projectRootBaseDir, LayoutProject currentProject) {
		this.confProvider = confProvider;
		this.mavenLog = mavenLog;		
		this.currentProjectBasedir = projectBasedir;
		this.currentProject = currentProject;
		this.projectRootBaseDir = projectRootBaseDir;
	}

	public SVNDataProvider getSVNDataProvider() throws Exception {
		if (svnDataProvider == null) {
			initSVNDataProvider();
		}
		return svnDataProvider;
	}
	
	public ICydeviaDataProvider getCydeviaDataProvider() throws Exception {
		if (cydeviaDataProvider == null)
			initCydeviaDataProvider();
		
		return cydeviaDataProvider;
	}
	
	/**
	 * hasSourceSettings picks the branch: with source settings, each configured repository gets
	 * its own credentials; without them, the subclass decides how the single repository is built.
	 */
	protected void initSVNDataProvider() throws Exception {
		if (!confProvider.hasSourceSettings()) {
			initSVNDataProviderFromCurrentProject();
		} else {
			initSVNDataProviderFromConfiguration();
		}
	}
	
	protected void initSVNDataProviderFromConfiguration() throws Exception {
		List repositorySettings = confProvider.getRepositorySettings();
		AccessConfiguration accessConf = confProvider
				.getAccessConfiguration();
		// Credentials are needed only when there is at least one repository; an empty list with no
		// access configuration passes, the loop below does not run, and the provider gets an empty
		// configuration.
		if (repositorySettings != null && !repositorySettings.isEmpty()
				&& accessConf == null) {
			throw new Exception("Access configuration is not set");
		}
		List svnRepositorySettings = new ArrayList();
		Iterator setIter = repositorySettings.iterator();
		while (setIter.hasNext()) {
			RepositorySettings reposSet = (RepositorySettings) setIter.next();
			// Each repository id must have credentials; the first id without any aborts the whole
			// build and no SVN provider is stored.
			AccessConfiguration.Credentials credentials = accessConf
					.getCredentials(reposSet.getRepositoryId());
			if (credentials == null) {
				throw new Exception(
						"SVN Credentials are not found for repository: "
								+ reposSet.getRepositoryId());
			}
			SVNRepositoryConfiguration svnReposConf = new SVNRepositoryConfiguration(
					reposSet.getRepositoryId(), credentials.getUsername(),
					credentials.getPassword(), reposSet
							.getSourceDirectories(), reposSet
							.getTestDirectories(), credentials
							.isCydeviaCredentials());
			svnRepositorySettings.add(svnReposConf);
		}
		SVNConfiguration svnConf = new SVNConfiguration(svnRepositorySettings);
		svnDataProvider = new SVNDataProvider(svnConf, currentProjectBasedir);
	}
	
	/**
	 * Configured directories are taken as written, while layout project roots are passed through
	 * Utils.getRelativePath against currentProjectBasedir; both are then filtered by
	 * checkDirectories, so the list may come back shorter or empty.
	 */
	public List getDirectories(boolean isSourceDirs) throws Exception {
		List res = new ArrayList();
		if (confProvider.hasSourceSettings()) {
			Iterator iter = confProvider.getRepositorySettings().iterator();
			while (iter.hasNext()) {
				RepositorySettings reposSettings = (RepositorySettings) iter
						.next();
				if (isSourceDirs) {
					res.addAll(reposSettings.getSourceDirectories());
				} else {
					res.addAll(reposSettings.getTestDirectories());
				}
			}
		} else {
			List fullSrcDirs = new ArrayList();
			if (isSourceDirs) {
				fullSrcDirs.addAll(currentProject.getCompileSourceRoots());
			} else {
				fullSrcDirs.addAll(currentProject.getTestCompileSourceRoots());
			}
			Iterator srcIter = fullSrcDirs.iterator();
			while (srcIter.hasNext()) {
				String fullSrc = (String) srcIter.next();
				String srcPath = Utils.getRelativePath(currentProjectBasedir, fullSrc);
				res.add(srcPath);
			}
		}
		checkDirectories(res);
		return res;
	}
	
	
	public List getSourceDirectories() throws Exception {
		return getDirectories(true);
	}

	public List getTestDirectories() throws Exception {
		return getDirectories(false);
	}
	
	/**
	 * A Maven Log, when given, wins; with none, log4j is used through CLILogger. Each call
	 * replaces any logger already set.
	 */
	protected void initLogger() {
		if (mavenLog != null) {
			logger = new MavenLog(mavenLog);
		} else {
			logger = new CLILogger();
		}
	}
	
	public ILogger getLogger() {
		if (logger == null) {
			initLogger();
		}
		return logger;
	}
	
	/**
	 * Each directory is resolved against currentProjectBasedir, not the working directory; missing
	 * ones are removed from the caller's list in place and logged at info.
	 */
	protected void checkDirectories(List dirs) {
		Iterator iter = dirs.iterator();
		while (iter.hasNext()) {
			String dir = (String) iter.next();
			File file = new File(currentProjectBasedir, dir);
			if (!file.exists()) {
				// checkDirectories can run before anyone has called getLogger, so the logger is
				// built here on demand.
				if (logger == null) {
					initLogger();
				}
				// Removing through the iterator keeps the ongoing iteration valid; calling remove
				// on the ArrayList itself would make the next iterator call throw
				// ConcurrentModificationException.
				iter.remove();
				logger.info("Source/test directory "
						+ file.getAbsolutePath() + " doesn't exist");
			}
		}
	}
	
	/**
	 * Nothing in this class sets the repository; only a subclass's initPermanentStorage does, so
	 * calling this first throws IOException.
	 */
	public IFactBaseRepository getPermanentStoragetRepository() throws IOException {
		if (permanentStoragetRepository == null)
			throw new IOException("Permanent storage repository wasn't initialized");
		
		return permanentStoragetRepository;
		
	}
	
	protected abstract void initCydeviaDataProvider() throws Exception;
	protected abstract void initSVNDataProviderFromCurrentProject() throws Exception;
	abstract public void initPermanentStorage(String permanentStoragePath);
	
}
