/*
 * Keeps an ordered list of listeners with no duplicates and passes each dispatched event to every
 * listener in the order they were added. All list access is synchronized on the dispatcher, so
 * dispatch holds that lock while the listeners run.
 */
package com.ralrera.lib.event;

import java.util.Enumeration;
import java.util.Vector;

public class EventDispatcher implements IEventDispatcher {
    private Vector listeners;
    
    public EventDispatcher() {
        listeners = new Vector();
    }
    
    public synchronized boolean addEventListener(IEventListener t) {
        // A listener already present, by equals, is refused and false is returned.
        if(listeners.contains(t)) {
            return false;
        } else {
            listeners.addElement(t);
            return true;
        }
    }
    
    public synchronized boolean removeEventListener(IEventListener t) {
        return listeners.removeElement(t);
    }
    
    public synchronized void removeAllEventListeners() {
        listeners.removeAllElements();
    }
    
    public synchronized void dispatchEvent(Event evt) {
        for(Enumeration e = listeners.elements(); e.hasMoreElements();) {
            ((IEventListener)e.nextElement()).onEvent(evt);
        }
    }
    
    public EventDispatcher getDispatcher() {
        return this;
    }
}
