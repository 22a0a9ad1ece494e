package com.ralrera.yak;

/**
 * Static Yak class.
 * Just a static gateway to the single instance of YacketyYak
 */
public class Yak {

	/**
	 * Created on the first call to any method here, and it already has the stdout route added.
	 */
	private static YacketyYak instance;

	public static YacketyYak getInstance() {
		if (instance == null) {
			instance = new YacketyYak();
		}
		return instance;
	}

	public static void log(Object msg, Object sender) {
		out(msg, YacketyYak.LOG_LEVEL, sender);
	}

	public static void error(Object msg, Object sender) {
		out(msg, YacketyYak.ERROR_LEVEL, sender);
	}

	public static void warn(Object msg, Object sender) {
		out(msg, YacketyYak.WARN_LEVEL, sender);
	}
	/**
	 * The gate of incoming messages.
	 * @param msg Object the Object to be printed (usually a String)
	 * @param level the debug level of the message
	 * @param sender <code>Object</code> sender reference
	 */
	public static void out(Object msg, int level, Object sender) {
		getInstance().out(msg, level, sender);
	}

	/** Shortcut for logging */
	public static void out(Object msg) {
		// Uses NO_LEVEL with no sender, so the default pattern prints the bare message, and routes
		// print it only if their max level is at least 9.
		out(msg, YacketyYak.NO_LEVEL, null);
	}
}
