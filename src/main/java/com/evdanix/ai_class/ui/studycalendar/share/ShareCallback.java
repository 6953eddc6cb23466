package com.evdanix.ai_class.ui.studycalendar.share;

/** Told when the sign-in share picture is written (its file's path) or could not be. */
public interface ShareCallback {
    void onSuccess(String localPath);

    void onError();
}
