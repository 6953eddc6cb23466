package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/** Posts an event on the default EventBus. */
public class EventHelper {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private EventHelper() {
    }
}
