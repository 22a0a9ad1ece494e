package com.ralrera.wwf628.pages;

import com.ralrera.lib.event.Event;
import com.ralrera.lib.event.EventDispatcher;
import com.ralrera.lib.event.IEventListener;
import com.ralrera.lib.graphic.AbstractDisplayObject;
import com.ralrera.wwf628.core.CommonData;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is the base class for pages. Thus this class defines some abstract methods that the page classes
 * should use to add functionality.
 */
public abstract class AbstractPage extends AbstractDisplayObject implements IPage, IEventListener {

    /**
     * This saves whether this page has to be repainted before it is rendered. If this is set to true, this page
     * will get repainted before the next drawing. If set to false the current img will be used to render the page.
     */
    protected boolean changed;

    /** The dispatcher used to notify listeners of page events. */
    protected EventDispatcher dispatcher;

    /** This vector stores all the objects that are controllable (IControllable). */
    protected Vector controllables;

    protected String uid;
    protected CommonData cmn;

    private Graphics localGraphics;

    /**
     * @param cmn
     * @param uid
     */
    public AbstractPage(CommonData cmn, String uid) {
        this.cmn = cmn;
        this.uid = uid;

        dispatcher = new EventDispatcher();
        controllables = new Vector();
        // Starts dirty so the first paint renders the buffer.
        changed = true;
        // Offscreen buffer the size of the screen rect. render() draws into it, and paint() only
        // copies it, so an unchanged page costs one drawImage per frame.
        img = Image.createImage(cmn.getRect().getWidth(), cmn.getRect().getHeight());
        localGraphics = img.getGraphics();

    }

    /**
     * This function is for updating the page. Here you can pass external
     * information to your page.
     *
     * @see #paint
     */
    public abstract void refresh();

    /**
     * This function must render the image ({@link #img}) that is used to draw this page.
     * @param g
     * @see #paint
     */
    protected abstract void render(Graphics g);

    /**
     * This function is for destroying all objects and removing listeners.
     */
    public abstract void destroy();

    /**
     * This function renders this page to the given graphics object.
     * @param g
     * @see #img
     * @see #render
     */
    public void paint(Graphics g) {
        // redraw the img (canvas) if this is necessary
        if (visible && changed) {
            // Renders into the buffer's own Graphics, not into g. A page that is not visible keeps
            // showing its last rendered image.
            render(localGraphics);
            // Cleared after rendering, so a changed() call made inside render() is lost.
            changed = false;
        }
        // paint the image
        g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * This function forces that this component is repainted before the next drawing.
     */
    protected void changed() {
        changed = true;
        // Also tells listeners, normally the PageContainer, so the container marks its own buffer
        // dirty and the change reaches the screen.
        dispatcher.dispatchEvent(new PageEvent(this, PageEvent.RENDER));
    }

    public String getUid() {
        return uid;
    }

    public EventDispatcher getDispatcher() {
        return dispatcher;
    }

    public Vector getControllables() {
        return controllables;
    }

    /**
     * RENDER from a child marks this page dirty and passes RENDER on. CLOSE and WEBSITE are
     * dispatched again with this page as target, so they travel up through each container.
     */
    public void onEvent(Event evt) {
        if (evt.getType().equals(PageEvent.RENDER))
        {
            changed();
        }
        else if (evt.getType().equals(PageEvent.CLOSE))
        {
            dispatcher.dispatchEvent(new PageEvent(this, PageEvent.CLOSE));
        }
        else if (evt.getType().equals(PageEvent.WEBSITE))
        {
            dispatcher.dispatchEvent(new PageEvent(this, PageEvent.WEBSITE));
        }
    }

}
