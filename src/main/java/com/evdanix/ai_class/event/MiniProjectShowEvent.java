package com.evdanix.ai_class.event;

/** Whether the class's mini program entry shows (hidden while the chapter list scrolls up). */
public class MiniProjectShowEvent {
    private final boolean show;

    public MiniProjectShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
