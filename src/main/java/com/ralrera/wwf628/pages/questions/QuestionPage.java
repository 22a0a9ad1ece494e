/*
 * Runs the eleven-question questionnaire on the shared QuestionDealer, one question at a time with
 * four answer buttons. The header shows the group label, and the page also draws a group icon and
 * a progress bar. currentQuestionId indexes the dealer and groupId records the group last shown.
 * buildScreen shows a group splash whenever the group changes and otherwise fills in the question.
 * next moves on through the splash and the questions, and after the last one calls evaluate and
 * requests the results page. previous steps back or leaves for the main menu. The options overlay
 * disables the menu and the answer buttons while it is open.
 */
package com.ralrera.wwf628.pages.questions;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.Multiline;
import com.ralrera.wwf628.core.CommonData;
import com.ralrera.wwf628.core.Settings;
import com.ralrera.wwf628.data.HelpPageData;
import com.ralrera.wwf628.data.questions.Question;
import com.ralrera.wwf628.data.questions.QuestionDealer;
import com.ralrera.wwf628.gui.Header;
import com.ralrera.wwf628.gui.buttons.ButtonEvent;
import com.ralrera.wwf628.gui.buttons.IButtonComponent;
import com.ralrera.wwf628.gui.buttons.RoundButtonBase;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.gui.buttons.TextLabelLeft;
import com.ralrera.wwf628.gui.menu.Menu;
import com.ralrera.wwf628.gui.menu.Options;
import com.ralrera.wwf628.pages.AbstractPage;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.wwf628.pages.Pages;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class QuestionPage extends AbstractPage {

	private StandardButton[] buttons;

	private Menu menu;
	private Header header;
	private Options options;

	private QuestionDealer dealer;
	private int currentQuestionId;
	private int groupId;

	private SplashPage splash;

	private Multiline questionTf;
	private Image icons;

	/**
	 * buildScreen must run last because it uses the dealer, header, text field, buttons and splash
	 * created before it. The "empty" header and labels are placeholders that buildScreen
	 * overwrites.
	 */
	public QuestionPage(CommonData cmn) {
		super(cmn, Pages.QUESTIONS);

		createHeader();
		createMenu();
		createOptions();

		createDealer();

		createQuestionTf();
		createButtons();
		createSplashplanet();
		createIcons();

		buildScreen();
	}

	// CREATE METHODS

	private void createDealer() {
		dealer = cmn.getQuestionDealer();
		dealer.init();
		// Starting at question 0 sets groupId to -1, so the first group's splash is shown. When
		// resuming at a later question, groupId already matches that question's group, so the
		// question appears without a splash. For example, resuming at 4 shows question 4 directly.
		currentQuestionId = dealer.getNextQuestion();
		groupId = currentQuestionId == 0 ? -1 : dealer.getQuestion(
		        currentQuestionId).getGroup();
	}

	private void createHeader() {
		header = new Header("empty");
	}

	private void createQuestionTf() {
		int w = cmn.getRect().getWidth() - Settings.TEXT_BORDER * 2;
		questionTf = new Multiline("empty", w, 0, '|', -3,
				Settings.QUESTION_FONT, 0xffffff);
		questionTf.setX(Settings.TEXT_BORDER);
		questionTf.setY(Settings.TEXT_TOP);
	}

	private void createButtons() {
		buttons = new StandardButton[4];
		for (int i = 0; i < 4; i++) {
			IButtonComponent buttonBase = new RoundButtonBase(Settings.BUTTON_WIDTH, Settings.BUTTON_HEIGHT, Settings.ORANGE_BTN);
			IButtonComponent textLabel = new TextLabelLeft("empty", Settings.BUTTON_FONT,
					Settings.ORANGE_BTN_LABEL);
			StandardButton btn = new StandardButton(i, buttonBase, textLabel);
			btn.getDispatcher().addEventListener(this);
			btn.setX(10);
			// The answer buttons are stacked 70 px apart from BUTTON_TOP_LOW. Each button's id is
			// its answer index, 0 to 3.
			btn.setY(Settings.BUTTON_TOP_LOW + i * 70);

			controllables.addElement(btn);

			buttons[i] = btn;
		}
	}

	private void createMenu() {
		menu = new Menu(cmn, 2);
		menu.setLabel(0, cmn.getLang().getValue("OPTIONS_OPTIONS"));
		menu.setLabel(1, cmn.getLang().getValue("OPTIONS_BACK"));

		menu.getDispatcher().addEventListener(this);

		controllables.addElement(menu);
	}

	private void createOptions() {
		String[] labels = {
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
	 * The splash starts disabled. Its NEXT event is routed to next() in onEvent.
	 */
	private void createSplashplanet() {
		splash = new SplashPage(cmn);
		splash.getDispatcher().addEventListener(this);
		splash.setEnabled(false);

		controllables.addElement(splash);
	}

	private void createIcons() {
		// The icon strip holds one 35 px wide icon per group. render selects an icon with groupId
		// * 35.
		icons = DisplayObject.load("/images/question_icons.png").getImage();
	}

	/**
	 * A group change shows only the splash. The question itself appears on the following
	 * buildScreen call, after next() has disabled the splash and the group now matches.
	 */
	private void buildScreen() {
		Question question = dealer.getQuestion(currentQuestionId);
		header.setHeadline(dealer.getGroup(question.getGroup()).getLabel());

		if (question.getGroup() != groupId) {
			groupId = question.getGroup();
			showGroupSplash();
		} else {
			showQuestion(question);
		}
	}

	private void showGroupSplash() {
		// The answer buttons and menu are disabled so that only the splash reacts while it is
		// shown.
		splash.setEnabled(true);
		splash.setDeco(groupId);

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(false);
		}
		menu.setEnabled(false);
	}

	private void showQuestion(Question question) {
		questionTf.setText(question.getText());

		for (int i = 0; i < buttons.length; i++) {
			// Each answer button gets a new text label per question, using answers 0 to 3.
			IButtonComponent textLabel = new TextLabelLeft(question.getAnswerText(i), Settings.BUTTON_FONT,
					Settings.ORANGE_BTN_LABEL);
			buttons[i].setTextLabel(textLabel);

			buttons[i].setEnabled(true);
		}
		menu.setEnabled(true);
	}

	// PRIVATE METHODS

	private void saveAnswer(int id) {
		// The pressed button's id is stored as the answer index before advancing.
		dealer.getQuestion(currentQuestionId).setAnswer(id);

		next();
	}

	/**
	 * With the splash up, next only dismisses it. From question 9 it moves to 10. At question 10,
	 * 11 is not below 11, so the dealer evaluates and the results page is requested.
	 */
	private void next() {
		if (splash.getEnabled()) {
			splash.setEnabled(false);
		} else if ((currentQuestionId + 1) < 11) {
			dealer.setNextQuestion(++currentQuestionId);
		} else {
			dealer.evaluate();
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE,
			        Pages.RESULTS));
		}

		// buildScreen runs in every branch, including after the results request.
		buildScreen();
	}

	private void previous() {
		if (currentQuestionId > 0) {
			dealer.setNextQuestion(--currentQuestionId);
			// Setting groupId to the earlier question's group before rebuilding means going back
			// never shows a group splash.
			groupId = dealer.getQuestion(currentQuestionId).getGroup();
			buildScreen();
		} else {
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.MAIN_MENU));
		}
	}

	/**
	 * Passing true shows the overlay and disables the menu and answer buttons; passing false
	 * reverses all three.
	 */
	private void setOptions(boolean enabled) {
		options.setVisible(enabled);
		menu.setEnabled(!enabled);

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setEnabled(!enabled);
		}
	}

	// PUBLIC METHODS

	public void refresh() {
	}

	// PROTECTED METHODS

	protected void render(Graphics g) {
		// While the splash is enabled, only the splash and header are painted.
		if (!splash.getEnabled()) {
			cmn.getBackgroundBright().paint(g);

			for (int i = 0; i < buttons.length; i++) {
				buttons[i].paint(g);
			}

			header.paint(g);
			questionTf.paint(g);
			menu.paint(g);

			g.drawRegion(icons, groupId * 35, 0, 35, 39, 0,
					cmn.getRect().getWidth() - 16, 8,
					Graphics.TOP | Graphics.RIGHT);

			// progress bar, one segment per question
			for (int i = 0; i < 11; i++) {
				// Segments up to and including the current question are orange. At question 2,
				// segments 0 to 2 are filled. The segments start at x=85 and step 24 px, so the
				// last one ends at x=345.
				g.setColor(i <= currentQuestionId ?
						Settings.ORANGE_BTN[3] : 0xFFFFFF);
				g.fillRect(85 + i * 24, 64, 20, 6);
			}

			options.paint(g);
		} else {
			splash.paint(g);
			header.paint(g);
		}
	}

	public void destroy() {
		menu.getDispatcher().removeAllEventListeners();
		options.getDispatcher().removeAllEventListeners();
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].getDispatcher().removeAllEventListeners();
		}
	}

	// EVENT HANDLER

	public void onEvent(Event evt) {
		super.onEvent(evt);

		if (evt.getType().equals(ButtonEvent.PRESSED)) {
			onButtonPressed((ButtonEvent) evt);
		} else if (evt.getType().equals(SplashPage.NEXT)) {
			next();
		}
	}

	private void onButtonPressed(ButtonEvent evt) {
		if (evt.getTarget() == menu && evt.getId() == 0) {
			setOptions(true);
		} else if (evt.getTarget() == menu && evt.getId() == 1) {
			previous();
		} else if (evt.getTarget() == options) {
			onOptionsButtonPressed(evt);
		} else {
			// Any target other than the menu or options is treated as an answer button, and its id
			// is saved as the answer.
			saveAnswer(evt.getId());
		}
	}

	private void onOptionsButtonPressed(ButtonEvent evt) {
		switch (evt.getId()) {
		case 0:
			HelpPageData helpPageData = new HelpPageData(getUid(), null, "HELP_QUESTIONS");
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE, Pages.HELP,
			        helpPageData));
			break;
		case 1:
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CHANGE,
			        Pages.MAIN_MENU));
			break;
		case 2:
			dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
			break;
		}

		// The overlay closes and the controls are re-enabled after every id, including ids that
		// dispatch nothing.
		setOptions(false);
	}
}
