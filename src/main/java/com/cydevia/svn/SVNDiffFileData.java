/*
 * Holds one file's share of a diff between two revisions: its paths, status letter, binary flag,
 * diff text and the counts of added and removed lines. setDiff feeds the text to
 * calculateLineNumers, which adds to the two counters. setFileContent replaces the added count
 * with the file's whole line count. Author, comment and revision numbers come from the
 * SVNDiffRevisionInfo given to the constructor, and the revision getters choose an end of that
 * range by the status letter, so setStatus must be called before them.
 */
package com.cydevia.svn;

public class SVNDiffFileData {
	protected boolean isBinary;
	protected String repositoryRootRelativePath;
	protected String relativeToSource; 
	protected char status;
	protected String diffContent;
	protected SVNDiffRevisionInfo revInfo;
	protected int newLinesNumber;
	protected int deletedLineNumber;
	

	public SVNDiffFileData(String repositoryRootRelativePath,String relativeToSource, SVNDiffRevisionInfo revInfo) {
		this.revInfo = revInfo;
		this.repositoryRootRelativePath  = repositoryRootRelativePath;
		this.relativeToSource = relativeToSource;
	}

	public void setStatus(char status) {
		this.status = status;		
	}	

	public void setBinary(boolean isBinary) {
		this.isBinary = isBinary; 
	}

	/**
	 * Each call parses the text and adds its counts onto the current values without resetting them
	 * first.
	 */
	public void setDiff(String diff) {
		this.diffContent = diff;
		calculateLineNumers();
		
	}
	
	protected void calculateLineNumers(){
		// The "\r\n" alternative comes first, so a Windows line break counts as one break and does
		// not leave an empty line between its two characters.
		String[] lines =  diffContent.split("\\r\\n|\\r|\\n");
		boolean isStart = false;
		for(int i = 0 ; i < lines.length ; i ++){
			String line = lines[i];
			// Lines before the header pair, such as index or separator lines, are never counted,
			// and empty lines are skipped so charAt cannot fail. For example, "---a", "+++b",
			// "@@", "-x", "+y", "+z" gives 1 deleted line and 2 new lines.
			if(isStart && line.length() > 0){
				char firstChar = line.charAt(0);
				if(firstChar == '-'){
					deletedLineNumber++;
				}
				else if (firstChar == '+'){
					newLinesNumber++;
				}
			}
			else if(line.indexOf("---") == 0  && lines.length > i+1 && lines[i+1].indexOf("+++") == 0){
				// counting starts after the "---" / "+++" header pair
				isStart = true;
				// Skipping the "+++" line keeps it from being counted as an added line.
				i++;
			}
		}
	}
	
	public int getDeletedLineNumber() {
		return deletedLineNumber;
	}

	public int getNewLinesNumber() {
		return newLinesNumber;
	}

	public char getStatus() {
		return this.status;
	}


	public String getResourcePath() {
		return this.relativeToSource;
	}
	
	public String getRepositoryRelativePath() {
		String res  = this.repositoryRootRelativePath;
		// The first character is dropped only when more characters follow, so "/trunk/A.java"
		// becomes "trunk/A.java" while "/" is returned unchanged.
		if (res.length() > 1){
			res  = res.substring(1);
		}
		return res;
	}
	

	public String getComment() {
		String comment = this.revInfo.getComment();
		// A null comment or author from the revision info is returned as an empty string.
		String res = comment == null ? "": comment;
		return res;
	}

	public String getAuthor() {
		String author = this.revInfo.getAuthor();
		String res = author == null ? "" : author;
		return res;
	}

	public long getEndRevision() {
		long res = 0l;
		// For an added file this gives the range's end revision, and for a deleted file it gives
		// the start revision, because the file exists only at that end. Any status other than A, D
		// or M gives 0.
		if('A' == status){
			res = this.revInfo.getEndRevision();
		}
		else if ('D' == status){
			res = this.revInfo.getStartRevision();
		}
		else if ('M' == status){
			res = this.revInfo.getEndRevision();
		}
		return res;
	}
	
	public long getStartRevision() {
		long res = 0l;
		// For A and D this gives the same revision as getEndRevision. Only M gives two different
		// numbers.
		if('A' == status){
			res = this.revInfo.getEndRevision();
		}
		else if ('D' == status){
			res = this.revInfo.getStartRevision();
		}
		else if ('M' == status){
			res = this.revInfo.getStartRevision();
		}
		return res;
	}

	/**
	 * Overwrites the count with the file's line count. Trailing line breaks add nothing, so
	 * "a\nb\n" gives 2, and an empty file gives 0.
	 */
	public void setFileContent(String fileContent) {
		String[] lines =  fileContent.split("\\r\\n|\\r|\\n");
		int length = (fileContent.length() > 0) ? lines.length : 0;
			
		this.newLinesNumber = length;

	}
	
	
	
	
}
