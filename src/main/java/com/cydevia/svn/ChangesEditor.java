/*
 * Records the items an SVN editor drive touches as CompareItem entries. Opened or added
 * directories and files are pushed onto a stack whose top is index 0. Property calls set the new
 * revision on the top item, and each close moves the top item to the result list. Deletions go
 * straight to the result, and text deltas are ignored.
 */
package com.cydevia.svn;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.diff.SVNDiffWindow;

public class ChangesEditor implements ISVNEditor
{
		
	public List changedItems = new ArrayList();
	
	/**
	 * Index 0 is the innermost open item, and children close before their parent, so a file is
	 * listed before its directory. Opening trunk, opening trunk/a.txt, closing the file and
	 * closing the directory gives [a.txt, trunk].
	 */
	public List stack = new ArrayList();
	
	public List getChangedItems()
	{
		return changedItems;
	}

	public void targetRevision(long revision) throws SVNException
	{
	}

	public void openRoot(long revision) throws SVNException
	{
	}

	public void deleteEntry(String path, long revision) throws SVNException
	{
		changedItems.add(new CompareItem(path, CompareItem.OPERATION_DELETE));
	}

	public void absentDir(String path) throws SVNException
	{
	}

	public void absentFile(String path) throws SVNException
	{
	}

	public void addDir(String path, String copyFromPath, long copyFromRevision) throws SVNException
	{
		CompareItem item = new CompareItem(path, CompareItem.OPERATION_ADD);
		// Added entries have no previous revision, marked with -1.
		item.setOldRevision(-1);
		item.setDirectory(true);
		
		stack.add(0, item);
	}

	public void openDir(String path, long revision) throws SVNException
	{
		CompareItem item = new CompareItem(path, CompareItem.OPERATION_CHANGE);
		item.setOldRevision(revision);
		item.setDirectory(true);
		
		stack.add(0, item);
	}

	public void changeDirProperty(String name, SVNPropertyValue value) throws SVNException
	{

		// Only the committed-rev entry property is used, parsed as a long; with nothing open the
		// call is ignored.
		if (stack.size() > 0)												 
		{
			//Take the latest item from the stack, since this is for this directory 
			CompareItem item = (CompareItem) stack.get(0);
			if ("svn:entry:committed-rev".equals(name))
			{
				String valueStr = SVNPropertyValue.getPropertyAsString(value);
				item.setNewRevision(Long.parseLong(valueStr));
			}
		}
	}

	public void closeDir() throws SVNException
	{
		if (stack.size() > 0)
		{
			// openRoot pushes nothing, so if every other open was closed, the root's closeDir
			// finds the stack empty and the size check makes it a no-op.
			changedItems.add(stack.remove(0));	
		}
	}

	public void addFile(String path, String copyFromPath, long copyFromRevision) throws SVNException
	{
		CompareItem item = new CompareItem(path, CompareItem.OPERATION_ADD);
		item.setOldRevision(-1);	
		item.setDirectory(false);
		
		stack.add(0, item);
	}
	
	public void openFile(String path, long revision) throws SVNException
	{	
		CompareItem item = new CompareItem(path, CompareItem.OPERATION_CHANGE);
		item.setOldRevision(revision);
		item.setDirectory(false);
		
		stack.add(0, item);
	}

	public void applyTextDelta(String path, String baseChecksum) throws SVNException
	{
	}

	public OutputStream textDeltaChunk(String path, SVNDiffWindow diffWindow) throws SVNException
	{
		// Returning null means no delta data is kept.
		return null;
	}

	public void textDeltaEnd(String path) throws SVNException
	{
	}

	public void changeFileProperty(String path, String name, SVNPropertyValue value) throws SVNException
	{
		//When a file property changes this method will be called
		
		if (stack.size() > 0)												 
		{
			//Take the latest item from the stack, since this is for this file 
			CompareItem item = (CompareItem) stack.get(0);
			if ("svn:entry:committed-rev".equals(name))
			{
				String valueStr = SVNPropertyValue.getPropertyAsString(value);
				item.setNewRevision(Long.parseLong(valueStr));
			}
		}
	}

	public void closeFile(String path, String textChecksum) throws SVNException
	{
		if (stack.size() > 0)
		{
			changedItems.add(stack.remove(0));	
		}
	}
	

	public SVNCommitInfo closeEdit() throws SVNException
	{
		return null;
	}

	public void abortEdit() throws SVNException
	{	
	}      
}
