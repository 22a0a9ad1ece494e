package com.ralrera.lib.graphic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of everything drawn from an image at x, y. Width and height come from the image, and x2/y2
 * go through getWidth()/getHeight(), so a subclass without an image overrides those two.
 */
public abstract class AbstractDisplayObject implements IDisplayObject {
	protected Image img;
	protected int x;
	protected int y;
	/**
	 * Starts true: subclasses draw only while visible and most never set it.
	 */
	protected boolean visible = true;
	
	public void paint(Graphics g) {
		if(visible) {
			g.drawImage(img, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	/**
	 * Places the right edge at x2, e.g. width 40 and x2 360 give x 320.
	 */
	public void setX2(int x2) {
		this.x = x2 - getWidth();
	}
	
	public void setY2(int y2) {
		this.y = y2 - getHeight();
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getX2() {
		return x + getWidth();
	}
	
	public int getY2() {
		return y + getHeight();
	}
	
	public int getWidth() {
		return img.getWidth();
	}
	
	public int getHeight() {
		return img.getHeight();
	}
	
	public boolean getVisible() {
		return visible;
	}
	
	public Image getImage() {
		return img;
	}
}
