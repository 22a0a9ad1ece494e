/*
 * Implements a rectangular touch button made of a background component and a text label component,
 * each supplying a normal and a pressed image. A press needs touchDown inside an enabled button,
 * then touchUp inside it with click true while the button is still visible and enabled. Only then
 * is ButtonEvent.PRESSED sent with the button's id. Every state change dispatches PageEvent.RENDER
 * through the same dispatcher so the page repaints, and subclasses reuse this flow while
 * overriding paint.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.event.EventDispatcher;
import com.ralrera.lib.event.IEventDispatcher;
import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.lib.graphic.Point;
import com.ralrera.lib.util.MoreMath;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.input.IClickable;
import com.ralrera.wwf628.pages.PageEvent;

import javax.microedition.lcdui.Graphics;

public class StandardButton extends AbstractDisplayObject implements IClickable, IEventDispatcher {
	protected IButtonComponent buttonBase;
	protected IButtonComponent textLabel;
	
	protected EventDispatcher dispatcher;
	
	protected int id;
	protected boolean pressed;
	protected boolean enabled;
	
	/**
	 * Constructor
	 */
	public StandardButton(int id, IButtonComponent buttonBase, IButtonComponent textLabel) {
		this.id = id;
		this.buttonBase = buttonBase;
		this.textLabel = textLabel;
		
		enabled = true;
		pressed = false;
		
		this.dispatcher = new EventDispatcher();
		this.img = this.buttonBase.getImage();
	}
	
	public void touchDown(Point point) {
		if(hitTest(point) && enabled) {
			pressed = true;
			
			changed();
		}
	}
	
	public void touchUp(Point point, boolean click) {
		if(!hitTest(point) || !click || !visible || !enabled) {
			pressed = false;
			
			changed();
			
			return;
		}
		
		if(pressed) {
			// Without an earlier touchDown hit, pressed is false and a matching release sends
			// nothing.
			this.dispatcher.dispatchEvent(new ButtonEvent(this, ButtonEvent.PRESSED, this.id));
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
		
		g.drawImage(this.buttonBase.getImage(pressed), this.x, this.y, Graphics.LEFT|Graphics.TOP);
		// The label sits BUTTON_PADDING in from the left and is centred vertically: a 40 px base
		// with a 16 px label gives an offset of 12.
		g.drawImage(this.textLabel.getImage(pressed), this.x + Settings.BUTTON_PADDING, this.y + MoreMath.round((this.buttonBase.getHeight() - this.textLabel.getHeight())/2.0F), Graphics.LEFT|Graphics.TOP);
	}
	
	public EventDispatcher getDispatcher() {
		return this.dispatcher;
	}
	
	public int getId() {
		return this.id;
	}
	
	public IButtonComponent getTextLabel() {
		return this.textLabel;
	}
	
	public void setTextLabel(IButtonComponent textLabel) {
		// No RENDER event is sent here, so the new label appears at the next repaint.
		this.textLabel = textLabel;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean getEnabled() {
		return this.enabled;
	}
}
