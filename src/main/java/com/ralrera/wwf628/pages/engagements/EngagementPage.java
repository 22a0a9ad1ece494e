/*
 * Shows one engagement, passed in as push data: a header with its group label and star count, a
 * wrapped text block, a leaf icon, a two-entry bottom menu, a hidden options list and a hidden
 * confirmation overlay. The constructor builds each widget once. The menu, options and overlay are
 * added to controllables and report their button presses back to this page through onEvent. An
 * option either changes the engagement's favorite and completed flags or leaves the page, usually
 * ending in a PageEvent that switches pages. While the options or the overlay are visible, the
 * menu is disabled.
 */
package com.ralrera.wwf628.pages.engagements;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Multiline;
import com.ralrera.lib.util.StringOperations;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.data.engagements.Engagement;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.gui.menu.Options;
import com.ralrera.wwf628.gui.overlay.Overlay;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

public class EngagementPage extends AbstractPage {
	private Menu			menu;
	private Header			header;
	private Multiline		tField;
	private Options			options;
	private Overlay			overlay;
	private Engagement		engagement;
	private IDisplayObject	leaf;
	
	public EngagementPage(CommonData cmn, Object pushData) {
		super(cmn, Pages.ENGAGEMENT);
		// pushData must be an Engagement, and every create method below reads this field, so the
		// cast has to run before them.
		engagement = (Engagement) pushData;
		createHeader();
		createMenu();
		createText();
		createLeaf();
		createOptions();
		createOverlay();
	}
	
	private void createHeader() {
		header = new Header(engagement.getGroup().getLabel());
		header.setSubline(String.valueOf(engagement.getStars()));
	}
	
	private void createMenu() {
		menu = new Menu(cmn, 2);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_OPTIONS"));
		menu.setLabel(1, cmn.getLang().getValue("OPTIONS_BACK"));
		menu.getDispatcher().addEventListener(this);
		controllables.addElement(menu);
	}
	
	private void createText() {
		// Text width leaves a TEXT_BORDER margin on both sides of the screen.
		int w = cmn.getRect().getWidth() - Settings.TEXT_BORDER * 2;
		// A star count above 1 picks the plural key ENG_EARN_PLU; 1 or less picks ENG_EARN_SIN.
		String leafText = cmn.getLang().getValue(engagement.getStars() > 1 ? "ENG_EARN_PLU" : "ENG_EARN_SIN");
		String text = engagement.getLabel() + "\n\n" + engagement.getText();
		// The earn hint is added only while the engagement is not completed, and each '$' in it
		// becomes the star count, so a text such as "earn $" with 3 stars reads "earn 3".
		if (!engagement.getCompleted()) {
			text += "\n\n" + StringOperations.replace(leafText, "$", String.valueOf(engagement.getStars()));
		}
		tField = new Multiline(text, w, 0, '|', 0, Settings.SMALL_PLAIN, 0xffffff);
		tField.setX(Settings.TEXT_BORDER);
		tField.setY(Settings.TEXT_TOP);
	}
	
	private void createLeaf() {
		leaf = DisplayObject.load("/images/small_leave.png");
		// The leaf sits at a fixed pixel position and does not follow the screen size.
		leaf.setX(102);
		leaf.setY(47);
	}
	
	private void createOptions() {
		String[] labels = new String[] {cmn.getLang().getValue("OPTIONS_ADD"),
			cmn.getLang().getValue("OPTIONS_REMOVE"),
			cmn.getLang().getValue("OPTIONS_DONE"),
			cmn.getLang().getValue("OPTIONS_UNDONE"),
			cmn.getLang().getValue("OPTIONS_HELP"),
			cmn.getLang().getValue("OPTIONS_MAIN"),
			cmn.getLang().getValue("OPTIONS_CLOSE")};
		// Indices follow the label order: 0 add, 1 remove, 2 done, 3 undone; help, main menu and
		// close at 4 to 6 keep their true value.
		boolean[] visibility = new boolean[] {true, true, true, true, true, true, true};
		visibility[0] = !engagement.getFavorite();
		// Remove is offered only for favorites whose id is above 0.
		visibility[1] = engagement.getFavorite() && engagement.getId() > 0;
		// Done and undone exclude each other, and both need the engagement to be a favorite.
		visibility[2] = !engagement.getCompleted() && engagement.getFavorite();
		visibility[3] = engagement.getCompleted() && engagement.getFavorite();
		options = new Options(cmn, labels);
		options.getDispatcher().addEventListener(this);
		options.setButtonVisibility(visibility);
		options.setVisible(false);
		controllables.addElement(options);
	}
	
