package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.evdanix.ai_class.ui_new.rollcard.view.RollForClassActivity;

/**
 * What a student must do before studying a class: fill in the roll card (its state kept here,
 * 1 once filled), read the class's opening notice, sign its agreement, and see its insurance.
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

    /**
     * What must be done before the class opens: 1 the roll card, 2 the opening notice, 3 the
     * agreement (agreementType > 0 and not signed), 4 the insurance not seen yet; 0 nothing.
     */
    public int isNeedIntercept(int classStudentId, int classOpenNoticeStatus, int agreementStatus, int agreementType,
                               int insuranceId) {
        if (classStudentId > 0 && isRollFill <= 0) {
            return 1;
        }
        if (classOpenNoticeStatus == 1) {
            return 2;
        }
        if (agreementType > 0 && agreementStatus == 0) {
            return 3;
        }
        return insuranceId > 0 && SharePreHelper.getClassDialogStep(insuranceId) ? 4 : 0;
    }
}
