package com.ralrera.wwf628;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.event.IEventListener;
import com.ralrera.wwf628.core.AnimationCanvas;
import com.ralrera.wwf628.core.IntroCanvas;
import com.ralrera.yak.Yak;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Midlet class.
 * 
 */
public class EcoTouch extends MIDlet implements IEventListener {

	private AnimationCanvas animationCanvas;

	/**
	 * Midlet's destructor.
	 */
	protected void destroyApp(boolean unconditional) {
		if (animationCanvas != null) {
			// The field is cleared before stop() so that onEvent sees null when CLOSE_ACKNOWLEDGE
			// arrives and calls notifyDestroyed instead of notifyPaused.
			AnimationCanvas tempAnimationCanvas = animationCanvas;
			animationCanvas = null;
			tempAnimationCanvas.stop();
		}
	}

	/**
	 * Midlet pause event handler.
	 */
	protected void pauseApp() {
		if (animationCanvas != null) {
			// stop() ends the loop. The field stays set, so the resulting CLOSE_ACKNOWLEDGE is
			// answered with notifyPaused.
			animationCanvas.stop();
		}
	}

	/**
	 * Midlet start event handler.
	 */
	protected void startApp() {
		// The first start builds everything. Later starts only restart the existing canvas.
		if (this.animationCanvas == null) {
			//Create, step up, start and finally destroy the intro canvas first. 
			IntroCanvas intro = new IntroCanvas();
			intro.start();
			Display.getDisplay(this).setCurrent(intro);
	
			// The intro stays visible while this constructor loads images and data.
			animationCanvas = new AnimationCanvas();
			animationCanvas.getDispatcher().addEventListener(this);
			animationCanvas.start();
			Display.getDisplay(this).setCurrent(animationCanvas);
	
			intro.stop();
			intro.destroy();
		} else {
			this.animationCanvas.start();
		}
	}
	
	/**
	 * Event handler for the projects event system.
	 * Here used for closing the canvas and the midlet and...
	 * ...launching an URL: http://www.wwf.mobi
	 * (which is intended to be handled by the devices browser).
	 */
	public void onEvent(Event evt) {
		if(evt.getType().equals(AnimationCanvas.CLOSE_REQUEST)) {
			// This only stops the canvas. notifyDestroyed follows once its thread sends
			// CLOSE_ACKNOWLEDGE.
			destroyApp(false);
		} else if(evt.getType().equals(AnimationCanvas.CLOSE_ACKNOWLEDGE)) {
			if(animationCanvas == null) {
				notifyDestroyed();
			} else {
				notifyPaused();
			}
			
		} else if (evt.getType() == AnimationCanvas.OPEN_URL) {
			try {
				boolean mustExit = platformRequest("http://www.wwf.mobi/");
				Yak.log("platform request: "+mustExit, this);
				// platformRequest returns true when the request can be served only after the
				// MIDlet exits.
				if (mustExit) {
					destroyApp(true);
				}
			} catch(Exception e) {
				Yak.out(e);
				e.printStackTrace();
			}
		}
	}
}
