package com.ralrera.lib.graphic;

/**
 * A screen position in pixels.
 */
public class Point {
	private int x;
	private int y;
	
	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	/**
	 * Straight-line distance to the other point, e.g. (0,0) to (3,4) gives 5.
	 */
	public double distance(Point point) {
		int dx = point.getX() - x;
		int dy = point.getY() - y;
		return Math.sqrt(dx * dx + dy * dy);
	}
}
