/*
 * Builds an options panel with a full-width hide button at the bottom of the screen, option
 * buttons stacked directly above it, a translucent full-screen backdrop and a shadow strip above
 * the top option. Presses are re-dispatched from this panel's dispatcher with the button id: the
 * hide button uses -1 and each option uses its label index. setButtonVisibility re-stacks the
 * shown options so hidden ones leave no gap. setVisible toggles painting together with every
 * button's enabled state.
 */
package com.ralrera.wwf628.gui.menu;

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
* Implements a standard options view, containing a number of option buttons
* stacked above a hide button.
*/
public class Options implements IControllableContainer, IEventDispatcher, IEventListener {
	//current common data
	private CommonData cmn;
	//event dispatcher to allow button events
	private EventDispatcher dispatcher;
	//controllables (=buttons)
	private Vector controllables;
	//hide button
	private StandardButton hideButton;
	//options buttons
	private StandardButton[] buttons;
	//button labels
	private String[] labels;
	//translucent background
	private IDisplayObject alpha;
	//shadow above the buttons
	private IDisplayObject shadow;
	//visibility
	private boolean visible;
	
	public Options(CommonData cmn, String[] labels) {
		this.cmn = cmn;
		this.labels = labels;
		visible = true;
		
		controllables = new Vector();
		dispatcher = new EventDispatcher();
		
		// Order matters: createButtons positions from the hide button's y, and createShadow reads
		// buttons[0], so an empty labels array fails there.
		createHideButton();
		createButtons();
		createAlpha();
		createShadow();
	}
	
	private void createHideButton() {
		int width = cmn.getRect().getWidth() - 20;
		TextLabelCenter textLabel = new TextLabelCenter(cmn.getLang().getValue("OPTIONS_HIDE"), Settings.MENU_FONT, Settings.BLUE_BTN_LABEL, width);
		//hide button is 82 pixels high
		RectButtonBase buttonBase = new RectButtonBase(cmn.getRect().getWidth(), Settings.MENUBUTTON_HEIGHT, Settings.BLUE_BTN);
		// Id -1 keeps the hide button's presses apart from the option indexes, which start at 0.
		hideButton = new StandardButton(-1, buttonBase, textLabel);
        hideButton.setX(0);
        hideButton.setY(cmn.getRect().getHeight() - Settings.MENUBUTTON_HEIGHT);
        hideButton.getDispatcher().addEventListener(this);
        
        controllables.addElement(hideButton);
	}
	
	private void createButtons() {
		int labelwidth = cmn.getRect().getWidth() - 20;
		buttons = new StandardButton[labels.length];
		for(int i = 0; i < labels.length; i++) {
			TextLabelCenter textLabel = new TextLabelCenter(labels[i], Settings.MENU_FONT, Settings.BLUE_BTN_LABEL, labelwidth);
			//option buttons are 60 pixels high
			RectButtonBase buttonBase = new RectButtonBase(cmn.getRect().getWidth(), Settings.OPTIONSBUTTON_HEIGHT, Settings.BLUE_BTN);
			buttons[i] = new StandardButton(i, buttonBase, textLabel);
	        buttons[i].setX(0);
	        // Button i's bottom sits (n-1-i) option heights above the hide button. With 3 labels,
	        // button 2 ends at the hide button's top, button 1 one height higher and button 0 two
	        // heights higher.
	        buttons[i].setY2(hideButton.getY() - (labels.length - 1 - i) * Settings.OPTIONSBUTTON_HEIGHT);
	        buttons[i].getDispatcher().addEventListener(this);
	        
	        controllables.addElement(buttons[i]);
		}
	}
	
	private void createAlpha() {
		alpha = new LinearGradient(cmn.getRect().getWidth(), cmn.getRect().getHeight(), Settings.ALPHA, Settings.ALPHA, LinearGradient.VERTICAL);
	}
	
	private void createShadow() {
		shadow = new LinearGradient(cmn.getRect().getWidth(), 10, 0x629FCC, 0xFF629FCC, LinearGradient.VERTICAL);
		shadow.setY2(buttons[0].getY());
	}
	
	public void setButtonVisibility(boolean[] visibility) {
		int y = hideButton.getY();
		//stack the visible buttons upwards from the hide button
		for(int i = buttons.length; i-- > 0;) {
			// visibility is indexed like the labels and must have at least as many entries as
			// there are buttons.
			buttons[i].setVisible(visibility[i]);
			buttons[i].setY2(y);
			// Only visible buttons use up height, so hidden ones collapse. With {true,false,true},
			// button 2 ends at the hide button, buttons 1 and 0 both end one height above it, and
			// the shadow ends two heights above.
			y -= buttons[i].getVisible() ? Settings.OPTIONSBUTTON_HEIGHT : 0;
		}
		shadow.setY2(y);
	}
	
	public void paint(Graphics g) {
		if(!visible) {
			return;
		}
		
		// The backdrop is painted first so everything else covers it, and the options are painted
		// last, over the shadow.
		alpha.paint(g);
		hideButton.paint(g);
		shadow.paint(g);
		for(int i = 0; i < buttons.length; i++) {
			buttons[i].paint(g);
		}
	}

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
		
		// The hide button and every option button take the same enabled state as the panel's
		// visibility.
		hideButton.setEnabled(visible);
		for(int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(visible);
		}
	}
	
	public boolean getVisible() {
		return visible;
	}
}
