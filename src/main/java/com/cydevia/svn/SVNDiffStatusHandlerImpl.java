/*
 * Receives one SVNKit diff-status callback per changed path and turns it into a CompareItem kept
 * in a growing list. A path is recorded only when its kind is a file or directory and its change
 * is an add, delete or modify. Anything else is dropped without error. Callers read the list after
 * the diff run, and entries collect across runs that use the same handler.
 */
package com.cydevia.svn;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.ISVNDiffStatusHandler;
import org.tmatesoft.svn.core.wc.SVNDiffStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public class SVNDiffStatusHandlerImpl implements ISVNDiffStatusHandler {

	protected List compareItems = new ArrayList();
	
	public void handleDiffStatus(SVNDiffStatus diffStatus) throws SVNException {
		boolean isUndefienedKind = false;
		boolean isDirectory = false;
		SVNNodeKind nodeKind = diffStatus.getKind();
		if(nodeKind == SVNNodeKind.DIR){
			isDirectory = true;
		}
		else if(nodeKind == SVNNodeKind.FILE){
			isDirectory = false;
		}	
		else{
			isUndefienedKind = true;
		}
		
		SVNStatusType statusType  = diffStatus.getModificationType();
		// -1 marks a modification type other than added, deleted or modified, such as a
		// property-only or unchanged status, so that path is skipped.
		int operation = -1;
		if(SVNStatusType.STATUS_ADDED.equals(statusType)){
			operation =  CompareItem.OPERATION_ADD;
		}
		else if(SVNStatusType.STATUS_DELETED.equals(statusType)){
			operation =  CompareItem.OPERATION_DELETE;
		}
		else if(SVNStatusType.STATUS_MODIFIED.equals(statusType)){
			operation =  CompareItem.OPERATION_CHANGE;
		}
		
		if(operation != -1 && !isUndefienedKind){
			String path = diffStatus.getPath();
			CompareItem item = new CompareItem(path,operation);
			item.setDirectory(isDirectory);
			compareItems.add(item);
		}
	}

	
	

	public List getCompareItems() {
		return compareItems;
	}
	
	
	
	
	

	
	

}
