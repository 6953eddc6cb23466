package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.ui_new.rollcard.view.RollForClassActivity;

/**
 * What a student must do before studying a class: fill in the roll card (its state kept here,
 * 1 once filled).
 */
public final class ClassListFiltHelper {

    private static final ClassListFiltHelper INSTANCE = new ClassListFiltHelper();

    private int isRollFill;

    private ClassListFiltHelper() {
    }

    public static ClassListFiltHelper getInstance() {
        return INSTANCE;
    }

    public int getIsRollFill() {
        return isRollFill;
    }

    public void setIsRollFill(int isRollFill) {
        this.isRollFill = isRollFill;
    }

    /** Asks the student to fill in the roll card: opens its page. */
    public void showRollCardTip(Context context, FragmentManager fragmentManager) {
        context.startActivity(new Intent(context, RollForClassActivity.class));
    }
}
