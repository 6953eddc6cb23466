package com.evdanix.duia_offline.event;

/** Posted when a downloading list's downloads were all paused or all started. */
public class PlayStateEvent {
    private boolean paused;

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
