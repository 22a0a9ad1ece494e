/*
 * Shows what the current engagement score amounts to. It asks the reward dealer for the
 * VisualizationResult that matches the score, then shows its text and decoration image, plus the
 * planet image when the result asks for it, both right-aligned to the screen edge. Continue leads
 * to the reward page when the dealer reports a newly earned title, and otherwise back to
 * favorites.
 */
package com.ralrera.wwf628.pages.engagements;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Multiline;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.rewards.RewardDealer;
import com.ralrera.wwf628.data.rewards.VisualizationResult;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

public class VisualizationPage extends AbstractPage {
	private Menu				menu;
	private Multiline			tField;
	private VisualizationResult	result;
	private IDisplayObject		earth, deco;
	private RewardDealer		rewardDealer;
	
	public VisualizationPage(CommonData cmn) {
		super(cmn, "help");
		// The dealer must be initialised before createResult uses it, and createText and
		// createEarth read result, so this order is required.
		createRewardDealer();
		createResult();
		createMenu();
		createText();
		createEarth();
	}
	
	private void createRewardDealer() {
		rewardDealer = cmn.getRewardDealer();
		rewardDealer.init();
	}
	
	private void createResult() {
		// The score is taken once, at construction; later changes do not update this page.
		int score = cmn.getEngagementDealer().getScore();
		result = rewardDealer.getVisualization(score);
	}
	
	private void createMenu() {
		menu = new Menu(cmn, 1);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_CONTINUE"));
		menu.getDispatcher().addEventListener(this);
		controllables.addElement(menu);
	}
	
	private void createText() {
		int w = cmn.getRect().getWidth() - Settings.TEXT_BORDER * 2;
		tField = new Multiline(result.getText(), w, 0, '|', -3, Settings.SMALL_PLAIN, 0xffffff);
		tField.setX(Settings.TEXT_BORDER);
		tField.setY(Settings.TEXT_TOP + 20);
	}
	
	private void createEarth() {
		earth = DisplayObject.load("/images/top/planet.png");
		// setX2 lines up the image's right edge with the screen width.
		earth.setX2(cmn.getRect().getWidth());
		
		// The decoration image path comes from the chosen result.
		deco = DisplayObject.load(result.getVisualization().getImage());
		deco.setX2(cmn.getRect().getWidth());
	}
	
	public void refresh() {
		
	}
	
	protected void render(Graphics g) {
		cmn.getBackgroundDark().paint(g);
		menu.paint(g);
		tField.paint(g);
		
		// The planet is drawn only when the result's earth flag is set; the decoration is drawn
		// after it, so it lies on top.
		if (result.getVisualization().getEarth()) {
			earth.paint(g);
		}
		
		deco.paint(g);
	}
	
	public void destroy() {
		menu.getDispatcher().removeAllEventListeners();
	}
	
	public void onEvent(Event evt) {
		super.onEvent(evt);
		if (evt.getType().equals(ButtonEvent.PRESSED)) {
			onButtonPressed((ButtonEvent) evt);
		}
	}
	
	private void onButtonPressed(ButtonEvent evt) {
		if (evt.getTarget() == menu && evt.getId() == 0) {
			// The reward dealer's new-title flag decides whether the reward page comes next.
			if (rewardDealer.getNewTitelEarned()) {
				dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.REWARD));
			}
			else {
				dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
			}
		}
	}
}
