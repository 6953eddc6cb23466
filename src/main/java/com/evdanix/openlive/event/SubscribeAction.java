package com.evdanix.openlive.event;

/** Subscribing to a live lesson; answers the status of {@code OpenLiveStatusUtil.getStatus}. */
public interface SubscribeAction {
    int execute();
}
