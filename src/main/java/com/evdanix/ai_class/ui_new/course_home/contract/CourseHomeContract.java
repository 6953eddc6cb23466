/*
 * Declares the two sides of the class home, both made only of void methods. The presenter calls
 * IModel, which returns most of its answers through an MVPModelCallbacks passed in; destroy and
 * getPageData take no callback. The presenter calls IView to redraw one section or raise one popup
 * with what it has just stored.
 */
package com.evdanix.ai_class.ui_new.course_home.contract;

import com.evdanix.ai_class.entity.ClassBBSInfoBean;
import com.evdanix.ai_class.entity.ClassLittleInfo;
import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ExtensionEntranceBean;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MockExamPackBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.module_frame.ai_class.TeacherDialogueBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.net.MVPModelCallbacks;

/** The class home's parts: the model that asks the class server about a class, and the page the presenter fills. */
public interface CourseHomeContract {

    interface IModel {
        /**
         * CourseHomePresenter.destroy calls this first and then disposes of its own subscriptions.
         */
        void destroy();

        /**
         * The presenter passes the class student id, class id, user id and schedule id, in that
         * order, and closes the page on success.
         */
        void closeClass(long id, long kjId, long userId, long schemeId, MVPModelCallbacks<String> callback);

        void getNewInsurance(long classId, MVPModelCallbacks<InsuranceBean> callbacks);

        /**
         * These callbacks carry no type argument, so their result type is unchecked. For
         * saveNotice, the presenter passes a user id, a notice id, a class id and 1, in that
         * order.
         */
        void getNewNotice(int xClassId, int skuId, int pageSize, int pageNum, MVPModelCallbacks callbacks);

        void saveNotice(int xClassId, int skuId, int pageSize, int pageNum, MVPModelCallbacks callbacks);

        void getClassBBS(long classId, int contentType, int length, MVPModelCallbacks<ClassBBSInfoBean> callback);

        void getFamousDialogue(long skuId, int num, long classId, MVPModelCallbacks<TeacherDialogueBean> callback);

        void getExtensionEntrance(int sku, long classId, MVPModelCallbacks<ExtensionEntranceBean> callback);

        void saveUserSubscribe(long xClassId, int skuId, long nowSectionId, MVPModelCallbacks<String> callback);

        void getClassServiceAndStatus(long goodsId, long kjId, long sku, long classId, MVPModelCallbacks<ClassServiceAndStatusBean> callback);

        void getMockList(long kjId, long classes, long userId, MVPModelCallbacks<MockExamPackBean> callback);

        /**
         * The presenter fills these three slots with the user id, the SKU id and the class student
         * id.
         */
        void getClassShortInfo(int kjType, long classId, long skuId, MVPModelCallbacks<ClassShortInfo> callback);

        void getClassLittleInfo(long classId, MVPModelCallbacks<ClassLittleInfo> callback);

        void getTextDownBean(long xClassId, long kjId, int classType, MVPModelCallbacks<TextDownBean> callback);

        void getPageData(long kjId, long fType, long classes, long userId, long expandId);
    }

    /** The class home page: each call shows what the presenter has just learnt. */
    interface IView {
        void resetBanner();

        void resetSub();

        void resetMock();

        void resetTeacherDialogue();

        /**
         * The presenter passes 2 for the mock exam's courseware and 6 for the teacher dialogue's,
         * after storing that download under the same key.
         */
        void resetPdf(int hwType);

        void resetTitleTip();

        void resetService();

        void resetTcp();

        void finishActivity();

        /**
         * The presenter calls this after the newest-notice query whether it succeeds, fails or
         * ends in an exception, so the other popups always follow.
         */
        void getOtherDialogData();

        /**
         * The presenter maps intercept 1, 2, 3 and 4 to 2, 1, 4 and 5, and any other value to 0,
         * which means nothing is pending.
         */
        void handleFirstDialog(int type);

        /**
         * The bean is null when the insurance query fails.
         */
        void jumpInsurance(InsuranceBean bean);

        void showExtensionDialog();

        /**
         * Called only when the entrance should show; the presenter passes true when
         * delayApplyStatus is 1.
         */
        void showExtensionEntrance(boolean isHiden);

        void showServiceFeedbackDialog(FeedbackBean feedbackBean);

        void showNewNoticeDialog(NoticeBean noticeBean);

        /**
         * The urls are null when the request fails or the response has no list.
         */
        void showLivingRedDialog(java.util.ArrayList<String> urls);

        void showSwitchClassIcon();

        /**
         * Of the switch, restudy and dropout dialogs, at most one shows per service answer, chosen
         * in the order change, rebuild, dropout.
         */
        void showSwitchClassDialog();

        void showSwitchClassFailDialog();

        void showRestudyDialog();

        void showRestudyFailDialog();

        void showRestudyToPayDialog();

        void showDropoutDialog();

        void showDropoutFailDialog();

        void showWxBindEntrance();

        /**
         * Exactly one of the bound and unbound popups follows showWxBindEntrance, unless the
         * server says no popup is needed.
         */
        void showWxBindDialog();

        void showWxUnbindDialog();
    }
}
