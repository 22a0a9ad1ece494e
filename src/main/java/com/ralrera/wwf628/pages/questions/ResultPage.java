/*
 * Shows a numeric result taken once from the shared question dealer, along with a planet
 * decoration image, a wrapped text block, a two-entry menu and a hidden options overlay. The
 * decoration is chosen by comparing the result to fixed thresholds. Presses from the menu, the
 * overlay and the shared arrow buttons become PageEvents that ask the owner to switch to the
 * action, compare, help or main menu page, or to close.
 */
package com.ralrera.wwf628.pages.questions;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Multiline;
import com.ralrera.lib.util.MoreMath;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ArrowButton;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.gui.menu.Options;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

/**
 * Page to show result of questions.
 */
public class ResultPage extends AbstractPage {

	private static final float VALUES[] = { 1.5f, 2f, 2.5f, 3.5f, 6f };

	private Menu menu;
	private Options options;
	private Header header;
	private IDisplayObject planet;
	private IDisplayObject deco;
	private Multiline tField;

	private ArrowButton leftButton, rightButton;

	/**
	 * Read once in the constructor, and refresh is empty, so the shown value and the chosen
	 * decoration stay fixed while the page lives.
	 */
	private float result;

	public ResultPage(CommonData cmn) {
		super(cmn, Pages.RESULTS);

		cmn.getQuestionDealer().init();

		result = cmn.getQuestionDealer().getResult();

		createHeader();
		createArrowButtons();
		createMenu();
		createOptions();
		createPlanet();
		createText();
	}

	private void createHeader() {
		header = new Header(cmn.getLang().getValue("HEAD_RESULT"));
		header.setButtonMode(true);
	}

	private void createArrowButtons() {
		leftButton = cmn.getLeftButton();
		leftButton.getDispatcher().addEventListener(this);
		controllables.addElement(leftButton);

		rightButton = cmn.getRightButton();
		rightButton.getDispatcher().addEventListener(this);
		controllables.addElement(rightButton);
	}

	private void createMenu() {
		menu = new Menu(cmn, 2);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_OPTIONS"));
		menu.setLabel(1, cmn.getLang().getValue("OPTIONS_NEXT"));
		menu.getDispatcher().addEventListener(this);
		controllables.addElement(menu);
	}

	private void createOptions() {
		String[] labels = {
			cmn.getLang().getValue("OPTIONS_HELP"),
			cmn.getLang().getValue("OPTIONS_MAIN"),
			cmn.getLang().getValue("OPTIONS_CLOSE")
		};
		options = new Options(cmn, labels);
		options.getDispatcher().addEventListener(this);
		// The overlay starts hidden; choosing menu entry 0 shows it and disables the menu until an
		// option is picked.
		options.setVisible(false);
		controllables.addElement(options);
	}

	private void createPlanet() {

		int toppingId = 0;
		// The first bound the result stays below wins, so VALUES must stay ascending; e.g. 2.2 is
		// not below 1.5 or 2 but is below 2.5, which gives toppingId 2 and the image
		// "small_state2".
		for (int i = 0; i < VALUES.length; i++) {
			if (result < VALUES[i]) {
				toppingId = i;
				break;
			}
		}

		planet = cmn.getImageDealer().getImage("small_planet");
		deco = cmn.getImageDealer().getImage("small_state" + String.valueOf(toppingId));
	}

	private void createText() {
		int w = cmn.getRect().getWidth() - (Settings.TEXT_BORDER * 2);
		tField = new Multiline(cmn.getLang().getValue("RESULT_COPY"), w, 0, '|', -3, Settings.SMALL_PLAIN, 0xffffff);
		tField.setX(Settings.TEXT_BORDER);
		// Starts one SMALL_BOLD line below TEXT_TOP, where render draws the headline in that font.
		tField.setY(Settings.TEXT_TOP + Settings.SMALL_BOLD.getHeight());
	}

	public void refresh() {
	}

	protected void render(Graphics g) {
		// Painting order sets stacking: the background goes first and the options overlay last, so
		// the overlay covers everything when visible.
		cmn.getBackgroundBright().paint(g);
		header.paint(g);
		menu.paint(g);
		tField.paint(g);

		planet.paint(g);
		deco.paint(g);

		leftButton.paint(g);
		rightButton.paint(g);

		g.setFont(Settings.SMALL_BOLD);
		g.setColor(0xffffff);
		g.drawString(cmn.getLang().getValue("RESULT_HEADLINE"), Settings.TEXT_BORDER, Settings.TEXT_TOP, Graphics.TOP | Graphics.LEFT);

		String resultString = String.valueOf(MoreMath.round(result, 1));
		g.setFont(Settings.LARGE_BOLD);
		// Placed 10 pixels below the bottom of the text block, so it follows the text however many
		// lines that text wraps to.
		g.drawString(resultString + cmn.getLang().getValue("RESULT_POST"), Settings.TEXT_BORDER, tField.getY2() + 10, Graphics.TOP | Graphics.LEFT);

		options.paint(g);
	}

	public void destroy() {
		// Removes the listeners added in the create methods, so the arrow buttons shared through
		// CommonData stop delivering events to this page.
		leftButton.getDispatcher().removeAllEventListeners();
		rightButton.getDispatcher().removeAllEventListeners();
		menu.getDispatcher().removeAllEventListeners();
		options.getDispatcher().removeAllEventListeners();
	}

	public void onEvent(Event evt) {
		super.onEvent(evt);
		if (evt.getType().equals(ButtonEvent.PRESSED)) {
			onButtonPressed((ButtonEvent)evt);
		}
	}

	/** Handle button pressed events */
	private void onButtonPressed(ButtonEvent evt) {
		if (evt.getTarget() == menu && evt.getId() == 0) {
			options.setVisible(true);
			menu.setEnabled(false);
		} else if (evt.getTarget() == menu && evt.getId() == 1) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.COMPARE));
		} else if (evt.getTarget() == options) {
			onOptionsButtonPressed(evt);
		} else if (evt.getTarget() instanceof ArrowButton) {
			onArrowButton(evt);
		}
	}

	private void onArrowButton(ButtonEvent evt) {
		// A negative id leads to the action page; any other id moves on to the compare page, the
		// same target as the menu's second entry.
		if (evt.getId() < 0) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.ACTION));
		} else {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.COMPARE));
		}
	}

	private void onOptionsButtonPressed(ButtonEvent evt) {
		switch(evt.getId()) {
			case 0:
				HelpPageData helpPageData = new HelpPageData(getUid(), null, "HELP_RESULT");
				dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.HELP, helpPageData));
				break;
			case 1:
				dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
				break;
			case 2:
				dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
				break;
		}
		// Runs for every id, including ids no case matches, so the overlay always closes and the
		// menu becomes usable again.
		options.setVisible(false);
		menu.setEnabled(true);
	}
}
