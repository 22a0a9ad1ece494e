/*
 * Tests, one by one and mostly outside the page flow, the rules the program's jobs rest on: the
 * evaluation arithmetic, the dealers' ordering, scoring and titles, storage, scrolling, tap
 * detection, text wrapping and small helpers. All tests share one MIDlet started with Germany
 * chosen. Several reset or overwrite its dealers' data before use, so a test sets up the state it
 * checks.
 */
package com.ralrera.wwf628;

import static com.ralrera.wwf628.Phone.*;
import static org.junit.Assert.*;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.event.IEventListener;
import com.ralrera.lib.graphic.ColorConverter;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Multiline;
import com.ralrera.lib.graphic.Point;
import com.ralrera.lib.graphic.Rect;
import com.ralrera.lib.graphic.Transformation;
import com.ralrera.lib.util.StringOperations;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.Storage;
import com.ralrera.wwf628.data.engagements.Engagement;
import com.ralrera.wwf628.data.engagements.EngagementDealer;
import com.ralrera.wwf628.data.questions.Evaluation;
import com.ralrera.wwf628.data.questions.Question;
import com.ralrera.wwf628.data.questions.QuestionDealer;
import com.ralrera.wwf628.data.rewards.RewardDealer;
import com.ralrera.wwf628.data.rewards.VisualizationResult;
import com.ralrera.wwf628.gui.ButtonScroller;
import com.ralrera.wwf628.gui.buttons.RoundButtonBase;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.gui.buttons.TextLabelLeft;
import com.ralrera.wwf628.input.InputControl;
import com.ralrera.wwf628.pages.IPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.PageFactory;
import com.ralrera.wwf628.pages.questions.ResultPage;
import com.ralrera.yak.YacketyYak;
import com.ralrera.yak.YakStdoutRoute;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.json.me.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, on the program's own data in a started MIDlet with Germany chosen.
 */
public class RulesTest {

	@BeforeClass
	public static void startPhone() {
		start(360, 640, "memory");
		// Taps the first country, Germany, so its data is loaded for every test.
		tapOn(control("buttons", 0));
	}

	/**
	 * A bare question with only its answer set, used to feed Evaluation directly.
	 */
	private static Question answered(int answer) {
		Question question = new Question(0, "", 0, null);
		question.setAnswer(answer);
		return question;
	}

	@Test
	public void evaluationTypesUseTheHouseholdGroupAndFactor() {
		Question two = answered(2);
		Question one = answered(1);
		Question three = answered(3);
		float[] flat = {10, 20, 30, 40};
		float[][] square = new float[4][4];
		square[2][1] = 100;
		square[3][2] = 7;
		float[][][] cube = new float[4][4][4];
		cube[2][1][3] = 8;
		Question[] pair = {two, one};

		// With last argument 0, the cell picked by the answer comes back unchanged: flat[2] = 30,
		// and the factor 5 plays no part. With 1, the cell is multiplied by the factor: 30 * 0.5 =
		// 15, and square[2][1] = 100 * 0.5 = 50. With 3, the asserted 100 and 8 equal the cells
		// square[2][1] and cube[2][1][3] times 0.5 times 2. With 2, evaluate's first argument
		// picks the row and the answer picks the column, so square[3][2] = 7 times the factor 2
		// gives 14.
		assertEquals("household: the raw value", 30, new Evaluation(new Question[] {two}, flat, 5, 1, 0).evaluate(0, 0), 0);
		assertEquals(15, new Evaluation(new Question[] {two}, flat, 0.5f, 1, 1).evaluate(3, 2), 0);
		assertEquals(50, new Evaluation(pair, square, 0.5f, 2, 1).evaluate(3, 2), 0);
		assertEquals("scaled by the household factor", 100, new Evaluation(pair, square, 0.5f, 2, 3).evaluate(3, 2), 0);
		assertEquals(8, new Evaluation(new Question[] {two, one, three}, cube, 0.5f, 3, 3).evaluate(0, 2), 0);
		assertEquals("household group, then answer", 14, new Evaluation(new Question[] {two}, square, 2, 2, 2).evaluate(3, 9), 0);
	}

