/*
 * Announces a title reached through collected leaves. It shows a header with the level number, a
 * row of six stars filled up to the title's id, a copy text with the leaf total, planet images and
 * the title name below the text. Its one menu entry, Continue, returns to the favorites page.
 */
package com.ralrera.wwf628.pages.engagements;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Multiline;
import com.ralrera.lib.util.StringOperations;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.rewards.Title;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RewardPage extends AbstractPage {
	private Menu menu;
	private Header header;
	private IDisplayObject planet, deco, starActive, starInactive;
	private Multiline tField;
	private Title title;
	
	public RewardPage(CommonData cmn) {
		super(cmn, Pages.REWARD);
		// The title is read once here; the header, stars and title line all use this same object.
		title = cmn.getRewardDealer().getTitle();
		createHeader();
		createMenu();
		createPlanet();
		createStars();
		createText();
	}
	
	private void createHeader() {
		// Title id 0 shows the header text followed by "1".
		String text = cmn.getLang().getValue("REWARD_HEADER") + String.valueOf(title.getId() + 1);
		header = new Header(text);
	}
	
	private void createMenu() {
		menu = new Menu(cmn, 1);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_CONTINUE"));
		menu.getDispatcher().addEventListener(this);
		controllables.addElement(menu);
	}
	
	private void createPlanet() {
		planet = cmn.getImageDealer().getImage("small_title_planet");
		deco = cmn.getImageDealer().getImage("small_title_deco");
	}
	
	private void createStars() {
		// Both stars come from one sheet: the 26x26 frame at x 0 is the active star and the one at
		// x 26 is the inactive star.
		starActive = DisplayObject.loadAndCut("/images/star.png", 0, 0, 26, 26);
		starInactive = DisplayObject.loadAndCut("/images/star.png", 26, 0, 26, 26);
	}
	
	private void createText() {
		int w = cmn.getRect().getWidth() - Settings.TEXT_BORDER * 2;
		String copy = cmn.getLang().getValue("REWARD_COPY");
		// Each '$' in the copy becomes the current leaf total.
		copy = StringOperations.replace(copy, "$", String.valueOf(cmn.getEngagementDealer().getLeaves()));
		tField = new Multiline(copy, w, 0, '|', -3, Settings.SMALL_PLAIN, 0xffffff);
		tField.setX(Settings.TEXT_BORDER);
		// Placed one LARGE_BOLD line below TEXT_TOP, where render draws the REWARD_TOP line.
		tField.setY(Settings.TEXT_TOP + Settings.LARGE_BOLD.getHeight());
	}
	
	public void refresh() {
	}
	
	protected void render(Graphics g) {
		cmn.getBackgroundBright().paint(g);
		header.paint(g);
		menu.paint(g);
		tField.paint(g);
		planet.paint(g);
		deco.paint(g);
		
		g.setFont(Settings.LARGE_BOLD);
		g.setColor(0xffffff);
		g.drawString(cmn.getLang().getValue("REWARD_TOP"), Settings.TEXT_BORDER, Settings.TEXT_TOP, Graphics.LEFT | Graphics.TOP);
		// The title name is centered 60 pixels below the bottom of the wrapped text, so it moves
		// with the text's height.
		g.drawString(title.getTitle(), cmn.getRect().getWidth() / 2, tField.getY2() + 60,
				Graphics.HCENTER | Graphics.TOP);
		
		// Stars
		for (int i = 0; i < 6; i++) {
			// Stars 0 to the title id are active: id 2 gives three filled and three empty stars,
			// and id 5 or above fills all six, each 30 pixels apart from x 87.
			Image starImage = (i <= title.getId()) ? starActive.getImage() : starInactive.getImage();
			g.drawImage(starImage, 87 + i * 30, 48, Graphics.LEFT | Graphics.TOP);
		}
	}
	
	public void destroy() {
		// Only the menu was registered on, so only its listeners are removed.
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
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
		}
	}
}
