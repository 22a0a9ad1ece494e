/*
 * Paints an 8 px wide track of the given height, with a handle whose length reflects how much of
 * the content fits. The handle moves with a 0..1 position that ButtonScroller sets.
 */
package com.ralrera.wwf628.gui;

import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.wwf628.core.Settings;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Scrollbar extends AbstractDisplayObject
{
	private int handleSize;
	private float position;
	
	public Scrollbar(int height, int contentLength)
	{	
		// Handle length is height*height/contentLength, capped at height. Example: height 300 and
		// content 600 give 150. contentLength must not be 0.
		handleSize = Math.min(height, height*height/contentLength);
		
		position = 0;
		
		img = Image.createImage(8, height);
	}
	
	public void paint(Graphics g)
	{		
		g.setColor(Settings.SCROLLBAR_TRACK);
		g.fillRect(x, y, img.getWidth(), img.getHeight());
			
		// Position 0 puts the handle at the top of the track, and 1 puts it flush with the bottom.
		int handleY = (int)(position*(img.getHeight() - handleSize));
		g.setColor(Settings.SCROLLBAR_HANDLE);
		g.fillRect(x, y+handleY, img.getWidth(), handleSize);
	}
	
	public void setPosition(float position)
	{
		this.position = position < 0 ? 0 : position > 1 ? 1 : position;
	}
	
	public float getPosition() { return this.position; }
}
