package com.ralrera.wwf628.core;

import com.ralrera.lib.graphic.DisplayObject;
import com.ralrera.lib.graphic.IDisplayObject;
import com.ralrera.lib.graphic.LinearGradient;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * This class extends GameCanvas.
 * Schematically it is similar to AnimationCanvas.
 * 
 * It shows the intro screen with an animated row of dots.
 * 
 */
public class IntroCanvas extends GameCanvas implements Runnable {

	//Custom events to allow communication between the MIDlet, the canvas...
	//..and the same canvas that is nested.
	public static final String CLOSE_REQUEST = "close_request_event";
	public static final String CLOSE_ACKNOWLEDGE = "close_acknowledge_event";

	//Fixed frame duration in milliseconds.
	private static final int FRAME_DURATION = 500;
	
	private volatile Thread thread;

	private Graphics g;
	
	private IDisplayObject gradient;
	private IDisplayObject logo;
	private IDisplayObject earth;
	private IDisplayObject[] dots;

	/**
	 * Number of dots drawn in the next intro frame. It cycles 0, 1, 2, 3 and back to 0.
	 */
	private int state = 0;
	
	public IntroCanvas() {
		super(false);
		createGraphics();
		createDots();
	}
	
	/**
	 * Initializes the Graphics object that is used for rendering.
	 * It also determines full screen mode.
	 */
	private void createGraphics() {
		setFullScreenMode(true);
		g = getGraphics();
		// The shorter side becomes the width, as in AnimationCanvas, so the gradient is always
		// portrait.
		int w = getWidth() < getHeight() ? getWidth() : getHeight();
		int h = getHeight() > getWidth() ? getHeight() : getWidth();
		gradient = new LinearGradient(w, h, 0x8bbf, 0xd2ecff, LinearGradient.VERTICAL);
		logo = DisplayObject.load("/images/logo.png");
		logo.setX(Settings.LOGO_LEFT);
		earth = DisplayObject.load("/images/intro_earth.png");
		earth.setX(50);
		earth.setY(130);
	}
	
	private void createDots() {
		dots	= new IDisplayObject[3];
		dots[0]	= DisplayObject.load("/images/intro_dot.png");
		// Shares the image already loaded, so the file is read once.
		dots[1]	= new DisplayObject(dots[0].getImage());
		dots[2]	= new DisplayObject(dots[0].getImage());
		dots[0].setX(240);
		dots[0].setY(450);
		// Each dot is 22 px to the right of the previous one and 3 px higher: (240,450),
		// (262,447), (284,444).
		dots[1].setX(dots[0].getX()+22);
		dots[1].setY(dots[0].getY()-3);
		dots[2].setX(dots[1].getX()+22);
		dots[2].setY(dots[1].getY()-3);
	}

	/**
	 * Public start method.
	 * Here the thread is initialized and attached to this canvas.
	 */
	public void start() {   
		// Creates a new thread on each call. Any older thread exits at its next loop check.
		thread = new Thread(this);  
		thread.start();
	}
  
	/**
	 * Stops the canvas.
	 */
	public void stop() {   
		// run() exits at its next check, up to one 500 ms frame later.
		thread = null;
	}

	/**
	 * Thread realm.
	 */
	public void run() {
		while (thread == Thread.currentThread()) {
			long frameStartTime = System.currentTimeMillis();
			try {
				render();
			} catch (Exception e) {
				e.printStackTrace();
			}
			long frameDuration = System.currentTimeMillis() - frameStartTime;
			// 500 ms frames make the dot row step twice per second.
			if (frameDuration < FRAME_DURATION) {
				try {
					Thread.sleep(FRAME_DURATION - frameDuration);
				} catch (InterruptedException e) { }
			}
		}
	}
	
	/**
	 * Just an empty dummy method.
	 * (Everything is done due to the stop() method.)
	 */
	public void destroy() {
		
	}
	
	/**
	 * This method is called every time the canvas is displayed;
	 * the display size can be determined and changed at different times,...
	 * ...depending on the platform.
	 */
	protected void sizeChanged(int width, int height) {
		// Draws at once on the calling thread. In portrait this also advances the dot state.
		render();
	}
	
	/**
	 * Renders the full screen.
	 */
	private void render() {
		g.setColor(0x8bbf);
		int size = Math.max(getWidth(), getHeight());
		g.fillRect(0, 0, size, size);
		
		if (getWidth() > getHeight()) {
			renderRotationHint();
		} else {	
			renderIntroScreen();
		}
		flushGraphics();
	}
	
	/**
	 * The canvas' main content.
	 */
	private void renderIntroScreen() {
		gradient.paint(g);
		logo.paint(g);
		earth.paint(g);
		
		// State 0 draws no dot and state 3 draws all three, then the state wraps to 0.
		for(int i=0; i<state; i++) {
			dots[i].paint(g);
		}
		state = (state == 3) ? 0 : state+1;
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
}
