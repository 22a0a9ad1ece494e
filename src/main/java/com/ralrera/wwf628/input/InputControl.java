/*
 * Turns raw pointer press, drag and release calls into touch and drag callbacks, delivered
 * depth-first through a tree of containers. A press records the down point and clears the drag
 * flag. Movement beyond MAX_TOUCH_OFFSET starts a drag: clickables first get a non-click touchUp,
 * then scrollables get drag progress. A release ends the gesture with either a click touchUp or
 * dragComplete. pointerPressed must come before pointerDragged, because the drag test measures
 * from the stored down point.
 */
package com.ralrera.wwf628.input;

import com.ralrera.lib.graphic.Point;

import java.util.Enumeration;

/**
* Implements the input and propagates it to the correct listeners.
*/
public class InputControl {
	/**
	 * A move of more than 20 units from the down point turns a press into a drag, and anything
	 * shorter still counts as a click.
	 */
	private final static int MAX_TOUCH_OFFSET = 20;
	
	//current mouse down point
	private Point downPoint;
	//root container of the listeners
	private IControllableContainer controllable;
	//dragging
	private boolean dragging;
	//enabled
	private boolean enabled;
	
	public InputControl(IControllableContainer controllable) {
		this.controllable = controllable;
		enabled = true;
	}
	
	public void pointerPressed(Point point) {
		if(!enabled) {
			return;
		}
		
		//keep track of point
		downPoint = point;
		
		//reset dragging
		dragging = false;
		
		//forward
		recursiveTouchDown(controllable, point);
	}
	
	public void pointerReleased(Point point) {
		if(!enabled) {
			return;
		}
		
		//forward
		if(!dragging) {
			recursiveTouchUp(controllable, point, true);
		}
		else {
			recursiveDragComplete(controllable, downPoint, point);
		}
	}
	
	public void pointerDragged(Point point) {
		if(!enabled) {
			return;
		}
		
		//only register this point if it is far enough removed from the downpoint
		if(point.distance(downPoint) > MAX_TOUCH_OFFSET || dragging) {
			//forward
			if(!dragging) {
				//touch up on all clickables. Do this once, when we start draggin
				recursiveTouchUp(controllable, point, false);
				dragging = true;
			}
			
			recursiveDragProgress(controllable, downPoint, point);
		}
	}
	
	private void recursiveTouchDown(Object controllable, Point point) {
		// Because of the else-if, an object that is both clickable and scrollable gets only the
		// clickable touchDown.
		if(controllable instanceof IClickable) {
			((IClickable) controllable).touchDown(point);
		}
		else if(controllable instanceof IScrollable) {
			((IScrollable) controllable).touchDown(point);
		}
		
		// This check is separate from the one above, so a container handles the event itself
		// before its children, which follow in vector order.
		if(controllable instanceof IControllableContainer) {
			Enumeration e = ((IControllableContainer) controllable).getControllables().elements();
			while(e.hasMoreElements()) {
				recursiveTouchDown(e.nextElement(), point);
			}
		}
	}
	
	private void recursiveTouchUp(Object controllable, Point point, boolean click) {
		if(controllable instanceof IClickable) {
			((IClickable) controllable).touchUp(point, click);
		}
		
		if(controllable instanceof IControllableContainer) {
			Enumeration e = ((IControllableContainer) controllable).getControllables().elements();
			while(e.hasMoreElements()) {
				recursiveTouchUp(e.nextElement(), point, click);
			}
		}
	}
	
	private void recursiveDragProgress(Object controllable, Point startPoint, Point currentPoint) {
		if(controllable instanceof IScrollable) {
			((IScrollable) controllable).dragProgress(startPoint, currentPoint);
		}
		
		if(controllable instanceof IControllableContainer) {
			Enumeration e = ((IControllableContainer) controllable).getControllables().elements();
			while(e.hasMoreElements()) {
				recursiveDragProgress(e.nextElement(), startPoint, currentPoint);
			}
		}
	}
	
	private void recursiveDragComplete(Object controllable, Point startPoint, Point currentPoint) {
		if(controllable instanceof IScrollable) {
			((IScrollable) controllable).dragComplete(startPoint, currentPoint);
		}
		
		if(controllable instanceof IControllableContainer) {
			Enumeration e = ((IControllableContainer) controllable).getControllables().elements();
			while(e.hasMoreElements()) {
				recursiveDragComplete(e.nextElement(), startPoint, currentPoint);
			}
		}
	}

	/**
	 * While disabled, every pointer call returns at once and leaves the down point and drag flag
	 * as they were.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
