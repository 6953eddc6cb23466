/*
 * Callback contract for sending a class's subscription count and fetching a course's detail by SKU
 * and class id.
 */
package com.evdanix.opencourse.info.api;

import com.evdanix.tool_core.callback.DataCallback;

/** The open-course detail's requests. */
public interface OpenCourseInfoModel {
    void changeOpenClassNum(long openClassId, int num, DataCallback callBack);

    void getOpenCourseInfoByNet(long skuId, long openClassId, DataCallback listener);
}
