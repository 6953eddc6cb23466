package com.evdanix.ai_class.ui_new.course.view.other;

/** Told when a dialog of a class screen has closed. */
public interface DialogDismissCallback {
    void onDialogDismiss();
}
