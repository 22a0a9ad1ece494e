package com.ralrera.lib.graphic;

/**
 * An area in pixels given by its top left corner and its size. y2 is the bottom
 * edge.
 */
public class Rect {
	private int x;
	private int y;
	private int width;
	private int height;
	
	public Rect(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public int getY() {
		return y;
	}
	
	public int getY2() {
		return y + height;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
}
