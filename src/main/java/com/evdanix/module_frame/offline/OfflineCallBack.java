package com.evdanix.module_frame.offline;

import android.os.Bundle;

/** What the offline cache module asks of the shell, set through OfflineFrameHelper.init. */
public interface OfflineCallBack {

    /** Opens the sign-in, with the bundle's "type" and "task". */
    void toLogin(Bundle bundle);

    /** The playing record of a cached video of a class, or null. */
    OfflineVideoRecord findVideoRecordById(int classId, long courseId, int studentId);

    /** Plays a downloaded live recording (Gensee or CC). */
    void toRecord(ClassDownedBean downedBean);

    /** Plays a downloaded audio. */
    void toAudioPlay(ClassDownedBean downedBean);
}
