/*
 * Holds one help page: an id, an arbitrary payload object, a text and a title, with no setters.
 * The three-argument constructor fixes the title to the string HEAD_HELP.
 */
package com.ralrera.wwf628.data;

public class HelpPageData
{
	private String uid;
	
	private Object pushData;
	
	private String text;
	
	private String title;
	
	public HelpPageData(String uid, Object pushData, String text)
	{
		this.uid = uid;
		this.pushData = pushData;
		this.text = text;
		this.title = "HEAD_HELP";
	}
	
	public HelpPageData(String uid, Object pushData, String text, String title)
	{
		this.uid = uid;
		this.pushData = pushData;
		this.text = text;
		this.title = title;
	}
	
	public String getUid()
	{
		return uid;
	}
	
	public Object getPushData()
	{
		return pushData;
	}
	
	public String getText()
	{
		return text;
	}
	
	public String getTitle()
	{
		return title;
	}
	
}
