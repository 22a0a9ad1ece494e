/*
 * Shows a localized title and body text taken from a HelpPageData, with a one-entry menu that
 * leaves the page. The constructor casts its argument, then builds the header, menu and text, and
 * the page listens to the menu's dispatcher. A press of menu entry 0 dispatches a CHANGE event
 * carrying the uid and push data stored in that HelpPageData.
 */
package com.ralrera.wwf628.pages.main;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.Multiline;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

/**
 * Help page showing a title and a text, e.g. the about and credits screens.
 */
public class HelpPage extends AbstractPage {

	// Text.
	private Multiline tField;

	// Gui.
	private Header header;
	private Menu menu;

	// Data.
	private HelpPageData helpPageData;

	public HelpPage (CommonData cmn, Object helpPageData) {
		super(cmn, Pages.HELP);
		// The untyped argument must be a HelpPageData: any other type throws ClassCastException
		// here, and null fails later when createHeader reads the title.
		this.helpPageData = (HelpPageData) helpPageData;
		// The three builders read helpPageData, so they must run after the cast above.
		createHeader();
		createMenu();
		createText();
	}

	private void createHeader() {
		header = new Header(cmn.getLang().getValue(helpPageData.getTitle()));
	}

	/**
	 * Create menu.
	 */
	private void createMenu() {
		menu = new Menu(cmn, 1);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_BACK"));
		menu.getDispatcher().addEventListener(this);
		controllables.addElement(menu);
	}

	/**
	 * Create help screen text.
	 */
	private void createText() {
		// The text width leaves TEXT_BORDER on both sides. For example, a 240 px wide screen with
		// a border of 10 gives 220.
		int w = cmn.getRect().getWidth() - Settings.TEXT_BORDER * 2;
		tField = new Multiline(cmn.getLang().getValue(helpPageData.getText()), w, 0, '|', -3, Settings.SMALL_PLAIN, 0xFFFFFF);
		tField.setX(Settings.TEXT_BORDER);
		tField.setY(Settings.TEXT_TOP);
	}

	public void refresh () {}

	protected void render (Graphics g) {
		cmn.getBackgroundDark().paint(g);
		header.paint(g);
		menu.paint(g);
		tField.paint(g);
	}

	/* (non-Javadoc)
	 * @see com.ralrera.wwf628.pages.AbstractPage#destroy()
	 */
	public void destroy() {
		// Only the menu's dispatcher was subscribed to, so it is the only one cleared.
		menu.getDispatcher().removeAllEventListeners();
	}

	public void onEvent (Event evt) {
		super.onEvent(evt);
		if (evt.getType().equals(ButtonEvent.PRESSED)) onButtonPressed((ButtonEvent) evt);
	}

	private void onButtonPressed (ButtonEvent evt) {
		// Entry 0 is the single back entry created in createMenu.
		if (evt.getTarget() == menu && evt.getId() == 0) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, this.helpPageData.getUid(), this.helpPageData.getPushData()));
		}
	}
}
