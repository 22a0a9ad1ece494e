/*
 * Event subclass that only passes a target and a type string to Event.
 */
package com.ralrera.wwf628.gui.menu;

import com.ralrera.lib.event.Event;

public class MenuEvent extends Event {
	public MenuEvent(Object target, String type) {
		super(target, type);
	}
}
