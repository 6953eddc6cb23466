package com.evdanix.ai_class.ui.home.contract;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.entity.BannerEntity;

import java.util.List;

/** The class list page (ClassListNewFragment) as HomeClassPresenter sees it. */
public interface ClassListView2 {
    /** Loading (or failed) state. */
    void showEmptyView();

    void showNoClass();

    void showClassContent();

    void showLoading();

    void dismissLoading();

    /** true: the planner consult dialog; false: the expired dialog of the consult class. */
    void showConsultDialog(boolean isCount);

    void setTitleRedVisible(boolean visible);

    void clearBannerData();

    void showNetError();

    void reloadClassList();

    void onClassListLoaded(List<ClassListBean> classes);

    void onBannerLoaded(List<BannerEntity> list);

    /** msg is empty when the class was deleted, else why not. */
    void onClassDeleted(long studentId, String msg);

    void playCourseLiving(ClassListBean classBean, CourseExtraInfoBean extraInfo);

    void playMockLiving(ClassListBean classBean, MockExamBean mockExam, boolean flag);

    void stopRefresh();

    void refreshPastCourseTip();
}
