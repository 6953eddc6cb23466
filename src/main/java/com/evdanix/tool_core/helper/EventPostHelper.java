package com.evdanix.tool_core.helper;

/** Posts an event to the app's event bus (as EventHelper). */
public final class EventPostHelper {

    private EventPostHelper() {
    }

    public static void post(Object event) {
        EventHelper.post(event);
    }
}
