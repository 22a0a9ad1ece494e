package com.ralrera.yak;

/**
 * Default pattern for a yak route
 */
public class YakDefaultPattern implements IYakPattern {

	/** format input */
	public String format(int level, Object sender, Object msg) {
		String senderClass = "";
		String levelString = "";
		if (sender != null) {
			String fullClassName = sender.getClass().getName();
			// Strips the package, e.g. "com.ralrera.yak.Yak" becomes "Yak: ".
			if (fullClassName.indexOf(".") > -1) {
				senderClass = fullClassName.substring(fullClassName.lastIndexOf('.')+1) + ": ";
			} else {
				senderClass = fullClassName + ": ";
			}
		}
		// Levels below NO_LEVEL get a tag, e.g. "[2] ResultPage: hello". msg must not be null,
		// since toString is called on it.
		if (level < YacketyYak.NO_LEVEL) {
			levelString = "[" + level + "] ";
		}
		return levelString + senderClass + msg.toString();
	}
}
