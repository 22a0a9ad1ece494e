package com.ralrera.lib.graphic;

import com.ralrera.lib.util.MoreMath;

import javax.microedition.lcdui.Image;

public class Transformation {

	/**
	 * Scales an image by a given factor
	 * using bilinear interpolation
	 * 
	 * @return The scaled image
	 */
	public static Image scale(Image source, float scaleX, float scaleY) {
		// The output size is rounded, so the factors are recomputed from it. 10 px at 1.25 gives
		// 13 and factorX 1.3.
		int width = round(source.getWidth() * scaleX);
		int height = round(source.getHeight() * scaleY);
		
		double factorX = (double)width / (double)source.getWidth();
		double factorY = (double)height / (double)source.getHeight();
		
		int scaledPixels[] = new int[width * height];
		
		int originalPixels[] = new int[source.getWidth() * source.getHeight()];
		source.getRGB(originalPixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				// The source coordinate is x / factor. Its integer part picks the left or top
				// neighbour and its fraction is the weight toward the next one. x = 5 at 1.3 gives
				// x1 = 3 and weight 0.846. Neighbours clamp at the last row or column.
				int x1 = floor(x / factorX);
				int y1 = floor(y / factorY);
				int x2 = (x1 + 1) < source.getWidth() ? x1 + 1 : x1;
				int y2 = (y1 + 1) < source.getHeight() ? y1 + 1 : y1;
				double weightH = ((float)x / factorX) - (float)x1;
				double weightV = ((float)y / factorY) - (float)y1;
				int c1 = originalPixels[y1 * source.getWidth() + x1];
				int c2 = originalPixels[y1 * source.getWidth() + x2];
				int c3 = originalPixels[y2 * source.getWidth() + x1];
				int c4 = originalPixels[y2 * source.getWidth() + x2];
				// bilinearInterpolation expects the top-left share, hence 1 minus the fraction.
				int color = bilinearInterpolation(c1, c2, c3, c4, 1.0d - weightH, 1.0d - weightV);
				scaledPixels[y * width + x] = color;
			}
		}
		
