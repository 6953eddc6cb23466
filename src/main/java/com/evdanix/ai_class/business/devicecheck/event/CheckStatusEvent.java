package com.evdanix.ai_class.business.devicecheck.event;

/**
 * A step of the device check: 1 and 111 (re)start, 110 pauses, 2 a check page is shown, 3 the
 * recording is done, 4 no camera opens, 5 the camera showed its picture.
 */
public class CheckStatusEvent {
    public final int status;

    public CheckStatusEvent(int status) {
        this.status = status;
    }
}
