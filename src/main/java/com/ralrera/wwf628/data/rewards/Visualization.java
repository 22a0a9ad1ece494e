/*
 * Holds one comparison entry from a visualization file. It carries the value a score is set
 * against and a text with "#" and "$" placeholders. It also has an image path, an earth flag, and
 * the singular and plural words that follow the amount put in for "$". Only id can change after
 * construction.
 */
package com.ralrera.wwf628.data.rewards;

public class Visualization
{
	private int id;
	private String text;
	private String image;
	private String sin;
	private String pl;
	private float value;
	private boolean earth;
	
	public Visualization(int id, float value, String text, String image, boolean earth, String sin, String pl)
	{
		this.id = id;
		this.value = value;
		this.text = text;
		this.image = image;
		this.earth = earth;
		this.sin = sin;
		this.pl = pl;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public int getId()
	{
		return this.id;
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public float getValue()
	{
		return this.value;
	}
	
	public String getImage()
	{
		return this.image;
	}
	
	public boolean getEarth()
	{
		return this.earth;
	}
	
	public String getSin()
	{
		return this.sin;
	}
	
	public String getPl()
	{
		return this.pl;
	}
}
