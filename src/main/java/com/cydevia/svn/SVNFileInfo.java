/*
 * Keeps the last-changed author, date and revision from a JavaHL Info record alongside the file's
 * relative name. These are read once when the object is built, so later calls do not consult the
 * Info again.
 */
package com.cydevia.svn;

import java.util.Date;

import org.tigris.subversion.javahl.Info;

public class SVNFileInfo {
	protected String lastChangedAuthor;
	protected Date lastChangedDate;
	protected long lastChangedRevision;
	protected String relativeFileName;
	
	public SVNFileInfo(Info info, String relativeFileName){
		this.lastChangedAuthor = info.getAuthor();
		this.lastChangedDate = info.getLastChangedDate();
		this.lastChangedRevision = info.getLastChangedRevision();
		this.relativeFileName = relativeFileName;
	}

	public String getRelativeFileName() {
		return relativeFileName;
	}

	public String getLastChangedAuthor() {
		return lastChangedAuthor;
	}

	public Date getLastChangedDate() {
		return lastChangedDate;
	}

	public long getLastChangedRevision() {
		return lastChangedRevision;
	}
	
	
}
