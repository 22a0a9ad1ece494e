/*
 * Shows a fixed large planet image with a decoration picked through setDeco, plus a one-entry
 * menu. Pressing that entry dispatches a plain Event of type NEXT, which leaves the reaction to
 * whoever listens on this page's dispatcher.
 */
package com.ralrera.wwf628.pages.questions;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.pages.AbstractPage;

import javax.microedition.lcdui.Graphics;

/**
 * Splash page showing the large planet with its decoration
 */
public class SplashPage extends AbstractPage {

	public static final String NEXT = "spalsh_next_event";

	private IDisplayObject planet;
	private IDisplayObject deco;
	private boolean enabled = false;

	private Menu menu;

	public SplashPage(CommonData cmn) {
		super(cmn, "splash_page");
		createMenu();
		createPlanet();
	}

	private void createMenu() {
		menu = new Menu(cmn, 1);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_NEXT"));
		menu.getDispatcher().addEventListener(this);
		controllables.addElement(menu);
	}

	private void createPlanet() {
		planet = DisplayObject.load("/images/largeplanet/planet.png");
	}

	/**
	 * render paints deco unconditionally and deco is null until this runs, so this must be called
	 * before the page is first drawn; e.g. id 3 loads deco3.png.
	 */
	public void setDeco(int id) {
		deco = DisplayObject.load("/images/largeplanet/deco" + id + ".png");
	}

	public void refresh() {
	}

	protected void render(Graphics g) {
		cmn.getBackgroundBright().paint(g);
		planet.paint(g);
		deco.paint(g);
		menu.paint(g);
	}

	public void destroy() {
		menu.getDispatcher().removeAllEventListeners();
	}

	public void onEvent(Event evt) {
		super.onEvent(evt);
		if (evt.getType().equals(ButtonEvent.PRESSED)) {
			onButtonPressed((ButtonEvent)evt);
		}
	}

	/** Handle button pressed events */
	private void onButtonPressed(ButtonEvent evt) {
		if (evt.getTarget() == menu) {
			if (evt.getId() == 0) {
				dispatcher.dispatchEvent(new Event(this, NEXT));
			}
		}
	}

	/**
	 * Keeps the stored flag and the menu's enabled state in step, so getEnabled reports what was
	 * last set here.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		menu.setEnabled(enabled);
	}

	public boolean getEnabled() {
		return enabled;
	}
}
