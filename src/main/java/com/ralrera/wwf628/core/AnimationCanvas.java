package com.ralrera.wwf628.core;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.event.EventDispatcher;
import com.ralrera.lib.event.IEventDispatcher;
import com.ralrera.lib.event.IEventListener;
import com.ralrera.lib.graphic.Point;
import com.ralrera.lib.graphic.Rect;
import com.ralrera.wwf628.input.InputControl;
import com.ralrera.wwf628.pages.PageContainer;
import com.ralrera.wwf628.pages.PageEvent;
import com.ralrera.yak.Yak;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * This class takes the role of a main canvas but much more implements...
 * the game loop as a separate thread. Therefore it implements Runnable.
 * Additionally this class allows an event based communication with its...
 * ...instances and classes.
 * 
 * It should be noted that the animation might not be optimal. So far...
 * ...the canvas is rendered frame by frame even if no renderRequest was...
 * ...set therefore even if no changes to the graphic have been made... 
 * ...in any way. 
 * 
 */
public class AnimationCanvas extends GameCanvas implements Runnable, IEventListener, IEventDispatcher {
	
	//Custom events to allow communication between the MIDlet, the canvas...
	//..and the same canvas that is nested.
	public static final String CLOSE_REQUEST = "close_request_event";
	/**
	 * Dispatched from run() after the loop has ended and data is saved. Listeners decide whether
	 * to destroy or pause.
	 */
	public static final String CLOSE_ACKNOWLEDGE = "close_acknowledge_event";
	public static final String OPEN_URL = "open_url_event";
	
	//Fixed frame duration in milliseconds.
	private static final int FRAME_DURATION = 40;
	
	//Thread related variables. Even if a single thread should do the trick.
	private volatile Thread thread;
	/**
	 * Set by pause() and cleared by stop().
	 */
	private volatile Thread pausedThread;
	
	private Graphics g;
	private EventDispatcher dispatcher;
	
	private CommonData cmn;
	private PageContainer pageContainer;
	private InputControl inputControl;
	/**
	 * Starts true so the first frame is drawn. Set again by sizeChanged and by page render events.
	 */
	private boolean renderRequest = true;
	
	public AnimationCanvas() {
		// false keeps key events delivered to the key handlers.
		super(false);
		dispatcher = new EventDispatcher();
		// Order matters: the common data needs the full-screen size set in createGraphics, the
		// page container needs the common data, and input control needs the page container.
		createGraphics();
		createYak();
		createCommonData();
		createPageContainer();
		createTouchControl();
	}
	
	/**
	 * Initializes the Graphics object that is used for rendering.
	 * It also determines full screen mode.
	 */
	private void createGraphics() {
		setFullScreenMode(true);
		g = getGraphics();
	}
	
	/**
	 * Initializes CommonData. This holds generic information and object reference.
	 * This information might be useful for several other objects so, schemaically...
	 * ..then,"CommonData" collects it all in one place.
	 */
	private void createCommonData() {
		// w is the shorter side and h the longer one, so the layout is portrait even if built in
		// landscape. A 640x360 screen gives a 360 by 640 rect.
		int w = getWidth() < getHeight() ? getWidth() : getHeight();
		int h = getHeight() > getWidth() ? getHeight() : getWidth();
		CommonDataFactory factory = new CommonDataFactory();
		cmn = factory.create(new Rect(0, 0, w, h));
	}
	
	/**
	 * Initializes the main content object. In this cases that is...
	 * ...PageContainer. It is also added as an event listener.   
	 */
	private void createPageContainer() {
		pageContainer = new PageContainer(cmn);
		pageContainer.getDispatcher().addEventListener(this);
	}
	
	/**
	 * Initializes the input component. This is done by aid of InputControl.
	 */
	private void createTouchControl() {
		inputControl = new InputControl(pageContainer);
	}
	
	/**
	 * Sets Yaks global max level to -1.
	 */
	private void createYak() {
		Yak.getInstance().setGlobalMaxLevel(-1);
	}
	
