package com.evdanix.ai_class.ui.home.view;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

import io.reactivex.disposables.Disposable;

/** The user's class list as its presenter sees it. */
public interface ClassListView2 {
    void onClassListLoaded(List<ClassListBean> classList);

    void showNoClassState();

    void showNetError();

    void showLoadingState();

    void showContentState();

    void hideRefresh();

    void updateHeaderBanners(List<BannerEntity> banners);

    void clearBanners();

    void showLoading();

    void dismissLoading();

    void showShareLoading();

    void hideShareLoading();

    void onShareSubscribe(Disposable disposable);

    /** The class has expired: with the alert the user is offered a planner, else its deletion. */
    void showPlannerDialog(boolean isShowAlert);

    void playClassLiving(ClassListBean classListBean, CourseExtraInfoBean courseExtraInfoBean);

    void playMockExam(ClassListBean classListBean, MockExamBean mockExamBean, boolean isInterview);

    /** msg is null when the class was deleted, else why not. */
    void onClassDeleted(long classId, String msg);

    /** Whether the user has expired classes, for the list's way to them. */
    void showPastCourse(boolean hasPastCourse);
}
