/*
 * Checks that on a 640 × 360 landscape screen both the main canvas and the intro canvas draw only
 * their background and a turn hint, found as white pixels in the middle band.
 */
package com.ralrera.wwf628;

import static com.ralrera.wwf628.Phone.*;
import static org.junit.Assert.*;

import com.ralrera.wwf628.core.IntroCanvas;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Test;

public class LandscapeTest {

	/** Counts white pixels on the middle rows, where the two hint lines stand. */
	private static int whiteInTheMiddle(GameCanvas canvas) {
		int white = 0;
		// The band is rows 165 to 194 by columns 100 to 539, 30 × 440 = 13200 pixels, and more
		// than 100 of them must be white.
		for (int y = 165; y < 195; y++) {
			for (int x = 100; x < 540; x++) {
				white += pixel(canvas, x, y) == 0xffffffff ? 1 : 0;
			}
		}
		return white;
	}

	@Test
	public void bothCanvasesShowTheTurnHintInLandscape() {
		start(640, 360, "memory");
		assertEquals(640, canvas().getWidth());
		frames(3);
		assertEquals("the background alone, no page", 0xff85caf4, pixel(canvas(), 5, 300));
		assertTrue(whiteInTheMiddle(canvas()) > 100);

		IntroCanvas intro = new IntroCanvas();
		intro.start();
		frames(3);
		intro.stop();
		assertEquals(0xff008bbf, pixel(intro, 5, 300));
		assertTrue(whiteInTheMiddle(intro) > 100);
	}
}
