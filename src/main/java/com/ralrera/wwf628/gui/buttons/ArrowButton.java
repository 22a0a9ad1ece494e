/*
 * Draws a left or right arrow button cut from a shared sprite sheet, and turns a touch press
 * followed by a release inside it into a ButtonEvent.PRESSED event. touchDown marks it pressed
 * when hit and enabled, and touchUp fires the event only if that pressed flag is still set. Both
 * request a repaint through a PageEvent.RENDER on the same dispatcher, and paint then chooses the
 * pressed or normal image.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.event.EventDispatcher;
import com.ralrera.lib.event.IEventDispatcher;
import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Point;
import com.ralrera.wwf628.input.IClickable;
import com.ralrera.wwf628.pages.PageEvent;

import javax.microedition.lcdui.Graphics;

public class ArrowButton extends AbstractDisplayObject implements IClickable, IEventDispatcher {
	public static final int LEFT = -1;
	public static final int RIGHT = 1;
	
	protected IDisplayObject normalState;
	protected IDisplayObject pressedState;
	
	protected EventDispatcher dispatcher;

	private int orientation;
	protected boolean pressed;
	protected boolean enabled;
	
	/**
	 * Constructor
	 * 
	 * @param orientation Use arrow that looks to the left or right side
	 */
	public ArrowButton(int orientation, int x, int y) {
		this.orientation = orientation;
		this.x = x;
		this.y = y;
		
		// Frames are 46 px wide and sit side by side: LEFT (-1) takes x=0 for normal and x=46 for
		// pressed, while RIGHT (1) takes x=92 and x=138.
		this.normalState = DisplayObject.loadAndCut("/images/left_right_btn.png", 46 + orientation*46, 0, 46, 46);
		this.pressedState = DisplayObject.loadAndCut("/images/left_right_btn.png", 92 + orientation*46, 0, 46, 46);

		enabled = true;
		pressed = false;

		this.dispatcher = new EventDispatcher();
		this.img = this.normalState.getImage();
	}
	
	public void touchDown(Point point) {
		if(hitTest(point) && enabled) {
			pressed = true;
			
			changed();
		}
	}
	
	public void touchUp(Point point, boolean click) {
		// Any failed condition cancels the press without an event, but still requests a repaint so
		// the normal image comes back.
		if(!hitTest(point) || !click || !visible || !enabled) {
			pressed = false;
			
			changed();
			
			return;
		}
		
		if(pressed) {
			// The event id is the orientation, -1 or 1, so one listener can tell the two arrows
			// apart.
			this.dispatcher.dispatchEvent(new ButtonEvent(this, ButtonEvent.PRESSED, this.getOrientation()));
		}
		
		pressed = false;
		
		changed();
	}
	
	/**
	 * Hittest for touch event
	 * 
	 * @param point Touch point
	 * @return Successful hittest
	 */
	protected boolean hitTest(Point point) {
		// Both edges count: at x=10 with width 46, touches from x=10 through x=56 hit.
		if((point.getX() >= this.x && point.getX() <= this.x + this.getWidth()) && (point.getY() >= this.y && point.getY() <= this.y + this.getHeight())) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Mark button to be rendered
	 */
	protected void changed() {
		this.dispatcher.dispatchEvent(new PageEvent(this, PageEvent.RENDER));
	}
	
	public void paint(Graphics g) {
		if(!this.visible) {
			return;
		}

		if(pressed) {
			g.drawImage(this.pressedState.getImage(), this.x, this.y, Graphics.LEFT|Graphics.TOP);
		} else {
			g.drawImage(this.normalState.getImage(), this.x, this.y, Graphics.LEFT|Graphics.TOP);
		}
	}
	
	public EventDispatcher getDispatcher() {
		return this.dispatcher;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean getEnabled() {
		return this.enabled;
	}
	
	public int getOrientation() {
		return this.orientation;
	}
}
