package com.ralrera.wwf628.pages;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.event.IEventListener;
import com.ralrera.wwf628.core.CommonData;

import javax.microedition.lcdui.Graphics;

/**
 * Shows exactly one page at a time and swaps it when that page dispatches a CHANGE event.
 */
public class PageContainer extends AbstractPage implements IEventListener {

    private PageFactory pageFactory;
    private IPage currentPage;

    public PageContainer(CommonData cmn) {
        super(cmn, "PageContainer");

        pageFactory = new PageFactory(cmn);

        // Without a chosen country the region page is shown first, with non-null push data.
        // Otherwise the main menu gets null.
        if (cmn.getRegionData().getCurrentCountry() == null) {
            createPage(Pages.REGION, new Object());
        }
        else
        {
            createPage(Pages.MAIN_MENU, null);
        }
    }

    /**
     * This function is for updating the page. Here you can pass external
     * information to your page.
     *
     * @see #paint
     */
    public void refresh() {
        currentPage.refresh();
    }

    /**
     * This function must render the image ({@link #img}) that is used to draw this page.
     * @param g
     * @see #paint
     */
    protected void render(Graphics g) {
        // The current page draws through its own buffer into this container's buffer.
        currentPage.paint(g);
    }

    /**
     * This function is for destroying all objects and removing listeners.
     */
    public void destroy() {

    }

    private void createPage(String uid, Object pushData) {
        // The old page is destroyed and unsubscribed first, so its later events no longer reach
        // this container.
        if (currentPage != null) {
            currentPage.destroy();
            currentPage.getDispatcher().removeEventListener(this);
            controllables.removeElement(currentPage);
        }

        // uid must be one of the Pages ids. The factory returns null for any other id or when
        // construction fails.
        currentPage = pageFactory.buildPage(uid, pushData);
        currentPage.getDispatcher().addEventListener(this);
        controllables.addElement(currentPage);
        // Marks the container dirty so the new page is drawn on the next paint.
        changed();
    }

    public void onEvent(Event evt) {
        // super handles RENDER, CLOSE and WEBSITE. Only CHANGE is handled here, and it is always
        // sent as a PageEvent, which makes the cast hold.
        super.onEvent(evt);

        if (evt.getType().equals(PageEvent.CHANGE)) {
            PageEvent pageEvent = (PageEvent)evt;
            createPage(pageEvent.getUid(), pageEvent.getPushData());
        }
    }
}
