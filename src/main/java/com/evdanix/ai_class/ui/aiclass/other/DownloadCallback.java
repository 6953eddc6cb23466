package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

/** Told when a courseware download has started and is recorded. */
public interface DownloadCallback {
    void onSuccess(TextDownTaskInfo taskInfo);
}
