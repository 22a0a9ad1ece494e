package com.ralrera.yak;

/**
 * Interface for a pattern of a debug route.
 * This pattern determines the format of the output.
 */
public interface IYakPattern {

	/**
	 * Format the given String.
	 * @param level <code>int</code> the level of this message
	 * @param sender <code>Object</code> a reference to the sender of the message
	 * @param msg <code>Object</code> an object to format
	 * @return formatted <code>String</code>
	 */
	public String format(int level, Object sender, Object msg);
}
