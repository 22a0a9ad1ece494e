package com.ralrera.lib.event;

/**
 * Base event: the object that sent it and its type. Types are compared with equals.
 */
public class Event {
    private Object target;
    private String type;
    
    public Event(Object target, String type) {
        this.target = target;
        this.type = type;
    }
    
    public Object getTarget() {
        return target;
    }
    
    public String getType() {
        return type;
    }
}
