/*
 * Holds the blame data for one source line: when and in which revision it last changed, by whom,
 * its text and its position in the file.
 */
package com.cydevia.svn;

import com.cydevia.qcentreinteraction.audit.util.Utils;

import java.util.Date;

public class LineAnnotation
{
	protected Date date;
	
	protected long revision;
	
	protected String author;
	
	protected String content;
	
	/**
	 * Position in the file, counted from 1 when built by the blame callback; the shorter
	 * constructors leave it 0.
	 */
	protected int number;

	public LineAnnotation()
	{
		super();
	}
	
	public LineAnnotation(Date date, long revision, String author)
	{
		this.date = date;
		this.revision = revision;
		this.author = author;
	}
	
	public LineAnnotation(Date date, long revision, String author, String content, int number)
	{
		this.date = date;
		this.revision = revision;
		this.author = author;
		this.content = content;
		this.number = number;
	}
	
	public Date getDate()
	{
		return date;
	}

	/**
	 * Formatting is delegated to Utils, so the format and null handling follow that helper.
	 */
	public String getDateAsStr()
	{
		return Utils.getStrDate(date);
	}	
	
	public String getContent()
	{
		return content;
	}

	public int getNumber()
	{
		return number;
	}

	public long getRevision()
	{
		return revision;
	}

	public String getAuthor()
	{
		return author;
	}

	public void setAuthor(String author)
	{
		this.author = author;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}

	public void setRevision(long revision)
	{
		this.revision = revision;
	}
	
}
