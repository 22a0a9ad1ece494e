/*
 * Lists the countries from region data as a scrollable column of buttons, painted beneath a cover
 * strip and a header. firstRun is true when the constructor gets any non-null argument. In that
 * case, picking a country stores it at once and returns to the main menu, and the menu entry
 * dispatches CLOSE. Otherwise a pick is held in newCountry and a confirm overlay is shown, which
 * disables the buttons, scroller and menu until it is answered. In this case the menu entry
 * returns to the main menu. createButtons must precede createButtonScroller, which hands the
 * buttons to the scroller, and createMenu reads firstRun.
 */
package com.ralrera.wwf628.pages.main;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.LinearGradient;
import com.ralrera.lib.graphic.Rect;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.region.Country;
import com.ralrera.wwf628.gui.ButtonScroller;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.Scrollbar;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.buttons.IButtonComponent;
import com.ralrera.wwf628.gui.buttons.RoundButtonBase;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.gui.buttons.TextLabelLeft;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.gui.overlay.Overlay;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

/**
 * Region selection page.
 */
public class RegionPage extends AbstractPage {

	// Gui.
	private StandardButton[] buttons;
	private ButtonScroller scroller;
	private Scrollbar scrollbar;
	private Header header;
	private Menu menu;
	private IDisplayObject cover, shadow;
	private Country[] countries;
	private Country newCountry;

	// Overlay.
	private Overlay overlay;

	// First run.
	private boolean firstRun;

	public RegionPage (CommonData cmn, Object parameters) {
		super(cmn, Pages.REGION);
		// Only nullness matters here; the argument's value is never read.
		firstRun = parameters != null;
		countries = cmn.getRegionData().getCountries();
		createCover();
		createButtons();
		createButtonScroller();
		createHeader();
		createMenu();
		createOverlay();
	}

	private void createCover () {
		// The cover is the top 105 px of the bright background. render paints it after the
		// buttons, so buttons scrolled above the list area are hidden behind it.
		cover = DisplayObject.cut(cmn.getBackgroundBright().getImage(), 0, 0, cmn.getRect().getWidth(), 105);
		shadow = new LinearGradient(cmn.getRect().getWidth(), 10, 0xFF629FCC, 0x629FCC, LinearGradient.VERTICAL);
		// The 10 px gradient starts where the cover ends.
		shadow.setY(cover.getHeight());
	}

	private void createButtons () {
		buttons = new StandardButton[countries.length];
		for (int i = 0; i < buttons.length; i++) {
			// Create labels.
			String label = countries[i].getLabel();

			// Create button components.
			int w = Settings.BUTTON_WIDTH_SCROLL;
			int h = Settings.BUTTON_HEIGHT;
			IButtonComponent buttonBase = new RoundButtonBase(w, h, Settings.ORANGE_BTN);
			IButtonComponent textLabel = new TextLabelLeft(label, Settings.BUTTON_FONT, Settings.ORANGE_BTN_LABEL);

			// Create button.
			StandardButton btn = new StandardButton(i, buttonBase, textLabel);
			btn.getDispatcher().addEventListener(this);
			btn.setX(10);
			// Buttons get initial positions 70 px apart from BUTTON_TOP_HIGH, the same layout as
			// the main menu.
			btn.setY(Settings.BUTTON_TOP_HIGH + i * 70);
			controllables.addElement(btn);
			buttons[i] = btn;
		}
	}

	/**
	 * Create button scroller.
	 */
	private void createButtonScroller() {
		// The visible list height is the screen height less the top offset, the menu height and a
		// 15 px margin. For example, 320 - 100 - 40 - 15 = 165.
		int scrollAreaHeight = cmn.getRect().getHeight() - Settings.BUTTON_TOP_HIGH - Settings.MENUBUTTON_HEIGHT - 15;
		// The content height is n button heights plus n - 1 gaps. For example, 3 buttons of 50
		// with a gap of 20 give 150 + 40 = 190. With no countries it is -BUTTON_SPACE.
		int contentaHeight = buttons.length * Settings.BUTTON_HEIGHT + (buttons.length - 1) * Settings.BUTTON_SPACE;
		scrollbar = new Scrollbar(scrollAreaHeight, contentaHeight);
		scrollbar.setX(Settings.SCROLLBAR_LEFT);
		scrollbar.setY(Settings.BUTTON_TOP_HIGH);
		Rect rect = new Rect(0, Settings.BUTTON_TOP_HIGH, cmn.getRect().getWidth(), scrollAreaHeight);
		scroller = new ButtonScroller(rect);
		scroller.setButtons(buttons);
		scroller.setScrollbar(scrollbar);
		scroller.getDispatcher().addEventListener(this);
		controllables.addElement(scroller);
	}		

