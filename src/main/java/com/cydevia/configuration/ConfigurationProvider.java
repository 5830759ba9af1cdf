/*
 * Holds the general and project-specific settings in one static instance. init builds the
 * instance, reads the optional source settings and then the required general settings; getInstance
 * returns null until the first init call. The general file supplies the access configuration, the
 * provider id with its export settings, and two optional flags, while the source file supplies the
 * repository list. A later init call replaces the instance.
 */
package com.cydevia.configuration;

import com.cydevia.core.util.xml.DOMHelper;
import com.cydevia.provider.ConfigurationResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigurationProvider {
	// general settings XML TAG's
	protected static final String TAG_GENERAL_CONFIGURATION = "general-configuration";
	
	protected static final String TAG_SOURCE_DIRECTORY = "source-directory";

	protected static final String TAG_TEST_DIRECTORY = "test-directory";

	protected static final String TAG_SOURCE_CONFIGURATION = "source-configuration";
	
	protected static final String TAG_REPOSITORY_SETTINGS = "repository-settings";

	protected static final String TAG_REPOSITORY = "repository";

	protected static final String TAG_ACCESS_SETTINGS_PATH = "access-settings-path";
	
	protected static final String TAG_CYDEVIA_PROVIDER = "cydevia-provider";
		
	protected static final String TAG_EXPORT_SETTINGS_PATH = "export-settings-path";

	protected static final String TAG_INDEPENDENT_PROJECTS = "independent-projects";

	protected static final String TAG_XP_REPORT_MODE = "xp-report-mode";
	
	public static final String ATTR_ID = "id";
	
	protected String configurationPath;
	
	protected String sourceSettingsPath;
	
	/**
	 * Id passed in by the caller, which must match the id read from the general settings.
	 */
	protected String configuredCydeviaProviderId;

	protected List repositorySettings = new ArrayList();
	
	protected boolean hasSourceSettings;
	
	protected AccessConfiguration accessConfiguration;
	
	protected String cydeviaProviderId;
	
	protected ExportCydeviaProviderSettings exportCydeviaProviderSettings;
	
	/**
	 * Both flags stay false when their element is absent.
	 */
	protected boolean isIndependentProjects;

	protected boolean isXPReportMode = false;
	
	protected static ConfigurationProvider configurationProvider;

	protected ConfigurationProvider(String configurationPath, String sourceSettingsPath, String configuredCydeviaProviderId) throws Exception {
		this.configurationPath = configurationPath;
		this.sourceSettingsPath = sourceSettingsPath;
		this.configuredCydeviaProviderId = configuredCydeviaProviderId;
	}
	
	public static void init(String configurationPath, String sourceSettingsPath, String configuredCydeviaProviderId) throws Exception {
		// The instance is stored before its settings are read, so if either step throws,
		// getInstance returns a partly filled object.
		configurationProvider = new ConfigurationProvider(configurationPath, sourceSettingsPath, configuredCydeviaProviderId);
		// Source settings come first and their failure is swallowed; a failure in the general
		// settings propagates to the caller.
		configurationProvider.initSourceSettings();
		configurationProvider.initSettings();		
	}
	
	public static ConfigurationProvider getInstance() {
		return configurationProvider;
	}

	
	
	protected void initSourceSettings() throws Exception {
		try {
			File sourceFile = ConfigurationResolver.getInstance().resolveConfigurationFile(ConfigurationResolver.TYPE_PROJECT_SPECIFIC,sourceSettingsPath);
			// Set before parsing and reset in the catch, so it ends true only if resolving,
			// parsing and reading repositories all succeed. Repository entries added before a
			// failure stay in the list.
			hasSourceSettings =true;
			Document doc = DOMHelper.parseDocument(sourceFile);
			Element root = DOMHelper.getContainedElement(doc, TAG_SOURCE_CONFIGURATION);
			initRepositorySettings(root);
		} catch (Exception e) {
			hasSourceSettings = false;
		}
		
	}

	public List getRepositorySettings() throws Exception {
		return repositorySettings;
	}
	
	public String getCydeviaProviderId() {
		return cydeviaProviderId;
	}
	
	/**
	 * Available only when the provider id is "Export"; for "Cydevia" this throws.
	 */
	public ExportCydeviaProviderSettings getExportCydeviaProvidersettings() throws Exception  {
		if("Export".equals(cydeviaProviderId))
			return exportCydeviaProviderSettings;
		else
			throw new Exception("Export Cydevia provider settings can't be get because different provider is set");
	}
	
	public AccessConfiguration getAccessConfiguration() throws Exception {
		return accessConfiguration;
	}

	public boolean isIndependentProjects() {
		return isIndependentProjects;
	}

	public boolean isXPReportMode() {
		return isXPReportMode;
	}
	
	public boolean hasSourceSettings() {
		return hasSourceSettings;
	}
	protected void initSettings() throws Exception {
		// The general settings file is resolved as TYPE_GENERAL from the configuration path plus
		// the fixed file name passed alongside it.
		File generalSettingsFile = ConfigurationResolver.getInstance().resolveConfigurationFile(ConfigurationResolver.TYPE_GENERAL,configurationPath,"/general-settings.xml");
		Document doc = DOMHelper.parseDocument(generalSettingsFile);
		Element root = DOMHelper.getContainedElement(doc, TAG_GENERAL_CONFIGURATION);
		// A missing root element stops loading before any section is read.
		ConfigurationUtil.checkElementExistence(root, TAG_GENERAL_CONFIGURATION);
		// Access settings load before the provider, so an invalid access file throws before the
		// provider id is checked.
		initAccessConfiguration(root);
		initCydeviaProvider(root);
		
		Element elIndependentPr = DOMHelper.getContainedElement(root, TAG_INDEPENDENT_PROJECTS);
		if(elIndependentPr!=null) {
			String str = DOMHelper.getContainedText(elIndependentPr);
			// Only "true" in any case turns the flag on; any other text, or null, leaves it false.
			isIndependentProjects = Boolean.valueOf(str).booleanValue();
		}
		Element elXPReportMode = DOMHelper.getContainedElement(root, TAG_XP_REPORT_MODE);
		if(elXPReportMode!=null) {
			String str = DOMHelper.getContainedText(elXPReportMode);
			isXPReportMode = Boolean.valueOf(str).booleanValue();
		}
	}

	/**
	 * The cydevia-provider element is required. Export settings are read only for the "Export"
	 * id.
	 */
	protected void initCydeviaProvider(Element root) throws Exception {
		Element elCydeviaProvider = DOMHelper.getContainedElement(root, TAG_CYDEVIA_PROVIDER);
		if(elCydeviaProvider!=null) {
			// An absent id attribute gives an empty string under DOM rules, which then fails the
			// id check.
			cydeviaProviderId = elCydeviaProvider.getAttribute(ATTR_ID);
			checkCydeviaProviderId();
			if("Export".equals(cydeviaProviderId))
				initExportProviderSettings(elCydeviaProvider);
		} else
			throw new Exception("Element " + TAG_CYDEVIA_PROVIDER + " must be set");
	}
	
	protected void initExportProviderSettings(Element elCydeviaProvider) throws Exception {
		Element elSettingsPath = DOMHelper.getContainedElement(elCydeviaProvider, TAG_EXPORT_SETTINGS_PATH);
		ConfigurationUtil.checkElementExistence(elSettingsPath, TAG_EXPORT_SETTINGS_PATH);
		String path = DOMHelper.getContainedText(elSettingsPath);
		// The path text is resolved as TYPE_GENERAL and the export settings are parsed at once, so
		// their errors surface during init.
		File exportFile = ConfigurationResolver.getInstance().resolveConfigurationFile(ConfigurationResolver.TYPE_GENERAL,path);
		exportCydeviaProviderSettings = new ExportCydeviaProviderSettings(exportFile);
		exportCydeviaProviderSettings.init();
	}

	/**
	 * First the id must be "Export" or "Cydevia", then it must equal the configured id. A null
	 * configured id throws NullPointerException once the first check passes.
	 */
	protected void checkCydeviaProviderId() throws Exception {
		if(cydeviaProviderId==null || ! ("Export".equals(cydeviaProviderId) || "Cydevia".equals(cydeviaProviderId)))
			throw new Exception("Cydevia provider id must set to Export or Cydevia");
		if(! configuredCydeviaProviderId.equals(cydeviaProviderId)) {
			throw new Exception("Configured cydevia provider id: " + configuredCydeviaProviderId + " must match id from configuration: " + cydeviaProviderId);
		}
	}


	protected void initRepositorySettings(Element root) throws Exception {
		Element elRepositorySettings = DOMHelper.getContainedElement(root, TAG_REPOSITORY_SETTINGS);
		ConfigurationUtil.checkElementExistence(elRepositorySettings, TAG_REPOSITORY_SETTINGS);
		
		// getElementsByTagName matches repository elements at any depth below repository-settings,
		// in document order, not only direct children.
		NodeList nlRepository = elRepositorySettings.getElementsByTagName(TAG_REPOSITORY); 
		for(int i=0; i<nlRepository.getLength();i++) {
			Element elRepository = (Element) nlRepository.item(i);
			String id = elRepository.getAttribute(ATTR_ID);
			// An empty or absent id attribute aborts the load; for example a repository element
			// with no id throws here.
			if(id==null || id.length()==0)
				throw new Exception("Repository id must be set");
			// The entry is added before its children are read, so a repository with no directories
			// is still listed. Directory elements must be direct children, and each one appends
			// another path in document order.
			RepositorySettings reposSettings = new RepositorySettings(id);
			repositorySettings.add(reposSettings);
			NodeList nlChilds = elRepository.getChildNodes();
			for(int k=0;k<nlChilds.getLength();k++) {
				Node child = nlChilds.item(k);
				if(child instanceof Element) {
					Element elChild = (Element) child;
					String tagName = elChild.getTagName();
					if(TAG_SOURCE_DIRECTORY.equals(tagName)) {
						String src = DOMHelper.getContainedText(elChild);
						reposSettings.addSourceDirectory(src);
					} else if(TAG_TEST_DIRECTORY.equals(tagName)) {
						String test = DOMHelper.getContainedText(elChild);
						reposSettings.addTestDirectory(test);
					}
				}
			}
		}
	}

	protected void initAccessConfiguration(Element root) throws Exception {
		Element elAccess = DOMHelper.getContainedElement(root, TAG_ACCESS_SETTINGS_PATH);
		// The access section is optional; when absent the field stays null and
		// getAccessConfiguration returns null. When present, the file is resolved as TYPE_REMOTE
		// and must load and pass the single-flag check.
		if(elAccess!=null) {
			String accessPath = DOMHelper.getContainedText(elAccess);
			File accessFile = ConfigurationResolver.getInstance().resolveConfigurationFile(ConfigurationResolver.TYPE_REMOTE,accessPath);
			accessConfiguration = new AccessConfiguration(accessFile);
			accessConfiguration.init();
		}
	}

}
