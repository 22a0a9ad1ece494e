/*
 * Wraps text into lines that fit a pixel width and paints a window of them starting at a scroll
 * index. render splits the text again on each text change. It breaks first at a newline, then at
 * the last space, then at the separator character. A break at the separator becomes a hyphen.
 * maxLines comes from the box height, or is all lines when the height is zero or less, and
 * setIndex keeps the window inside the line list.
 */
package com.ralrera.lib.graphic;

import com.ralrera.lib.util.StringOperations;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Multiline extends AbstractDisplayObject {
	private String text;
	private Font font;
	private int width;
	private int height;
	private int textcolor;
	private int lineSpacing;
	private char separator;
	private String lines[];
	private int maxLines;
	private int index;
	public Multiline(String text, int width, int height, char separator, int linespacing, Font font, int textcolor) {
		this.text = StringOperations.toUnixLinebreak(text);
		this.width = width;
		this.height = height;
		this.lineSpacing = linespacing;
		this.separator = separator;
		this.font = font;
		this.textcolor = textcolor;
		y = 0;
		x = 0;
		index = 0;
		visible = true;
		render();
	}
	public void setText(String text) {
		this.text = StringOperations.toUnixLinebreak(text);
		index = 0;
		render();
	}
	private void render() {
		Vector lineVector = new Vector();
		int start = 0;
		int end = start;
		int nextStart = end;
		while(start < text.length()) {
			// longest substring from start that still fits into the width
			for(end = start; end <= text.length() && font.stringWidth(text.substring(start, end)) <= width; end++) {}
			// The loop stops one past the last end that fits, hence the step back.
			end = end -1;
			String line = text.substring(start, end);
			nextStart = end;
			String add = "";
			// A newline inside the fitting span ends the line there, and the newline itself is
			// skipped.
			if(line.indexOf('\n') != -1) {
				end = text.indexOf('\n', start);
				nextStart = end + 1;
			} else {
				// Breaks at a word only when text remains: a space break drops the space, and a
				// separator break appends a hyphen.
				if(end < text.length()) {
					int lastSpace = line.lastIndexOf(' ');
					int lastSeparator = line.lastIndexOf(separator);
					if((lastSpace > lastSeparator) && (lastSpace > -1)) {
						end = text.lastIndexOf(' ', end);
						nextStart = end + 1;
					} else if((lastSeparator > lastSpace) && (lastSeparator > -1)) {
						end = text.lastIndexOf(separator, end);
						nextStart = end + 1;
						add = "-";
					}
				}
			}
			String templine = StringOperations.strip(text.substring(start, end)) +add;
			// Separators left inside the line are replaced with empty text, so they only mark
			// possible breaks.
			templine = StringOperations.replace(templine,String.valueOf(separator),"");
			lineVector.addElement(templine);
			start = nextStart;
		}
		lines = new String[lineVector.size()];
		lineVector.copyInto(lines);
		if(height <=0 )  {
			maxLines = lines.length;
		} else {
			// Counts the lines that fit when n lines take n*fontHeight+(n-1)*spacing; height 50,
			// font 10 and spacing 2 give 52/12 = 4.
			maxLines = (height+lineSpacing)/(font.getHeight()+lineSpacing);
		}
	}
	public void paint(Graphics g) {
		if(visible) {
			g.setColor(textcolor);
			for(int i = 0; i < maxLines; i++) {
				// An index past the last line throws and ends painting, so a short text draws
				// fewer than maxLines lines.
				try {
					g.setFont(font);
					g.drawString(lines[i+index], x, y + i * font.getHeight() + (lineSpacing * i),  Graphics.TOP | Graphics.LEFT);
				} catch(Exception e) {
					break;
				}
			}
		}
	}
	public void moveIndex(int direction) {
		setIndex(getIndex()+direction);
	}
	
	public void setIndex(int index) {
		// Clamps the index to the range 0 through getMaxIndex.
		this.index = index > getMaxIndex() ? getMaxIndex() : index < 0 ? 0 : index;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		// Uses the same spacing formula that sets maxLines.
		return maxLines*font.getHeight()+(maxLines-1)*lineSpacing;
	}
	
	public int getIndex() {
		return index;
	}
	
	public int getMaxIndex() {
		return lines.length - maxLines > 0 ? lines.length - maxLines : 0;
	}

}
