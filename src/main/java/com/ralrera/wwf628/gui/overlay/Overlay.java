/*
 * Builds an overlay with a translucent full-screen backdrop, a title bar at Settings.OVERLAY_TOP,
 * and one full-width button per label stacked beneath the bar. Button presses are re-dispatched
 * from the overlay's dispatcher with the label index as id. The visible flag starts false, so
 * nothing is painted until setVisible(true), which also sets every button's enabled state.
 */
package com.ralrera.wwf628.gui.overlay;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.event.EventDispatcher;
import com.ralrera.lib.event.IEventDispatcher;
import com.ralrera.lib.event.IEventListener;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.LinearGradient;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.buttons.RectButtonBase;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.gui.buttons.TextLabelCenter;
import com.ralrera.wwf628.input.IControllableContainer;
import com.ralrera.wwf628.pages.PageEvent;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
* Implements an overlay with a title bar and a number of buttons below it.
*/
public class Overlay implements IControllableContainer, IEventDispatcher, IEventListener {
	//current common data
	private CommonData cmn;
	//event dispatcher to allow button events
	private EventDispatcher dispatcher;
	//controllables (=buttons)
	private Vector controllables;
	//overlay buttons
	private StandardButton[] buttons;
	//button labels
	private String[] labels;
	//translucent background
	private IDisplayObject alpha;
	//title
	private String title;
	//visibility
	private boolean visible;
	
	public Overlay(CommonData cmn, String title, String[] labels) {
		this.cmn = cmn;
		this.title = title;
		this.labels = labels;
		
		controllables = new Vector();
		dispatcher = new EventDispatcher();
		
		createTitle();
		createButtons();
		createAlpha();
	}
	
	private void createTitle() {
		
	}
	
	private void createButtons() {
		int labelwidth = cmn.getRect().getWidth() - 20;
		buttons = new StandardButton[labels.length];
		for(int i = 0; i < labels.length; i++) {
			TextLabelCenter textLabel = new TextLabelCenter(labels[i], Settings.MENU_FONT, Settings.BLUE_BTN_LABEL, labelwidth);
			//buttons are 82 pixels high, stacked below the title bar
			RectButtonBase buttonBase = new RectButtonBase(cmn.getRect().getWidth(), Settings.MENUBUTTON_HEIGHT, Settings.BLUE_BTN);
			buttons[i] = new StandardButton(i, buttonBase, textLabel);
	        buttons[i].setX(0);
	        // The first row below OVERLAY_TOP is the title bar, so button i starts i+1 button
	        // heights lower. With H the menu button height, button 0 starts at OVERLAY_TOP+H and
	        // button 1 at OVERLAY_TOP+2H.
	        buttons[i].setY(Settings.OVERLAY_TOP + (i + 1) * Settings.MENUBUTTON_HEIGHT);
	        buttons[i].getDispatcher().addEventListener(this);
	        
	        controllables.addElement(buttons[i]);
		}
	}
	
	private void createAlpha() {
		// The gradient has the same colour at both ends, so it paints a uniform fill over the
		// whole screen.
		alpha = new LinearGradient(cmn.getRect().getWidth(), cmn.getRect().getHeight(), Settings.ALPHA, Settings.ALPHA, LinearGradient.VERTICAL);
	}
	
	public void paint(Graphics g) {
		if(!visible) {
			return;
		}
		
		alpha.paint(g);
		
		g.setColor(Settings.OVERLAY);
		// The title bar is one button high and fills the slot createButtons leaves above button 0.
		g.fillRect(0, Settings.OVERLAY_TOP, cmn.getRect().getWidth(), Settings.MENUBUTTON_HEIGHT);
		// The title is centred horizontally and anchored by its bottom edge at a fixed offset plus
		// half the bold font's height.
		int titelY = 246 + Settings.MED_BOLD.getHeight() / 2;
		g.setColor(0xFFFFFF);
		g.setFont(Settings.MED_BOLD);
		g.drawString(title, cmn.getRect().getWidth() / 2, titelY, Graphics.HCENTER | Graphics.BOTTOM);
		
		for(int i = 0; i < buttons.length; i++) {
			buttons[i].paint(g);
		}
	}

	/**
	 * RENDER events pass through unchanged, PRESSED events are re-issued with this overlay as
	 * target, and all other types are ignored.
	 */
	public void onEvent(Event evt) {
		if(evt.getType().equals(PageEvent.RENDER)) {
			dispatcher.dispatchEvent(evt);
		}
		else if(evt.getType().equals(ButtonEvent.PRESSED)) {
			dispatcher.dispatchEvent(new ButtonEvent(this, ButtonEvent.PRESSED, ((ButtonEvent) evt).getId()));
		}
	}

	public Vector getControllables() {
		return controllables;
	}

	public EventDispatcher getDispatcher() {
		return dispatcher;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		
		for(int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(visible);
		}
	}
	
	public boolean getVisible() {
		return visible;
	}
}
