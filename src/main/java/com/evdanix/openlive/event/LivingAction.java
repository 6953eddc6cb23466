package com.evdanix.openlive.event;

/** Opening a live lesson, done by the first click callback that takes it. */
public interface LivingAction {
    void execute();
}
