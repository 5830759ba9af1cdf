/*
 * Collects one LineAnnotation per blame callback, in call order.
 */
package com.cydevia.svn;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.tigris.subversion.javahl.BlameCallback;

public class BlameCallBackImpl implements BlameCallback
{
	protected List fileAnnotation = new ArrayList();
	
	protected int counter = 1;
	
	public void singleLine(Date changed, long revision, String author, String line)
	{
		// The counter starts at 1 and is post-incremented, so the first reported line gets number
		// 1, the next 2, and so on.
		LineAnnotation fileAnnotation = new LineAnnotation(changed, revision, author, line, counter ++);
		this.fileAnnotation.add(fileAnnotation); 
	}

	public List getFileAnnotation()
	{
		return fileAnnotation;
	}

}
