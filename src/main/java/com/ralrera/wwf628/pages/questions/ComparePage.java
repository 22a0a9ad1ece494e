/*
 * Draws a bar chart comparing the user's result with the first four comparison values from the
 * shared question dealer. The header, arrow buttons, menu and hidden options overlay work the same
 * way as on the other question pages. The constructor calls init on the dealer and reads the
 * result and comparison values before createBars uses them. createBars gives every bar the same
 * maximum, hides bars whose value is not positive, and stacks only the visible ones. "Next" and a
 * non-negative arrow id lead to the action page; a negative arrow id leads back to results.
 */
package com.ralrera.wwf628.pages.questions;

import com.ralrera.lib.event.Event;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.gui.CompareBar;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ArrowButton;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.gui.menu.Options;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

public class ComparePage extends AbstractPage {

	/**
	 * There is one colour per bar index; index 0 is the user's own result.
	 */
	private static final int[] COLORS = { 0x00F9A13A, 0x00B66728, 0x00C4BD06,
	        0x00A91D36, 0x00009858 };

	private Menu menu;
	private Options options;

	private Header header;

	private ArrowButton leftButton;
	private ArrowButton rightButton;

	private float[] compareValues;
	private float result;

	private CompareBar[] bars;

	public ComparePage(CommonData cmn) {
		super(cmn, Pages.COMPARE);

		// The result and values must be read before createBars, which depends on both.
		cmn.getQuestionDealer().init();
		result = cmn.getQuestionDealer().getResult();
		compareValues = cmn.getQuestionDealer().getCompareValues().getValues();
		
		createHeader();
		createArrowButtons();
		createMenu();
		createOptions();
		createBars();
	}

	private void createHeader() {
		header = new Header(cmn.getLang().getValue("HEAD_COMPARE"));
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
		options.setVisible(false);

		controllables.addElement(options);
	}

	private void createBars() {
		// The largest of the result and all comparison values becomes the shared maximum passed to
		// each bar. With result 2.5 and values {4, 1, 0, 3}, the maximum is 4.
		float maxValue = this.result;
		for (int i = 0; i < compareValues.length; i++) {
			maxValue = compareValues[i] > maxValue ? compareValues[i]
			        : maxValue;
		}

		// Bar 0 shows the result and bar i shows compareValues[i-1], so compareValues needs at
		// least four entries.
		bars = new CompareBar[5];
		int offset = Settings.SMALL_PLAIN.getHeight() + 10;
		int slot = 0;
		for (int i = 0; i < bars.length; i++) {
			bars[i] = new CompareBar(cmn, COLORS[i], maxValue);
			bars[i].setValue(i == 0 ? result : compareValues[i - 1]);
			// A value of zero or below hides the bar. Hidden bars are skipped both in layout and
			// in render.
			bars[i].setVisible(bars[i].getValue() > 0F);
			bars[i].setX(10);
			bars[i].setY(Settings.TEXT_TOP + Settings.SMALL_PLAIN.getHeight() + slot
			        * (bars[i].getHeight() + offset));

			// Only visible bars advance slot, so hidden bars leave no gap. Each slot is bar height
			// plus font height plus 10, leaving room for the label drawn above the next bar. With
			// a 20 px font and 30 px bars, slot 1 sits at 115+20+60=195.
			slot += bars[i].getVisible() ? 1 : 0;
		}
	}

	// PUBLIC METHODS

	public void refresh() {
	}

	// PROTECTED METHODS

	protected void render(Graphics g) {
		cmn.getBackgroundBright().paint(g);

		header.paint(g);
		menu.paint(g);

		leftButton.paint(g);
		rightButton.paint(g);

		for (int i = 0; i < bars.length; i++) {
			if (bars[i].getVisible()) {
				bars[i].paint(g);

				g.setFont(Settings.SMALL_PLAIN);
				g.setColor(0xFFFFFF);
				// The label key is RESULT_LABEL plus the bar index. Each label is drawn one font
				// height above its bar, inside the gap that the slot spacing reserves.
				String label = cmn.getLang().getValue("RESULT_LABEL" + i);
				g.drawString(label, 10, bars[i].getY()
				        - Settings.SMALL_PLAIN.getHeight(), Graphics.TOP
				        | Graphics.LEFT);
			}
		}

		options.paint(g);
	}

	/**
	 * There are no bar listeners to remove; only the arrows, menu and options were subscribed.
	 */
	public void destroy() {
		leftButton.getDispatcher().removeAllEventListeners();
		rightButton.getDispatcher().removeAllEventListeners();
		menu.getDispatcher().removeAllEventListeners();
		options.getDispatcher().removeAllEventListeners();
	}

	// EVENT HANDLER

	public void onEvent(Event evt) {
		super.onEvent(evt);

		if (evt.getType().equals(ButtonEvent.PRESSED)) {
			onButtonPressed((ButtonEvent) evt);
		}
	}

	/**
	 * This page has no answer buttons, so only the menu, options and arrow targets are handled.
	 */
	private void onButtonPressed(ButtonEvent evt) {
		if (evt.getTarget() == menu && evt.getId() == 0) {
			options.setVisible(true);
			menu.setEnabled(false);
		} else if (evt.getTarget() == menu && evt.getId() == 1) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE,
			        Pages.ACTION));
		} else if (evt.getTarget() == options) {
			onOptionsButtonPressed(evt);
		} else if (evt.getTarget() instanceof ArrowButton) {
			onArrowButton(evt);
		}
	}

	private void onArrowButton(ButtonEvent evt) {
		if (evt.getId() < 0) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.RESULTS));
		} else {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE,
			        Pages.ACTION));
		}
	}

	private void onOptionsButtonPressed(ButtonEvent evt) {
		// Any id outside 0 to 2 dispatches nothing, but the overlay is still closed below.
		switch (evt.getId()) {
		case 0:
			HelpPageData helpPageData = new HelpPageData(getUid(), null, "HELP_COMPARE");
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
