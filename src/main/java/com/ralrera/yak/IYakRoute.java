package com.ralrera.yak;

/**
 * Interface for a debug-route.
 * A route is a debug class which does the output,
 * eg. a system.out or a visible screen debug.
 */
public interface IYakRoute {

	/**
	 * Handles a request for debug output
	 * @param level <code>int</code> level of the message
	 * @param sender <code>Object</code> message sender
	 * @param msg <code>Object</code> message 
	 */
	public void out(int level, Object sender, Object msg);

	/**
	 * The routes shown drop messages whose level is above this value; NO_LEVEL (9) lets the
	 * predefined levels through.
	 */
	public void setMaxLevel(int level);
	public int getMaxLevel();
	public void setPattern(IYakPattern pattern);
	public IYakPattern getPattern();
	/**
	 * YacketyYak uses the name as a unique key: addRoute rejects duplicates, and lookup and
	 * removal go by it.
	 */
	public String getName();
}