	/**
	 * Public start method.
	 * Here the thread is initialized and attached to this canvas.
	 * A thread can be started only once, so a paused one is...
	 * ...never taken up again and a new thread runs the loop.
	 */
	public void start() {
		thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * Pauses the canvas. More important is that the threads...
	 * ...setting for canceling the execution is undone by...
	 * ...setting the thread to null.
	 */
	public void pause() {
		pausedThread = thread;
		// Nulling thread makes run() leave its loop after the current frame.
		thread = null;
	}
	
	/**
	 * Stops the canvas.
	 */
	public void stop() {
		pausedThread = null;
		thread = null;
	}
	
	/**
	 * Touch control event handler.
	 */
	protected void pointerPressed(int x, int y) {
		inputControl.pointerPressed(new Point(x, y));
	}
	
	/**
	 * Touch control event handler.
	 */
	protected void pointerDragged(int x, int y) {
		inputControl.pointerDragged(new Point(x, y));
	}
	
	/**
	 * Touch control event handler.
	 */
	protected void pointerReleased(int x, int y) {
		inputControl.pointerReleased(new Point(x, y));
	}

	/**
	 * This method is called every time the canvas is displayed;
	 * the display size can be determined and changed at different times,...
	 * ...depending on the platform.
	 */
	protected void sizeChanged(int width, int height) {
		renderRequest = true;
	}
	
	/**
	 * Thread realm. Refreshes and renders once per frame until the thread is stopped.
	 */
	public void run() {
		// The loop runs only while this is the current thread. Nulling the field ends it, and a
		// later start() that replaces the field ends the older thread.
		while (thread == Thread.currentThread()) {
			long frameStartTime = System.currentTimeMillis();
			try {
				refresh();
				render();
			} catch (Exception e) {
				Yak.error(e, this);
				e.printStackTrace();
			}
			// Sleeps for the rest of the 40 ms frame, about 25 frames per second. A frame that
			// takes 55 ms is followed by the next one at once.
			long frameDuration = System.currentTimeMillis() - frameStartTime;
			if (frameDuration < FRAME_DURATION) {
				try {
					Thread.sleep(FRAME_DURATION - frameDuration);
				} catch (InterruptedException e) { }
			}
		}
		// Runs on every exit of the loop, pause included, so data is saved before
		// CLOSE_ACKNOWLEDGE goes out.
		saveData();
		//At the very end it is indicated the thread execution can...
		//...be actually cancelled successfully.
		dispatcher.dispatchEvent(new Event(this, CLOSE_ACKNOWLEDGE));
	}

	/**
	 * Saves data that has been operated by dealers.
	 */
	private void saveData() {
		cmn.getQuestionDealer().saveData();
		cmn.getEngagementDealer().saveData();
	}
  
	/**
	 * Calls page containers repeatable method to opperate the contained content.
	 */
	private void refresh() {
		pageContainer.refresh();
	}
	
	/**
	 * Performs the RenderRequested by pageContainer via event.
	 * Also renders, if changes have been done that might result in...
	 * ...produce a revise in graphics (interaction e.g.).
	 */
	private void render() {
		if(! renderRequest) {
			return;
		}
		g.setColor(0x85CAF4);
		// A square with the longer side covers the screen in either orientation.
		int size = Math.max(getWidth(), getHeight());
		g.fillRect(0, 0, size, size);
		
		// In landscape only the hint is drawn, because pages are laid out for portrait.
		if (getWidth() > getHeight()) {
			renderRotationHint();
		} else {
			pageContainer.paint(g);
		}
		flushGraphics();
	}
	
	/**
	 * Renders a rotation hint to instruct the user to turn the device.
	 */
	private void renderRotationHint() {
		final String line1 = "Sorry this application only works in portrait mode.";
		final String line2 = "Please turn your phone!";   
		g.setColor(0xffffff);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(line1, getWidth()/2, getHeight()/2, Graphics.BOTTOM | Graphics.HCENTER);
		g.drawString(line2, getWidth()/2, getHeight()/2, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * Event handler. This method reacts on event produced by the MIDlet and...
	 * ...PageContainer.
	 *   
	 */
	public void onEvent(Event evt) {
		if(evt.getType().equals(PageEvent.RENDER)) {
			renderRequest = true;
		} else if(evt.getType().equals(PageEvent.CLOSE)) {
			//Informs parental midlet that the user wants to close the program.
			dispatcher.dispatchEvent(new Event(this, CLOSE_REQUEST));
		} else if(evt.getType().equals(PageEvent.WEBSITE)) {
			//Informs parental midlet that the user wants to open the program's website.
			dispatcher.dispatchEvent(new Event(this, OPEN_URL));
		}
	}

	/**
	 * Gets the dispatcher object itself.
	 */
	public EventDispatcher getDispatcher() {
		return dispatcher;
	}

}
