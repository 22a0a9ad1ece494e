/*
 * Event that carries an int id with its type; buttons send PRESSED with their id or arrow
 * orientation.
 */
package com.ralrera.wwf628.gui.buttons;

import com.ralrera.lib.event.Event;

public class ButtonEvent extends Event {
	public static final String PRESSED = "button_pressed";
	
	private int id;
	
	/**
	 * Constructor
	 */
	public ButtonEvent(Object target, String type, int id) {
		super(target, type);
		this.id = id;
	}
	
	public int getId() {
		return this.id;
	}
}
