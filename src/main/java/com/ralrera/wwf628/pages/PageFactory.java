/*
 * Maps a page uid from Pages to a new page instance that shares the given CommonData.
 * PageContainer calls buildPage whenever it has to replace its current page. Some page types
 * receive the pushData carried by a PageEvent and others ignore it. Failures and build times are
 * reported through Yak.
 */
package com.ralrera.wwf628.pages;

import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.pages.engagements.CategoryPage;
import com.ralrera.wwf628.pages.engagements.EngagementPage;
import com.ralrera.wwf628.pages.engagements.FavoritesPage;
import com.ralrera.wwf628.pages.engagements.RewardPage;
import com.ralrera.wwf628.pages.engagements.VisualizationPage;
import com.ralrera.wwf628.pages.main.HelpPage;
import com.ralrera.wwf628.pages.main.MainMenuPage;
import com.ralrera.wwf628.pages.main.RegionPage;
import com.ralrera.wwf628.pages.questions.ActionPage;
import com.ralrera.wwf628.pages.questions.ComparePage;
import com.ralrera.wwf628.pages.questions.QuestionPage;
import com.ralrera.wwf628.pages.questions.ResultPage;
import com.ralrera.wwf628.pages.test.TestPage;
import com.ralrera.yak.Yak;

public class PageFactory {

    public static final String PAGE_READY = "page_ready";

    private CommonData cmn;

    public PageFactory(CommonData cmn) {
        this.cmn = cmn;
    }

    /**
     * Compares id against the Pages constants one after another and constructs the first match.
     * Any id matching none of them leaves page null, so null is returned. The elapsed milliseconds
     * are logged in every case, including failures.
     */
    public IPage buildPage(String id, Object pushData) {
        long startTime = System.currentTimeMillis();
        IPage page = null;

        // The field page is only assigned after a constructor returns. If a constructor throws,
        // page stays null and the caller receives null rather than an exception.
        try {
            // test
            if (id.equals(Pages.TEST)) {
                // TEST, REGION, HELP, CATEGORY and ENGAGEMENT pass pushData through, and each
                // constructor interprets it in its own way.
                page = new TestPage(cmn, pushData);
            }
            // main_menu
            else if (id.equals(Pages.MAIN_MENU)) {
                page = new MainMenuPage(cmn);
            }
            // region
            else if (id.equals(Pages.REGION)) {
                page = new RegionPage(cmn, pushData);
            }
            // questions
            else if (id.equals(Pages.QUESTIONS)) {
                page = new QuestionPage(cmn);
            }
            // results
            else if (id.equals(Pages.RESULTS)) {
                page = new ResultPage(cmn);
            }
            // compare
            else if (id.equals(Pages.COMPARE)) {
                page = new ComparePage(cmn);
            }
            // action
            else if (id.equals(Pages.ACTION)) {
                page = new ActionPage(cmn);
            }
            // help
            else if (id.equals(Pages.HELP)) {
                page = new HelpPage(cmn, pushData);
            }
            // favorites
            else if (id.equals(Pages.FAVORITES)) {
                page = new FavoritesPage(cmn);
            }
            // catrgory
            else if (id.equals(Pages.CATEGORY)) {
                page = new CategoryPage(cmn, pushData);
            }
            // engagement
            else if (id.equals(Pages.ENGAGEMENT)) {
                page = new EngagementPage(cmn, pushData);
            }
            // visualization
            else if (id.equals(Pages.VISUALIZATION)) {
                page = new VisualizationPage(cmn);
            }
            // reward
            else if (id.equals(Pages.REWARD)) {
                page = new RewardPage(cmn);
            }

        } catch (Exception e) {
            // The exception is only logged here and is not rethrown.
            Yak.error("Could not build page " + id, this);
            e.printStackTrace();
        }

        // The value is the difference of two currentTimeMillis readings. For example, a start of
        // 1000 and an end of 1042 logs 42.
        Yak.log("Page " + id + " built in: " + (System.currentTimeMillis() - startTime), this);

        return page;
    }

}
