/*
 * Scales each target pixel's alpha by the mask's value at the same position and returns a new
 * image with the same size as the target.
 */
package com.ralrera.lib.graphic;

import javax.microedition.lcdui.Image;

/**
 *  Use this class to mask images.
 *  Image mask is a grayscale mask with unimportant parts painted black.
 */
public class Mask {

	public static Image apply(Image mask, Image target) {
		int maskPixels[] = new int[mask.getWidth() * mask.getHeight()];
		mask.getRGB(maskPixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
		
		int contentPixels[] = new int[target.getWidth() * target.getHeight()];
		target.getRGB(contentPixels, 0, target.getWidth(), 0, 0, target.getWidth(), target.getHeight());
		
		for(int y = 0; y < target.getHeight(); y++) {
			for(int x = 0; x < target.getWidth(); x++) {
				
				int maskAlpha = 0x00000000;
				
				// Target pixels outside the mask get alpha 0 and are hidden.
				if((x >= mask.getWidth()) || (y >= mask.getHeight())) {
					maskAlpha = 0x00000000;
				} else {
					// Reads only the low (blue) byte of the mask, which equals the gray level when
					// the mask is grayscale.
					maskAlpha = (maskPixels[x + y * mask.getWidth()]) & 0xff;
				}
				
				int color = contentPixels[x + y*target.getWidth()] & 0xffffff;
				int alpha = ((contentPixels[x+ y*target.getWidth()] >> 24) & 0xff);
				
				// A mask value of 128 with alpha 255 gives 128*255/255 = 128; a mask value of 0
				// hides the pixel.
				int newAlpha = maskAlpha*alpha/255;
				contentPixels[x + y*target.getWidth()] = color + (newAlpha << 24);
			}
		}
		
		return Image.createRGBImage(contentPixels, target.getWidth(), target.getHeight(), true);
	}

}
