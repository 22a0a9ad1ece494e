/*
 * Exposes the EventDispatcher an object uses, so callers can register listeners on it.
 */
package com.ralrera.lib.event;

public interface IEventDispatcher {
    public EventDispatcher getDispatcher();
}
