/*
 * Holds the settings for one repository: an identifier, credentials, the source and test directory
 * lists and a boolean flag. The object is filled only through the constructor and exposes read
 * accessors.
 */
package com.cydevia.svn;

import java.util.ArrayList;
import java.util.List;

public class SVNRepositoryConfiguration {
	protected String userName;
	protected String password;
	/**
	 * The empty lists here are replaced by the constructor arguments, so a null argument leaves
	 * the field null and getDirectories then throws NullPointerException.
	 */
	protected List sourceDirectories = new ArrayList();
	protected List testDirectories = new ArrayList();
	protected String repositoryId;
	protected boolean isCydeviaConf;
	
	public SVNRepositoryConfiguration(String repositoryId,String userName,
			String password,List sourceDirectories,List testDirectories,boolean isCydeviaConf){
		this.repositoryId = repositoryId;
		this.userName =userName;
		this.password= password;
		this.sourceDirectories = sourceDirectories;
		this.testDirectories = testDirectories;
		this.isCydeviaConf = isCydeviaConf;
	}
	
	public String getPassword() {
		return password;
	}

	public List getSourceDirectories() {
		return sourceDirectories;
	}
	
	public List getTestDirectories() {
		return testDirectories;
	}
	
	/**
	 * Builds a new list each time with the source directories first, then the test directories. An
	 * entry present in both lists appears twice.
	 */
	public List getDirectories(){
		List ret = new ArrayList();
		ret.addAll(sourceDirectories);
		ret.addAll(testDirectories);
		return ret;
	}


	public String getUserName() {
		return userName;
	}

	public String getRepositoryId() {
		return repositoryId;
	}

	public boolean isCydeviaConfiguration() {
		return isCydeviaConf;
	}

	
	
	
}
