/*
 * A process-wide singleton, set up through init with the current project and project root
 * directories, maps a configuration type and path to an existing File. General files are looked up
 * by the path as given, then under the project root, then copied out of a bundled resource;
 * project-specific files by the path as given, then under the current project; remote files only
 * by the path as given. Any failed lookup ends in an exception from resolveConfigurationFile
 * rather than a null return.
 */
package com.cydevia.provider;

import com.cydevia.qcentreinteraction.audit.util.FileUtil;

import java.io.File;
import java.io.InputStream;

/**
 * ConfigurationResolver resolves configuration files by type; missing general configurations are
 * copied from the bundled default resources into the project root directory.
 */
public class ConfigurationResolver {
	/**
	 * Directory, relative to the project root, where bundled defaults are copied.
	 */
	protected static final String DEFAULT_CONF_FILE_PREFIX = "target/processaudit";
	public static final String RULE_SETTINGS_PATH = "/rule-settings.xml";
	public static final String REPORT_SETTINGS_PATH = "/report-settings.xml";
	public static final String GENERAL_SETTINGS_PATH = "/general-settings.xml";
	
	/**
	 * Values accepted by resolveConfigurationFile; any other number matches no branch and ends in
	 * an exception.
	 */
	public static final int TYPE_GENERAL = 1;
	public static final int TYPE_PROJECT_SPECIFIC = 2;
	public static final int TYPE_REMOTE = 3;
	
	
	
	protected String currentProjectBaseDirectory;
	protected String projectRootBaseDirectory;
	
	protected static ConfigurationResolver instance;

	protected ConfigurationResolver(String currentProjectBaseDirectory, String projectRootBaseDirectory) {
		this.currentProjectBaseDirectory = currentProjectBaseDirectory;
		this.projectRootBaseDirectory = projectRootBaseDirectory;
	}
	
	
	/**
	 * Each call replaces the singleton, so the latest directories win; getInstance returns null
	 * until this has run.
	 */
	public static void init(String currentProjectBaseDirectory, String projectRootBaseDirectory) {
		instance = new ConfigurationResolver (currentProjectBaseDirectory, projectRootBaseDirectory);
	}
	
	public static ConfigurationResolver getInstance() {
		return instance;
	}
	
	public File resolveConfigurationFile(int configurationType, String configurationPath) throws Exception{
		return resolveConfigurationFile(configurationType, configurationPath, null);
	}
	
	/**
	 * Resolves the configuration file according to the given configuration type and path 
	 * @param configurationType the configuration type,
	 * @param configurationPath the path to the configuration file, can be absolute or relative (to the project root or current project directory)
	 * @param resourceLocalPath the bundled default resource used when a general configuration isn't found, may be null
	 * @return the configuration file
	 * @throws Exception if the configuration can't be resolved
	 */
	public File resolveConfigurationFile(int configurationType, String configurationPath, String resourceLocalPath)throws Exception {
		File res= null;
		if (TYPE_GENERAL == configurationType) {
			res = resolveGeneralConfiguration(configurationPath, resourceLocalPath);
		} else if (TYPE_PROJECT_SPECIFIC == configurationType) {
			res = resolveProjectSpecificConfiguration(configurationPath);
		} else if (TYPE_REMOTE == configurationType) {
			res = resolveRemoteConfiguration(configurationPath);
		}
		// For an unknown type confType stays null, so the message then reads "configuration type:
		// null".
		if (res == null) {
			String confType = null;
			if (TYPE_GENERAL == configurationType) {
				confType = "general";
			} else if (TYPE_PROJECT_SPECIFIC == configurationType) {
				confType = "project specific";
			} else if (TYPE_REMOTE == configurationType) {
				confType = "remote";
			}
			throw new Exception ("Configuration file can' be resolved " + configurationPath + ", configuration type: " + 
					confType + ", resourceLocalPath: " + resourceLocalPath);
		}
		return res;
	}
	
	/**
	 * Order matters: a file found as given or under the project root is used before any bundled
	 * default, so a user copy shadows the packaged one.
	 */
	protected File resolveGeneralConfiguration(String configurationPath, String resourceLocalPath) throws Exception{
		File res = null;
		res = resolveAsFullPath(configurationPath);
		if (res == null) {
			res = resolveAsRelativeToBasedir (this.projectRootBaseDirectory, configurationPath);
			if (res == null) {
				res = resolveAsDefaultConfiguration(configurationPath, resourceLocalPath);
			}
		}
		
		return res;
	}
	
	/**
	 * Unlike general files there is no bundled fallback here; a missing file leaves null for the
	 * caller to report.
	 */
	protected File resolveProjectSpecificConfiguration(String configurationPath){
		File res = null;
		res = resolveAsFullPath(configurationPath);
		if (res == null) {
			res = resolveAsRelativeToBasedir(this.currentProjectBaseDirectory, configurationPath);
		}
		return res;
	}
	
	protected File resolveRemoteConfiguration(String configurationPath){
		return resolveAsFullPath(configurationPath);
	}
	
	protected File resolveAsRelativeToBasedir (String basedir, String configurationPath) {
		File res;
		res = new File (basedir, configurationPath);
		if (!res.exists()) {
			res = null;
		}
		return res;
	}
	
	/**
	 * File resolves a relative path against the JVM working directory, so this check can also
	 * succeed for relative paths, before any basedir lookup is tried.
	 */
	protected File resolveAsFullPath (String configurationPath) {
		File res;
	res = new File (configurationPath);
	if (!res.exists()) {
		res = null;
	}
	
	return res;
	}
	
	/**
	 * With a null resourceLocalPath this returns null and the caller throws; a resource missing
	 * from the classpath throws here instead. Example: "/rule-settings.xml" is copied to
	 * target/processaudit/rule-settings.xml under the project root and that File is returned.
	 */
	protected File resolveAsDefaultConfiguration(String configurationPath, String resourceLocalPath ) throws Exception {
		
		
		File projectRootConfFile = null;
		
		if (resourceLocalPath != null) {
			InputStream in = ConfigurationResolver.class.getResourceAsStream(resourceLocalPath);
			if (in != null) {				
				File projectRootConfDir = new File(this.projectRootBaseDirectory, DEFAULT_CONF_FILE_PREFIX);
				if(!projectRootConfDir.exists()) {
					projectRootConfDir.mkdirs();
				}
				// Only the three *_SETTINGS_PATH constants have a store name; any other resource
				// gives a null child name, and File's constructor then throws
				// NullPointerException.
				projectRootConfFile = new File(projectRootConfDir, getDefaultConfigurationFileStoreName(resourceLocalPath));
				FileUtil.copyFile(in, projectRootConfFile);
				// If the copy left no file, null is returned and resolveConfigurationFile reports
				// the failure.
				if (!projectRootConfFile.exists())
					projectRootConfFile = null;
				System.out.println("Resolve default configuration file, configuration path: " + configurationPath + ", resourceLocalPath: " + resourceLocalPath);
			} else {
				throw new Exception ("Resource " + resourceLocalPath + " can't be resolved");
			}
		}
		return projectRootConfFile;
	}
	
	protected String getDefaultConfigurationFileStoreName(String resourceLocalPath) {
		String res = null;
		if (GENERAL_SETTINGS_PATH.equals(resourceLocalPath)) {
			res = "general-settings.xml";
		} else if (REPORT_SETTINGS_PATH.equals(resourceLocalPath)) {
			res = "report-settings.xml";
		} else if (RULE_SETTINGS_PATH.equals(resourceLocalPath)) {
			res = "rule-settings.xml";
		}
		
		return res;
	}

}
