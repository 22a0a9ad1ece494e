/*
 * Output route that formats a message with its pattern and prints it to standard output when the
 * message level is at most maxLevel.
 */
package com.ralrera.yak;

/**
 * A switchable route for the YacketyYak-Debugger
 */
public class YakStdoutRoute implements IYakRoute {

	public static final String NAME = "yakstdout";

	private int maxLevel;
	private IYakPattern pattern;
	private String name;

	public YakStdoutRoute() {
		this(NAME);
	}

	public YakStdoutRoute(String name) {
		this.name = name;
		// Defaults to NO_LEVEL, the highest level constant, so error, warn, log and level-less
		// messages all print until a lower limit is set.
		this.maxLevel = YacketyYak.NO_LEVEL;
		this.pattern = new YakDefaultPattern();
	}

	/**
	 * Format and print the given String.
	 */
	public void out(int level, Object sender, Object msg) {
		if (level <= maxLevel) {
			System.out.println(pattern.format(level, sender, msg));
		}
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public IYakPattern getPattern() {
		return pattern;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public void setPattern(IYakPattern pattern) {
		this.pattern = pattern;
	}

	public String getName() {
		return name;
	}
}
