/*
 * Implements the push library's TagAliasCallback: response code 0 is logged as info with the tags,
 * and any other code as a warning with the code and tags.
 */
package com.example.duia.olqbank.application;

import android.content.Context;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Receives the push service's answer to setting the device's tags, and logs it.
 */
public class PushTagCallback implements TagAliasCallback {

    private static final String TAG = "PushTagCallback";

    /**
     * The context is accepted but not kept.
     */
    public PushTagCallback(Context context) {
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        if (responseCode == 0) {
            Log.i(TAG, "push tags set: " + tags);
        } else {
            Log.w(TAG, "push tags not set, code " + responseCode + ": " + tags);
        }
    }
}
