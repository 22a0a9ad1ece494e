/*
 * Builds the main menu: six buttons labeled from the keys MENU0 to MENU5, an image, and a
 * one-entry menu that closes. Presses from every button and from the menu come back through
 * onEvent. Menu entry 0 dispatches CLOSE, button 4 dispatches WEBSITE, and any other button
 * dispatches CHANGE to the page chosen in onMenuSelect, with help data for buttons 3 and 5.
 * createIcons must run before createButtons, because buttons 0 and 1 take the icon arrays it
 * fills.
 */
package com.ralrera.wwf628.pages.main;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.buttons.IButtonComponent;
import com.ralrera.wwf628.gui.buttons.MenuButton;
import com.ralrera.wwf628.gui.buttons.RoundButtonBase;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.gui.buttons.TextLabelLeft;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

/**
 * Main menu page.
 */
public class MainMenuPage extends AbstractPage {

	// Gui.	
	private StandardButton[] buttons;
	private Menu menu;
	
	// Images.
	private IDisplayObject ecoguru;
	private IDisplayObject[] iconsFootprint, iconsEngagement;

	public MainMenuPage (CommonData cmn) {
		super(cmn, Pages.MAIN_MENU);
		createIcons();
		createButtons();
		createEcoguru();
		createMenu();
	}

	private void createIcons() {
        // Engagement icons:
        iconsEngagement = new IDisplayObject[2];
        // Each icon is a 35x35 frame cut from one sheet. Engagement icons come from x offsets 0
        // and 35, and footprint icons from offsets 140 and 175.
        iconsEngagement[0] = DisplayObject.loadAndCut("/images/engagement_icons.png", 0, 0, 35, 35);
        iconsEngagement[1] = DisplayObject.loadAndCut("/images/engagement_icons.png", 35, 0, 35, 35);
        
        // Footprint icons:
        iconsFootprint = new IDisplayObject[2];
        iconsFootprint[0] = DisplayObject.loadAndCut("/images/engagement_icons.png", 140, 0, 35, 35);
        iconsFootprint[1] = DisplayObject.loadAndCut("/images/engagement_icons.png", 175, 0, 35, 35);
	}

	private void createButtons() {
		buttons = new StandardButton[6];
		for (int i = 0; i < 6; i++) {
			// Create labels.
			String label = cmn.getLang().getValue("MENU" + i);

			// Create button components.
			int w = Settings.BUTTON_WIDTH;
			int h = Settings.BUTTON_HEIGHT;
			IButtonComponent buttonBase = new RoundButtonBase(w, h, Settings.ORANGE_BTN);
			IButtonComponent textLabel = new TextLabelLeft(label, Settings.BUTTON_FONT, Settings.ORANGE_BTN_LABEL);

			// The first two buttons get extra icons :
			IDisplayObject[] icons = i == 0 ? iconsFootprint : i == 1 ? iconsEngagement : null;
			
			// Create button.
			StandardButton btn = new MenuButton(i, buttonBase, textLabel, icons);
			// Subscribing the page to each button is what routes its presses into onEvent.
			btn.getDispatcher().addEventListener(this);
			btn.setX(10);
			// Buttons are stacked 70 px apart, so button 5 sits at BUTTON_TOP_HIGH + 350.
			btn.setY(Settings.BUTTON_TOP_HIGH + i * 70);
			controllables.addElement(btn);
			buttons[i] = btn;
		}
	}

	/**
	 * Create menu.
	 */
	private void createMenu() {
		menu = new Menu(cmn, 1);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_CLOSE"));
		menu.getDispatcher().addEventListener(this);
		controllables.addElement(menu);
	}
	
	
	private void createEcoguru() {
		ecoguru = DisplayObject.load("/images/ecoguru.png");
		ecoguru.setX(85);
		ecoguru.setY(19);
	}

	public void refresh () {}

	/**
	 * Paint order puts the background first, then the buttons and image, and the menu on top.
	 */
	protected void render (Graphics g) {
		cmn.getBackgroundBright().paint(g);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].paint(g);
		}
		ecoguru.paint(g);
		menu.paint(g);
	}

	/* (non-Javadoc)
	 * @see com.ralrera.wwf628.pages.AbstractPage#destroy()
	 */
	public void destroy() {
		menu.getDispatcher().removeAllEventListeners();
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].getDispatcher().removeAllEventListeners();
		}
	}

	public void onEvent (Event evt) {
		super.onEvent(evt);
		if (evt.getType().equals(ButtonEvent.PRESSED)) onButtonPressed((ButtonEvent) evt);
	}

	private void onButtonPressed (ButtonEvent evt) {
		// Button ids are the loop indexes 0 to 5, and the menu's entry also has id 0, so the
		// target check is what separates the close entry from button 0. Every other press goes to
		// onMenuSelect.
		if (evt.getTarget() == menu && evt.getId() == 0) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
		} else {
			onMenuSelect(evt);
		}
	}

	private void onMenuSelect (ButtonEvent evt) {
		
		// The website case returns before uid and pushData are set, so no CHANGE event is sent for
		// it.
		if (evt.getId() == 4) {
			// Open web site :
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.WEBSITE));
			return;
		} 
		
		// An id not matched by the switch keeps MAIN_MENU with null push data.
		String uid = Pages.MAIN_MENU;
		Object pushData = null;

		switch (evt.getId()) {
			case 0: {	// Questions, or results when all are answered.
				// init runs before getCompleated is read, so the choice between results and
				// questions uses the dealer's state after initialisation.
				cmn.getQuestionDealer().init();
				uid = cmn.getQuestionDealer().getCompleated() ? Pages.RESULTS : Pages.QUESTIONS;
				break;
			}
			case 1: {	// Favourites.
				uid = Pages.FAVORITES;
				break;
			}
			case 2: {	// Region.
				uid = Pages.REGION;
				break;
			}
			case 3: {	// Help / About.
				uid = Pages.HELP;
				// This passes this page's uid together with the text and header keys of the about
				// screen.
				pushData = new HelpPageData(getUid(), null, "HELP_ABOUT", "HEAD_ABOUT");
				break;
			}
			case 5: {	// Help / Credits.
				uid = Pages.HELP;
				pushData = new HelpPageData(getUid(), null, "HELP_CREDITS", "HEAD_CREDITS");
				break;
			}
		}

		dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, uid, pushData));
	}
}
