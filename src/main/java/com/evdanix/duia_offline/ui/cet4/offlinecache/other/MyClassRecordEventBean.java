package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/** An order to the downloaded list: 1 leave editing, 2 edit, 3 and 5 reload, 8 delete the chosen. */
public class MyClassRecordEventBean {
    private final int state;

    public MyClassRecordEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
