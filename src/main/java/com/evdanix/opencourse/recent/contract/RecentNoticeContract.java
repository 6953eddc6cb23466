package com.evdanix.opencourse.recent.contract;

import com.evdanix.tool_core.entity.OpenClassesEntity;

import java.util.List;

/** The list of coming open classes as its presenter and its adapter see it. */
public interface RecentNoticeContract {
    void showLoading();

    void hideLoading();

    void showEmptyState();

    /** The loaded classes with their day headers; null when none were loaded. */
    void showDatas(List<Object> list);

    /** Today's classes, as the course tab has them. */
    void setOpenClasses(List<OpenClassesEntity> datas);

    void onSubscribeNumChanged(int subscribeNum);

    /** Loads the list again, after a failed load. */
    void RequestInterfaceAgain();

    /** A tap on a row: 0 the row, 1 its subscribe button, 2 share, 3 replay, 4 red envelopes. */
    void OnItemClick(int position, Object item, int action);
}
