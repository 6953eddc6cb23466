package com.evdanix.zhibo.zhibo;

import com.evdanix.zhibo.bean.VideoList;

/** The live lists' host: what its activity does to enter a live or play a recording. */
public final class ZhiboFragment {

    private ZhiboFragment() {
    }

    /** An activity that opens a live room. */
    public interface LivingListener {
        void jumpLiving(VideoList video);
    }

    /** An activity that plays a recorded live. */
    public interface RecordListener {
        void jumpRecord(VideoList video);
    }
}
