/*
 * Callbacks the presenter drives: a loading state, then the detail or the empty state, plus
 * subscription updates and a loaded class that may be null.
 */
package com.evdanix.opencourse.info.view;

import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.callback.RecentNoticeView;
import com.evdanix.tool_core.entity.OpenClassesEntity;

/** The open-course detail screen as its presenter sees it. */
public interface OpenCourseInfoView extends RecentNoticeView {
    void showLoadingState();

    void showEmptyState();

    void showCourseInfo(OpenCourseInfoEntity infoEntity);

    void updateSubscribeStatus(int subscribeCount, int liveStatus, int subscribeStatus);

    void onOpenClassLoaded(OpenClassesEntity openClass);
}
