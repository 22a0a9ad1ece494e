/*
 * Builds a row of equal-width buttons across the bottom of the screen, with a thin gradient strip
 * above them and one-pixel dividers between neighbours. Each button reports its presses to this
 * menu. The menu re-dispatches them from its own dispatcher, with itself as target and the
 * button's index as id, so listeners register on getDispatcher(). The buttons also sit in the
 * controllables vector, which is how InputControl reaches them when it walks the container tree.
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
* Implements a standard menu, containing a number of (evenly sized) buttons,
* aligned to the bottom of the screen.
*/
public class Menu implements IControllableContainer, IEventDispatcher, IEventListener {
	//current common data
	private CommonData cmn;
	//event dispatcher to allow button events
	private EventDispatcher dispatcher;
	//controllables (=buttons)
	private Vector controllables;
	//buttons
	private StandardButton[] buttons;
	//shadow above the buttons
	private IDisplayObject shadow;
	
	public Menu(CommonData cmn, int buttonCount) {
		this.cmn = cmn;
		
		controllables = new Vector();
		dispatcher = new EventDispatcher();
		
		// The button count fixes the array size, and both create methods then read the screen rect
		// from cmn.
		buttons = new StandardButton[buttonCount];
		createButtons();
		createShadow();
	}
	
	private void createButtons() {
		for(int i = 0; i < buttons.length; i++) {
			// This is integer division: a 480-wide screen with 3 buttons gives width 160 and x
			// positions 0, 160 and 320, and any remainder pixels on the right stay uncovered.
			int width = cmn.getRect().getWidth() / buttons.length;
			TextLabelCenter textLabel = new TextLabelCenter("XXX", Settings.MENU_FONT, Settings.BLUE_BTN_LABEL, width - 20);
			//buttons are 82 pixels high
			RectButtonBase buttonBase = new RectButtonBase(width, Settings.MENUBUTTON_HEIGHT, Settings.BLUE_BTN);
			// The loop index becomes the button id, which onEvent passes on and setLabel uses to
			// find the button.
			buttons[i] = new StandardButton(i, buttonBase, textLabel);
	        buttons[i].setX(i * width);
	        buttons[i].setY2(cmn.getRect().getHeight());
	        buttons[i].getDispatcher().addEventListener(this);
	        
	        controllables.addElement(buttons[i]);
		}
	}
	
	private void createShadow() {
		shadow = new LinearGradient(cmn.getRect().getWidth(), 10, 0x629FCC, 0xFF629FCC, LinearGradient.VERTICAL);
		// The shadow's setY2 gets the screen height minus the button height, the same value the
		// buttons' top edges reach, so the strip touches the row.
		shadow.setY2(cmn.getRect().getHeight() - Settings.MENUBUTTON_HEIGHT);
	}
	
	public void setLabel(int id, String text) {
		// id is the button index, and a value outside the array throws. The cast holds because
		// createButtons always installs a TextLabelCenter.
		TextLabelCenter textLabel = (TextLabelCenter) buttons[id].getTextLabel();
		textLabel.setText(text);
	}
	
	public void paint(Graphics g) {
		for(int i = 0; i < buttons.length; i++) {
			buttons[i].paint(g);
		}
		
		//button dividers
		g.setColor(0x87CCF5);
		// Starting at 1 draws a divider at the left edge of every button but the first. It is
		// drawn after the buttons so it lies on top of them.
		for(int i = 1; i < buttons.length; i++) {
			g.fillRect(buttons[i].getX(), buttons[i].getY(), 1, buttons[i].getHeight());
		}
		
		shadow.paint(g);
	}

	/**
	 * RENDER events pass through with their original target, PRESSED events are re-issued with
	 * this menu as target, and any other type is ignored.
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

	public void setEnabled(boolean enabled) {
		for(int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(enabled);
		}
	}
}