	private void createOverlay() {
		// The title is fixed here. Add is shown only to non-favorites and Remove only to
		// favorites, so this title matches whichever of the two can open the overlay.
		String overlayTitle = cmn.getLang().getValue(engagement.getFavorite() ? "OVERLAY_REMOVE" : "OVERLAY_ADD");
		String[] overlayLabels = new String[] {cmn.getLang().getValue("OVERLAY_OK")};
		overlay = new Overlay(cmn, overlayTitle, overlayLabels);
		overlay.getDispatcher().addEventListener(this);
		overlay.setVisible(false);
		controllables.addElement(overlay);
	}
	
	/**
	 * The menu is enabled as the inverse of the options list, so input goes to whichever layer is
	 * showing.
	 */
	private void setOptions(boolean enabled) {
		options.setVisible(enabled);
		menu.setEnabled(!enabled);
	}
	
	private void setOverlay(boolean state) {
		overlay.setVisible(state);
		menu.setEnabled(!state);
	}
	
	public void refresh() {
	}
	
	/**
	 * Paint order runs back to front, so options and the overlay are drawn last and cover the
	 * rest.
	 */
	protected void render(Graphics g) {
		cmn.getBackgroundDark().paint(g);
		header.paint(g);
		menu.paint(g);
		tField.paint(g);
		leaf.paint(g);
		options.paint(g);
		overlay.paint(g);
	}
	
	/**
	 * Removes this page's listeners from the three dispatchers it registered on in the create
	 * methods.
	 */
	public void destroy() {
		menu.getDispatcher().removeAllEventListeners();
		options.getDispatcher().removeAllEventListeners();
		overlay.getDispatcher().removeAllEventListeners();
	}
	
	public void onEvent(Event evt) {
		// The base class handles the event first. Only PRESSED events are routed on, and the cast
		// relies on those being ButtonEvents.
		super.onEvent(evt);
		if (evt.getType().equals(ButtonEvent.PRESSED)) {
			onButtonPressed((ButtonEvent) evt);
		}
	}
	
	private void onButtonPressed(ButtonEvent evt) {
		// The source widget is identified by reference, not by type.
		if (evt.getTarget() == menu) {
			onMenuPressed(evt);
		}
		else if (evt.getTarget() == options) {
			onOptionsPressed(evt);
		}
		else if (evt.getTarget() == overlay) {
			onOverlayPressed(evt);
		}
	}
	
	private void onMenuPressed(ButtonEvent evt) {
		if (evt.getId() == 0) {
			// Show options
			setOptions(true);
		}
		else if (evt.getId() == 1) {
			// Back
			if (engagement.getFavorite()) {
				dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
			}
			else {
				int groupId = engagement.getGroup().getId();
				dispatcher.dispatchEvent(new PageEvent(this,
						PageEvent.CHANGE,
						Pages.CATEGORY,
						String.valueOf(groupId)));
			}
		}
	}
	
	private void onOptionsPressed(ButtonEvent evt) {
		// Options are hidden before acting, so the menu is enabled again before the overlay shows
		// or the page changes.
		setOptions(false);
		switch (evt.getId()) {
		case 0:
			// Add to favorites
			engagement.setFavorite(true);
			// Adding records a date and resets the completed flag, so a re-added engagement starts
			// as not done.
			engagement.setDate();
			engagement.setCompleted(false);
			setOverlay(true);
			break;
		case 1:
			// Remove from favorites
			engagement.setFavorite(false);
			engagement.setCompleted(false);
			setOverlay(true);
			break;
		case 2:
			// Done
			engagement.setCompleted(true);
			onCompleted();
			break;
		case 3:
			// Not done
			engagement.setCompleted(false);
			// Marking as not done returns to favorites at once, without the overlay.
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
			break;
		case 4:
			// Help
			HelpPageData helpPageData = new HelpPageData(getUid(), engagement, "HELP_ENGAGEMENT");
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.HELP, helpPageData));
			break;
		case 5:
			// Back to main menu
			cmn.getEngagementDealer().saveData();
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
			break;
		case 6:
			// Close App
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
			break;
		}
	}
	
	private void onOverlayPressed(ButtonEvent evt) {
		setOverlay(false);
		// The favorite flag now reflects the action just confirmed: after Add, go to the
		// engagement's category; after Remove, go back to favorites.
		if (engagement.getFavorite()) {
			int groupId = engagement.getGroup().getId();
			dispatcher.dispatchEvent(new PageEvent(this,
					PageEvent.CHANGE,
					Pages.CATEGORY,
					String.valueOf(groupId)));
		}
		else {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
		}
	}
	
	private void onCompleted() {
		// The reward title is updated from the leaf total first. A score above 0 then opens the
		// visualization page, and 0 or less returns to favorites.
		cmn.getRewardDealer().setTitle(cmn.getEngagementDealer().getLeaves());
		if (cmn.getEngagementDealer().getScore() > 0) {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.VISUALIZATION));
		}
		else {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
		}
	}
}
