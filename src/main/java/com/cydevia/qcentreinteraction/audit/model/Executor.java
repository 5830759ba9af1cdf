/*
 * Prepares the shared environment for an audit run inside a Maven build and leaves the actual work
 * to a subclass's execute. Callers first pass in Maven state through setMavenData and then call
 * canExecute. canExecute is the only place ProjectLayoutProvider is initialised, so it must come
 * before init. init sets up logging, directories, configuration, the factory and fact-base
 * providers and the temporary storage file, in an order where each step reads what earlier steps
 * set. close releases the web-service client and the SVN session that init may have opened.
 */
package com.cydevia.qcentreinteraction.audit.model;

import com.cydevia.configuration.ConfigurationProvider;
import com.cydevia.configuration.Environment;
import com.cydevia.layout.LayoutProjectFactory;
import com.cydevia.layout.ProjectLayoutProvider;
import com.cydevia.maven.builder.LogHelper;
import com.cydevia.maven.builder.SVNClientHelper;
import com.cydevia.maven.builder.WSClientHelper;
import com.cydevia.maven.qcentre.QCentreStartup;
import com.cydevia.provider.ConfigurationResolver;
import com.cydevia.provider.FactBaseRepositoryProvider;
import com.cydevia.provider.FactoryProvider;
import com.cydevia.qcentreinteraction.FactBaseRepositoryHelper;
import com.cydevia.qcentreinteraction.audit.util.StringUtil;

import java.io.File;
import java.util.Date;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.MavenProject;
import org.tmatesoft.svn.core.io.SVNRepository;

public abstract class Executor {
	protected MavenProject mavenProject;
	protected MavenSession mavenSession;
	protected Log mavenLogger;
	protected Date startTime;
	
	protected String projectBaseDirectory;
	protected String projectRootBaseDirectory;
	protected String generalConfigurationPath;
	protected String sourceSettingsPath;
	protected String temporaryStoragePath;
	protected File tmpStorageFilePath;
	protected String cydeviaProviderId;
	protected boolean isSourceCheck;
	
	/**
	 * Both stay null unless the resolved provider id is "Cydevia". close and FactoryProvider.init
	 * must accept nulls.
	 */
	WSClientHelper.IWSClient wsClient = null;
	SVNRepository svnRepo = null;
	
	public Executor(String generalConfigurationPath, boolean isSourceCheck, String sourceSettingsPath, String temporaryStoragePath, String cydeviaProviderMode) {
		this.generalConfigurationPath = generalConfigurationPath;
		this.temporaryStoragePath = temporaryStoragePath;
		this.isSourceCheck = isSourceCheck;
		this.sourceSettingsPath = sourceSettingsPath;
		this.cydeviaProviderId = cydeviaProviderMode;
	}
	
	public abstract void execute() throws Exception;
	
	/**
	 * Initialises the layout factory with the constructor's provider id and the layout provider
	 * with the Maven project and session, so setMavenData must already have run; any failure is
	 * rethrown wrapped in QCentreException.
	 */
	public boolean canExecute() throws QCentreException {
		try {
			LayoutProjectFactory.init(cydeviaProviderId);
			ProjectLayoutProvider.init(mavenProject, mavenSession);
			return ProjectLayoutProvider.getInstance().canExecute(isSourceCheck);
		} catch (Exception e) {
			throw new QCentreException(e);
		}
	}
	
	public void init() throws QCentreException {
		try {
			LogHelper.init(mavenLogger);
			QCentreStartup.init(mavenSession);
			
			// Both directories come from the layout provider set up in canExecute; the current
			// project directory anchors Environment and the temporary storage path, while the root
			// directory is used for HTML paths.
			projectBaseDirectory = ProjectLayoutProvider.getInstance().getCurrentProject().getBaseDir().getAbsolutePath();
			projectRootBaseDirectory = ProjectLayoutProvider.getInstance().getProjectRoot().getBaseDir().getAbsolutePath();
			Environment.init(projectBaseDirectory, startTime);
			
			ConfigurationResolver.init(projectBaseDirectory, projectRootBaseDirectory);
			
			ConfigurationProvider.init(generalConfigurationPath, sourceSettingsPath, cydeviaProviderId);
			
			// This local shadows the field, so the check below uses the id as resolved by
			// ConfigurationProvider, not the constructor argument.
			String cydeviaProviderId = ConfigurationProvider.getInstance().getCydeviaProviderId();
			
			if ("Cydevia".equals(cydeviaProviderId)) {
				wsClient = WSClientHelper.createCachingWSClient(mavenSession, true);
				svnRepo = SVNClientHelper.getSVNRepository(mavenSession);
			}
			
			FactoryProvider.init(ConfigurationProvider.getInstance(),
								 wsClient,
								 svnRepo,
								 ProjectLayoutProvider.getInstance().getCurrentProject(),
								 mavenLogger,
								 projectBaseDirectory,
								 projectRootBaseDirectory);
			
			FactBaseRepositoryHelper.init();
			
			// Resolved against the current project directory rather than the root, and it must be
			// set before the fact-base repository provider is initialised with it.
			tmpStorageFilePath = new File(StringUtil.getFullPath(projectBaseDirectory, temporaryStoragePath));
			
			initFactbaseRepositoryProvider(tmpStorageFilePath);
		} catch(Exception e) {
			throw new QCentreException(e);
		}
	}
	
	/**
	 * A failure closing the web-service client is only logged, so the SVN session is still closed;
	 * mavenLogger must be set for that log call.
	 */
	public void close() {
		if (wsClient != null) {
			try {
				wsClient.close();
			} catch (Exception e) {
				mavenLogger.error(e.getLocalizedMessage(), e);
			}
		}
		
		if (svnRepo != null) {
			svnRepo.closeSession();
		}
	}
	
	public File getTemporaryStorageFile() {
		return tmpStorageFilePath;
	}
	
	public void setMavenData(MavenProject mavenProject, MavenSession mavenSession, Log mavenLog, Date startTime) {
		this.mavenProject = mavenProject;
		this.mavenSession = mavenSession;
		this.mavenLogger = mavenLog;
		this.startTime = startTime;
	}
	
	private void initFactbaseRepositoryProvider(File file) {
		FactBaseRepositoryProvider.init(file);
	}
	
	public String getProjectBaseDirectory() {
		return projectBaseDirectory;
	}
	
	/**
	 * Resolves the given path against the project root directory, which stays null until init has
	 * run.
	 */
	public String getHtmlPath(String rawHtmlPath) {
		return StringUtil.getFullPath(projectRootBaseDirectory, rawHtmlPath);
	}
}
