package com.ralrera.lib.util;

/**
 * Utility class making up for unimplemented Math functions in the micro edition.
 * 
 */
public class MoreMath {

	/**
	 * Rounds half up for non-negative input: 2.5 gives 3, 2.4 gives 2.
	 */
	public static int round(double a) {
		return (a % 1 < .5) ? (int) a : (int) a + 1;
	}
	
	/**
	 * Scales, rounds half up, then scales back: round(1.25, 1) rounds 12.5 to 13 and returns 1.3.
	 */
	public static double round(double a, int afterComma) {
		double helper = pow(10, afterComma);
		a = a * helper;
		a = (a % 1 < .5) ? (int) a : (int) a + 1;
		return a / helper;
	}
	
	public static int floor(double a) {
		// Truncation rounds negative values up, so those take one off.
		return (a % 1 == 0 || a > 0) ? (int) a : (int) a - 1;
	}
	
	public static int ceil(double a) {
		// Truncation already rounds negative values up.
		return (a % 1 == 0 || a < 0) ? (int) a : (int) a + 1;
	}
	
	/**
	 * Repeated multiplication; a y of zero or less returns 1.
	 */
	public static double pow(double x, int y) {
		double pow = 1;
		while(y-- > 0) {
			pow *= x;
		}
		return pow;
	}
	
	public static int pow(int x, int y) {
		int pow = 1;
		while(y-- > 0) {
			pow *= x;
		}
		return pow;
	}
}
