package com.evdanix.ai_class.dialog;

/** A dialog of a title and two buttons; see TwoBtContentDialog. */
public class TwoBtTitleDialog extends TwoBtContentDialog {

    public static TwoBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        return init(new TwoBtTitleDialog(), canceledBack, canceledOnTouchOutside, gravity);
    }
}
