package com.ralrera.yak;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A output-route for visually debugging to a MIDP canvas.
 */
public class YakScreenOutRoute implements IYakRoute {

	public static final String NAME = "yakscreenout";

	private String name;
	private int maxLevel;
	private IYakPattern pattern;

	private String[] lines;
	private Font font;
	private int lineCount;
	private int nextLine;

	private int width;
	private int height;

	public YakScreenOutRoute(int width, int height) {
		this(NAME, width, height);
	}

	public YakScreenOutRoute(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
		this.maxLevel = YacketyYak.NO_LEVEL;
		this.pattern = new YakDefaultPattern();

		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

		// Counts the lines that fit after 5 px padding at the top and bottom. Integer division
		// rounds down, e.g. height 200 and font height 14 give 13.
		lineCount = (height-10) / font.getHeight();
		lines = new String[lineCount];

		int i = lineCount;
		// Filled with empty strings so paint can draw every slot before any message arrives.
		while (i-- > 0) { lines[i] = ""; }

		nextLine = 0;

		// Level -1 passes any non-negative max level, and with no sender it prints as "[-1]
		// Debugger initialized!".
		out(-1, null, "Debugger initialized!");
	}

	/**
	 * Format and print the given String.
	 */
	public void out(int level, Object sender, Object msg) {
		if (level <= maxLevel) {
			String output = pattern.format(level, sender, msg);
			// The trailing newline ensures checkLineFeed always finds a '\n' after each segment.
			output += '\n';
			checkLineFeed(output);
		}
	}

	/** Parse single linefeeds */
	private void checkLineFeed(String input) {
		int lastIndex = 0;
		int nextIndex = 0;
		// Splits at each '\n'; an empty segment, from two newlines in a row, produces no printed
		// line.
		while (lastIndex < (input.length() - 1)) {
			nextIndex = input.indexOf('\n', lastIndex);
			String line = input.substring(lastIndex, nextIndex);
			checkLineLength(line);
			lastIndex = nextIndex + 1;
		}
	}

	/** Parse and split long lines */
	private void checkLineLength(String longLine) {
		int begin = 0;
		int end = longLine.length();

		while (begin < longLine.length()) {
			// Shortens the chunk until it fits within the width minus a 5 px margin on each side.
			while (font.stringWidth(longLine.substring(begin, end)) > (width - 10)) {
				end--;
			}
			// check if we are in the middle of a word
			if (longLine.substring(begin, end).lastIndexOf(' ') != -1 && end < longLine.length()) {
				end = longLine.lastIndexOf(' ', end) + 1;
			}
			printLine(longLine.substring(begin, end));
			begin = end;
			end = longLine.length();
		}

	}

	/** This prints the line and scrolls earlier lines up */
	private void printLine(String newLine) {
		// Once all slots are full, each earlier line moves up one slot, the oldest is dropped, and
		// the new line goes at the bottom.
		if (nextLine >= lineCount) {
			for (int i = 0; i < lineCount - 1; i++) {
				lines[i] = lines[i+1];
			}
			lines[lineCount - 1] = newLine;
		} else {
			lines[nextLine++] = newLine;
		}
	}

	/** Paint the debug area */
	public void paint(Graphics g) {
		g.setColor(0xffffff);
		// Clears the whole debug area before drawing lines at 5 px insets, one font height apart.
		g.fillRect(0, 0, width, height);
		g.setColor(0x000000);
		g.setFont(font);
		for (int i = 0; i < lineCount; i++) {
			g.drawString(lines[i], 5, 5 + i * font.getHeight(), Graphics.LEFT | Graphics.TOP);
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
