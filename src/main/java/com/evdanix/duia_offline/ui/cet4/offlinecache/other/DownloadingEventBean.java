package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * An order to a downloading list: 1 leave editing, 2 edit, 3 reload, 4 delete the chosen, 10 show
 * the start/pause button's state, 11 clear the choice; source is the list it is for (CacheEventQf).
 */
public class DownloadingEventBean {
    private final int state;
    private final int source;

    public DownloadingEventBean(int state) {
        this(state, CacheEventQf.VIDEODOWNING);
    }

    public DownloadingEventBean(int state, int source) {
        this.state = state;
        this.source = source;
    }

    public int getState() {
        return state;
    }

    public int getSource() {
        return source;
    }
}
