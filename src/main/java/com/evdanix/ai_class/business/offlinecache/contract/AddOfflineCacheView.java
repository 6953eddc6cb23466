/*
 * The three callbacks the presenter drives: the cacheable lesson list, one lesson's loaded play
 * facts, and ending the share loading on failure.
 */
package com.evdanix.ai_class.business.offlinecache.contract;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;

import java.util.List;

/** The add-to-offline-cache screen as its presenter sees it. */
public interface AddOfflineCacheView {
    /**
     * Receives null when the list request fails.
     */
    void showCourseList(List<CourseBean> courseBeans);

    void onCourseInfoLoaded(CourseBean courseBean, CourseExtraInfoBean extraInfoBean);

    void hideShareLoading();
}
