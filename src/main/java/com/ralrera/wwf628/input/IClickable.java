/*
 * Receives a press, then a release whose click is false when a drag began.
 */
package com.ralrera.wwf628.input;

import com.ralrera.lib.graphic.Point;

public interface IClickable {
	public void touchDown(Point point);
	public void touchUp(Point point, boolean click);
}
