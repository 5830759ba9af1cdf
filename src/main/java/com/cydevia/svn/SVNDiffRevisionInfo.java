/*
 * Groups the per-file diff data for one revision range together with that range's author and
 * comment. The totals and status filters walk the shared fileData list and read each entry's
 * status and line counters. The list is untyped, so each element must be an SVNDiffFileData, or
 * the casts in the loops throw ClassCastException.
 */
package com.cydevia.svn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SVNDiffRevisionInfo {
	protected String comment;
	protected String author;
	/**
	 * getFileData hands out this same list, so callers can change it, and setFileData replaces it
	 * outright.
	 */
	protected List fileData = new ArrayList();
	protected long startRevision;
	protected long endRevision;
	
	public SVNDiffRevisionInfo(long startRevision, long endRevision, String author, String comment) {
		this.comment = comment;
		this.author = author;
		this.startRevision = startRevision;
		this.endRevision = endRevision;
	}

	public void addFileData(SVNDiffFileData data){
		this.fileData.add(data);
	}
	
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}

	public List getFileData() {
		return fileData;
	}

	public void setFileData(List fileData) {
		this.fileData = fileData;
	}

	/**
	 * Entries are kept in list order, and an entry with an unset status (the char zero) matches
	 * none of A, M or D.
	 */
	protected List getResourcesByStatus(char status){
		List res = new ArrayList();
		Iterator iter = fileData.iterator();
		while (iter.hasNext()) {
			SVNDiffFileData fileData = (SVNDiffFileData) iter.next();
			if(status == fileData.getStatus()){
				res.add(fileData);
			}
		}
		return res;
	}
	
	/**
	 * The sum reflects each entry's counter as it stands, so an entry updated by setFileContent
	 * adds its whole line count and not its diff count.
	 */
	public int getNewResourcesLineCount(){
		int count = 0;
		Iterator iter = fileData.iterator();
		while (iter.hasNext()) {
			SVNDiffFileData fileData = (SVNDiffFileData) iter.next();
			count = count + fileData.getNewLinesNumber();
		}
		return count;
	}
	
	public int getDeletedResourcesLineCount(){
		int count = 0;
		Iterator iter = fileData.iterator();
		while (iter.hasNext()) {
			SVNDiffFileData fileData = (SVNDiffFileData) iter.next();
			count = count + fileData.getDeletedLineNumber();
		}
		return count;
	}
	

	
	public List getNewResources(){
		return getResourcesByStatus('A');
	}
	

	public List getModifiedResources(){
		return getResourcesByStatus('M');
	}
	
	public List getDeletedResources(){
		return getResourcesByStatus('D');
	}
	
	public long getEndRevision() {
		return endRevision;
	}


	public long getStartRevision() {
		return startRevision;
	}
}
