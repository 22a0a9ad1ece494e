/*
 * Extends the standard button with a status icon and a star count drawn at its right end. Both
 * switch on the pressed state and on a completed flag that is set from outside.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.event.EventDispatcher;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.util.MoreMath;
import com.ralrera.wwf628.core.Settings;

import javax.microedition.lcdui.Graphics;

public class EngagementButton extends StandardButton {
	protected IDisplayObject[] icons;

	protected int stars;
	protected boolean completed;
	
	public EngagementButton(int id, IButtonComponent buttonBase, IButtonComponent textLabel, IDisplayObject[] icons, int stars) {
		super(id, buttonBase, textLabel);
		
		this.icons = icons;
		this.stars = stars;
		
		enabled = true;
		pressed = false;
		completed = false;
		
		this.dispatcher = new EventDispatcher();
		this.img = this.buttonBase.getImage();
	}
	
	public void paint(Graphics g) {
		if(!this.visible) {
			return;
		}
		
		g.drawImage(this.buttonBase.getImage(pressed), this.x, this.y, Graphics.LEFT|Graphics.TOP);
		g.drawImage(this.textLabel.getImage(pressed), this.x + Settings.BUTTON_PADDING, this.y + MoreMath.round((this.buttonBase.getHeight() - this.textLabel.getHeight())/2.0F), Graphics.LEFT|Graphics.TOP);
	
		int iconId = pressed ? 1 : 0;
		// The icon index is pressed plus two for completed, so icons needs four entries: 0 normal,
		// 1 pressed, 2 completed, 3 completed and pressed.
		iconId += completed ? 2 : 0;
		
		g.drawImage(this.icons[iconId].getImage(), this.x + this.buttonBase.getWidth() - 7, this.y + 15, Graphics.RIGHT|Graphics.TOP);
		
		// Once completed, only the icon is shown and the star number is left out.
		if(!completed) {
			g.setColor(Settings.GREEN_BTN_LABEL[pressed  ? 1 : 0]);
			g.setFont(Settings.BUTTON_FONT);
			// The number is right-aligned 47 px left of the button's right edge, at the same
			// height as the label.
			g.drawString(String.valueOf(stars), this.x + this.buttonBase.getWidth() - 47, this.y + MoreMath.round((this.buttonBase.getHeight() - this.textLabel.getHeight())/2.0F), Graphics.RIGHT|Graphics.TOP);
		}
	}
	
	public EventDispatcher getDispatcher() {
		return this.dispatcher;
	}
	
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
