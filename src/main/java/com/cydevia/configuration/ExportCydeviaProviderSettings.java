/*
 * Reads the export settings file named by the general settings and exposes its values through
 * getters. init must run once after construction: it checks the file exists, then reads the
 * project name, five file paths and four URL or name values, then the optional authors and mail
 * sections, in that order. The first missing required element or missing referenced file throws,
 * leaving later fields unset.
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

public class ExportCydeviaProviderSettings {
	protected static final String TAG_CYDEVIA_EXPORT_SETTINGS = "cydevia-export-settings";
	
	protected static final String TAG_CYDEVIA_WORKITEM_PATH = "cydevia-workitem-path";
	
	protected static final String TAG_CYDEVIA_PROJECT_NAME = "cydevia-project-name";

	protected static final String TAG_CYDEVIA_LIVE_PLAN_PATH = "cydevia-live-plan-path";

	protected static final String TAG_AUTHORS_INFO = "authors-info";

	protected static final String TAG_MAIL_SETTINGS = "mail-settings";
	
	protected static final String TAG_STATUS_ENUM_PATH = "status-enum-path";
	
	protected static final String TAG_WORKITEM_TYPE_ENUM_PATH = "workitem-type-enum-path";

	protected static final String TAG_WORKITEM_LINK_ROLE_ENUM_PATH = "workitem-link-role-enum-path";
	
	protected static final String TAG_PROJECT_URL = "project-url";

	protected static final String TAG_TRACKER_URL = "tracker-url";
	
	protected static final String TAG_TRACKER_PROJECT_NAME = "tracker-project-name";
	
	protected static final String TAG_WEBCLIENT_URL = "webclient-url";
	
	protected String 	cydeviaProjectName;

	protected File 		workitemPath;

	protected File livePlanPath;

	protected File statusEnumPath;

	protected File wiTypeEnumPath;

	protected File wiLinkRoleEnumPath;
	
	protected String projectUrl;

	protected String trackerUrl;
	
	protected String trackerProjectName;
	
	protected String webClientUrl;
	
	/**
	 * Starts empty and stays empty when the authors-info element is absent.
	 */
	protected List authorsInfo = new ArrayList();
	
	/**
	 * Null when the mail-settings element is absent.
	 */
	protected MailSettings mailSettings;
	
	protected File exportFile;
	
	public ExportCydeviaProviderSettings(File exportFile) {
		this.exportFile = exportFile;
	}
	
	public void init() throws Exception {
		// The existence check comes before parsing, so a missing file gives this message instead
		// of reaching the parser.
		if(exportFile.exists()) {
			Document doc = DOMHelper.parseDocument(exportFile);
			Element root = DOMHelper.getContainedElement(doc, TAG_CYDEVIA_EXPORT_SETTINGS);
			Element elCydeviaProjectName = DOMHelper.getContainedElement(root, TAG_CYDEVIA_PROJECT_NAME);
			ConfigurationUtil.checkElementExistence(elCydeviaProjectName, TAG_CYDEVIA_PROJECT_NAME);
			cydeviaProjectName = DOMHelper.getContainedText(elCydeviaProjectName);
			// Each path goes through initPathElement, so a missing element and a missing file both
			// abort init; the path fields are therefore non-null after a successful init.
			workitemPath = initPathElement(root, TAG_CYDEVIA_WORKITEM_PATH,"Workitem file doesn't exist");
			livePlanPath = initPathElement(root, TAG_CYDEVIA_LIVE_PLAN_PATH,"Live plan file doesn't exist");
			statusEnumPath = initPathElement(root, TAG_STATUS_ENUM_PATH, "Status enum file doesn't exist");
			wiTypeEnumPath = initPathElement(root, TAG_WORKITEM_TYPE_ENUM_PATH, "Workitem type enum file doesn't exist");
			wiLinkRoleEnumPath = initPathElement(root, TAG_WORKITEM_LINK_ROLE_ENUM_PATH, "Workitem link role enum file doesn't exist");
			// URLs and the tracker name are stored as raw text; no format check is made here.
			Element elProjectUrl = DOMHelper.getContainedElement(root, TAG_PROJECT_URL);
			ConfigurationUtil.checkElementExistence(elProjectUrl, TAG_PROJECT_URL);
			projectUrl =  DOMHelper.getContainedText(elProjectUrl);
			Element elTrackerUrl = DOMHelper.getContainedElement(root, TAG_TRACKER_URL);
			ConfigurationUtil.checkElementExistence(elTrackerUrl, TAG_TRACKER_URL);
			trackerUrl = DOMHelper.getContainedText(elTrackerUrl);
			Element elTrackerProjectName = DOMHelper.getContainedElement(root, TAG_TRACKER_PROJECT_NAME);
			ConfigurationUtil.checkElementExistence(elTrackerProjectName, TAG_TRACKER_PROJECT_NAME);
			trackerProjectName = DOMHelper.getContainedText(elTrackerProjectName);
			Element elWebClientUrl = DOMHelper.getContainedElement(root, TAG_WEBCLIENT_URL);
			ConfigurationUtil.checkElementExistence(elWebClientUrl, TAG_WEBCLIENT_URL);
			webClientUrl = DOMHelper.getContainedText(elWebClientUrl);
			// Authors and mail settings are optional and come last, so a problem in a required
			// element is reported first.
			initAuthorsInfo(root);
			initMailSettings(root);
		} else
			throw new Exception("Cydevia Export settings file doesn't exist");
	}
	
	
	public File getStatusEnumPath() {
		return statusEnumPath;
	}

	public File getWiLinkRoleEnumPath() {
		return wiLinkRoleEnumPath;
	}

	public File getWiTypeEnumPath() {
		return wiTypeEnumPath;
	}

	/**
	 * Resolves the element text as TYPE_GENERAL and requires the resulting file to exist; on
	 * failure the given message is followed by a space and the file's absolute path.
	 */
	protected File initPathElement(Element root, String tag, String errorMessage) throws Exception {
		Element elPath = DOMHelper.getContainedElement(root, tag);
		ConfigurationUtil.checkElementExistence(elPath, tag);
		String resPath = DOMHelper.getContainedText(elPath);
		File pathFile = ConfigurationResolver.getInstance().resolveConfigurationFile(ConfigurationResolver.TYPE_GENERAL,resPath);
		if(!pathFile.exists())
			throw new Exception(errorMessage + " " + pathFile.getAbsolutePath());
		return pathFile;
	}
	public List getAuthorsInfo() {
		return authorsInfo;
	}


	public File getLivePlanPath() {
		return livePlanPath;
	}


	public MailSettings getMailSettings() {
		return mailSettings;
	}

	public String getCydeviaProjectName() {
		return cydeviaProjectName;
	}
	
	public File getWorkitemPath() {
		return workitemPath;
	}

	public String getProjectUrl() {
		return projectUrl;
	}

	public String getTrackerUrl() {
		return trackerUrl;
	}

	public String getTrackerProjectName() {
		return trackerProjectName;
	}

	public String getWebClientUrl() {
		return webClientUrl;
	}

	/**
	 * MailSettings parses the element itself, and its exceptions pass through init.
	 */
	protected void initMailSettings(Element root) throws Exception {
		Element elMailSettings = DOMHelper.getContainedElement(root, TAG_MAIL_SETTINGS);
		if(elMailSettings!=null)
			mailSettings = new MailSettings(elMailSettings);
	}
	
	/**
	 * Every direct element child becomes an AuthorInfo whatever its tag name; text and comment
	 * nodes between them are skipped, and authors keep document order in the list.
	 */
	protected void initAuthorsInfo(Element root) {
		Element elAuthorsInfo = DOMHelper.getContainedElement(root, TAG_AUTHORS_INFO);
		if(elAuthorsInfo!=null) {
			NodeList nlChilds = elAuthorsInfo.getChildNodes();
			for(int i=0;i<nlChilds.getLength();i++) {
				Node child = nlChilds.item(i);
				if(child instanceof Element) {
					Element elAuthorInfo = (Element) child;
					AuthorInfo authorInfo = new AuthorInfo(elAuthorInfo);
					authorsInfo.add(authorInfo);
				}
			}
		}
	}
}
