package com.ralrera.lib.util;

/**
 * Utility class making up for unimplemented String functions in the micro edition.
 *
 */
public class StringOperations {

	/**
	 * Line break sequences used by toUnixLinebreak: carriage return plus line feed, a lone
	 * carriage return and a lone line feed.
	 */
	private static final String WIN = "\r\n";
	private static final String MAC = "\r";
	private static final String UNX = "\n";
	
	/**
	 * Default strip set: tab, line feed, carriage return and space.
	 */
	private static final char[] STRIP = new char[] {'\t', '\n', '\r', ' '};
	
	/**
	 * Replaces each occurrence of search found at or after index a; text before a is left
	 * unchanged. The search goes on after each inserted replacement, so it is never matched again.
	 */
	public static String replace(String value, String search, String replace, int a) {
		int pos;
		while((pos = value.indexOf(search, a)) != -1) {
			value = value.substring(0, pos) + replace + value.substring(pos + search.length());
			a = pos + replace.length();
		}
		return value;
	}
	public static String replace(String value, String search, String replace) {
		return replace(value, search, replace, 0);
	}  
	
	public static String toUnixLinebreak(String value) {
		// The two-character sequence must go first, otherwise each carriage return plus line feed
		// would turn into two line feeds.
		value = StringOperations.replace(value, StringOperations.WIN, StringOperations.UNX);
		value = StringOperations.replace(value, StringOperations.MAC, StringOperations.UNX);
		return value;
	} 
	
	/**
	 * Repeats passes until one removes nothing, so mixed runs such as tab, space, tab are all
	 * removed. Empty input is returned as is.
	 */
	public static String stripL(String value, char[] stripChars) {
		boolean loop = true;
		while(loop) {
			loop = false;
			for(int i=0; i<stripChars.length; i++) {
				if (value.length()>0 && value.charAt(0) == stripChars[i]) {
					value = value.substring(1);
					loop = true;
				}
			}
		}
		return value;
	}
	
	public static String stripR(String value, char[] stripChars) {
		boolean loop = true;
		while(loop) {
			loop = false;
			for(int i=0; i<stripChars.length; i++) {
				if (value.length()>0 && value.charAt(value.length()-1) == stripChars[i]) {
					value = value.substring(0,value.length()-1);
					loop = true;
				}
			}
		}
		return value;
	}
	public static String strip(String value, char[] stripChars) {
		return stripR(stripL(value, stripChars), stripChars);
	}
	public static String strip(String value) {
		return strip(value, STRIP);
	}

	
}
