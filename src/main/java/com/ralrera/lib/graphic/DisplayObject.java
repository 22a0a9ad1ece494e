/*
 * Wraps an Image that starts at 0,0 and visible, with static helpers that load it from a resource
 * path or cut a region out of one.
 */
package com.ralrera.lib.graphic;

import javax.microedition.lcdui.Image;

public class DisplayObject extends AbstractDisplayObject {

	public static DisplayObject load(String path) {
		Image img = null;
		try {
			// Load failures are swallowed, so load then yields an object holding a null image.
			img = Image.createImage(path);
		} catch (Exception e) {
		}
		return new DisplayObject(img);

	}

	public static DisplayObject loadAndCut(String path, int x, int y,
			int width, int height) {
		Image img = null;
		try {
			img = Image.createImage(path);
		} catch (Exception e) {
		}
		return new DisplayObject(Image.createImage(img, x, y, width, height, 0));
	}

	public static DisplayObject cut(Image img, int x, int y, int width,
			int height) {
		return new DisplayObject(Image.createImage(img, x, y, width, height, 0));
	}

	public DisplayObject(Image img) {
		this.img = img;
		y = 0;
		x = 0;
		visible = true;
	}

}
