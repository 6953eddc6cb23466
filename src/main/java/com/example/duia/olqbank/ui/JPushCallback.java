/*
 * Receives the push service's tag-setting result and only logs the tags with the response code.
 * Nothing on the home changes.
 */
package com.example.duia.olqbank.ui;

import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/** Logs whether the push service took the home's tags. */
class JPushCallback implements TagAliasCallback {

    private final OlqbankHomeActivity home;

    JPushCallback(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        Log.i("OlqbankHome", "push tags " + tags + ": " + responseCode);
    }
}
