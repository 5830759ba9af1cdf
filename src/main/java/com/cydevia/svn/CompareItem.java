/*
 * Describes one changed path from a comparison: operation code, whether it is a directory, and the
 * old and new revisions. Equality covers everything except the directory flag.
 */
package com.cydevia.svn;

public class CompareItem
{
	public static final int OPERATION_ADD = 0;
	public static final int OPERATION_CHANGE = 1;
	public static final int OPERATION_DELETE = 2;
	
	protected String path;
	protected int operation;
	protected boolean directory;
	protected long oldRevision;
	protected long newRevision;
	
	public CompareItem(String path, int operation)
	{
		this.path = path;
		this.operation = operation;
	}

	
	public String getPath()
	{
		return path;
	}
	
	public int getOperation()
	{
		return operation;
	}
	
	public void setDirectory(boolean directory)
	{
		this.directory = directory;
	}
	
	public boolean isDirectory()
	{
		return directory;
	}
	
	public void setOldRevision(long oldRevision)
	{
		this.oldRevision = oldRevision;
	}
	
	public long getOldRevision()
	{
		return oldRevision;
	}
	
	public void setNewRevision(long newRevision)
	{
		this.newRevision = newRevision;
	}
	
	public long getNewRevision()
	{
		return newRevision;
	}
	
	public String toString()
	{
		String strOperation = null; 
		// The two checks map codes 0, 1 and 2 to add, change and delete; any other code prints as
		// null. A changed file prints as a tab, then File trunk/a.txt, operation: change, old
		// revision: 5, new revision: 7.
		if (operation == OPERATION_ADD)
		{
			strOperation = "add";
		} else if (operation == OPERATION_CHANGE)
		{
			strOperation = "change";
		}
		
		if (operation == OPERATION_DELETE)
		{
			strOperation = "delete";
		}

		StringBuffer res = new StringBuffer();
		res.append(isDirectory() ? "Directory" : "\tFile").append(" ");
		res.append(path).append(", ");
		res.append("operation: ").append(strOperation).append(", ");
		res.append("old revision: ").append(oldRevision).append(", ");
		res.append("new revision: ").append(newRevision);
		
		return res.toString();
	}
	
    /**
     * Paths are compared with equals, so the path must be non-null on this object; items that
     * differ only in being a directory are equal.
     */
    public boolean equals(Object ob)
    {
    	boolean isEquals = false;
        if (ob != null && (ob instanceof CompareItem))
        {
        	CompareItem ci = (CompareItem) ob;
        	//isDirectory property is not compared 
    		if ( this.getPath().equals(ci.getPath()) 
    				&& this.getOperation() == ci.getOperation()
    				&& this.getOldRevision() == ci.getOldRevision()
    				&& this.getNewRevision() == ci.getNewRevision() ) 
    		{
    			isEquals = true;
    		}
        }
        return isEquals;
    }
	
    public int hashCode ()
    {
        int hash = 7;
        //isDirectory property is not included
        hash = 31 * hash + this.getPath().hashCode ();
        // Revisions are cast to int, keeping only their low 32 bits; this stays consistent with
        // equals, since equal items have equal revisions.
        hash = 31 * hash + (int) this.getNewRevision ();
        hash = 31 * hash + (int) this.getOldRevision ();
        hash = 31 * hash + this.getOperation ();
        return hash;
    }
	
}
