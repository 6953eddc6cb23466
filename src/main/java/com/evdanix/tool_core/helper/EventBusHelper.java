/*
 * Thin wrappers over the default EventBus for posting and subscribing.
 */
package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/** Posts events on the default EventBus. */
public class EventBusHelper {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /** Registers the subscriber once. */
    public static void register(Object subscriber) {
        // EventBus throws when a subscriber is registered twice, so this check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Likewise skips subscribers that were never registered.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