	/**
	 * Create header.
	 */
	private void createHeader () {
		header = new Header(cmn.getLang().getValue("HEAD_REGION"));
	}

	/**
	 * Create menu.
	 */
	private void createMenu () {
		menu = new Menu(cmn, 1);
		menu.setLabel(0, cmn.getLang().getValue(firstRun ? "OPTIONS_CLOSE" : "OPTIONS_CANCEL"));
		menu.getDispatcher().addEventListener(this);
		controllables.addElement(menu);
	}

	/**
	 * Create overlay component.
	 */
	private void createOverlay () {
		String[] overlayLabels = {
				cmn.getLang().getValue("OVERLAY_CONFIRM"),
				cmn.getLang().getValue("OVERLAY_CANCEL")
		};
		overlay = new Overlay(cmn, cmn.getLang().getValue("OVERLAY_REGION"), overlayLabels);
		overlay.getDispatcher().addEventListener(this);
		overlay.setVisible(false);
		controllables.addElement(overlay);
	}

	/**
	 * Show overlay and in case of result of first run just let the user play on.
	 * @param id index of selected country.
	 */
	private void selectCountry (int id) {
		// The id is the button index, which equals the country index because the buttons were
		// built from countries in order. An id outside the array throws here.
		newCountry = countries[id];
		if (firstRun) {
			cmn.getRegionData().setCountry(newCountry, false);
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
		} else {
			setOverlayState(true);
		}
	}

	/**
	 * Toggle overlay state.
	 * @param state true if enabled.
	 */
	private void setOverlayState (boolean state) {
		// Everything except the overlay is toggled, so while it is shown only its answers can
		// raise presses.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(!state);
		}
		overlay.setVisible(state);
		scroller.setEnabled(!state);
		menu.setEnabled(!state);
	}

	public void refresh () {
		// Refresh is delegated entirely to the scroller.
		scroller.refresh();
	}

	/**
	 * The buttons and scrollbar are painted first so the cover, shadow and header overlap them.
	 * The overlay comes last so it is drawn above everything.
	 */
	protected void render (Graphics g) {
		cmn.getBackgroundScroll().paint(g);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].paint(g);
		}
		scrollbar.paint(g);
		cover.paint(g);
		shadow.paint(g);
		header.paint(g);
		menu.paint(g);
		overlay.paint(g);
	}

	/* (non-Javadoc)
	 * @see com.ralrera.wwf628.pages.AbstractPage#destroy()
	 */
	public void destroy() {
		// Listeners are cleared on every dispatcher this page subscribed to in the constructor.
		menu.getDispatcher().removeAllEventListeners();
		overlay.getDispatcher().removeAllEventListeners();
		scroller.getDispatcher().removeAllEventListeners();
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].getDispatcher().removeAllEventListeners();
		}
	}

	public void onEvent (Event evt) {
		super.onEvent(evt);
		if (evt.getType().equals(ButtonEvent.PRESSED)) onButtonPressed((ButtonEvent) evt);
	}

	private void onButtonPressed (ButtonEvent evt) {
		// In first-run mode the menu entry is labeled close and closes; otherwise it is labeled
		// cancel and returns to the main menu without changing the region.
		if (evt.getTarget() == menu && evt.getId() == 0) {
			if (firstRun) {
				dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
			} else {
				dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
			}
		} else if (evt.getTarget() == overlay) {
			onOverlayButtonPressed(evt);
		} else {
			// Any remaining press, including a PRESSED event from the scroller, is treated as a
			// country pick by its id.
			selectCountry(evt.getId());
		}
	}

	private void onOverlayButtonPressed (ButtonEvent evt) {
		// Either answer hides the overlay and re-enables the controls. Only id 0, the first label
		// (confirm), stores newCountry and leaves. Cancel stays on this page.
		setOverlayState(false);
		if (evt.getId() == 0) {
			cmn.getRegionData().setCountry(newCountry, false);
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
		}
	}
}
