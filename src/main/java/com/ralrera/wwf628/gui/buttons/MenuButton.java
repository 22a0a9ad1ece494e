/*
 * Standard button that may also draw an icon at its right end, picking the pressed or normal icon
 * to match the background and label.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.event.EventDispatcher;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.util.MoreMath;
import com.ralrera.wwf628.core.Settings;

import javax.microedition.lcdui.Graphics;

public class MenuButton extends StandardButton {
	protected IDisplayObject[] icons;
	
	public MenuButton(int id, IButtonComponent buttonBase, IButtonComponent textLabel, IDisplayObject[] icons) {
		super(id, buttonBase, textLabel);
		
		this.icons = icons;
		
		enabled = true;
		pressed = false;
		
		this.dispatcher = new EventDispatcher();
		this.img = this.buttonBase.getImage();
	}
	
	public void paint(Graphics g) {
		if(!this.visible) {
			return;
		}
		
		g.drawImage(this.buttonBase.getImage(pressed), this.x, this.y, Graphics.LEFT|Graphics.TOP);
		g.drawImage(this.textLabel.getImage(pressed), this.x + Settings.BUTTON_PADDING, this.y + MoreMath.round((this.buttonBase.getHeight() - this.textLabel.getHeight())/2.0F), Graphics.LEFT|Graphics.TOP);
		
		// Icons are optional. When given, entry 0 is drawn normally and entry 1 while pressed,
		// right-aligned 7 px inside the right edge and 15 px down.
		if(this.icons != null) {
			int iconId = pressed ? 1 : 0;
			g.drawImage(this.icons[iconId].getImage(), this.x + this.buttonBase.getWidth() - 7, this.y + 15, Graphics.RIGHT|Graphics.TOP);
		}
	}
	
	public EventDispatcher getDispatcher() {
		return this.dispatcher;
	}
}
