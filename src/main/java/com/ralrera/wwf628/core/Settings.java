package com.ralrera.wwf628.core;

import javax.microedition.lcdui.Font;

/**
 * Colours are 0xRRGGBB ints, so 0x8bbe is 0x008bbe. Sizes are pixels on a fixed 360x640 canvas.
 * BUTTON_WIDTH 340 leaves 10 px each side. BUTTON_WIDTH_SCROLL 324 and SCROLLBAR_LEFT 344 leave a
 * 16 px strip for the scroll bar.
 */
public class Settings
{
	//---------------------------------------------------------------------------------------------
	//Palette schemes
	//---------------------------------------------------------------------------------------------

	//scroll background colors
	public static final int[] BACKGROUND_SCROLL = {
		0x71c4fd,//top
		0xb5ccff //bottom
	};

	//bright background colors
	public static final int[] BACKGROUND_BRIGHT = {
		0x8bbe,  //top
		0xa0d7fe //bottom
	};

	//dark background colors
	public static final int[] BACKGROUND_DARK = {
		0x8bbe, //top
		0x85caf4//bottom
	};

	//orange button scheme
	//0 outer top left
	//1 outer bottom right
	//2 normal fill
	//3 focus fill
	public static final int[] ORANGE_BTN = {
		0xffffff, 0xffffff, 0xfdb500, 0xff773b
	};
	//orange button label scheme
	//0 dark
	//1 bright
	public static final int[] ORANGE_BTN_LABEL = {
		0x2890c0, 0xffffff
	};

	//green button scheme
	//0 outer top left
	//1 outer bottom right
	//2 normal fill
	//3 focus fill
	public static final int[] GREEN_BTN = {
		0xffffff, 0xffffff,0xadcc26, 0x8eb240
	};
	//green button label scheme
	//0 dark
	//1 bright
	public static final int[] GREEN_BTN_LABEL = {
		0x2890c0, 0xffffff
	};

	//blue button scheme
	public static final int[] BLUE_BTN = {
		0x87ccf5, 0x038ccd, 0x038ccd, 0x87ccf5
	};
	//blue button label scheme
	//0 bright
	//1 bright
	public static final int[] BLUE_BTN_LABEL = {
		0xffffff, 0xffffff
	};

	//color scheme: shared among elements
	//semi-transparent color
	public static final int ALPHA = 0x77156889;
	//color to overlay bright stuff (e.g. text)
	public static final int OVERLAY = 0x0e7db2;
	//scroll bar 
	public static final int SCROLLBAR_TRACK = 0xffffff;
	/**
	 * Track and handle share the 16 px strip right of SCROLLBAR_LEFT (344..360).
	 */
	public static final int SCROLLBAR_HANDLE = 0x2890c0;
	

	//---------------------------------------------------------------------------------------------
	//Dimensions
	//---------------------------------------------------------------------------------------------

	//canvas width
	public static final int WIDTH = 360;

	//canvas height
	public static final int HEIGHT = 640;

	//logo left border
	public static final int LOGO_LEFT = 10;

	//header left border
	public static final int HEADER_LEFT = 85;

	//header left border for elements with button: left for text
	public static final int HEADER_LEFT_BTN = 136;

	//header top border
	public static final int HEADER_TOP = 40;

	//header top border for single line
	public static final int HEADER_TOP_SINGLE = 53;

	//default button width
	public static final int BUTTON_WIDTH = 340;

	//default button width with scroll bar
	public static final int BUTTON_WIDTH_SCROLL = 324;

	//default button height
	public static final int BUTTON_HEIGHT = 62;

	//border width within button borders, as well for start/end
	public static final int BUTTON_BORDER = 10;

	//default vertical button space
	public static final int BUTTON_SPACE = 8;

	//default button padding for text
	public static final int BUTTON_PADDING = 10;

	//button top pos (start), two lines
	public static final int BUTTON_TOP_HIGH = 120;

	//button top pos (start), one line
	public static final int BUTTON_TOP_LOW = 200;

	//height of the buttons in the menu
	public static final int MENUBUTTON_HEIGHT = 82;

	//height of the option buttons
	public static final int OPTIONSBUTTON_HEIGHT = 60;

	//border to canvas for long text element
	public static final int TEXT_BORDER = 18;

	//text top
	public static final int TEXT_TOP = 115;

	//arrow button left
	public static final int ARROW_BUTTON_LEFT = 79;

	//arrow button right
	public static final int ARROW_BUTTON_RIGHT = 303;

	//arrow button top
	public static final int ARROW_BUTTON_TOP = 21;

	//overlay top position
	public static final int OVERLAY_TOP = 205;

	//scroll bar left position
	public static final int SCROLLBAR_LEFT = 344;


	//---------------------------------------------------------------------------------------------
	//fonts
	//---------------------------------------------------------------------------------------------
	//general font
	public static final Font BUTTON_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	//structure menu font
	public static final Font MENU_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	//header font
	public static final Font HEADER_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	//subheader font
	public static final Font SUBHEADER_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	//question font
	public static final Font QUESTION_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);


	/**
	 * These fonts are fetched from the device when the class loads, so their pixel sizes vary by
	 * handset. Text widths must be measured at run time with stringWidth, never hard-coded.
	 * SMALL_PLAIN matches BUTTON_FONT and SUBHEADER_FONT, and MED_BOLD matches MENU_FONT.
	 */
	public static final Font SMALL_BOLD = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static final Font SMALL_PLAIN = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font MED_BOLD = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static final Font MED_PLAIN = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	public static final Font LARGE_BOLD = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static final Font LARGE_PLAIN = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);

}
