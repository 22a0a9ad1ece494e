/*
 * Builds normal and pressed background images of the requested size. Each is filled with a flat
 * colour or a vertical gradient and then cut to a rounded outline by one shared RoundEdgeMask.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.lib.graphic.LinearGradient;
import com.ralrera.lib.graphic.Mask;
import com.ralrera.wwf628.gui.RoundEdgeMask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RoundButtonBase extends AbstractDisplayObject implements IButtonComponent {
	private Image normalState;
	private Image overState;
	
	/**
	 * Constructor
	 * 
	 * @param width Desired button width
	 * @param height Desired button height
	 * @param colors 4 colors, 2 for normal and 2 for a gradient in over state
	 */
	public RoundButtonBase(int width, int height, int[] colors) {
		// The mask is made once and reused for both states, so both images share its size and
		// outline.
		Image mask = new RoundEdgeMask(width, height, 31).getImage();

		this.normalState = createButton(mask, colors[0], colors[1]);
		this.overState = createButton(mask, colors[2], colors[3]);

		this.img = this.normalState;
	}
	
	private Image createButton(Image mask, int colorA, int colorB) {
		Image button = Image.createImage(mask.getWidth(), mask.getHeight());
		Graphics g = button.getGraphics();
		
		if(colorA == colorB) {
			g.setColor(colorA);
			g.fillRect(0, 0, mask.getWidth(), mask.getHeight());
		} else {
			LinearGradient grad = new LinearGradient(mask.getWidth(), mask.getHeight(), colorA, colorB, LinearGradient.VERTICAL);
			g.drawImage(grad.getImage(), 0, 0, Graphics.LEFT|Graphics.TOP);
		}
		
		// The fill is drawn on a plain rectangle first; Mask.apply then combines it with the mask
		// to give the rounded result.
		return Mask.apply(mask, button);
	}

	public Image getImage(boolean pressed) {
		return pressed ? overState : normalState;
	}
}
