/*
 * Callback that an EventDispatcher invokes once per dispatched event.
 */
package com.ralrera.lib.event;

public interface IEventListener {
    public void onEvent(Event event);
}
