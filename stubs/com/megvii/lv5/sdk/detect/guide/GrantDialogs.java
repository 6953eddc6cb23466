// Stands in for the liveness SDK's consent page dialogs: it has none of its own, so Activity's default ones.
package com.megvii.lv5.sdk.detect.guide;

import android.app.Dialog;
import android.os.Bundle;

final class GrantDialogs {
    private GrantDialogs() {
    }

    static Dialog create(GrantActivity activity, int id, Bundle args) {
        return activity.superCreateDialog(id, args);
    }
}
