package com.evdanix.ai_class.ui_new.course.view.other;

/** Told when a dialog opened for a class page has closed. */
public interface DialogDismissListener {
    void onDismiss();
}
