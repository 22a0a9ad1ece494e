/*
 * Checks what survives closing and restarting the MIDlet, with record stores kept as files in one
 * shared home folder. The steps run in name order. Step 1 closes a fresh start without choosing a
 * country. Step 2 saves a country, an answer and an engagement, restarts and finds them again.
 * Step 3 works on the MIDlet that step 2 left running and checks that Close saves before the
 * MIDlet ends.
 */
package com.ralrera.wwf628;

import static com.ralrera.wwf628.Phone.*;
import static org.junit.Assert.*;

import com.ralrera.wwf628.data.engagements.Engagement;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Closing and restarting the MIDlet, with record stores as files in a home folder of its own.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PersistenceTest {

	/**
	 * Points user.home at a new temporary folder before any start, so the file record stores begin
	 * empty and stay apart from the user's own.
	 */
	@BeforeClass
	public static void home() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		home.deleteOnExit();
		System.setProperty("user.home", home.getPath());
	}

	private static boolean running() {
		return MIDletBridge.getCurrentMIDlet() instanceof EcoTouch;
	}

	@Test
	public void step1CloseOnTheFirstRunRegionPageEndsTheMidlet() throws Exception {
		start(360, 640, "file");
		assertEquals("region", uid());
		// Takes the loop thread before Close so its end can be awaited; Close on the first-run
		// region page must stop the thread and leave no running MIDlet.
		Thread loop = (Thread) field(canvas(), "thread");
		tapOn(control("menu", 0));
		loop.join(5000);
		assertFalse(loop.isAlive());
		assertFalse(running());
	}

	@Test
	public void step2DataComesBackOnTheNextStart() throws Exception {
		start(360, 640, "file");
		// Opens on the region page again, since step 1 stored no country.
		assertEquals("region", uid());
		tapOn(control("buttons", 0));
		tapOn(control("buttons", 0));
		tap(180, 600);
		tapOn(control("buttons", 2));
		Engagement bike = cmn().getEngagementDealer().getGroup(2).getAllEngagements()[0];
		show("engagement", bike);
		option(0);
		tapOn(control("overlay", 0));
		show("engagement", bike);
		option(2);
		show("engagement", bike);
		option(5);
		assertEquals("main_menu", uid());
		// Entry 8 of the saved engagements array is this bike, with its favourite flag and the
		// same date the object holds.
		JSONObject saved = stored().getJSONObject("engagements").getJSONArray("engagements").getJSONObject(8);
		assertEquals(bike.getId(), saved.getInt("id"));
		assertTrue(saved.getBoolean("fav"));
		long date = bike.getDate();
		assertEquals(date, saved.getLong("date"));

		Thread loop = (Thread) field(canvas(), "thread");
		// Pauses, destroys and starts again on the same files. The MIDlet now opens on the main
		// menu, and init() reloads each dealer from the store before its values are checked.
		midlet().pauseApp();
		loop.join(5000);
		midlet().destroyApp(true);
		start(360, 640, "file");
		assertEquals("main_menu", uid());
		assertEquals("Germany", cmn().getRegionData().getCurrentCountry().getLabel());
		cmn().getQuestionDealer().init();
		assertEquals(1, cmn().getQuestionDealer().getNextQuestion());
		assertEquals(2, cmn().getQuestionDealer().getQuestion(0).getAnswer());
		assertFalse(cmn().getQuestionDealer().getCompleated());
		cmn().getEngagementDealer().init();
		bike = cmn().getEngagementDealer().getGroup(2).getAllEngagements()[0];
		assertTrue(bike.getFavorite());
		assertTrue(bike.getCompleted());
		assertEquals(date, bike.getDate());
	}

	@Test
	public void step3CloseSavesAndEndsTheMidlet() throws Exception {
		assertTrue(running());
		// Answers question 1, which moves the stored next question to 2 once Close saves.
		tapOn(control("buttons", 0));
		tapOn(control("buttons", 3));
		show("main_menu", null);
		Thread loop = (Thread) field(canvas(), "thread");
		tapOn(control("menu", 0));
		loop.join(5000);
		assertFalse(loop.isAlive());
		assertFalse(running());
		assertEquals(2, stored().getJSONObject("questions").getInt("nextquestion"));
	}
}
