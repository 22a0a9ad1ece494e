/*
 * Scrolls a vertical column of buttons inside rect in response to touch drags. touchDown records
 * the start position, and dragProgress and dragComplete set targetPosition. refresh, called
 * repeatedly, eases currentPosition toward the target through rearrangeButtons. That method places
 * the buttons, enables those inside rect, updates the optional scrollbar and dispatches a RENDER
 * event. setButtons must run before refresh moves anything.
 */
package com.ralrera.wwf628.gui;

import com.ralrera.lib.event.EventDispatcher;
import com.ralrera.lib.event.IEventDispatcher;
import com.ralrera.lib.graphic.Point;
import com.ralrera.lib.graphic.Rect;
import com.ralrera.wwf628.gui.buttons.StandardButton;
import com.ralrera.wwf628.input.IScrollable;
import com.ralrera.wwf628.pages.PageEvent;

public class ButtonScroller implements IScrollable, IEventDispatcher
{
	/**
	 * How many pixels a button may stick out above or below rect and still be enabled.
	 */
	private static final int BUTTON_TOLERANCE = 10;
	
	private EventDispatcher dispatcher;

	private Rect rect;
	/**
	 * Pixel span from the top of the first button to the bottom of the last; 1 when there are no
	 * buttons.
	 */
	private int length;
	private int currentPosition;
	private int targetPosition;
	private int startPosition;
	private StandardButton[] buttons;
	private boolean scrolling;
	private boolean enabled;
	
	private Scrollbar scrollbar;
	
	public ButtonScroller(Rect rect)
	{
		this.rect = rect;
		scrolling = false;
		enabled = true;
		
		dispatcher = new EventDispatcher();
	}
	
	public void setButtons(StandardButton[] buttons)
	{
		this.buttons = buttons;
		
		if(buttons.length > 0)
		{
			length = buttons[buttons.length-1].getY2() - buttons[0].getY();
			
			currentPosition = buttons[0].getY();
		}
		else
		{
			length = 1;
			currentPosition = rect.getY();
		}
		
		// The target starts at the top of rect, so the buttons ease from their current place to
		// align there.
		targetPosition = rect.getY();
		rearrangeButtons(0);
	}
	
	public void dragProgress(Point startPoint, Point currentPoint)
	{
		if(enabled && scrolling)
		{
			int distance = currentPoint.getY() - startPoint.getY();
			targetPosition = startPosition + distance;
		}
	}
	
	public void dragComplete(Point startPoint, Point currentPoint)
	{
		if(enabled && scrolling)
		{
			int distance = currentPoint.getY() - startPoint.getY();
			targetPosition = startPosition + distance;
			
			// Content shorter than the view snaps back to the top. Otherwise the target is clamped
			// so the content's top never sits below rect's top and its bottom never rises above
			// rect's bottom. Example: rect y 100 and height 300 with length 500 allow targets from
			// -100 to 100.
			if(length < rect.getHeight())
			{
				targetPosition = rect.getY();
			}
			else
			{
				targetPosition = Math.min(targetPosition, rect.getY());
				targetPosition = Math.max(targetPosition, rect.getY2() - length);
			}
			
			scrolling = false;
		}
	}

	public void touchDown(Point point)
	{
		if(enabled)
		{
			// Drag distances are added to the position captured at touch-down.
			startPosition = currentPosition;
			scrolling = true;
		}
	}
	
	public void refresh()
	{
		if(buttons == null) return;

		int difference = targetPosition - currentPosition;
		if(Math.abs(difference) > 0)
		{	
			rearrangeButtons(difference);
		}
	}
	
	private void rearrangeButtons(int difference)
	{
		// ease towards the target, moving at least one pixel per step
		float moveDirection = difference < 0 ? -1 : 1;
		// Moves a fifth of the remaining distance, at least 1 px. A difference of 100 moves 20,
		// then 16, and so on. The += on an int truncates the float step.
		float moveDistance = Math.max(1f, Math.abs(difference / 5f));
		currentPosition += moveDirection * moveDistance;
		
		for(int i = 0; i < this.buttons.length; i++)
		{
			// Buttons are spaced 70 px apart from currentPosition, whatever their own heights.
			this.buttons[i].setY(this.currentPosition + i * 70);
			
			boolean positionEnabled = this.buttons[i].getY() > rect.getY() - BUTTON_TOLERANCE && this.buttons[i].getY2() < rect.getY2() + BUTTON_TOLERANCE;
			this.buttons[i].setEnabled(positionEnabled && enabled);
		}
		
		if(this.scrollbar != null)
		{
			// Maps currentPosition to 0 at the top, and to 1 when the content's bottom meets
			// rect's bottom. Example: rect y 100, height 300, length 500 and currentPosition -100
			// give 200/200 = 1. Scrollbar clamps values outside 0..1.
			float position = -((float)currentPosition - rect.getY()) / ((float)length - rect.getHeight());
			this.scrollbar.setPosition(position);
		}
		
		dispatcher.dispatchEvent(new PageEvent(this, PageEvent.RENDER));
	}
	
	public EventDispatcher getDispatcher()
	{
		return dispatcher;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		// Re-places the buttons so their enabled state follows the new flag.
		rearrangeButtons(0);
	}
	
	public boolean getEnabled()
	{
		return this.enabled;
	}
	
	public void setScrollbar(Scrollbar scrollbar)
	{
		this.scrollbar = scrollbar;
	}

	public Scrollbar getScrollbar()
	{
		return this.scrollbar;
	}
}
