/*
 * Stand-in for the build server's Subversion helper, which can't be had. The system properties
 * cydevia.svn.url, cydevia.svn.user and cydevia.svn.password point it at the project's
 * repository, which it opens.
 */
package com.cydevia.maven.builder;

import org.apache.maven.execution.MavenSession;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

public class SVNClientHelper {

	public static SVNRepository getSVNRepository(MavenSession mavenSession) throws SVNException {
		SVNRepositoryFactoryImpl.setup();
		DAVRepositoryFactory.setup();
		SVNRepository repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(System.getProperty("cydevia.svn.url")));
		repository.setAuthenticationManager(BasicAuthenticationManager.newInstance(System.getProperty("cydevia.svn.user"),
				System.getProperty("cydevia.svn.password", "").toCharArray()));
		// The build server hands on a repository it has already opened.
		repository.testConnection();
		return repository;
	}
}