		return Image.createRGBImage(scaledPixels, width, height, true);
	}
	
	/**
	 * Rotates an image by a given angle (0.0f - 360.0f)
	 * 
	 * @return The rotated image
	 */
	public static Image rotate(Image source, float deg) {
		// Negative angles are raised by whole turns, e.g. -90 becomes 270, and the result is then
		// taken modulo 360.
		deg = deg < 0 ? deg + 360f * ceil(-deg / 360) : deg;
		deg = deg % 360;
		// An angle of 0 returns a plain copy of the source.
		if(deg == 0) return Image.createImage(source);
		
		int rotatedPixels[] = new int[source.getWidth() * source.getHeight()];
		
		int sourcePixels[] = new int[source.getWidth() * source.getHeight()];
		source.getRGB(sourcePixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
		
		// Exact 90, 180 and 270 move the pixels as they are. Any other angle is the last branch.
		int width = 0;
		int height = 0;
		
		if(deg == 90) {
			width = source.getHeight();
			height = source.getWidth();
			for(int y = 0; y < source.getHeight(); y++) {
				for(int x = 0; x < source.getWidth(); x++) {
					// Clockwise quarter turn: source (x, y) goes to column h-1-y, row x. The
					// top-left of a 4x2 source lands at column 1, row 0.
					rotatedPixels[(source.getHeight()-1) - y + x * source.getHeight()] = sourcePixels[x + y * source.getWidth()];
				}
			}
		} else if(deg == 180) {
			width = source.getWidth();
			height = source.getHeight();
			for(int y = 0; y < source.getHeight(); y++) {
				for(int x = 0; x < source.getWidth(); x++) {
					rotatedPixels[(source.getWidth() - 1) - x + (source.getHeight()-1 - y) * source.getWidth()] = sourcePixels[x + y * source.getWidth()];
				}
			}
		} else if(deg == 270) {
			width = source.getHeight();
			height = source.getWidth();
			for(int y = 0; y < source.getHeight(); y++) {
				for(int x = 0; x < source.getWidth(); x++) {
					// Counter-clockwise quarter turn: source (x, y) goes to column y, row w-1-x.
					rotatedPixels[y + (source.getWidth() - 1 - x) * source.getHeight()] = sourcePixels[x + y * source.getWidth()];
				}
			}
		} else {
			// Clockwise like the quarter turns. The result is the box around the turned source; each
			// of its pixels is turned back about the centre and takes the source pixel it lands on,
			// and pixels that land outside the source stay transparent.
			double rad = Math.toRadians(deg);
			double cos = Math.cos(rad);
			double sin = Math.sin(rad);
			width = ceil(Math.abs(source.getWidth() * cos) + Math.abs(source.getHeight() * sin));
			height = ceil(Math.abs(source.getWidth() * sin) + Math.abs(source.getHeight() * cos));
			rotatedPixels = new int[width * height];
			for(int y = 0; y < height; y++) {
				for(int x = 0; x < width; x++) {
					double dx = x + 0.5d - width / 2.0d;
					double dy = y + 0.5d - height / 2.0d;
					double sx = dx * cos + dy * sin + source.getWidth() / 2.0d;
					double sy = dy * cos - dx * sin + source.getHeight() / 2.0d;
					if(sx >= 0 && sy >= 0 && sx < source.getWidth() && sy < source.getHeight()) {
						rotatedPixels[x + y * width] = sourcePixels[floor(sx) + floor(sy) * source.getWidth()];
					}
				}
			}
		}
		
		return Image.createRGBImage(rotatedPixels, width, height, true);
	}
	
	/**
	 * Bilinear intepolation for scaling images, based on the weight of the four
	 * surrounding colors
	 * 
	 * @param tl Top left color
	 * @param tr Top right color
	 * @param bl Bottom left color
	 * @param br Bottom right color
	 * @param weightX Weight of the horizontal position
	 * @param weightY Weight of the vertical position
	 * @return The interpolated color
	 */
	private static int bilinearInterpolation(int tl, int tr, int bl, int br, double weightX, double weightY) {
		int argbTL[] = colorToArgb(tl);
		int argbTR[] = colorToArgb(tr);
		int argbBL[] = colorToArgb(bl);
		int argbBR[] = colorToArgb(br);
		// weightX and weightY are the left and top shares. The four products sum to 1, so each
		// channel stays within 0-255 and the shifts cannot overlap.
		int a = floor((argbTL[0] * weightX * weightY) + (argbTR[0] * (1.0d - weightX) * weightY) + (argbBL[0] * weightX * (1.0d - weightY)) + (argbBR[0] * (1.0d - weightX) * (1.0d - weightY)));
		int r = floor((argbTL[1] * weightX * weightY) + (argbTR[1] * (1.0d - weightX) * weightY) + (argbBL[1] * weightX * (1.0d - weightY)) + (argbBR[1] * (1.0d - weightX) * (1.0d - weightY)));
		int g = floor((argbTL[2] * weightX * weightY) + (argbTR[2] * (1.0d - weightX) * weightY) + (argbBL[2] * weightX * (1.0d - weightY)) + (argbBR[2] * (1.0d - weightX) * (1.0d - weightY)));
		int b = floor((argbTL[3] * weightX * weightY) + (argbTR[3] * (1.0d - weightX) * weightY) + (argbBL[3] * weightX * (1.0d - weightY)) + (argbBR[3] * (1.0d - weightX) * (1.0d - weightY)));
		return (a << 24) + (r << 16) + (g << 8) + b;
	}
	
	/**
	 * Converts a color int to an argb array
	 * 
	 * @return argb array
	 */
	private static int[] colorToArgb(int color) {
		int[] argb = new int[4];
		argb[0] = (color >> 24) & 0x000000ff;
		argb[1] = (color >> 16) & 0x000000ff;
		argb[2] = (color >> 8) & 0x000000ff;
		argb[3] = color & 0x000000ff;
		return argb;
	}
	
	/**
	 * Rounds a given number to the next integer (Between -2.147483647E9 and 2.147483647E9)
	 * 
	 * @return Rounded number
	 */
	private static int round(double number) {
		// Rounds half up for non-negative input, e.g. 12.5 gives 13 and 2.49 gives 2. Negative
		// input is truncated instead.
		return number % 1.0d < 0.5d ? (int)number : (int)number+1;
	}
	
	/**
	 * Floor implementation (Between -2.147483647E9 and 2.147483647E9)
	 * 
	 * @return Floored number
	 */
	private static int floor(double number) {
		// Truncates toward zero. This equals floor for the non-negative values this class passes.
		return (int)number;
	}
	
	/**
	 * Ceil implementation (Between -2.147483647E9 and 2.147483647E9)
	 * 
	 * @return Ceiled number
	 */
	public static int ceil(double number) {
		return MoreMath.ceil(number);
	}

}
