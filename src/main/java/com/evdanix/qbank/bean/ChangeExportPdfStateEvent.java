package com.evdanix.qbank.bean;

/** The wrong set's export started (true) or ended (false). */
public class ChangeExportPdfStateEvent {
    private final boolean state;

    public ChangeExportPdfStateEvent(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
