package com.evdanix.ai_class.mvp.course.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.evdanix.ai_class.api.CourseChapterApi;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.ai_class.ui_new.course.view.course.ClassBaseInteraction;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/**
 * The main course screen's presenter: for the screen, the class's placement booking state, asked
 * for as it binds; for its page, the class's learn report.
 */
public class ChapterHelper {
    private ClassBaseInteraction courseView;

    /** Binds to the screen and asks for the booking state of the class in the screen's intent. */
    public ChapterHelper(final AppointmentView view) {
        if (!(view instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) view;
        Bundle scheme = activity.getIntent().getBundleExtra("scheme");
        ClassListBean classBean = scheme != null ? (ClassListBean) scheme.getParcelable("classBean")
                : (ClassListBean) activity.getIntent().getParcelableExtra("classBean");
        if (classBean == null) {
            return;
        }
        api().getInterviewState(classBean.getClassStudentId()).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassInterViewBean>() {
                    @Override
                    protected void onSuccess(ClassInterViewBean data) {
                        view.onInterViewLoaded(data);
                    }
                });
    }

    public ChapterHelper(ClassBaseInteraction view) {
        this.courseView = view;
    }

    private CourseChapterApi api() {
        return ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), CourseChapterApi.class);
    }

    /** The class's learn report for the user; the page keeps its texts when none comes. */
    public void loadLearnReport(int classId, int skuId, String baseScheduleUuid, Long classScheduleId) {
        api().getLearnReport(classId, skuId, baseScheduleUuid, classScheduleId == null ? 0 : classScheduleId,
                AccountManager.getUserId()).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassLearnReportBean>() {
                    @Override
                    protected void onSuccess(ClassLearnReportBean data) {
                        if (courseView != null) {
                            courseView.showLearnReport(data);
                        }
                    }
                });
    }
}