	@Test
	public void theDealerAddsTheEvaluationsAndTheServiceInEarths() {
		QuestionDealer dealer = cmn().getQuestionDealer();
		// With all eleven answers at 0, the six asserted terms add up to 16500, and 16500 / 21000
		// ≈ 0.786. Answer 3 on question 0 scales the first two terms by 0.55, to 1650 and 1100,
		// which gives 14250 / 21000 ≈ 0.679.
		for (int i = 0; i < 11; i++) {
			dealer.getQuestion(i).setAnswer(0);
		}
		dealer.evaluate();
		assertEquals((3000 + 2000 + 2000 + 1000 + 500 + 8000) / 21000f, dealer.getResult(), 0.0001);
		dealer.getQuestion(0).setAnswer(3);
		dealer.evaluate();
		assertEquals((1650 + 1100 + 2000 + 1000 + 500 + 8000) / 21000f, dealer.getResult(), 0.0001);
		// A single unanswered question makes the result -1 and the questionnaire incomplete.
		dealer.getQuestion(5).setAnswer(Question.NO_ANSWER);
		dealer.evaluate();
		assertEquals(-1, dealer.getResult(), 0);
		assertFalse(dealer.getCompleated());
	}

	@Test
	public void resultThresholdsPickThePlanetArt() {
		// Each result must pick a different image, told apart by its height of 100 + i * 10 px;
		// 1.49 and 1.5 sit on either side of the first boundary.
		float[] results = {1.49f, 1.5f, 2.4f, 3.49f, 5.9f};
		for (int i = 0; i < results.length; i++) {
			set(cmn().getQuestionDealer(), "result", new Float(results[i]));
			ResultPage page = new ResultPage(cmn());
			assertEquals("small_state" + i, 100 + i * 10, ((IDisplayObject) field(page, "deco")).getHeight());
		}
	}

	@Test
	public void favouritesAreOpenFirstNewestFirstAndOnlyCompletedOnesScore() {
		EngagementDealer dealer = cmn().getEngagementDealer();
		// After reset the starter is the only favourite, so it is taken before the home favourites
		// are added.
		dealer.reset();
		Engagement[] home = dealer.getGroup(0).getAllEngagements();
		Engagement[] food = dealer.getGroup(1).getAllEngagements();
		Engagement starter = dealer.getFavEngagements()[0];
		// Home 0 to 3 get dates 5, 9, 20 and 1, and home 2 and 3 are completed. Open favourites
		// come first, newest first (home[1] at 9, then home[0] at 5), then the starter, then the
		// completed ones, newest first (home[2] at 20, then home[3] at 1).
		long[] dates = {5, 9, 20, 1};
		for (int i = 0; i < 4; i++) {
			home[i].setFavorite(true);
			home[i].setDate(dates[i]);
			home[i].setCompleted(i >= 2);
		}
		// food[0] is completed but is not a favourite, so the score and the leaves count only
		// home[2] and home[3].
		food[0].setCompleted(true);

		Engagement[] favs = dealer.getFavEngagements();
		Engagement[] expected = {home[1], home[0], starter, home[2], home[3]};
		for (int i = 0; i < expected.length; i++) {
			assertSame("place " + i, expected[i], favs[i]);
		}
		assertEquals(home[2].getValue() + home[3].getValue(), dealer.getScore());
		assertEquals(home[2].getStars() + home[3].getStars(), dealer.getLeaves());
	}

