/*
 * Draws a horizontal bar whose visible length grows with value relative to maxValue, with the
 * value as white text at its left end. The constructor prebuilds a solid-colour image 30 px wider
 * than the common rect, with 18 px rounded corners from RoundEdgeMask and Mask.apply. paint then
 * shows only a right-hand slice of that image.
 */
package com.ralrera.wwf628.gui;

import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.lib.graphic.Mask;
import com.ralrera.lib.util.MoreMath;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CompareBar extends AbstractDisplayObject
{
	/**
	 * Shortest drawn length in pixels, used at a value of 0.
	 */
	private static final int START_WIDTH = 46;
	
	private CommonData cmn;
	private float maxValue;
	private float value;
		
	public CompareBar(CommonData cmn, int color, float maxValue)
	{
		this.cmn = cmn;
		this.maxValue = maxValue;
		
		this.value = 0f;
		
		img = Image.createImage(cmn.getRect().getWidth() + 30, 36);
		Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		
		RoundEdgeMask mask = new RoundEdgeMask(img.getWidth(), img.getHeight(), 18);
		img = Mask.apply(mask.getImage(), img);
	}
	
	
	public void paint(Graphics g)
	{
		if(!visible) return;
		
		int maxWidth = cmn.getRect().getWidth() - 20;
		
		// draw the right-hand part of the bar, its length scaled by value
		float factor = this.value/this.maxValue;
		float minWidth = START_WIDTH;
		// The length runs from START_WIDTH at value 0 to maxWidth at maxValue. Example: a rect
		// width of 240 gives maxWidth 220, and half of maxValue gives 46 + 0.5*174 = 133 px.
		int length = (int)(minWidth + factor*(maxWidth - minWidth));
		// The slice is taken from the image's right edge, so the rounded right corners stay
		// visible at every length.
		g.drawRegion(img, img.getWidth() - length, 0, length, img.getHeight(), 0,  x, y, Graphics.TOP | Graphics.LEFT);
		
		g.setColor(0xffffff);
		g.setFont(Settings.SMALL_BOLD);
		// The text is vertically centred within the 36 px bar height.
		g.drawString(String.valueOf(MoreMath.round(this.value, 1)), x+3, y + MoreMath.round((img.getHeight() - Settings.SMALL_BOLD.getHeight())/2.0f), Graphics.TOP | Graphics.LEFT);
	}
	
	public void setValue(float value) { this.value = value; }
	public float getValue() { return this.value; }
}
