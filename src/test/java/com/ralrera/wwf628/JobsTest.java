/*
 * Walks the app through its jobs on one MIDlet that the class starts once, so each step begins
 * from the state the step before left: the country chosen in step 2, the answers given in step 4,
 * the favourites set in step 8, and so on. Steps run in name order, and the two-digit numbers keep
 * that order. Most steps drive the app through Phone's taps and options, then read pages and
 * dealers by reflection. show() opens a page directly where a step needs a known start. From step
 * 14 on, the country is Switzerland.
 */
package com.ralrera.wwf628;

import static com.ralrera.wwf628.Phone.*;
import static org.junit.Assert.*;

import com.ralrera.wwf628.core.AnimationCanvas;
import com.ralrera.wwf628.core.IntroCanvas;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.engagements.Engagement;
import com.ralrera.wwf628.data.engagements.EngagementDealer;
import com.ralrera.wwf628.data.questions.QuestionDealer;
import com.ralrera.wwf628.data.rewards.Visualization;
import com.ralrera.wwf628.data.rewards.VisualizationResult;
import com.ralrera.wwf628.gui.CompareBar;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.Scrollbar;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.gui.overlay.Overlay;
import com.ralrera.wwf628.pages.engagements.RewardPage;
import com.ralrera.wwf628.pages.engagements.VisualizationPage;
import com.ralrera.wwf628.pages.questions.SplashPage;
import com.ralrera.yak.Yak;
import com.ralrera.yak.YakScreenOutRoute;
import com.ralrera.yak.YakStdoutRoute;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

