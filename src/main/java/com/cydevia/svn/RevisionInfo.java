/*
 * Holds a source URL, its full path and a revision number, set once in the constructor and exposed
 * only through getters.
 */
package com.cydevia.svn;

public class RevisionInfo
{
	protected String sourceUrl;
	
	protected String sourceFullPath;
	
	protected long revision;
	
	public RevisionInfo(String sourceUrl, String sourceFullPath, long revision)
	{
		super();
		this.sourceUrl = sourceUrl;
		this.sourceFullPath = sourceFullPath;
		this.revision = revision;
	}

	public long getRevision()
	{
		return revision;
	}

	public String getSourceFullPath()
	{
		return sourceFullPath;
	}

	public String getSourceUrl()
	{
		return sourceUrl;
	}
	
}
