/*
 * A plain holder that one CommonDataFactory.create call fills with shared layout, graphics,
 * buttons, language, storage and data dealers. The same instance is then handed to PageContainer
 * and read by AnimationCanvas, so every part of the program that gets it sees the same objects.
 * Each field stays null until its setter runs. The setters only assign, with no null check, so
 * setting a field again replaces what every later getter returns.
 */
package com.ralrera.wwf628.core;

import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.Rect;
import com.ralrera.wwf628.data.Storage;
import com.ralrera.wwf628.data.engagements.EngagementDealer;
import com.ralrera.wwf628.data.images.ImageDealer;
import com.ralrera.wwf628.data.questions.QuestionDealer;
import com.ralrera.wwf628.data.region.Language;
import com.ralrera.wwf628.data.region.RegionData;
import com.ralrera.wwf628.data.rewards.RewardDealer;
import com.ralrera.wwf628.gui.buttons.ArrowButton;
import com.ralrera.wwf628.gui.buttons.IButtonComponent;

/**
 * Stores data that maybe needed by several other data objects...
 * ...and thus is floating around the application.
 *
 */
public class CommonData {

	/**
	 * AnimationCanvas builds this with its width set to the smaller screen side and its height set
	 * to the larger one, at origin 0,0, so it is portrait-shaped whatever the orientation at
	 * startup. For example, a 640 by 360 screen gives a 360 by 640 rect.
	 */
	private Rect rect;
	
	private IDisplayObject backgroundScroll;
	private IDisplayObject backgroundBright;
	private IDisplayObject backgroundDark;
	/**
	 * The factory fills four entries. The array is stored and returned as the same reference, so a
	 * change to one slot is seen by every later getEngagementIcons caller.
	 */
	private IDisplayObject[] engagementIcons;
	
	/**
	 * The button bases are single shared instances, so a change to one affects every button that
	 * uses it.
	 */
	private IButtonComponent buttonBaseOrange;
	private IButtonComponent buttonBaseGreen;
	private IButtonComponent buttonBaseBlueLarge;
	private IButtonComponent buttonBaseBlueSmall;
	
	private ArrowButton leftButton;
	private ArrowButton rightButton;
	
	private Language lang;
	private Storage storage;
	/**
	 * RegionData receives this object itself when it is built, so it keeps a reference back to the
	 * whole shared set.
	 */
	private RegionData regionData;
	/**
	 * AnimationCanvas.saveData calls saveData on both this dealer and the engagement dealer once
	 * its loop ends. If either is null there, a NullPointerException stops run before
	 * CLOSE_ACKNOWLEDGE is dispatched, and the MIDlet is never notified.
	 */
	private QuestionDealer questionDealer;
	private EngagementDealer engagementDealer;
	private RewardDealer rewardDealer;
	private ImageDealer imageDealer;
	
	public void setRect(Rect rect) {
		this.rect = rect;
	}
	public Rect getRect() {
		return rect;
	}
	
	public void setBackgroundBright(IDisplayObject backgroundBright) {
		this.backgroundBright = backgroundBright;
	}
	public IDisplayObject getBackgroundBright() {
		return backgroundBright;
	}
	
	public void setBackgroundDark(IDisplayObject backgroundDark) {
		this.backgroundDark = backgroundDark;
	}
	public IDisplayObject getBackgroundDark() {
		return backgroundDark;
	}
	
	public void setStorage(Storage storage) {
		this.storage = storage;
	}
	public Storage getStorage() {
		return storage;
	}
	
	public void setRegionData(RegionData regionData) {
		this.regionData = regionData;
	}
	public RegionData getRegionData() {
		return regionData;
	}
	
	public void setLang(Language lang) {
		this.lang = lang;
	}
	public Language getLang() {
		return lang;
	}
	
	public void setButtonBaseOrange(IButtonComponent buttonBaseOrange) {
		this.buttonBaseOrange = buttonBaseOrange;
	}
	public IButtonComponent getButtonBaseOrange() {
		return buttonBaseOrange;
	}
	
	public void setButtonBaseGreen(IButtonComponent buttonBaseGreen) {
		this.buttonBaseGreen = buttonBaseGreen;
	}
	public IButtonComponent getButtonBaseGreen() {
		return buttonBaseGreen;
	}
	
	public void setButtonBaseBlueLarge(IButtonComponent buttonBaseBlueLarge) {
		this.buttonBaseBlueLarge = buttonBaseBlueLarge;
	}
	public IButtonComponent getButtonBaseBlueLarge() {
		return buttonBaseBlueLarge;
	}
	
	public void setButtonBaseBlueSmall(IButtonComponent buttonBaseBlueSmall) {
		this.buttonBaseBlueSmall = buttonBaseBlueSmall;
	}
	public IButtonComponent getButtonBaseBlueSmall() {
		return buttonBaseBlueSmall;
	}
	
	public void setQuestionDealer(QuestionDealer questionDealer) {
		this.questionDealer = questionDealer;
	}
	public QuestionDealer getQuestionDealer() {
		return questionDealer;
	}
	
	public void setImageDealer(ImageDealer imageDealer) {
		this.imageDealer = imageDealer;
	}
	public ImageDealer getImageDealer() {
		return imageDealer;
	}
	
	public void setEngagementDealer(EngagementDealer engagementDealer)  {
		this.engagementDealer = engagementDealer;
	}
	public EngagementDealer getEngagementDealer() {
		return engagementDealer;
	}
	
	/**
	 * Keeps the caller's array itself rather than a copy.
	 */
	public void setEngagementIcons(IDisplayObject[] engagementIcons)  {
		this.engagementIcons = engagementIcons;
	}
	public IDisplayObject[] getEngagementIcons() {
		return engagementIcons;
	}
	
	public void setRewardDealer(RewardDealer rewardDealer)  {
		this.rewardDealer = rewardDealer;
	}
	public RewardDealer getRewardDealer() {
		return rewardDealer;
	}
	
	public void setBackgroundScroll(IDisplayObject backgroundScroll) {
		this.backgroundScroll = backgroundScroll;
	}
	public IDisplayObject getBackgroundScroll() {
		return backgroundScroll;
	}
	
	public void setLeftButton(ArrowButton leftButton) {
		this.leftButton = leftButton;
	}
	public ArrowButton getLeftButton() {
		return leftButton;
	}
	
	public void setRightButton(ArrowButton rightButton) {
		this.rightButton = rightButton;
	}
	public ArrowButton getRightButton() {
		return rightButton;
	}
}
