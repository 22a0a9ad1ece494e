/*
 * Paints a page title in white, with an optional subline drawn at y 48 in its own font.
 * setButtonMode shifts the left edge between Settings.HEADER_LEFT and Settings.HEADER_LEFT_BTN,
 * and that edge also affects the headline's baseline.
 */
package com.ralrera.wwf628.gui;

import com.ralrera.wwf628.core.Settings;

import javax.microedition.lcdui.Graphics;

public class Header
{
	private String headline;
	private String subline;
	
	private int left;
	
	public Header(String headline)
	{
		this.headline = headline;
		// An empty string means no subline. The value must stay non-null, since paint calls length
		// on it.
		this.subline = "";
		
		left = Settings.HEADER_LEFT;
	}
	
	public void paint(Graphics g)
	{	
		g.setColor(0xffffff);
		
		// the subline is only drawn when set
		if(subline.length() > 0)
		{
			g.setFont(Settings.SUBHEADER_FONT);
			g.drawString(subline, left, 48, Graphics.TOP | Graphics.LEFT);
		}
		
		// Uses HEADER_TOP_SINGLE only when there is no subline and left is greater than
		// HEADER_LEFT; every other case uses HEADER_TOP.
		int top = (subline.length() == 0) && left > Settings.HEADER_LEFT ? Settings.HEADER_TOP_SINGLE : Settings.HEADER_TOP;
		
		g.setFont(Settings.HEADER_FONT);
		
		g.drawString(headline, left, top, Graphics.BASELINE | Graphics.LEFT);
	}
	
	public void setHeadline(String headline) { this.headline = headline; }
	public String getHeadline() { return this.headline; }
	
	public void setSubline(String subline) { this.subline = subline; }
	public String getSubline() { return this.subline; }
	
	public void setButtonMode(boolean buttonMode)
	{
		left = buttonMode ? Settings.HEADER_LEFT_BTN : Settings.HEADER_LEFT;
	}
}
