/*
 * Empty interface declaring no methods, so implementing it adds no behaviour.
 */
package com.ralrera.wwf628.gui.buttons;

public interface IButtonLabel {
	
}
