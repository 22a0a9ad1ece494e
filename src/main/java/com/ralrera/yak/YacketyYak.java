package com.ralrera.yak;

import java.util.Vector;

/**
 * This is the main YacketyYak debugging-helper class.
 * It handles the multiple output-routes.
 * By default it logs all messages to the console but more IYakRoutes
 * can be added which handle things like some visual debugging.
 */
public class YacketyYak {

	/**
	 * A lower number means more severe. A route prints a message only if its level is at most the
	 * route's max level.
	 */
	public static final int ERROR_LEVEL = 0;
	public static final int WARN_LEVEL = 1;
	public static final int LOG_LEVEL = 2;
	public static final int NO_LEVEL = 9;

	private Vector routes;

	public YacketyYak() {
		// Starts with the stdout route, so adding another route named "yakstdout" returns false.
		routes = new Vector(1);

		addRoute(new YakStdoutRoute());
	}

	/**
	 * The gate of incoming messages.
	 * @param msg Object the Object to be printed (usually a String)
	 * @param level the debug level of the message
	 * @param sender the sender (where the message is sent from)
	 */
	public void out(Object msg, int level, Object sender) {
		// each route checks the level against its own threshold
		int i = routes.size();
		// Iterates from the last added route to the first, so newer routes receive each message
		// first.
		while (i-- > 0) {
			((IYakRoute)routes.elementAt(i)).out(level, sender, msg);
		}
	}

	/**
	 * Adds an output route to the YacketyYak stream
	 * @param newRoute IYakRoute the route to add
	 * @return <code>boolean</code> true if successful, false if a route with
	 *		   the same name already exists
	 */
	public boolean addRoute(IYakRoute newRoute) {
		int i = routes.size();
		// Names are compared with equals, not identity.
		while (i-- > 0) {
			if (((IYakRoute)routes.elementAt(i)).getName().equals(newRoute.getName())) {
				return false;
			}
		}
		routes.addElement(newRoute);
		return true;
	}

	/**
	 * Returns a route by given name
	 * @param routeName <code>String</code> name of the route
	 * @return <code>IYakRoute</code> the route or null if name isn't found
	 */
	public IYakRoute getRouteByName(String routeName) {
		int i = routes.size();
		while (i-- > 0) {
			if (((IYakRoute)routes.elementAt(i)).getName().equals(routeName)) {
				return (IYakRoute)routes.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * Returns a route by given object reference
	 * @param route <code>IYakRoute</code> the route to look for
	 * @return <code>IYakRoute</code> the route or null if it isn't found
	 */
	public IYakRoute getRouteByObject(IYakRoute route) {
		int i = routes.size();
		while (i-- > 0) {
			// Identity comparison, so the result is either the same reference or null.
			if (routes.elementAt(i) == route) {
				return (IYakRoute)routes.elementAt(i);
			}
		}
		return null;
	}

	/**
	 * Removes a route by given name
	 * @param routeName <code>String</code> name of the route
	 * @return <code>boolean</code> true if successful and false if name isn't found
	 */
	public boolean removeRoute(String routeName) {
		int i = routes.size();
		while (i-- > 0) {
			if (((IYakRoute)routes.elementAt(i)).getName().equals(routeName)) {
				// At most one route can match, because addRoute keeps names unique.
				routes.removeElementAt(i);
				return true;
			}
		}
		return false;
	}

	/**
	 * Overrides each route's own threshold; routes added afterwards keep their own level.
	 */
	public void setGlobalMaxLevel(int maxLevel) {
		// set the level/threshold of all routes
		int i = routes.size();
		while (i-- > 0) {
			((IYakRoute)routes.elementAt(i)).setMaxLevel(maxLevel);
		}
	}
}
