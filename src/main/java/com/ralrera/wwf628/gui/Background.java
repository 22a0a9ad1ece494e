/*
 * Renders a static backdrop once, at construction, into an offscreen image the size of rect. It
 * draws a vertical gradient from colors[0] to colors[1], then the logo at Settings.LOGO_LEFT, then
 * optionally the clouds image. Later layers cover earlier ones, and colors needs at least two
 * entries.
 */
package com.ralrera.wwf628.gui;

import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.LinearGradient;
import com.ralrera.lib.graphic.Rect;
import com.ralrera.wwf628.core.Settings;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Background extends AbstractDisplayObject
{
	public Background(Rect rect, int[] colors, boolean showClouds)
	{
		img = Image.createImage(rect.getWidth(), rect.getHeight());
		
		Graphics graphics = img.getGraphics();
		LinearGradient gradient = new LinearGradient(rect.getWidth(), rect.getHeight(), colors[0], colors[1], LinearGradient.VERTICAL);
		gradient.paint(graphics);
		
		IDisplayObject logo = DisplayObject.load("/images/logo.png");
		logo.setX(Settings.LOGO_LEFT);
		logo.paint(graphics);
		
		if(showClouds)
		{
			IDisplayObject clouds = DisplayObject.load("/images/clouds.png");
			clouds.paint(graphics);
		}
	}
}
