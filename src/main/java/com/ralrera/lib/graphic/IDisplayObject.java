/*
 * Contract for something that paints itself onto a Graphics and has a settable position including
 * X2 and Y2, a size, visibility and a backing Image.
 */
package com.ralrera.lib.graphic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public interface IDisplayObject {
	public abstract void paint(Graphics g);

	public abstract void setX(int x);

	public abstract void setY(int y);

	public abstract void setX2(int x2);

	public abstract void setY2(int y2);

	public abstract void setVisible(boolean visible);

	public abstract int getX();

	public abstract int getY();

	public abstract int getX2();

	public abstract int getY2();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract boolean getVisible();

	public abstract Image getImage();
}
