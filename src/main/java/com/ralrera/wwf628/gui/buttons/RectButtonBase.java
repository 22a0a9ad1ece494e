/*
 * Builds two fixed-size rectangular background images at construction, one for the normal state
 * and one for the pressed state, and returns the matching one for the state asked for.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.lib.graphic.LinearGradient;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RectButtonBase extends AbstractDisplayObject implements IButtonComponent {
	private Image normalState;
	private Image overState;
	
	/**
	 * Constructor
	 * 
	 * @param width Desired button width
	 * @param height Desired button height
	 * @param colors 4 colors, 2 for normal and 2 for a gradient in over state
	 */
	public RectButtonBase(int width, int height, int[] colors) {
		// colors must hold at least four values: indices 0 and 1 for normal, 2 and 3 for pressed.
		this.normalState = createButton(width, height, colors[0], colors[1]);
		this.overState = createButton(width, height, colors[2], colors[3]);

		this.img = this.normalState;
	}
	
	private Image createButton(int width, int height, int colorA, int colorB) {
		Image button = Image.createImage(width, height);
		Graphics g = button.getGraphics();
		
		// Two equal colours give a flat fill; otherwise a vertical gradient from colorA to colorB
		// fills the rectangle.
		if(colorA == colorB) {
			g.setColor(colorA);
			g.fillRect(0, 0, width, height);
		} else {
			LinearGradient grad = new LinearGradient(width, height, colorA, colorB, LinearGradient.VERTICAL);
			g.drawImage(grad.getImage(), 0, 0, Graphics.LEFT|Graphics.TOP);
		}
		
		return button;
	}

	public Image getImage(boolean pressed) {
		return pressed ? overState : normalState;
	}
}
