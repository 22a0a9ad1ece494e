package com.ralrera.wwf628.pages;

import com.ralrera.lib.event.Event;

public class PageEvent extends Event {

    /**
     * Types are compared with equals, so each value must stay distinct.
     */
    public static final String RENDER = "page_event_render";
    public static final String CHANGE = "page_event_change";
    public static final String CLOSE = "page_event_close";
    public static final String WEBSITE = "page_event_website";

    /** The uid of the page to change. */
    private String uid;

    /** The data that should be passed to the new page. */
    private Object pushData;

    /**
     * For RENDER, CLOSE and WEBSITE. Here uid and pushData stay null.
     */
    public PageEvent(Object target, String type) {
        super(target, type);
    }

    public PageEvent(Object target, String type, String uid) {
        this(target, type, uid, null);
    }

    /**
     * The type of pushData depends on the target page. CATEGORY takes a decimal group index as a
     * String, ENGAGEMENT an Engagement, and HELP a HelpPageData.
     */
    public PageEvent(Object target, String type, String uid, Object pushData) {
        super(target, type);
        this.uid = uid;
        this.pushData = pushData;
    }

    /**
     * @return uid
     */
    public String getUid() {
        return uid;
    }

    /**
     * @return pushData
     */
    public Object getPushData() {
        return pushData;
    }
}
