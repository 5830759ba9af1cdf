/*
 * Wraps a list of repository settings and finds entries in it by linear scan, either by repository
 * id or by the Cydevia flag.
 */
package com.cydevia.svn;

import java.util.Iterator;
import java.util.List;

public class SVNConfiguration
{
	protected List repositorySettings;
	
	public SVNConfiguration(List repositorySettings)
	{
		super();
		this.repositorySettings = repositorySettings;
	}

	public List getRepositorySettings()
	{
		return repositorySettings;
	}
	
	/**
	 * Returns the first entry whose id matches, or null if none does. A null repositoryId throws
	 * NullPointerException once the list has an entry, and every list element must be an
	 * SVNRepositoryConfiguration or the cast fails.
	 */
	public SVNRepositoryConfiguration getRepositoryConfiguration(String repositoryId)
	{
		SVNRepositoryConfiguration svnConf = null;
		
		Iterator iter = repositorySettings.iterator();
		while (iter.hasNext())
		{
			SVNRepositoryConfiguration conf = (SVNRepositoryConfiguration) iter.next();
			if (repositoryId.equals(conf.getRepositoryId()))
			{
				svnConf = conf;
				break;
			}
		}
		return svnConf;
	}
	
	/**
	 * The first entry flagged as the Cydevia configuration wins. Unlike the lookup by id, a
	 * missing entry throws instead of returning null.
	 */
	public SVNRepositoryConfiguration getCydeviaConfiguration() throws Exception
	{
		SVNRepositoryConfiguration svnConf = null;
		
		Iterator iter = repositorySettings.iterator();
		while (iter.hasNext())
		{
			SVNRepositoryConfiguration conf = (SVNRepositoryConfiguration) iter.next();
			if (conf.isCydeviaConfiguration())
			{
				svnConf = conf;
				break;
			}
		}
		
		if (svnConf == null)
		{
			throw new Exception("Cydevia svn configuration isn't set");
		}
		 
		return svnConf; 
	}
}
