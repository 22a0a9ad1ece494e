/*
 * Builds a fixed image filled with an ARGB gradient from colorA to colorB, blending across rows
 * for VERTICAL and across columns for HORIZONTAL.
 */
package com.ralrera.lib.graphic;

import javax.microedition.lcdui.Image;

public class LinearGradient extends AbstractDisplayObject {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	public LinearGradient(int width, int height, int colorA, int colorB, int direction) {
		// colors without any alpha are treated as fully opaque
		if((((colorA >> 24) & 0xff) == 0x00) && (((colorB >> 24) & 0xff) == 0x00)) {
			colorA = ColorConverter.intToAlphaInt(colorA, 0xff);
			colorB = ColorConverter.intToAlphaInt(colorB, 0xff);
		}
		int pixels[] = new int[width*height];
		if(direction == VERTICAL){
			// Position y/height runs from 0 to just under 1, so the last row never fully reaches
			// colorB; height 4 gives 0, 0.25, 0.5 and 0.75.
			for(int y = 0; y < height; y++) {
				int color = ColorConverter.intAlphaGradient(colorA, colorB, (float)y/height);
				for(int x = 0; x < width; x++) {
					pixels[x + y * width] = color;
				}
			} 
		} else if(direction == HORIZONTAL) {
			for(int x = 0; x < width; x++) {
				int color = ColorConverter.intAlphaGradient(colorA, colorB, (float)x/width);
				for(int y = 0; y < height; y++) {
					pixels[x + y * width] = color;
				}
			} 
		}
		// Any other direction leaves every pixel zero, giving a fully transparent image.
		img = Image.createRGBImage(pixels, width, height, true);
	}
}
