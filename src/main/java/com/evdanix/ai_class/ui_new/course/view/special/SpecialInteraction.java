package com.evdanix.ai_class.ui_new.course.view.special;

import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.ui_new.course.view.other.DialogDismissCallback;
import com.evdanix.ai_class.ui_new.course.view.other.DialogDismissListener;

/** What the special class's course page asks of its screen. */
public interface SpecialInteraction {
    void onClassInfoLoaded(ClassShortInfo classInfo);

    void setTopIconsVisibility(int visibility);

    /** The dialog of the class's study QR pictures (the star kids dialog). */
    void showStarKidsDialog(DialogDismissCallback listener);

    default void showStudyQrDialog(final DialogDismissListener listener) {
        showStarKidsDialog(new DialogDismissCallback() {
            @Override
            public void onDialogDismiss() {
                listener.onDismiss();
            }
        });
    }

    /** The class's course type (8: unlocked by sharing); the screen keeps nothing of it. */
    default void setCourseType(int courseType) {
    }
}
