/*
 * Renders a string left-aligned into normal and pressed text images sized to the text, optionally
 * scaled. It uses the same mask-and-fill steps as the centred label.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.lib.graphic.Mask;
import com.ralrera.lib.graphic.Transformation;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextLabelLeft extends AbstractDisplayObject implements IButtonComponent {
	protected Image normalState;
	protected Image overState;
	
	protected String text;
	
	/**
	 * Constructor
	 */
	public TextLabelLeft(String text, Font font, int[] colors, float scaleX, float scaleY) {
		this.text = text;
		
		// The width comes from the font's stringWidth, so text must not be empty: a zero-width
		// Image.createImage throws IllegalArgumentException.
		Image mask = Image.createImage(font.stringWidth(text), font.getHeight());
		
		Graphics g = mask.getGraphics();
		
		// Paint black background
		g.setColor(0x00000000);
		g.fillRect(0, 0, mask.getWidth(), mask.getHeight());
	
		// Paint text mask
		g.setColor(0x00ffffff);
		g.setFont(font);
		g.drawString(text, 0, 0, Graphics.LEFT|Graphics.TOP);
				
		// Scaling is skipped only when both factors are 1.
		if(scaleX != 1 || scaleY != 1) {
			// Scaling is applied to the mask before the fills are made, so both states share the
			// scaled size.
			mask = Transformation.scale(mask, scaleX, scaleY);
		}
		
		this.normalState = createLabel(mask, colors[0]);
		this.overState = createLabel(mask, colors[1]);
		
		this.img = this.normalState;
	}
	
	public TextLabelLeft(String text, Font font, int[] colors) {
		// Passing 1 and 1 skips scaling, giving the text at the font's own size.
		this(text, font, colors, 1, 1);
	}
	
	private Image createLabel(Image mask, int color) {
		Image label = Image.createImage(mask.getWidth(), mask.getHeight());
		
		Graphics g = label.getGraphics();
		
		// Paint background
		g.setColor(color);
		g.fillRect(0, 0, mask.getWidth(), mask.getHeight());
		
		// Use mask
		return Mask.apply(mask, label);
	}
	
	public String getText() {
		return this.text;
	}
	
	public Image getImage(boolean pressed) {
		return pressed ? this.overState : this.normalState;
	}
}
