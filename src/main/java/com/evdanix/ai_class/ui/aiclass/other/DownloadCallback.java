package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

/** Told that a courseware download was queued, with its task. */
public interface DownloadCallback {
    void onSuccess(TextDownTaskInfo info);
}
