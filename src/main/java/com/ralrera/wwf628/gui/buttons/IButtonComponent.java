/*
 * Button part that supplies a separate image for the pressed and normal states.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.graphic.IDisplayObject;

import javax.microedition.lcdui.Image;

public interface IButtonComponent extends IDisplayObject {
	public Image getImage(boolean pressed);
}
