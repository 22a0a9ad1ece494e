package com.ralrera.wwf628.pages;

import com.ralrera.lib.event.IEventDispatcher;
import com.ralrera.wwf628.input.IControllableContainer;

import javax.microedition.lcdui.Graphics;

/**
 * A page dispatches its own events and exposes its input targets as a controllable container.
 */
public interface IPage extends IEventDispatcher, IControllableContainer {

    /**
     * This function is for updating the page. Here you can pass external
     * information to your page.
     *
     */
    public void refresh();

    /**
     * This function renders this page to the given graphics object.
     * @param g
     */
    public void paint(Graphics g);

    /**
     * This function is for destroying all objects and removing listeners.
     */
    public void destroy();

    /**
     * This function returns the uid of the page.
     * @return uid
     */
    public String getUid();

}