/**
 * One test a job, in the order a user meets them, on one MIDlet started with an empty record store.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

	/**
	 * Runs once for the class: a portrait 360 × 640 screen with record stores held in memory, so
	 * the first step meets the first-run region page.
	 */
	@BeforeClass
	public static void startPhone() {
		start(360, 640, "memory");
	}

	/**
	 * Reads a field of the page showing now, so call it only after the tap or show() that opens
	 * the page you want.
	 */
	private static Object pageField(String name) {
		return field(page(), name);
	}

	private static EngagementDealer engagements() {
		return cmn().getEngagementDealer();
	}

	private static QuestionDealer questions() {
		return cmn().getQuestionDealer();
	}

	@Test
	public void step01StartShowsTheIntroThenTheRegionPage() throws Exception {
		// The MIDlet opens on its animation canvas with the region page, whose first menu control
		// reads Close.
		assertTrue(display().getCurrent() instanceof AnimationCanvas);
		assertEquals("region", uid());
		assertEquals(text("OPTIONS_CLOSE"), label(control("menu", 0)));

		// A separate intro canvas is sampled 12 times, 150 ms apart (about 1.8 s), and must pass
		// through at least three values of its state field; its colour is then read from the top
		// row at x 180.
		IntroCanvas intro = new IntroCanvas();
		intro.start();
		Set states = new HashSet();
		for (int i = 0; i < 12; i++) {
			states.add(field(intro, "state"));
			Thread.sleep(150);
		}
		intro.stop();
		assertTrue("the dots step", states.size() >= 3);
		assertEquals("the gradient's top colour", 0xff008bbf, pixel(intro, 180, 0));
	}

	@Test
	public void step02TappingACountryStoresItAndLoadsItsFiles() throws Exception {
		// The first country button is Germany. Tapping it stores the country under region.country
		// and loads that country's 11 questions and its engagement texts, which name the country.
		tapOn(control("buttons", 0));
		assertEquals("main_menu", uid());
		assertEquals("Germany", stored().getJSONObject("region").getString("country"));
		assertEquals(11, questions().getQuestionCount());
		assertEquals("Living", questions().getGroup(0).getLabel());
		assertTrue(engagements().getGroup(1).getAllEngagements()[2].getText().endsWith("Germany travels fewer kilometres."));
	}

	@Test
	public void step03MainMenuHasSixButtonsAndClose() {
		// MENU0 to MENU5 label the six buttons in order, so button i in later steps is the job
		// that MENUi names.
		for (int i = 0; i < 6; i++) {
			assertEquals(text("MENU" + i), label(control("buttons", i)));
		}
		assertEquals(text("OPTIONS_CLOSE"), label(control("menu", 0)));
	}

	@Test
	public void step04QuestionnaireRunsThroughElevenQuestions() {
		tapOn(control("buttons", 0));
		assertEquals("questions", uid());
		// The questionnaire opens under a splash, and a tap at 180, 600 dismisses it.
		SplashPage splash = (SplashPage) pageField("splash");
		assertTrue(splash.getEnabled());
		tap(180, 600);
		assertFalse(splash.getEnabled());

		// Answer button i stores answer i: button 1 gives question 0 the answer 1 and moves on to
		// question 1.
		tapOn(control("buttons", 1));
		assertEquals(1, questions().getQuestion(0).getAnswer());
		assertEquals(1, questions().getNextQuestion());
		// The second menu control goes back one question; pressed again on question 0, it leaves
		// for the main menu.
		tapOn(control("menu", 1));
		assertEquals(0, pageField("currentQuestionId"));
		tapOn(control("menu", 1));
		assertEquals("main_menu", uid());

		tapOn(control("buttons", 0));
		tap(180, 600);
		// Answers questions 0 and 1 with 2, then option 1 leaves part way; the stored position
		// brings the next visit back at question 2.
		tapOn(control("buttons", 2));
		tapOn(control("buttons", 2));
		option(1);
		assertEquals("main_menu", uid());
		tapOn(control("buttons", 0));
		assertEquals("resumes at the stored question", 2, pageField("currentQuestionId"));
		// The progress row is read at y 66: x 85 + 2 * 24 + 10 = 143 must be orange up to the
		// current question, and x 167, one step on, must still be white. awaitPixel gives the
		// canvas up to 50 frames to redraw.
		assertEquals("progress up to the question", 0xffff773b, awaitPixel(canvas(), 85 + 2 * 24 + 10, 66, 0xffff773b));
		assertEquals(0xffffffff, pixel(canvas(), 85 + 3 * 24 + 10, 66));

		// Answers questions 2 to 10 with 1; the splash comes back before questions 4 and 8 and is
		// dismissed first. After the last answer the results page shows and the questionnaire
		// counts as complete.
		for (int i = 2; i < 11; i++) {
			if (i == 4 || i == 8) {
				assertTrue(((SplashPage) pageField("splash")).getEnabled());
				tap(180, 600);
			}
			tapOn(control("buttons", 1));
		}
		assertEquals("results", uid());
		assertTrue(questions().getCompleated());
	}

	@Test
	public void step05ResultShowsTheEarthsAndLeadsToCompare() {
		// With the questionnaire complete, the main menu's first button leads to the results
		// instead of the questions.
		show("main_menu", null);
		tapOn(control("buttons", 0));
		// The terms listed below add up to 43200, and 43200 / 21000 ≈ 2.0571, inside the 0.001
		// tolerance.
		assertEquals("results", uid());
		// household of three (0.65): (6500 + 3900 + 8000 + 4300 + 6000 + 1500 + 5000 + 8000) m2 / 2.1 ha
		assertEquals(2.057, ((Float) pageField("result")).floatValue(), 0.001);
		tapOn(control("menu", 1));
		assertEquals("compare", uid());
	}

	@Test
	public void step06CompareShowsABarForEachValue() {
		show("results", null);
		// From the results page, the common right button also opens the compare page.
		tapOn(cmn().getRightButton());
		assertEquals("compare", uid());
		CompareBar[] bars = (CompareBar[]) pageField("bars");
		// Bar 0 holds the user's result and bars 1 to 4 hold four fixed compare values; a larger y
		// means lower on screen.
		float[] expected = {questions().getResult(), 1.5f, 2.6f, 4.5f, 0.9f};
		for (int i = 0; i < 5; i++) {
			assertEquals(expected[i], bars[i].getValue(), 0.0001);
			assertTrue(bars[i].getVisible());
		}
		int top = bars[0].getY();
		assertTrue(bars[1].getY() > top);

		tapOn(cmn().getRightButton());
		assertEquals("action", uid());

		// Restarting clears the result. The rebuilt page must hide bar 0 yet keep bar 1 at the
		// same y, so the rows do not move up.
		questions().restart();
		show("compare", null);
		bars = (CompareBar[]) pageField("bars");
		assertFalse("no result, no bar", bars[0].getVisible());
		assertEquals(top, bars[1].getY());
	}

	@Test
	public void step07ActionOpensTheToDoListOrRestartsTheQuestions() {
		// On the action page, button 0 opens the to-do list. Button 1 restarts the questionnaire
		// at question 0 but keeps the answers, so question 0 still holds the 2 given in step 4.
		show("action", null);
		tapOn(control("buttons", 0));
		assertEquals("favorites", uid());

		show("action", null);
		tapOn(control("buttons", 1));
		assertEquals("questions", uid());
		assertEquals(0, pageField("currentQuestionId"));
		assertEquals("answers are kept", 2, questions().getQuestion(0).getAnswer());
		assertFalse(questions().getCompleated());
	}

	@Test
	public void step08ToDoListShowsTitleLeavesAndFavourites() {
		// Makes every home engagement a favourite with dates 1000 to 1003 and completes home[3].
		// The list then shows the open ones newest first (home[2], home[1], home[0]), then the
		// starter, then the completed home[3]: five in all.
		Engagement[] home = engagements().getGroup(0).getAllEngagements();
		for (int i = 0; i < home.length; i++) {
			home[i].setFavorite(true);
			home[i].setDate(1000 + i);
		}
		home[3].setCompleted(true);
		show("main_menu", null);
		tapOn(control("buttons", 1));
		assertEquals("favorites", uid());

		Engagement[] shown = (Engagement[]) pageField("engagements");
		assertEquals(5, shown.length);
		assertSame(home[2], shown[0]);
		assertSame(home[0], shown[2]);
		// The third button has the longest label, wider than 285 px in the button font, so its
		// text label is scaled down to about 285 px.
		StandardButton longest = (StandardButton) control("buttons", 2);
		assertTrue(label(longest).startsWith("Switch off appliances"));
		assertTrue(Settings.BUTTON_FONT.stringWidth(label(longest)) > 285);
		assertEquals("scaled to fit", 285, longest.getTextLabel().getWidth(), 1);
		assertEquals("the starter", 0, shown[3].getId());
		assertSame(home[3], shown[4]);
		assertEquals(2, engagements().getLeaves());
		assertEquals("Seedling", cmn().getRewardDealer().getTitle().getTitle());

		// From the to-do list, right opens category 0 and left opens category 2, so the categories
		// wrap around it; the second menu control also opens category 0.
		tapOn(cmn().getRightButton());
		assertEquals("0", String.valueOf(pageField("groupId")));
		show("favorites", null);
		tapOn(cmn().getLeftButton());
		assertEquals("2", String.valueOf(pageField("groupId")));
		show("favorites", null);
		tapOn(control("menu", 1));
		assertEquals("0", String.valueOf(pageField("groupId")));
	}

	@Test
	public void step09CategoriesListTheOtherEngagementsByStars() {
		// Category 1 lists its four non-favourites, most stars first; show() passes the group id
		// as a string.
		show("catrgory", "1");
		Engagement[] shown = (Engagement[]) pageField("engagements");
		assertEquals(4, shown.length);
		assertEquals("Eat a meat-free day each week", shown[0].getLabel());
		assertEquals("Buy regional food", shown[2].getLabel());
		assertEquals("Drink tap water", shown[3].getLabel());

		// Right goes from category 1 to 2, then past the last category back to the to-do list;
		// left from category 0 and option 0 of category 2 also lead there.
		tapOn(cmn().getRightButton());
		assertEquals("2", String.valueOf(pageField("groupId")));
		tapOn(cmn().getRightButton());
		assertEquals("favorites", uid());
		show("catrgory", "0");
		tapOn(cmn().getLeftButton());
		assertEquals("favorites", uid());
		show("catrgory", "2");
		option(0);
		assertEquals("favorites", uid());
	}

	@Test
	public void step10EngagementIsAddedDoneAndRemoved() {
		// Keeps the first entry of category 1 to follow it through the engagement page's options.
		show("catrgory", "1");
		Engagement meatFree = ((Engagement[]) pageField("engagements"))[0];
		tapOn(control("buttons", 0));
		assertEquals("engagement", uid());
		assertTrue(lines(pageField("tField")).startsWith("Eat a meat-free day each week"));
		assertTrue(lines(pageField("tField")).endsWith("Earn 3 leaves."));

		// Option 0 makes it a favourite, stamps a date and shows an overlay; closing the overlay
		// returns to the category, now one entry shorter.
		option(0);
		assertTrue(meatFree.getFavorite());
		assertTrue(meatFree.getDate() > 0);
		assertTrue(((Overlay) pageField("overlay")).getVisible());
		tapOn(control("overlay", 0));
		assertEquals("catrgory", uid());
		assertEquals(3, ((Engagement[]) pageField("engagements")).length);

		// Option 2 completes it and opens a visualization, option 3 undoes that and goes to the
		// to-do list, and option 1 drops the favourite behind an overlay.
		show("engagement", meatFree);
		option(2);
		assertTrue(meatFree.getCompleted());
		assertTrue(page() instanceof VisualizationPage);
		show("engagement", meatFree);
		option(3);
		assertFalse(meatFree.getCompleted());
		assertEquals("favorites", uid());
		show("engagement", meatFree);
		option(1);
		assertFalse(meatFree.getFavorite());
		tapOn(control("overlay", 0));
		assertEquals("favorites", uid());

		// The back control returns to the engagement's own category, here 1, not to the to-do list
		// it was opened from.
		show("engagement", meatFree);
		tapOn(control("menu", 1));
		assertEquals("back to its category", "1", String.valueOf(pageField("groupId")));
	}

	@Test
	public void step11VisualizationFillsInTheScore() {
		// home[2] is a favourite from step 8 and not yet completed. Completing it shows a text
		// that must hold no # or $ and must appear whole in the text field.
		Engagement bulbs = engagements().getGroup(0).getAllEngagements()[2];
		show("favorites", null);
		show("engagement", bulbs);
		option(2);
		assertTrue(bulbs.getCompleted());
		assertTrue(page() instanceof VisualizationPage);
		String text = ((VisualizationResult) pageField("result")).getText();
		assertEquals(-1, text.indexOf('#'));
		assertEquals(-1, text.indexOf('$'));
		assertEquals(text, lines(pageField("tField")));
		assertFalse("3 leaves keep the first title", cmn().getRewardDealer().getNewTitelEarned());
		tapOn(control("menu", 0));
		assertEquals("favorites", uid());
	}

	@Test
	public void step12RewardShowsTheNewTitle() {
		// Completing home[1] too reaches the next title, so leaving the visualization first shows
		// the reward page, headed with the number 2, and only then the to-do list.
		Engagement heating = engagements().getGroup(0).getAllEngagements()[1];
		show("engagement", heating);
		option(2);
		assertTrue(cmn().getRewardDealer().getNewTitelEarned());
		tapOn(control("menu", 0));
		assertTrue(page() instanceof RewardPage);
		assertEquals(text("REWARD_HEADER") + "2", ((Header) pageField("header")).getHeadline());
		assertTrue(lines(pageField("tField")).indexOf(" 6 leaves") > 0);
		assertEquals("Sprout", cmn().getRewardDealer().getTitle().getTitle());
		tapOn(control("menu", 0));
		assertEquals("favorites", uid());
	}

	@Test
	public void step13HelpPagesReturnToTheirPage() {
		// Main menu buttons 3 and 5 open the help page as About and as Credits; its back control
		// returns to the main menu.
		show("main_menu", null);
		tapOn(control("buttons", 3));
		assertEquals("help", uid());
		assertEquals(text("HEAD_ABOUT"), ((Header) pageField("header")).getHeadline());
		assertEquals(text("HELP_ABOUT"), lines(pageField("tField")));
		tapOn(control("menu", 0));
		assertEquals("main_menu", uid());
		tapOn(control("buttons", 5));
		assertEquals(text("HEAD_CREDITS"), ((Header) pageField("header")).getHeadline());

		// Help opened from category 2 or from an engagement returns to that same page: the group
		// id comes back, and so does the very same engagement object.
		show("catrgory", "2");
		option(1);
		assertEquals(text("HEAD_HELP"), ((Header) pageField("header")).getHeadline());
		tapOn(control("menu", 0));
		assertEquals("2", String.valueOf(pageField("groupId")));

		Engagement tyres = engagements().getGroup(2).getAllEngagements()[3];
		show("engagement", tyres);
		option(4);
		assertEquals(text("HELP_ENGAGEMENT"), lines(pageField("tField")));
		tapOn(control("menu", 0));
		assertSame(tyres, pageField("engagement"));
	}

	@Test
	public void step14ChangeRegionConfirmsAndResets() throws Exception {
		// Region change from the main menu: the left control reads Cancel instead of Close, and
		// picking another country first asks in an overlay.
		show("main_menu", null);
		tapOn(control("buttons", 2));
		assertEquals(text("OPTIONS_CANCEL"), label(control("menu", 0)));
		tapOn(control("buttons", 1));
		assertTrue(((Overlay) pageField("overlay")).getVisible());
		// Overlay control 1 declines and leaves Germany in place; control 0, used next, confirms.
		tapOn(control("overlay", 1));
		assertEquals("region", uid());
		assertEquals("Germany", cmn().getRegionData().getCurrentCountry().getLabel());

		tapOn(control("buttons", 1));
		tapOn(control("overlay", 0));
		assertEquals("main_menu", uid());
		// Confirming a new country drops the answers, the title and all favourites but one, and
		// loads the new country's values, such as 2.8 for the region compare value and 120 for the
		// tree visualization.
		assertEquals("Switzerland", stored().getJSONObject("region").getString("country"));
		assertEquals(-1, questions().getQuestion(0).getAnswer());
		assertEquals(2.8f, questions().getCompareValues().getRegion(), 0.0001);
		assertEquals(1, engagements().getFavEngagements().length);
		assertTrue(engagements().getGroup(1).getAllEngagements()[2].getText().endsWith("Switzerland travels fewer kilometres."));
		assertNull(cmn().getRewardDealer().getTitle());
		show("favorites", null);
		Visualization[] shown = (Visualization[]) field(cmn().getRewardDealer(), "visualizations");
		assertEquals("Switzerland's tree", 120, shown[2].getValue(), 0);
	}

	@Test
	public void step15WebsiteIsRequestedFromTheHost() {
		// Collects what MicroEmulator logs, where the platform request for the website is expected
		// to appear with its URL.
		final StringBuffer log = new StringBuffer();
		LoggerAppender appender = new LoggerAppender() {
			public void append(LoggingEvent event) {
				log.append(event.getMessage());
			}
		};
		Logger.addAppender(appender);
		show("main_menu", null);
		tapOn(control("buttons", 4));
		// Waits up to 50 frames of 60 ms, about 3 s, for the first log message, then removes the
		// appender before asserting.
		for (int i = 0; i < 50 && log.length() == 0; i++) {
			frames(1);
		}
		Logger.removeAppender(appender);
		assertTrue(log.toString(), log.toString().indexOf("http://www.wwf.mobi/") > 0);
		assertTrue("the host answers false, so the MIDlet goes on", MIDletBridge.getCurrentMIDlet() instanceof EcoTouch);
	}

	@Test
	public void step16PauseStopsTheLoopAndResumeRestartsIt() throws Exception {
		// Pausing the canvas itself ends its loop thread, and start() makes a new one. pauseApp on
		// the MIDlet ends the loop too and saves the region and the engagements to the store.
		show("favorites", null);
		AnimationCanvas before = canvas();
		Thread loop = (Thread) field(before, "thread");
		before.pause();
		loop.join(5000);
		before.start();
		loop = (Thread) field(before, "thread");
		assertTrue("the canvas starts again after its own pause", loop.isAlive());
		midlet().pauseApp();
		loop.join(5000);
		assertFalse(loop.isAlive());
		assertEquals("Switzerland", stored().getJSONObject("region").getString("country"));
		assertTrue(stored().has("engagements"));

		// startApp brings back the same canvas, with a running loop and the page it had.
		midlet().startApp();
		assertSame(before, canvas());
		assertTrue(((Thread) field(before, "thread")).isAlive());
		assertEquals("favorites", uid());
	}

	@Test
	public void step17TapsPressButtonsAndDragsScroll() {
		show("main_menu", null);
		// A press, a 20 px drag and a release on the main menu's help button, sent straight to the
		// host's display, still count as a tap.
		display().pointerPressed(100, 361);
		sync();
		display().pointerDragged(100, 381);
		sync();
		display().pointerReleased(100, 381);
		sync();
		assertEquals("20 px is still a tap", "help", uid());

		// Makes every engagement of groups 0 and 1 a favourite so the to-do list is longer than
		// its area; three frames let the page lay out its first button at y 200.
		show("region", null);
		for (int g = 0; g < 2; g++) {
			Engagement[] all = engagements().getGroup(g).getAllEngagements();
			for (int i = 0; i < all.length; i++) {
				all[i].setFavorite(true);
			}
		}
		show("favorites", null);
		frames(3);
		StandardButton first = (StandardButton) control("buttons", 0);
		assertEquals(200, first.getY());
		// Drags 300 px up, from y 450 to 150, in 10 px steps. The buttons then ease upwards: part
		// way after one frame, and to their end after forty.
		drag(100, 450, 150);
		assertEquals("a drag presses nothing", "favorites", uid());
		frames(1);
		int moving = first.getY();
		frames(40);
		assertTrue("eased towards the end of the list", moving > first.getY() && moving < 200);
		// The list spans 8 * 70 + 62 = 622 px from the first button's top, so y -79 puts its
		// bottom at 200 + 343 = 543, and the scrollbar then reads its end, 1.
		assertEquals("clamped to the last button", 200 + 343 - (8 * 70 + 62), first.getY());
		assertEquals(1f, ((Scrollbar) pageField("scrollbar")).getPosition(), 0);
	}

	@Test
	public void step18DebugAidsAreSilencedAndTheTestPageBuilds() {
		// The stdout debug route stands at level -1, at which it prints nothing.
		assertEquals(-1, Yak.getInstance().getRouteByName(YakStdoutRoute.NAME).getMaxLevel());

		YakScreenOutRoute screen = new YakScreenOutRoute(200, 100);
		screen.setMaxLevel(0);
		screen.out(0, null, "shown\nA");
		screen.out(1, null, "dropped");
		String[] lines = (String[]) field(screen, "lines");
		assertEquals("[-1] Debugger initialized!", lines[0]);
		assertEquals("[0] shown", lines[1]);
		assertEquals("a last line of one character", "A", lines[2]);
		assertEquals("", lines[3]);
		// Paints the route into a mutable image, which starts white, and counts non-white pixels
		// on the row 5 + half the font height down, the middle of the first line.
		Image img = Image.createImage(200, 100);
		screen.paint(img.getGraphics());
		int[] row = new int[200];
		img.getRGB(row, 0, 200, 0, 5 + Settings.SMALL_PLAIN.getHeight() / 2, 200, 1);
		int dark = 0;
		for (int i = 0; i < row.length; i++) {
			dark += (row[i] & 0xffffff) != 0xffffff ? 1 : 0;
		}
		assertTrue("the first line is drawn", dark > 0);

		// The test page builds and draws white at 5, 5.
		show("test", null);
		assertEquals("test", uid());
		assertEquals(0xffffffff, awaitPixel(canvas(), 5, 5, 0xffffffff));
	}
}
