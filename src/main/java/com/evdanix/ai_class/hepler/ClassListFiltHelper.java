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

    /**
     * Asks the class server whether the student filled in the roll card (1 when the kept card has
     * its course basics, which saving it requires); then runs onFilled or, when it is not filled or
     * the request fails, onNotFilled (either may be null).
     */
    public void getRollFillByNet(final Runnable onFilled, final Runnable onNotFilled) {
        com.evdanix.tool_core.net.ServiceGenerator.getService(com.evdanix.ai_class.api.ClassApiService.class)
                .getRollInfo(com.evdanix.frame.AccountManager.getUserId())
                .compose(com.evdanix.tool_core.net.RxSchedulers.<com.evdanix.tool_core.net.BaseModel<com.evdanix.module_frame.ai_class.SchoolInfoBean>>compose())
                .subscribe(new com.evdanix.tool_core.net.BaseObserver<com.evdanix.module_frame.ai_class.SchoolInfoBean>() {
                    @Override
                    protected void onSuccess(com.evdanix.module_frame.ai_class.SchoolInfoBean data) {
                        boolean filled = data != null && !android.text.TextUtils.isEmpty(data.getLevel());
                        setIsRollFill(filled ? 1 : 0);
                        run(filled ? onFilled : onNotFilled);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        run(onNotFilled);
                    }

                    @Override
                    protected void onException(com.evdanix.tool_core.net.BaseModel<?> model) {
                        super.onException(model);
                        run(onNotFilled);
                    }
                });
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Whether a class must be checked before it opens: it has a student record (classStudentId > 0). */
    public boolean isNeedInterceptByNet(int classStudentId) {
        return classStudentId > 0;
    }

    /** Tells the student the class has not opened yet. */
    public void showClassOpenTip(Context context, int classStudentId, FragmentManager fragmentManager) {
        tip(context, com.evdanix.ai_class.R.string.ai_class_open_tip);
    }

    /** Tells the student the class's agreement must be signed first. */
    public void showXieYiTip(Context context, int classId, long orderId, int classStudentId, FragmentManager fragmentManager) {
        tip(context, com.evdanix.ai_class.R.string.ai_class_xieyi_tip);
    }

    /** Tells the student to read the class's insurance first. */
    public void showBaoXianTip(Context context, int classId, long orderId, int classStudentId, FragmentManager fragmentManager) {
        tip(context, com.evdanix.ai_class.R.string.ai_class_baoxian_tip);
    }

    private static void tip(Context context, int messageRes) {
        new android.app.AlertDialog.Builder(context).setMessage(messageRes).setPositiveButton(android.R.string.ok, null).show();
    }
}
