package com.evdanix.duiadown.model;

import android.content.Context;

import com.evdanix.textdown.DownTaskEntity;

/** One SDK's side of the downloads: start, state changes, deleting and the user's tap. */
public interface IDuiaDownProxy {
    void init();

    void addDown(DownTaskEntity taskInfo);

    void changeStatus(DownTaskEntity taskInfo, int state);

    void delete(DownTaskEntity taskInfo);

    void clickAction(Context ctx, DownTaskEntity taskInfo);
}
