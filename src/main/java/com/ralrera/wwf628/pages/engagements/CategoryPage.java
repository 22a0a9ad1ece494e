/*
 * Shows the engagements of one group selected by index, with arrow buttons and a Next menu entry
 * to move between groups. Moving past either end leads to the favorites page. All input arrives
 * through onEvent, which sends button presses to the handler for the menu, the options, the arrows
 * or the engagement buttons. Each handler answers by dispatching a PageEvent, mostly CHANGE, to
 * the container listening on this page.
 */
package com.ralrera.wwf628.pages.engagements;

import com.ralrera.lib.event.Event;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.data.engagements.EngagementGroup;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ArrowButton;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.menu.Options;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;

public class CategoryPage extends AbstractEngagementPage {

    private int groupId;
    private EngagementGroup group;

    /**
     * pushData must be a String holding the decimal group index, for example "2". Any other type
     * throws ClassCastException, and a non-numeric string throws NumberFormatException. The header
     * and options are created before build, as the base class requires.
     */
    public CategoryPage(CommonData cmn, Object pushData) {
        super(cmn, Pages.CATEGORY);

        groupId = Integer.parseInt((String)pushData);
        group = dealer.getGroup(groupId);

        createHeader();
        createOptions();

        build(group.getListEngagements());
    }

    private void createHeader() {
        header = new Header(group.getLabel());
        header.setSubline(cmn.getLang().getValue("SUBHEAD_CAT"));
        header.setButtonMode(true);
    }

    private void createOptions() {
        String[] labels = new String[] {
            cmn.getLang().getValue("OPTIONS_GOTO_TODO"),
            cmn.getLang().getValue("OPTIONS_HELP"),
            cmn.getLang().getValue("OPTIONS_MAIN"),
            cmn.getLang().getValue("OPTIONS_CLOSE")
        };

        options = new Options(cmn, labels);
        options.getDispatcher().addEventListener(this);
        options.setVisible(false);
        controllables.addElement(options);
    }

    /**
     * For example, with 5 groups, direction 1 on group 4 goes to FAVORITES, while on group 2 it
     * opens CATEGORY with pushData "3".
     */
    private void switchPage(int direction) {
        if (direction > 0 && group.getId() == dealer.getGroupCount() - 1) {
            dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
        }
        else if (direction < 0 && group.getId() == 0) {
            dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
        }
        else {
            dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.CATEGORY, String.valueOf(groupId + direction)));
        }
    }

    /**
     * Drawing order sets the layering. Buttons come after the background, the cover then hides
     * buttons scrolled above buttonTop, and the options are drawn last so that the overlay sits on
     * top of everything.
     */
    public void render(Graphics g) {
        cmn.getBackgroundScroll().paint(g);

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].paint(g);
        }

        cover.paint(g);
        shadow.paint(g);
        header.paint(g);
        leftButton.paint(g);
        rightButton.paint(g);
        scrollbar.paint(g);

        menu.paint(g);
        options.paint(g);
    }

    public void onEvent(Event evt) {
        // The base class handles RENDER, CLOSE and WEBSITE before the PRESSED check here.
        super.onEvent(evt);

        if (evt.getType().equals(ButtonEvent.PRESSED)) {
            onButtonPressed((ButtonEvent)evt);
        }

    }

    /**
     * Any press whose target is not the menu, the options or an ArrowButton is treated as an
     * engagement button.
     */
    private void onButtonPressed(ButtonEvent evt) {
        if (evt.getTarget() == menu) {
            onMenuPressed(evt);
        }
        else if (evt.getTarget() == options) {
            onOptionsPressed(evt);
        }
        else if (evt.getTarget() instanceof ArrowButton) {
            onArrowButton(evt);
        }
        else {
            onEngagementPressed(evt);
        }
    }

    private void onArrowButton(ButtonEvent evt) {
        // The button id is added to the current index. For example, group 2 with an id of 1 gives
        // 3, which opens that category if it is below getGroupCount and otherwise falls back to
        // FAVORITES.
        int category = groupId + evt.getId();

        if (category >= 0 && category < dealer.getGroupCount()) {
            dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.CATEGORY, String.valueOf(category)));
        }
        else {
            dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
        }
    }

    private void onMenuPressed(ButtonEvent evt) {
        if (evt.getId() == 0) {
            setOptions(true);
        }
        else if (evt.getId() == 1) {
            switchPage(1);
        }
    }

    private void onOptionsPressed(ButtonEvent evt) {

        // Case ids follow the order of the labels built in createOptions.
        switch(evt.getId()) {
            // engagements
            case 0:
                dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.FAVORITES));
                break;
            // help
            case 1:
                HelpPageData helpPageData = new HelpPageData(getUid(), String.valueOf(groupId), "HELP_CATEGORY");
                dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.HELP, helpPageData));
                break;

            // main menu
            case 2:
                // Engagement data is saved only on this path, before leaving for the main menu.
                dealer.saveData();
                dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
                break;

            // close
            case 3:
                dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
                break;
        }

        // Runs after every option, including unknown ids, so the overlay is hidden and the menu
        // and buttons are enabled again.
        setOptions(false);
    }

    private void onEngagementPressed(ButtonEvent evt) {
        // The button id indexes engagements directly, as assigned in createButtons. The Engagement
        // object itself is passed as pushData to the engagement page.
        dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.ENGAGEMENT, engagements[evt.getId()]));
    }

}
