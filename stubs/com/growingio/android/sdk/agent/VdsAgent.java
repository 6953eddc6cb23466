// Stand-in for the GrowingIO analytics SDK's VdsAgent: it shows what the app hands it, with nothing tracked.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.widget.Toast;

public final class VdsAgent {

    private VdsAgent() {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }

    public static void showDialog(Dialog dialog) {
        dialog.show();
    }
}
