/*
 * Loads credential entries from an XML file into an id-keyed map and then checks that the Cydevia
 * flag is set on one entry. A caller constructs the object with the file and calls init, which
 * parses every credential element, stores one Credentials value per id and finishes with
 * checkCredentials; only then should the lookup methods be used. Before init, or after init
 * throws, the map may be empty or partly filled, so lookups can return null.
 */
package com.cydevia.configuration;

import com.cydevia.core.util.xml.DOMHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds the credential entries read from the access XML file, keyed by their id. After init,
 * exactly one entry carries the Cydevia credentials flag.
 */
public class AccessConfiguration {
	protected static final String TAG_CREDENTIAL = "credential";
	protected static final String TAG_USER_NAME = "user-name"; 
	protected static final String	TAG_PASSWORD = "password";
	protected static final String	TAG_CYDEVIA_CREDENTIALS = "cydevia-credentials";
	protected static final String	TAG_ID = "id";
	protected File accessFile;
	/**
	 * Raw map from id text to Credentials; filled only by init and read by both lookup methods.
	 */
	protected Map access = new HashMap();
	
	/**
	 * Holds one entry's user name, password and flag; it has no setters, so values are fixed when
	 * init builds it.
	 */
	public static class Credentials {
		protected String username;
		protected String password;
		protected boolean isCydeviaCredentials;
	
		public Credentials(String username, String password, boolean isCydeviaCredentials) {
			this.username=username;
			this.password=password;
			this.isCydeviaCredentials = isCydeviaCredentials;
		}

		public String getPassword() {
			return password;
		}

		public String getUsername() {
			return username;
		}

		public boolean isCydeviaCredentials() {
			return isCydeviaCredentials;
		}

	}
	
	public AccessConfiguration(File accessFile) {
		this.accessFile = accessFile;
	}

	/**
	 * Throws when the file is missing. Every credential needs id, user-name and password elements,
	 * and a missing one aborts the whole load. The cydevia-credentials element is optional and
	 * defaults to false.
	 */
	public void init() throws Exception {
		if(accessFile.exists()) {
			Document doc = DOMHelper.parseDocument(accessFile);
			NodeList nlCredential = doc.getElementsByTagName(TAG_CREDENTIAL);
			for(int i=0; i<nlCredential.getLength();i++) {
				Element elCredential = (Element) nlCredential.item(i);
				String id = null;
				String userName = null;
				String password = null;
				Element elId =  DOMHelper.getContainedElement(elCredential, TAG_ID);
				ConfigurationUtil.checkElementExistence(elId, TAG_ID);
				id = DOMHelper.getContainedText(elId);
				
				Element elUserName =  DOMHelper.getContainedElement(elCredential, TAG_USER_NAME);
				ConfigurationUtil.checkElementExistence(elUserName, TAG_USER_NAME);
				
				userName = DOMHelper.getContainedText(elUserName);
				Element elPassword =  DOMHelper.getContainedElement(elCredential, TAG_PASSWORD);
				ConfigurationUtil.checkElementExistence(elPassword, TAG_PASSWORD);				
				password = DOMHelper.getContainedText(elPassword);
				boolean isCydeviaCredentials = false;
				Element elCydeviaCredentials =  DOMHelper.getContainedElement(elCredential, TAG_CYDEVIA_CREDENTIALS);
				if(elCydeviaCredentials!=null) {
					String str = DOMHelper.getContainedText(elCydeviaCredentials);
					// Boolean.valueOf yields true only for "true" in any case, so "TRUE" sets the
					// flag while "yes" or "1" leave it false.
					isCydeviaCredentials = Boolean.valueOf(str).booleanValue();
				}
				
				// A repeated id replaces the earlier entry, and the check runs afterwards over the
				// map values, so a flagged entry that was replaced does not count toward the
				// single-flag rule.
				access.put(id, new Credentials(userName, password, isCydeviaCredentials));
			}
			checkCredentials();
		} else
			throw new Exception("Access settings path doesn't exist");
	}

	/**
	 * Walks the stored entries once, remembering whether a flagged one was seen. With flagged
	 * entries A and B, the first one visited sets the marker and the second throws; finishing with
	 * none seen also throws.
	 */
	protected void checkCredentials() throws Exception {
		boolean isCydeviaCredentialsSet = false;
		for(Iterator iter = access.values().iterator();iter.hasNext();) {
			Credentials cred = (Credentials) iter.next();
			if(cred.isCydeviaCredentials() && isCydeviaCredentialsSet)
				throw new Exception("Cydevia credentials are set more than one time");
			if(cred.isCydeviaCredentials() && !isCydeviaCredentialsSet)
				isCydeviaCredentialsSet = true;
		}	
		if(!isCydeviaCredentialsSet)
			throw new Exception("Cydevia credentials are not set");
	}

	/**
	 * Returns null for an id that was not in the file.
	 */
	public Credentials getCredentials(String id) {
		return (Credentials) access.get(id);
	}
	
	/**
	 * Returns the first flagged entry found; after a successful init that is the only one, and
	 * before init it is null.
	 */
	public Credentials getCydeviaCredentials() {
		Credentials res = null;
		for(Iterator iter = access.values().iterator();iter.hasNext();) {
			Credentials cred = (Credentials) iter.next();
			if(cred.isCydeviaCredentials()) {
				res = cred;
				break;
			}
		}
		return res;
	}

}
