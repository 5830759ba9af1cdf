/*
 * Builds one author's record from an XML element: the id attribute decides the manager flag, and
 * direct child elements fill the alias, svn name and email, with setters allowing later changes.
 */
package com.cydevia.configuration;

import com.cydevia.core.util.xml.DOMHelper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AuthorInfo {
	protected static final String TAG_AUTHOR_INFO = "author-info";
	protected static final String TAG_MANAGER_ALIAS = "manager-alias";
	protected static final String TAG_SVN_NAME = "svn-name";
	protected static final String TAG_ALIAS = "alias";
	protected static final String TAG_EMAIL = "email";
	protected static final String MANAGER_ID = "manager";
	
	protected String svnName;
	protected String cydeviaAlias;
	protected String email;
	protected boolean isManager;
	
	
	/**
	 * Only an id of exactly "manager" sets the flag; under DOM rules an absent attribute yields an
	 * empty string and leaves it false.
	 */
	public AuthorInfo(Element elAuthorInfo) {
		String id = elAuthorInfo.getAttribute("id");
		if(id!=null && MANAGER_ID.equals(id)) {
			isManager = true;
		}
		NodeList nlChilds = elAuthorInfo.getChildNodes();
		for(int k=0;k<nlChilds.getLength();k++) {
			Node child = nlChilds.item(k);
			// Only direct element children are read; text nodes and unknown tags are skipped, and
			// if a tag repeats, the last occurrence wins.
			if(child instanceof Element) {
				Element elChild = (Element) child;
				String tagName = elChild.getTagName();
				if(TAG_ALIAS.equals(tagName)) {
					cydeviaAlias = DOMHelper.getContainedText(elChild);
				} else if (TAG_SVN_NAME.equals(tagName)) {
					svnName = DOMHelper.getContainedText(elChild);
				} else if (TAG_EMAIL.equals(tagName)) {
					email = DOMHelper.getContainedText(elChild);
				}
			}
		}
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isManager() {
		return isManager;
	}

	public void setManager(boolean isManager) {
		this.isManager = isManager;
	}

	public String getCydeviaAlias() {
		return cydeviaAlias;
	}

	public void setCydeviaAlias(String cydeviaAlias) {
		this.cydeviaAlias = cydeviaAlias;
	}

	public String getSvnName() {
		return svnName;
	}

	public void setSvnName(String svnName) {
		this.svnName = svnName;
	}

}
