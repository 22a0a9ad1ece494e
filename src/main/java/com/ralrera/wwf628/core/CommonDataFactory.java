/*
 * Builds one fully populated CommonData from a screen rect, creating new backgrounds, icons,
 * buttons, language, storage and dealers on each call. The order matters because later objects
 * take earlier ones: storage comes before region data, and region data comes before the dealers.
 */
package com.ralrera.wwf628.core;

import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Rect;
import com.ralrera.wwf628.data.Storage;
import com.ralrera.wwf628.data.engagements.EngagementDealer;
import com.ralrera.wwf628.data.images.ImageDealer;
import com.ralrera.wwf628.data.questions.QuestionDealer;
import com.ralrera.wwf628.data.region.Language;
import com.ralrera.wwf628.data.region.RegionData;
import com.ralrera.wwf628.data.rewards.RewardDealer;
import com.ralrera.wwf628.gui.Background;
import com.ralrera.wwf628.gui.buttons.ArrowButton;
import com.ralrera.wwf628.gui.buttons.RectButtonBase;
import com.ralrera.wwf628.gui.buttons.RoundButtonBase;

/**
 * Builds and returns the instantiated CommonData object.
 *
 */
public class CommonDataFactory {

	/**
	 * The rect must be non-null, because its width sets the blue button sizes below.
	 */
	public CommonData create(Rect rect) {
		CommonData cmn = new CommonData();
		
		cmn.setRect(rect);
		
		cmn.setBackgroundScroll(new Background(rect, Settings.BACKGROUND_SCROLL, true));
		cmn.setBackgroundBright(new Background(rect, Settings.BACKGROUND_BRIGHT, true));
		cmn.setBackgroundDark(new Background(rect, Settings.BACKGROUND_DARK, false));
		
		// Each icon is cut 35 by 35 from one image at x = i*35, so indexes 0 to 3 start at x
		// values 0, 35, 70 and 105.
		IDisplayObject[] engagementIcons = new IDisplayObject[4];
		for(int i=0; i<engagementIcons.length; i++) {
			engagementIcons[i] = DisplayObject.loadAndCut("/images/engagement_icons.png", i*35, 0, 35, 35);
		}
		cmn.setEngagementIcons(engagementIcons);
		cmn.setLeftButton(new ArrowButton(ArrowButton.LEFT, Settings.ARROW_BUTTON_LEFT, Settings.ARROW_BUTTON_TOP));
		cmn.setRightButton(new ArrowButton(ArrowButton.RIGHT, Settings.ARROW_BUTTON_RIGHT, Settings.ARROW_BUTTON_TOP));
		
		cmn.setLang(new Language());
		cmn.setStorage(new Storage());
		
		// RegionData gets cmn while the dealers, button bases and image dealer are still null. Its
		// constructor can therefore rely only on the fields set above this line.
		cmn.setRegionData(new RegionData(cmn.getStorage(), cmn));
		// Both dealers need the region data and storage already set, so these lines must stay
		// below the two setters they read.
		cmn.setQuestionDealer(new QuestionDealer(cmn.getRegionData(), cmn.getStorage()));
		cmn.setEngagementDealer(new EngagementDealer(cmn.getRegionData(), cmn.getStorage()));
		cmn.setRewardDealer(new RewardDealer(cmn.getRegionData()));
		
		cmn.setButtonBaseOrange(new RoundButtonBase(Settings.BUTTON_WIDTH, Settings.BUTTON_HEIGHT, Settings.ORANGE_BTN));
		cmn.setButtonBaseGreen(new RoundButtonBase(Settings.BUTTON_WIDTH, Settings.BUTTON_HEIGHT, Settings.GREEN_BTN));
		// The large base spans the full rect width and the small one half of it, using integer
		// division. For example, a width of 361 gives 361 and 180.
		cmn.setButtonBaseBlueLarge(new RectButtonBase(rect.getWidth(), Settings.MENUBUTTON_HEIGHT, Settings.BLUE_BTN));
		cmn.setButtonBaseBlueSmall(new RectButtonBase(rect.getWidth()/2, Settings.MENUBUTTON_HEIGHT, Settings.BLUE_BTN));
		
		cmn.setImageDealer(new ImageDealer());
		
		return cmn;
	}
}
