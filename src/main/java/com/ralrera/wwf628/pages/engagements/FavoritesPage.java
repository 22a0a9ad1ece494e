/*
 * Lists the engagements marked as favorites as buttons, using the list, scrollbar and arrow fields
 * inherited from AbstractEngagementPage. Above the list it shows the current level, title and leaf
 * total. The constructor sets the reward dealer's title from the leaf total and then builds the
 * list from dealer.getFavEngagements(). Presses from the menu, the options list, the arrow buttons
 * and the engagement buttons all arrive through onEvent. Each press either toggles the options or
 * dispatches a PageEvent to another page.
 */
package com.ralrera.wwf628.pages.engagements;

import com.ralrera.lib.event.Event;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.data.rewards.RewardDealer;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ArrowButton;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Options;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

/**
 * Displays the favorites page with a list of favorites buttons.
 * 
 */
public class FavoritesPage extends AbstractEngagementPage {
	
	private RewardDealer rewardDealer;
	
	public FavoritesPage(CommonData cmn) {
		super(cmn, Pages.FAVORITES);
		// Set before build() runs at the end of the constructor, so the list starts at the lower
		// button position.
		buttonTop = Settings.BUTTON_TOP_LOW;
		createRewardDealer();
		createHeader();
		createOptions();
		build(dealer.getFavEngagements());
	}
	
	/* Creation */
	
	private void createRewardDealer() {
		// Reads dealer, which must already exist when this runs from the constructor; render later
		// relies on the title set here.
		rewardDealer = cmn.getRewardDealer();
		rewardDealer.init();
		rewardDealer.setTitle(dealer.getLeaves());
	}
	
	private void createHeader() {
		header = new Header(cmn.getLang().getValue("HEAD_FAV"));
		header.setSubline(cmn.getLang().getValue("SUBHEAD_FAV"));
		header.setButtonMode(true);
	}
	
	private void createOptions() {
		String[] labels =	new String[] {cmn.getLang().getValue("OPTIONS_HELP"),
			cmn.getLang().getValue("OPTIONS_MAIN"),
			cmn.getLang().getValue("OPTIONS_CLOSE")};
		options = new Options(cmn, labels);
		options.getDispatcher().addEventListener(this);
		options.setVisible(false);
		controllables.addElement(options);
	}
	
	/* Drawing */
	
	public void render(Graphics g) {
		cmn.getBackgroundScroll().paint(g);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].paint(g);
		}
		
		cover.paint(g);
		shadow.paint(g);
		
		// Paint current title
		g.setFont(Settings.SMALL_PLAIN);
		g.setColor(0xffffff);
		// Level is the title id plus one, so id 0 shows ENG_LEVEL followed by " 1".
		String levelText = cmn.getLang().getValue("ENG_LEVEL") + " "
				+ String.valueOf(rewardDealer.getTitle().getId() + 1);
		g.drawString(levelText, Settings.TEXT_BORDER, Settings.TEXT_TOP, Graphics.LEFT | Graphics.TOP);
		
		// The title line sits one SMALL_PLAIN line height plus 4 pixels below the level line.
		int titleY = Settings.TEXT_TOP + Settings.SMALL_PLAIN.getHeight() + 4;
		g.setFont(Settings.SMALL_BOLD);
		g.drawString(rewardDealer.getTitle().getTitle(), Settings.TEXT_BORDER, titleY, Graphics.LEFT | Graphics.TOP);
		
		// The leaf count is right-aligned 38 pixels inside the border, leaving room for the icon
		// drawn right-aligned 17 pixels from the screen edge.
		g.drawString(String.valueOf(dealer.getLeaves()), cmn.getRect().getWidth() - Settings.TEXT_BORDER - 38, titleY,
				Graphics.RIGHT | Graphics.TOP);
		g.drawImage(cmn.getEngagementIcons()[0].getImage(), cmn.getRect().getWidth() - 17,
				titleY - 3, Graphics.RIGHT | Graphics.TOP);
		
		leftButton.paint(g);
		rightButton.paint(g);
		header.paint(g);
		scrollbar.paint(g);
		menu.paint(g);
		options.paint(g);
	}
	
	/* Event handling */
	
	public void onEvent(Event evt) {
		super.onEvent(evt);
		if (evt.getType().equals(ButtonEvent.PRESSED)) {
			onButtonPressed((ButtonEvent) evt);
		}
	}
	
	private void onButtonPressed(ButtonEvent evt) {
		if (evt.getTarget() == menu) {
			onMenuPressed(evt);
		}
		else if (evt.getTarget() == options) {
			onOptionsPressed(evt);
		}
		else if (evt.getTarget() instanceof ArrowButton) {
			onArrowButton(evt);
		}
		else {
			// Any other source is taken to be an engagement button.
			onEngagementPressed(evt);
		}
	}
	
	private void onArrowButton(ButtonEvent evt) {
		// An id above 0 opens category 0; any other id opens the last one, so with 5 groups it
		// opens category 4.
		int category = evt.getId() > 0 ? 0 : dealer.getGroupCount() - 1;
		dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.CATEGORY,
				String.valueOf(category)));
	}
	
	private void onMenuPressed(ButtonEvent evt) {
		if (evt.getId() == 0) {
			// Show options
			setOptions(true);
		}
		else if (evt.getId() == 1) {
			// Show all
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.CATEGORY,
					String.valueOf(0)));
		}
	}
	
	private void onOptionsPressed(ButtonEvent evt) {
		switch (evt.getId()) {
		case 0:
			// Help is opened with no engagement and the HELP_TODO key.
			HelpPageData helpPageData = new HelpPageData(getUid(), null, "HELP_TODO");
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.HELP, helpPageData));
			break;
		case 1:
			// Back to main menu
			dealer.saveData();
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
			break;
		case 2:
			// Close app
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
			break;
		}
		// Options are hidden after the chosen action has run, including after a page change has
		// been dispatched.
		setOptions(false);
	}
	
	private void onEngagementPressed(ButtonEvent evt) {
		// The button id is used as an index into engagements, so ids must match the positions the
		// list was built with.
		dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.ENGAGEMENT,
				engagements[evt.getId()]));
	}
}
