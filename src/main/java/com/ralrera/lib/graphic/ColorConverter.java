/*
 * Converts colors between packed ints, hex strings and per-channel arrays, and blends two colors
 * linearly. RGB arrays hold red, green and blue, and ARGB arrays put alpha first. The gradient
 * helpers unpack both colors, interpolate each channel and repack the result through rgbToInt or
 * argbToInt.
 */
package com.ralrera.lib.graphic;

public class ColorConverter {
	public ColorConverter() {
	}

	/**
	 * Pads to at least six hex digits, so 0xff becomes leading + "0000ff"; a value with the top
	 * bit set already gives eight digits.
	 */
	public static String intToString(int color, String leading) {
		String retval = Integer.toHexString(color);

		while (retval.length() < 6)
			retval = '0' + retval;

		return leading + retval;
	}

	/**
	 * Strips a "0x" prefix, then a "#" prefix, and parses the rest as hex, so "#ff8000" gives
	 * 0xff8000; input shorter than two characters throws.
	 */
	public static int stringToInt(String color) {
		if (color.substring(0, 2).equals("0x"))
			color = color.substring(2);

		if (color.substring(0, 1).equals("#"))
			color = color.substring(1);

		return Integer.parseInt(color, 16);
	}

	public static int[] stringToRgb(String color) {
		return intToRgb(stringToInt(color));
	}

	public static int[] intToRgb(int color) {
		int[] rgb = new int[3];
		rgb[0] = (color & 0xff0000) >> 16;
		rgb[1] = (color & 0x00ff00) >> 8;
		rgb[2] = color & 0x0000ff;
		return rgb;
	}

	public static int rgbToInt(int rgb[]) {
		return (rgb[0] << 16) + (rgb[1] << 8) + rgb[2];
	}

	/**
	 * Blends each channel linearly, so position 0 gives c1 and 1 gives c2; red 0 to 200 at 0.5
	 * gives 100. Alpha bits are ignored and results truncate toward zero.
	 */
	public static int[] rgbGradient(int c1, int c2, double position) {
		int color[] = new int[3];
		color[0] = (c1 & 0xff0000) >> 16;
		color[1] = (c1 & 0x00ff00) >> 8;
		color[2] = (c1 & 0x0000ff);
		color[0] = (int) (color[0] + ((((c2 & 0xff0000) >> 16) - color[0]) * position));
		color[1] = (int) (color[1] + ((((c2 & 0x00ff00) >> 8) - color[1]) * position));
		color[2] = (int) (color[2] + (((c2 & 0x0000ff) - color[2]) * position));
		return color;
	}

	public static int intGradient(int c1, int c2, double position) {
		return rgbToInt(rgbGradient(c1, c2, position));
	}

	public static int argbToInt(int[] argb) {
		return (argb[0] << 24) + (argb[1] << 16) + (argb[2] << 8) + argb[3];
	}

	/**
	 * Works like rgbGradient but carries alpha in element 0; shifting before masking keeps a set
	 * top bit from spreading into the channel values.
	 */
	public static int[] argbGradient(int c1, int c2, double position) {
		int[] startArgb = new int[4];
		int[] endArgb = new int[4];
		int[] color = new int[4];

		startArgb[0] = (c1 >> 24) & 0x000000ff;
		startArgb[1] = (c1 >> 16) & 0x000000ff;
		startArgb[2] = (c1 >> 8) & 0x000000ff;
		startArgb[3] = (c1) & 0x000000ff;

		endArgb[0] = (c2 >> 24) & 0x000000ff;
		endArgb[1] = (c2 >> 16) & 0x000000ff;
		endArgb[2] = (c2 >> 8) & 0x000000ff;
		endArgb[3] = (c2) & 0x000000ff;

		color[0] = (int) (startArgb[0] + ((endArgb[0] - startArgb[0]) * position));
		color[1] = (int) (startArgb[1] + ((endArgb[1] - startArgb[1]) * position));
		color[2] = (int) (startArgb[2] + ((endArgb[2] - startArgb[2]) * position));
		color[3] = (int) (startArgb[3] + ((endArgb[3] - startArgb[3]) * position));

		return color;
	}

	public static int intAlphaGradient(int c1, int c2, double position) {
		return argbToInt(argbGradient(c1, c2, position));
	}

	/**
	 * Adds alpha into the top byte and expects that byte of color to be zero, so 0x336699 with
	 * 0xff gives 0xff336699.
	 */
	public static int intToAlphaInt(int color, int alpha) {
		return color + (alpha << 24);
	}

	public static int[] intToArgb(int color) {
		int[] argb = new int[4];
		argb[0] = (color >> 24) & 0x000000ff;
		argb[1] = (color >> 16) & 0x000000ff;
		argb[2] = (color >> 8) & 0x000000ff;
		argb[3] = color & 0x000000ff;
		return argb;
	}
}
