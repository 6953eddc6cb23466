package com.evdanix.integral.mvp.view;

import com.evdanix.integral.entity.UserIntegralInfoEntity;

import java.util.List;

/** A list of the user's points records as its presenter fills it, page by page. */
public interface IntegralRecordView {

    void showIntegralRecords(List<UserIntegralInfoEntity> list);

    /** 0 loading, 1 content, 2 empty. */
    void setStateView(int state);
}
