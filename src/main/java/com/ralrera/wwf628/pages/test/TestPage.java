/*
 * Draws a plain white screen across the CommonData rectangle, with a red "test page" label
 * centered 20 pixels from the top; refresh and destroy do nothing.
 */
package com.ralrera.wwf628.pages.test;

import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

public class TestPage extends AbstractPage {

	public TestPage(CommonData cmn, Object pushData) {
		super(cmn, Pages.TEST);
		changed();
	}

	public void refresh() {
	}

	public void destroy() {
	}

	protected void render(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, cmn.getRect().getWidth(), cmn.getRect().getHeight());
		g.setColor(0xaa0000);
		g.drawString("test page", cmn.getRect().getWidth() / 2, 20, Graphics.TOP | Graphics.HCENTER);
	}
}
