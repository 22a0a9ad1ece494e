/*
 * Renders a string centred across a fixed width into two single-colour text images, normal and
 * pressed, and can redraw both later through setText.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.lib.graphic.Mask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextLabelCenter extends AbstractDisplayObject implements IButtonComponent {
	protected Image normalState;
	protected Image overState;
	
	protected String text;
	protected Font font;
	protected int[] colors;
	protected int width;

	public TextLabelCenter(String text, Font font, int[] colors, int width) {
		this.font = font;
		this.colors = colors;
		this.width = width;
		
		setText(text);
	}
	
	public void setText(String text) {
		this.text = text;
		
		// The height follows the font and the width stays fixed, so text wider than width is
		// clipped at the image edges.
		Image mask = Image.createImage(this.width, this.font.getHeight());
		
		Graphics g = mask.getGraphics();
		
		// Paint black background
		g.setColor(0x00000000);
		g.fillRect(0, 0, mask.getWidth(), mask.getHeight());
	
		// Paint text mask
		g.setColor(0x00ffffff);
		g.setFont(this.font);
		g.drawString(text, this.width/2, 0, Graphics.HCENTER|Graphics.TOP);
		
		// The one mask serves both states; colors needs at least two entries, index 0 for normal
		// and index 1 for pressed.
		this.normalState = createLabel(mask, colors[0]);
		this.overState = createLabel(mask, colors[1]);
		
		this.img = this.normalState;
	}
	
	private Image createLabel(Image mask, int color) {
		// A solid fill the size of the mask, shaped into text by Mask.apply.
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
