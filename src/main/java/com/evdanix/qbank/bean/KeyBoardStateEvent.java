package com.evdanix.qbank.bean;

/** The soft keyboard went up (true) or down (false). */
public class KeyBoardStateEvent {
    private final boolean state;

    public KeyBoardStateEvent(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
