/*
 * Holds the string uids that identify pages. They are matched by PageFactory.buildPage and carried
 * in PageEvent CHANGE events.
 */
package com.ralrera.wwf628.pages;

public class Pages {

    public static final String TEST = "test";
    public static final String MAIN_MENU = "main_menu";
    public static final String REGION = "region";
    public static final String HELP = "help";

    // Questions 
    public static final String QUESTIONS = "questions"; 
    public static final String RESULTS = "results"; 
    public static final String COMPARE = "compare"; 
    public static final String ACTION = "action";

    public static final String FAVORITES = "favorites";
    /**
     * This value is compared with equals, so any sender must use this exact constant rather than a
     * retyped string.
     */
    public static final String CATEGORY = "catrgory";

    // Engagements
    public static final String ENGAGEMENT = "engagement";
    public static final String VISUALIZATION = "visualization";
    public static final String REWARD = "reward";

}
