/*
 * Holds one reward title: its text, its position in the loaded list, and the leaf count needed to
 * reach it.
 */
package com.ralrera.wwf628.data.rewards;

public class Title
{
	private String title;
	private int leaves;
	private int id;
	
	public Title(int id, String title, int leaves)
	{
		this.id	= id;
		this.title = title;
		this.leaves = leaves;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public int getLeaves()
	{
		return this.leaves;
	}
	
	public int getId()
	{
		return this.id;
	}
}
