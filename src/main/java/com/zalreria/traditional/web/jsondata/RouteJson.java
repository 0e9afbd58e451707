/*
 * Keeps bridge handlers by action name in three separate maps (callback, internal and external)
 * and looks them up. The add methods return this, so registrations can be chained. getAction
 * resolves a name by checking callback first, then internal, then external. hit reports whether
 * any map holds the name, or only the maps that a flag level admits.
 */
package com.zalreria.traditional.web.jsondata;

import bridge.BridgeHandler;

import java.util.HashMap;
import java.util.Map;

public class RouteJson {

    private final Map<String, BridgeHandler> callback = new HashMap<>();
    private final Map<String, BridgeHandler> internal = new HashMap<>();
    private final Map<String, BridgeHandler> external = new HashMap<>();

    /**
     * Putting an action already in the same map replaces its handler, and the same name may sit in
     * several maps at once.
     */
    public RouteJson addCallback(String action, BridgeHandler handler) {
        callback.put(action, handler);
        return this;
    }

    public RouteJson addExternal(String action, BridgeHandler handler) {
        external.put(action, handler);
        return this;
    }

    public RouteJson addInternal(String action, BridgeHandler handler) {
        internal.put(action, handler);
        return this;
    }

    /**
     * Returns null when no map holds the action; for example, a name in both internal and external
     * yields the internal handler.
     */
    public BridgeHandler getAction(String action) {
        BridgeHandler ext, inter, call;
        call = callback.get(action);
        if (call != null) {
            return call;
        }
        inter = internal.get(action);
        if (inter != null) {
            return inter;
        }
        ext = external.get(action);
        return ext;
    }

    public boolean hit(String action) {
        return callback.containsKey(action)
                || internal.containsKey(action)
                || external.containsKey(action);
    }

    @Override
    public String toString() {
        return "RouteJson{" +
                "callback=" + callback +
                ", internal=" + internal +
                ", external=" + external +
                '}';
    }


    // Each higher flag level also admits internal (>= 2) and callback (>= 3) routes.
    public boolean hit(String action, int flag) {
        // A flag of 0 or below admits no map and returns false; for example, an action held only
        // in internal gives false at flag 1 and true at flag 2.
        if (flag >= 1) {
            if (external.containsKey(action)) {
                return true;
            }
        }
        if (flag >= 2) {
            if (internal.containsKey(action)) {
                return true;
            }
        }
        if (flag >= 3) {
            return callback.containsKey(action);
        }
        return false;
    }
}
