/*
 * Stand-in for com.growingio.android.sdk.agent.VdsAgent (the GrowingIO analytics SDK, not served):
 * the SDK's hooks that record a shown toast; here it only shows it.
 */
package com.growingio.android.sdk.agent;

import android.widget.Toast;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }
}
