package com.megvii.lv5.sdk.detect.guide;

import android.app.Dialog;
import android.os.Bundle;

/** The agreement screen's dialogs: it has none of its own, so Activity's default ones. */
final class AgreementDialogs {
    private AgreementDialogs() {
    }

    static Dialog create(UserAgreementActivity activity, int id, Bundle args) {
        return activity.superCreateDialog(id, args);
    }
}
