/*
 * Builds the action screen of the questionnaire flow and turns button presses into page-change
 * requests. The constructor creates a header, a fixed text block, two images, two orange buttons,
 * the arrow buttons taken from CommonData, a two-entry menu and a hidden options overlay. It
 * subscribes this page to every interactive element and adds each one to controllables. onEvent
 * sends PRESSED events to onButtonPressed, which picks the next page by comparing the event target
 * against the stored fields. destroy clears the listener lists of every dispatcher the constructor
 * subscribed to.
 */
package com.ralrera.wwf628.pages.questions;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Multiline;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ArrowButton;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.buttons.IButtonComponent;
import com.ralrera.wwf628.gui.buttons.RoundButtonBase;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.gui.buttons.TextLabelLeft;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.gui.menu.Options;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

public class ActionPage extends AbstractPage {

	private Menu menu;
	private Options options;

	private Header header;
	private IDisplayObject planet;
	private IDisplayObject deco;
	private Multiline tField;
	private StandardButton[] buttons;

	private ArrowButton leftButton;
	private ArrowButton rightButton;

	/**
	 * The order of these calls matters: createButtons places the buttons relative to the bottom of
	 * tField, so createText must run first.
	 */
	public ActionPage(CommonData cmn) {
		super(cmn, Pages.ACTION);
		createHeader();
		createArrowButtons();
		createMenu();
		createOptions();
		createPlanet();
		createText();
		createButtons();
	}

	private void createHeader() {
		header = new Header(cmn.getLang().getValue("HEAD_ACTION"));
		header.setButtonMode(true);
	}

	/**
	 * The arrow buttons are obtained from CommonData rather than created here, so destroy must
	 * detach them as well.
	 */
	private void createArrowButtons() {
		leftButton = cmn.getLeftButton();
		leftButton.getDispatcher().addEventListener(this);
		controllables.addElement(leftButton);

		rightButton = cmn.getRightButton();
		rightButton.getDispatcher().addEventListener(this);
		controllables.addElement(rightButton);
	}

	/**
	 * Menu id 0 opens the options overlay and id 1 requests the results page; see onButtonPressed.
	 */
	private void createMenu() {
		menu = new Menu(cmn, 2);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_OPTIONS"));
		menu.setLabel(1, cmn.getLang().getValue("OPTIONS_NEXT"));

		menu.getDispatcher().addEventListener(this);

		controllables.addElement(menu);
	}

	private void createOptions() {
		// The label order fixes the ids that onOptionsButtonPressed switches on: 0 is help, 1 is
		// main menu and 2 is close.
		String[] labels = {
				cmn.getLang().getValue("OPTIONS_HELP"),
				cmn.getLang().getValue("OPTIONS_MAIN"),
				cmn.getLang().getValue("OPTIONS_CLOSE")
		};
		options = new Options(cmn, labels);
		options.getDispatcher().addEventListener(this);
		options.setVisible(false);

		controllables.addElement(options);
	}

	private void createPlanet() {
		planet = cmn.getImageDealer().getImage("small_action_planet");
		deco = cmn.getImageDealer().getImage("small_action_deco");
	}

	private void createText() {
		// The text width leaves TEXT_BORDER on both sides. For example, a 360 px screen with a 20
		// px border gives 320 px.
		int w = cmn.getRect().getWidth() - Settings.TEXT_BORDER * 2;
		tField = new Multiline(cmn.getLang().getValue("ACTION_TEXT"), w, 0, '|',
				-3, Settings.SMALL_PLAIN, 0xffffff);
		tField.setX(Settings.TEXT_BORDER);
		tField.setY(Settings.TEXT_TOP);
	}

	/**
	 * The labels come from the keys ACTION_BTN0 and ACTION_BTN1. Each button's id equals its
	 * index, and onButtonPressed tells the two apart by comparing against buttons[0] and
	 * buttons[1].
	 */
	private void createButtons() {
		String buttonName = "ACTION_BTN";
		buttons = new StandardButton[2];
		for (int i = 0; i < buttons.length; i++) {
			String label = cmn.getLang().getValue(buttonName + i);
			IButtonComponent buttonBase = new RoundButtonBase(Settings.BUTTON_WIDTH, Settings.BUTTON_HEIGHT, Settings.ORANGE_BTN);
			IButtonComponent textLabel = new TextLabelLeft(label, Settings.BUTTON_FONT,
					Settings.ORANGE_BTN_LABEL);
			StandardButton btn = new StandardButton(i, buttonBase, textLabel);
			btn.getDispatcher().addEventListener(this);
			btn.setX(10);
			// The buttons stack 15 px below the text and sit 70 px apart. If the text ends at
			// y=200, they land at 215 and 285.
			btn.setY(tField.getY2() + 15 + i * 70);

			controllables.addElement(btn);

			buttons[i] = btn;
		}
	}

	// PUBLIC METHODS

	public void refresh() {
	}

	// PROTECTED METHODS

	protected void render(Graphics g) {
		// The background is painted first and the options overlay last, so the overlay covers
		// everything else while it is visible.
		cmn.getBackgroundBright().paint(g);

		header.paint(g);
		menu.paint(g);
		tField.paint(g);

		planet.paint(g);
		deco.paint(g);

		leftButton.paint(g);
		rightButton.paint(g);

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].paint(g);
		}

		options.paint(g);
	}

	public void destroy() {
		leftButton.getDispatcher().removeAllEventListeners();
		rightButton.getDispatcher().removeAllEventListeners();
		menu.getDispatcher().removeAllEventListeners();
		options.getDispatcher().removeAllEventListeners();
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].getDispatcher().removeAllEventListeners();
		}
	}

	// EVENT HANDLER

	public void onEvent(Event evt) {
		// The superclass handler runs before the page-specific routing.
		super.onEvent(evt);

		if (evt.getType().equals(ButtonEvent.PRESSED)) {
			onButtonPressed((ButtonEvent) evt);
		}
	}

	private void onButtonPressed(ButtonEvent evt) {
		// Opening the options overlay disables the menu until an option is picked;
		// onOptionsButtonPressed re-enables it.
		if (evt.getTarget() == menu && evt.getId() == 0) {
			options.setVisible(true);
			menu.setEnabled(false);
		} else if (evt.getTarget() == menu && evt.getId() == 1) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE,
			        Pages.RESULTS));
		} else if (evt.getTarget() == options) {
			onOptionsButtonPressed(evt);
		} else if (evt.getTarget() == buttons[0]) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
		} else if (evt.getTarget() == buttons[1]) {
			// The shared question dealer is restarted before the questions page is requested.
			cmn.getQuestionDealer().restart();
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.QUESTIONS));
		} else if (evt.getTarget() instanceof ArrowButton) {
			onArrowButton(evt);
		}
	}

	/**
	 * A negative id sends the user to the compare page; any other id sends them to the results
	 * page.
	 */
	private void onArrowButton(ButtonEvent evt) {
		if (evt.getId() < 0) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.COMPARE));
		} else {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.RESULTS));
		}
	}

	private void onOptionsButtonPressed(ButtonEvent evt) {
		// An id outside 0 to 2 dispatches nothing, but the overlay is still hidden and the menu
		// re-enabled below.
		switch (evt.getId()) {
		case 0:
			HelpPageData helpPageData = new HelpPageData(getUid(), null, "HELP_ACTIONS");
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.HELP,
			        helpPageData));
			break;
		case 1:
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
			break;
		case 2:
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
			break;
		}

		options.setVisible(false);
		menu.setEnabled(true);
	}
}