	@Test
	public void categoriesListNonFavouritesByStarsThenLabel() {
		EngagementDealer dealer = cmn().getEngagementDealer();
		dealer.reset();
		// Making the second engagement of group 2 a favourite takes it out of the category list;
		// the other three are ordered by stars, then by label.
		dealer.getGroup(2).getAllEngagements()[1].setFavorite(true);
		Engagement[] list = dealer.getGroup(2).getListEngagements();
		String[] expected = {"Share your car", "Take the bike for short trips", "Check your tyre pressure"};
		assertEquals(expected.length, list.length);
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], list[i].getLabel());
		}
	}

	@Test
	public void visualizationsFillInTheLeafCountAndTheValue() {
		// A new reward dealer on the same region data. Each of eight draws for 5 leaves must give
		// the text that matches the drawn value, and a different visualization from the draw
		// before.
		RewardDealer dealer = new RewardDealer(cmn().getRegionData());
		dealer.init();
		int last = -1;
		for (int i = 0; i < 8; i++) {
			VisualizationResult result = dealer.getVisualization(5);
			int value = (int) result.getVisualization().getValue();
			String expected = value == 20 ? "20 people doing this save as much CO2 as 5 cars emit in a day."
					: value == 10 ? "10 people doing this save as much water as 5 bathtubs hold."
					: "40 people doing this save as much CO2 as 2 trees take up in a year.";
			assertEquals(expected, result.getText());
			assertTrue("never the same one twice", result.getVisualization().getId() != last);
			last = result.getVisualization().getId();
		}
	}

	@Test
	public void titlesFollowTheLeavesAndCountAsNewOnlyOnAChange() {
		RewardDealer dealer = new RewardDealer(cmn().getRegionData());
		dealer.init();
		// setTitle takes a leaf count. 3 and 4 give Seedling, the first title, which does not
		// count as new. 12 moves to Sapling and is new; 13 keeps it and is not new. 99 gives the
		// title with id 5. After reset there is no title.
		dealer.setTitle(3);
		assertEquals("Seedling", dealer.getTitle().getTitle());
		assertFalse("the first title is not new", dealer.getNewTitelEarned());
		dealer.setTitle(4);
		assertFalse(dealer.getNewTitelEarned());
		dealer.setTitle(12);
		assertEquals("Sapling", dealer.getTitle().getTitle());
		assertTrue(dealer.getNewTitelEarned());
		dealer.setTitle(13);
		assertFalse(dealer.getNewTitelEarned());
		dealer.setTitle(99);
		assertEquals(5, dealer.getTitle().getId());
		dealer.reset();
		assertNull(dealer.getTitle());
	}

	@Test
	public void storageKeepsDataAndResetDropsIt() throws Exception {
		// Data set through one Storage instance is read back by a new one, and setting null
		// removes the key.
		Storage storage = new Storage();
		storage.setData("probe", new JSONObject("{\"answer\": 42}"));
		assertEquals(42, new Storage().getData("probe").getInt("answer"));
		storage.setData("probe", null);
		assertNull(new Storage().getData("probe"));

		// Resetting each dealer removes its key from the store and clears the answers. Setting the
		// country already chosen, Germany, must leave a new answer in place.
		QuestionDealer questions = cmn().getQuestionDealer();
		questions.getQuestion(0).setAnswer(1);
		questions.saveData();
		cmn().getEngagementDealer().saveData();
		assertTrue(stored().has("questions"));
		questions.reset();
		cmn().getEngagementDealer().reset();
		assertFalse(stored().has("questions"));
		assertFalse(stored().has("engagements"));
		assertEquals(Question.NO_ANSWER, questions.getQuestion(0).getAnswer());

		questions.getQuestion(0).setAnswer(1);
		cmn().getRegionData().setCountryByName("Germany", true);
		assertEquals("the same country keeps the data", 1, questions.getQuestion(0).getAnswer());
	}

	/** Builds eight buttons 70 px apart below y 120, as the lists do. */
	private static StandardButton[] buttons() {
		// Button i stands at 120 + i * 70 and is 62 px high, so button 7 spans 610 to 672.
		StandardButton[] buttons = new StandardButton[8];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new StandardButton(i, new RoundButtonBase(324, 62, Settings.ORANGE_BTN),
					new TextLabelLeft("b" + i, Settings.BUTTON_FONT, Settings.ORANGE_BTN_LABEL));
			buttons[i].setY(120 + i * 70);
		}
		return buttons;
	}

	private static int settle(ButtonScroller scroller, StandardButton first) {
		// Calls refresh 200 times, as the frames would, so the eased movement can come to rest,
		// then returns the first button's y.
		for (int i = 0; i < 200; i++) {
			scroller.refresh();
		}
		return first.getY();
	}

	@Test
	public void theScrollerKeepsTheListInItsArea() {
		StandardButton[] buttons = buttons();
		// The area runs from y 120 to 520. A 200 px drag down from the top must come back to 120,
		// and button 7, at 610, lies below the area and is disabled.
		ButtonScroller scroller = new ButtonScroller(new Rect(0, 120, 360, 400));
		scroller.setButtons(buttons);
		scroller.touchDown(new Point(10, 300));
		scroller.dragComplete(new Point(10, 300), new Point(10, 500));
		assertEquals("past the top", 120, settle(scroller, buttons[0]));
		assertTrue(buttons[0].getEnabled());
		assertFalse("below the area", buttons[7].getEnabled());

		// A drag up to y -500 goes past the end. The first button settles at 520 - (7 * 70 + 62) =
		// -32, which puts button 7's bottom on 520, and button 7 is enabled.
		scroller.touchDown(new Point(10, 500));
		scroller.dragProgress(new Point(10, 500), new Point(10, 100));
		scroller.dragComplete(new Point(10, 500), new Point(10, -500));
		assertEquals("past the end", 520 - (7 * 70 + 62), settle(scroller, buttons[0]));
		assertTrue(buttons[7].getEnabled());

		// Two buttons span 70 + 62 = 132 px, less than the 400 px area, so even an upward drag
		// leaves them at the top.
		StandardButton[] few = new StandardButton[] {buttons()[0], buttons()[1]};
		scroller.setButtons(few);
		scroller.touchDown(new Point(10, 300));
		scroller.dragComplete(new Point(10, 300), new Point(10, 100));
		assertEquals("a short list stays at the top", 120, settle(scroller, few[0]));
	}

	@Test
	public void aPressIsATapUntilItMovesMoreThanTwentyPixels() {
		// On a newly built main menu, the button at 100, 361 opens help; the listener records the
		// uid of each CHANGE page event.
		IPage menu = new PageFactory(cmn()).buildPage("main_menu", null);
		final Vector changes = new Vector();
		menu.getDispatcher().addEventListener(new IEventListener() {
			public void onEvent(Event evt) {
				if (evt.getType().equals(PageEvent.CHANGE)) {
					changes.addElement(((PageEvent) evt).getUid());
				}
			}
		});
		InputControl input = new InputControl(menu);

		// A plain press and release is a tap. So is a move to 112, 377: 12 px and 16 px make a
		// distance of exactly 20, still within a tap.
		input.pointerPressed(new Point(100, 361));
		input.pointerReleased(new Point(100, 361));
		input.pointerPressed(new Point(100, 361));
		input.pointerDragged(new Point(112, 377));
		input.pointerReleased(new Point(112, 377));
		assertEquals(2, changes.size());

		// A move to 382 is 21 px and turns the press into a drag, even after it comes back to 362.
		// A release 70 px away, at 291, presses nothing, and neither does a press while input is
		// disabled.
		input.pointerPressed(new Point(100, 361));
		input.pointerDragged(new Point(100, 382));
		input.pointerDragged(new Point(100, 362));
		input.pointerReleased(new Point(100, 362));
		input.pointerPressed(new Point(100, 361));
		input.pointerReleased(new Point(100, 291));
		input.setEnabled(false);
		input.pointerPressed(new Point(100, 361));
		input.pointerReleased(new Point(100, 361));
		assertEquals("a drag, a release elsewhere and a disabled control press nothing", 2, changes.size());
		assertEquals("help", changes.elementAt(0));
	}

	@Test
	public void textBreaksAtSpacesAndAtTheSeparator() {
		String text = "one two three four five six seven eight nine ten";
		// Wrapping at 60 px must give more than two lines, each no wider than 60 px and trimmed,
		// which joined with blanks give back the text.
		Multiline words = new Multiline(text, 60, 0, '|', 0, Settings.SMALL_PLAIN, 0);
		String[] lines = (String[]) field(words, "lines");
		assertTrue(lines.length > 2);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i], Settings.SMALL_PLAIN.stringWidth(lines[i]) <= 60);
			assertEquals(lines[i], lines[i].trim());
			joined.append(i > 0 ? " " : "").append(lines[i]);
		}
		assertEquals(text, joined.toString());

		// At a width that just fits "environment|", the text breaks at the separator, which shows
		// as a hyphen. A newline also breaks a line, and a one-character text stays one line.
		int width = Settings.SMALL_PLAIN.stringWidth("environment|");
		Multiline parts = new Multiline("environment|friendliness", width, 0, '|', 0, Settings.SMALL_PLAIN, 0);
		assertEquals("environment- friendliness", lines(parts));

		assertEquals("first second", lines(new Multiline("first\nsecond", 300, 0, '|', 0, Settings.SMALL_PLAIN, 0)));
		assertEquals("a text of one character", "x", lines(new Multiline("x", 300, 0, '|', 0, Settings.SMALL_PLAIN, 0)));
	}

	@Test(timeout = 10000)
	public void helpersReplaceOnceReadHexAndTurnByAnyAngle() {
		// The replacement contains the searched "$", yet the result shows it was put in only once.
		assertEquals("a replacement holding the search text", "x$$y", StringOperations.replace("x$y", "$", "$$"));
		// Colour strings are read as hex after either a # or a 0x prefix.
		assertEquals(0x3a7fc0, ColorConverter.stringToInt("#3a7fc0"));
		assertEquals(0x123456, ColorConverter.stringToInt("0x123456"));

		// A 4 × 2 opaque image turned by 45 degrees has a bounding box of 4 * 0.707 + 2 * 0.707 ≈
		// 4.24 px each way, asserted as 5 × 5. The centre, 2, 2, keeps the source colour; the
		// corner 0, 0, outside the turned source, has alpha 0.
		int[] pixels = {0xff0000ff, 0xff0000ff, 0xff0000ff, 0xff0000ff, 0xff0000ff, 0xff0000ff, 0xff0000ff, 0xff0000ff};
		Image turned = Transformation.rotate(Image.createRGBImage(pixels, 4, 2, true), 45);
		assertEquals(5, turned.getWidth());
		assertEquals(5, turned.getHeight());
		int[] corners = new int[2];
		turned.getRGB(corners, 0, 1, 2, 2, 1, 1);
		turned.getRGB(corners, 1, 1, 0, 0, 1, 1);
		assertEquals("the centre", 0xff0000ff, corners[0]);
		assertEquals("a corner outside the source", 0, corners[1] >>> 24);
	}

	@Test
	public void yakRoutesPrintUpToTheirLevel() {
		// Swaps System.out for a buffer so the printed text can be compared, and puts it back
		// before asserting.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		YacketyYak yak = new YacketyYak();
		// A NO_LEVEL message prints bare. With the global maximum at WARN_LEVEL, an error prints
		// as [0] followed by the source's class name, and a log message does not print. At -1
		// nothing prints.
		assertFalse(yak.addRoute(new YakStdoutRoute()));
		yak.out("everything", YacketyYak.NO_LEVEL, null);
		yak.setGlobalMaxLevel(YacketyYak.WARN_LEVEL);
		yak.out("error", YacketyYak.ERROR_LEVEL, this);
		yak.out("log", YacketyYak.LOG_LEVEL, this);
		yak.setGlobalMaxLevel(-1);
		yak.out("error", YacketyYak.ERROR_LEVEL, this);
		System.setOut(out);
		// Strips carriage returns so the comparison also holds where the line separator is \r\n.
		assertEquals("everything\n[0] RulesTest: error\n", printed.toString().replace("\r", ""));
	}
}
