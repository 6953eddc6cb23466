/*
 * Gives the video module's code names for layouts and view ids in the app's resource table; each
 * constant only copies its value from the app's R class.
 */
package com.evdanix.video;

import com.evdanix.qbankapp.appqbank.R;

/** The video module's resources in the app's table. */
public final class VideoR {
    public static final class layout {
        public static final int viewpager_answerquestion = R.layout.viewpager_answerquestion;
    }

    public static final class id {
        public static final int answerqusetion_web = R.id.answerqusetion_web;
        public static final int answerqusetion_ll_loading = R.id.answerqusetion_ll_loading;
        public static final int nonetwork_layout = R.id.nonetwork_layout;
        public static final int againbutton = R.id.againbutton;
    }
}
