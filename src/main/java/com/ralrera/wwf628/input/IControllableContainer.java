/*
 * Exposes the child controllables that InputControl recurses into for every pointer event.
 */
package com.ralrera.wwf628.input;

import java.util.Vector;

public interface IControllableContainer {
	public Vector getControllables();
}
