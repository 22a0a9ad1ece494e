/*
 * Receives a press, then drag updates and completion with start and current points.
 */
package com.ralrera.wwf628.input;

import com.ralrera.lib.graphic.Point;

public interface IScrollable {
	public void touchDown(Point point);
	public void dragProgress(Point startPoint, Point currentPoint);
	public void dragComplete(Point startPoint, Point currentPoint);
}
