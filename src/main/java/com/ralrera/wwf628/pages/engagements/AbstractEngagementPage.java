/*
 * Base for pages that list engagements as scrollable buttons. The constructor initialises the
 * engagement and reward dealers, then adds a two-entry menu and the shared arrow buttons. A
 * subclass must set options and header itself and then call build, which creates the cover,
 * buttons and scroller. refresh, setOptions and destroy rely on these fields and fail with a
 * NullPointerException if called before that. Every interactive part registers this page as a
 * listener and is added to controllables.
 */
package com.ralrera.wwf628.pages.engagements;

import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.LinearGradient;
import com.ralrera.lib.graphic.Rect;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.engagements.Engagement;
import com.ralrera.wwf628.data.engagements.EngagementDealer;
import com.ralrera.wwf628.data.rewards.RewardDealer;
import com.ralrera.wwf628.gui.ButtonScroller;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.Scrollbar;
import com.ralrera.wwf628.gui.buttons.ArrowButton;
import com.ralrera.wwf628.gui.buttons.EngagementButton;
import com.ralrera.wwf628.gui.buttons.IButtonComponent;
import com.ralrera.wwf628.gui.buttons.RoundButtonBase;
import com.ralrera.wwf628.gui.buttons.TextLabelLeft;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.gui.menu.Options;
import com.ralrera.wwf628.pages.AbstractPage;

import javax.microedition.lcdui.Graphics;

public class AbstractEngagementPage extends AbstractPage {

    protected EngagementButton[] buttons;

    protected ButtonScroller scroller;
    protected Scrollbar scrollbar;
    protected Menu menu;

    protected IDisplayObject cover;
    protected IDisplayObject shadow;

    protected ArrowButton leftButton;
    protected ArrowButton rightButton;

    protected Options options;
    protected Header header;

    protected EngagementDealer dealer;
    protected RewardDealer rewardDealer;

    protected Engagement[] engagements;

    protected int buttonTop;

    /**
     * Runs createMenu before createArrowButtons, so the menu comes first in controllables.
     * Subclass fields such as options do not exist yet while this runs.
     */
    public AbstractEngagementPage(CommonData cmn, String uid) {
        super(cmn, uid);

        dealer = cmn.getEngagementDealer();
        dealer.init();

        rewardDealer = cmn.getRewardDealer();
        rewardDealer.init();

        buttonTop = Settings.BUTTON_TOP_HIGH;

        createMenu();
        createArrowButtons();
    }

    /**
     * The arrow buttons are objects shared through CommonData rather than created per page. This
     * page subscribes to them here, and destroy clears their listeners again.
     */
    private void createArrowButtons() {
        leftButton = cmn.getLeftButton();
        leftButton.getDispatcher().addEventListener(this);
        controllables.addElement(leftButton);

        rightButton = cmn.getRightButton();
        rightButton.getDispatcher().addEventListener(this);
        controllables.addElement(rightButton);
    }

    /**
     * Menu entry 0 opens the options overlay and entry 1 moves to the next page. Subclasses rely
     * on these ids in their handlers.
     */
    protected void createMenu() {
        menu = new Menu(cmn, 2);
        menu.setLabel(0, cmn.getLang().getValue("OPTIONS_OPTIONS"));
        menu.setLabel(1, cmn.getLang().getValue("OPTIONS_NEXT"));

        menu.getDispatcher().addEventListener(this);
        controllables.addElement(menu);
    }

    /**
     * Must run after the subclass has set up its own state. Cover, buttons and scroller are built
     * in this order because the scroller needs the finished buttons array.
     */
    protected void build(Engagement[] engagements) {
        this.engagements = engagements;

        createCover();
        createButtons();
        createButtonScroller();
    }

    /**
     * The cover is a strip cut from the top of the bright background, buttonTop - 15 pixels high.
     * It is painted over buttons scrolled upward, and a 10 pixel gradient sits directly beneath
     * it.
     */
    protected void createCover() {
        cover = DisplayObject.cut(cmn.getBackgroundBright().getImage(), 0, 0, cmn.getRect().getWidth(), buttonTop - 15);
        shadow = new LinearGradient(cmn.getRect().getWidth(), 10, 0xff629FCC, 0x629FCC, LinearGradient.VERTICAL);
        shadow.setY(cover.getHeight());
    }

    /**
     * Button i is bound to engagements[i] and receives i as its id, which subclasses use to look
     * up the pressed engagement. Positions step by 70 pixels, so with buttonTop at 100 the third
     * button (i = 2) starts at y = 240.
     */
    protected void createButtons() {
        buttons = new EngagementButton[engagements.length];

        for (int i = 0; i < buttons.length; i++) {
            String label = engagements[i].getLabel();
            IButtonComponent buttonBase = new RoundButtonBase(Settings.BUTTON_WIDTH_SCROLL, Settings.BUTTON_HEIGHT, Settings.GREEN_BTN);
            IButtonComponent textLabel = new TextLabelLeft(label, Settings.BUTTON_FONT, Settings.GREEN_BTN_LABEL, dealer.getScaling(), 1);

            EngagementButton btn = new EngagementButton(i, buttonBase, textLabel, cmn.getEngagementIcons(), engagements[i].getStars());
            btn.getDispatcher().addEventListener(this);
            btn.setX(10);
            btn.setY(buttonTop + i * 70);
            btn.setCompleted(engagements[i].getCompleted());

            controllables.addElement(btn);
            buttons[i] = btn;
        }

    }

    protected void createButtonScroller() {
        // Space between buttonTop and the menu bar, less a 15 pixel margin. For example, a height
        // of 320, buttonTop 100 and a menu height of 40 give 165.
        int scrollAreaHeight = cmn.getRect().getHeight() - buttonTop - Settings.MENUBUTTON_HEIGHT - 15;
        // Total button heights plus the gaps between them. Three buttons give 3 × BUTTON_HEIGHT +
        // 2 × BUTTON_SPACE, and an empty list gives -BUTTON_SPACE.
        int contentaHeight = buttons.length * Settings.BUTTON_HEIGHT + (buttons.length-1) * Settings.BUTTON_SPACE;

        scrollbar = new Scrollbar(scrollAreaHeight, contentaHeight);
        scrollbar.setX(Settings.SCROLLBAR_LEFT);
        scrollbar.setY(buttonTop);

        Rect rect = new Rect(0, buttonTop, cmn.getRect().getWidth(), scrollAreaHeight);
        scroller = new ButtonScroller(rect);
        scroller.setButtons(buttons);
        scroller.setScrollbar(scrollbar);
        scroller.getDispatcher().addEventListener(this);

        controllables.addElement(scroller);
    }

    /**
     * true shows the options overlay and disables the menu and every engagement button, so that
     * presses reach only the options. false reverses this. The arrow buttons are not touched.
     */
    protected void setOptions(boolean enabled) {
        options.setVisible(enabled);
        menu.setEnabled(!enabled);

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setEnabled(!enabled);
        }
    }

    /**
     * Requires build to have run, since scroller is created there.
     */
    public void refresh() {
        scroller.refresh();
    }

    protected void render(Graphics g) {

    }

    /**
     * removeAllEventListeners clears every listener on the shared arrow buttons, not only this
     * page. This is what stops a replaced page from still receiving their presses.
     */
    public void destroy() {
        leftButton.getDispatcher().removeAllEventListeners();
        rightButton.getDispatcher().removeAllEventListeners();
        menu.getDispatcher().removeAllEventListeners();
        scroller.getDispatcher().removeAllEventListeners();

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].getDispatcher().removeAllEventListeners();
        }
    }
}
