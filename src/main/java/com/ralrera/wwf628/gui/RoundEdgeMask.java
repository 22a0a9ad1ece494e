/*
 * Builds a white image of the given size and stamps the four radius-sized quadrants of
 * /images/corner_<radius>.png into its matching corners. The corner file is therefore expected to
 * be 2*radius square. CompareBar passes the result to Mask.apply.
 */
package com.ralrera.wwf628.gui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RoundEdgeMask
{
	private Image img;

	public RoundEdgeMask(int width, int height, int radius)
	{
		Image edge = null;
		try
		{
			// The radius selects the file: 18 loads /images/corner_18.png. If loading fails, edge
			// stays null and the drawRegion calls below fail.
			edge = Image.createImage("/images/corner_" + radius + ".png");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		img = Image.createImage(width, height);
		Graphics g = img.getGraphics();
		
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		
		// topLeft
		g.drawRegion(edge, 0, 0, radius, radius, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(edge, radius, 0, radius, radius, 0, width-radius, 0, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(edge, 0, radius, radius, radius, 0, 0, height-radius, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(edge, radius, radius, radius, radius, 0, width-radius, height-radius, Graphics.TOP | Graphics.LEFT);
	}
	
	public Image getImage() { return img; }
}
