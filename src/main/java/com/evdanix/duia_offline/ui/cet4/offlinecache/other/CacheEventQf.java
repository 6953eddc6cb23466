package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/** Which list of the offline cache an event is for. */
public class CacheEventQf {
    public static final int VIDEODOWNING = 1;
    public static final int VIDEODOWNED = 2;
}
