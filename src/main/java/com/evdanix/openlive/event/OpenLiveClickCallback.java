package com.evdanix.openlive.event;

import com.evdanix.openlive.bean.OpenLive;

/** Takes a click on a live lesson, or leaves it to the next callback by answering false. */
public interface OpenLiveClickCallback {
    boolean handleLiving(OpenLive openLive, LivingAction livingAction);

    boolean handleSubscribe(OpenLive openLive, SubscribeAction subscribeAction);
}
