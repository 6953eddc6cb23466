package com.evdanix.ai_class.view;

import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.dialog.TwoBtTitleDialog;

/** A dialog of a title, a content and two buttons: the class module's TwoBtTitleDialog. */
public final class AiTwoBtTitleContentDialog {

    private AiTwoBtTitleContentDialog() {
    }

    public static TwoBtContentDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        return TwoBtTitleDialog.getInstance(canceledBack, canceledOnTouchOutside, gravity);
    }
}
