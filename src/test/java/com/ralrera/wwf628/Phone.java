package com.ralrera.wwf628;

import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.wwf628.core.AnimationCanvas;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.input.IControllableContainer;
import com.ralrera.wwf628.pages.IPage;
import com.ralrera.wwf628.pages.PageContainer;
import com.ralrera.wwf628.pages.PageEvent;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.json.JSONObject;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator's headless host inside the test JVM and drives
 * it as the host does. Record stores are kept in memory for the JVM's life.
 */
public class Phone {

	private static MIDletAccess access;

	public static void start(int width, int height, String rms) {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] {"--appclassloader", "system", "--rms", rms, "--resizableDevice",
				String.valueOf(width), String.valueOf(height), EcoTouch.class.getName()});
		access = MIDletBridge.getMIDletAccess();
		sync();
	}

	/** The host's handle on the MIDlet, kept from the start so it outlives a destroy. */
	public static MIDletAccess midlet() {
		return access;
	}

	public static DisplayAccess display() {
		return access.getDisplayAccess();
	}

	public static AnimationCanvas canvas() {
		return (AnimationCanvas) display().getCurrent();
	}

	public static CommonData cmn() {
		return (CommonData) field(canvas(), "cmn");
	}

	public static PageContainer container() {
		return (PageContainer) field(canvas(), "pageContainer");
	}

	public static IPage page() {
		return (IPage) container().getControllables().elementAt(0);
	}

	public static String uid() {
		return page().getUid();
	}

	public static String text(String key) {
		return cmn().getLang().getValue(key);
	}

	/** Press and release at one point, then wait until the host has handed both on. */
	public static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		sync();
	}

	/** Taps the middle of a button or other control. */
	public static void tapOn(Object control) {
		IDisplayObject o = (IDisplayObject) control;
		tap(o.getX() + o.getWidth() / 2, o.getY() + o.getHeight() / 2);
	}

	/**
	 * A control of the current page: element i of the named array field, or of the named
	 * container's controllables (an options view lists its hide button first).
	 */
	public static Object control(String name, int i) {
		Object o = field(page(), name);
		return o instanceof Object[] ? ((Object[]) o)[i]
				: ((IControllableContainer) o).getControllables().elementAt(i);
	}

	/** Taps option i of the current page's options view, opening the view first. */
	public static void option(int i) {
		tapOn(control("menu", 0));
		tapOn(control("options", i + 1));
	}

	/** The text on a button. */
	public static String label(Object button) {
		return (String) field(((StandardButton) button).getTextLabel(), "text");
	}

	/** The lines a text field shows, joined by blanks. */
	public static String lines(Object multiline) {
		String[] lines = (String[]) field(multiline, "lines");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			sb.append(i > 0 ? " " : "").append(lines[i]);
		}
		return sb.toString();
	}

	/**
	 * Press, drag in steps of 10 px and release, as a finger does. Each step is handed on before
	 * the next, since the host merges queued drags.
	 */
	public static void drag(int x, int y1, int y2) {
		display().pointerPressed(x, y1);
		int step = y2 > y1 ? 10 : -10;
		for (int y = y1 + step; step > 0 ? y <= y2 : y >= y2; y += step) {
			display().pointerDragged(x, y);
			sync();
		}
		display().pointerReleased(x, y2);
		sync();
	}

	/** Opens a page through the page container, as a page's CHANGE event does. */
	public static void show(final String uid, final Object pushData) {
		run(new Runnable() {
			public void run() {
				container().onEvent(new PageEvent(Phone.class, PageEvent.CHANGE, uid, pushData));
			}
		});
	}

	/** Runs on the host's event thread after every pending input event, and waits for it. */
	public static void run(final Runnable runnable) {
		final CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(access.midlet).callSerially(new Runnable() {
			public void run() {
				runnable.run();
				done.countDown();
			}
		});
		try {
			if (!done.await(10, TimeUnit.SECONDS)) {
				throw new IllegalStateException("the host's event thread did not answer");
			}
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static void sync() {
		run(new Runnable() {
			public void run() {
			}
		});
	}

	/** Waits for the given number of animation frames. */
	public static void frames(int count) {
		try {
			Thread.sleep(count * 40L + 20);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits up to 50 frames for the canvas to draw the colour at x, y, and returns what it drew. */
	public static int awaitPixel(GameCanvas canvas, int x, int y, int color) {
		for (int i = 0; i < 50 && pixel(canvas, x, y) != color; i++) {
			frames(1);
		}
		return pixel(canvas, x, y);
	}

	/** A pixel of what the canvas last drew, as 0xAARRGGBB. */
	public static int pixel(GameCanvas canvas, int x, int y) {
		int[] rgb = new int[1];
		((Image) field(canvas, "offscreenBuffer")).getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	/** What the program keeps in the record store "data". */
	public static JSONObject stored() throws Exception {
		javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore("data", false);
		// Not closed: the host shares one open store with the program.
		byte[] bytes = rs.getRecord(1);
		return new JSONObject(new java.io.DataInputStream(new java.io.ByteArrayInputStream(bytes)).readUTF());
	}

	/** Reads a field of the object or of a class it extends, whatever its access. */
	public static Object field(Object object, String name) {
		try {
			return declared(object, name).get(object);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets a field of the object or of a class it extends, whatever its access. */
	public static void set(Object object, String name, Object value) {
		try {
			declared(object, name).set(object, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field declared(Object object, String name) {
		for (Class c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the class it extends
			}
		}
		throw new IllegalArgumentException(name);
	}
}
