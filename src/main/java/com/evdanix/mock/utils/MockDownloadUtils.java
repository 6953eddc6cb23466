/*
 * Wraps a MockDownloadHelper made from the given context. getFileKey hands a courseware address to
 * the helper's static getFileName, and startDownload passes every argument unchanged to the
 * helper's download, so this class keeps no state beyond that helper.
 */
package com.evdanix.mock.utils;

import android.content.Context;

import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.CoursewareFileManager;

import java.util.Map;

/** Downloads an open mock exam's courseware, as the mock exams' list does. */
public class MockDownloadUtils {
    /**
     * Made once in the constructor and shared by every startDownload on this instance.
     */
    private final MockDownloadHelper helper;

    public MockDownloadUtils(Context context) {
        helper = new MockDownloadHelper(context);
    }

    /** Which version of a courseware an address is. */
    public static String getFileKey(String url) {
        return MockDownloadHelper.getFileName(url);
    }

    public void startDownload(OpenMockExamBean bean, TextDownBeanDao dao, String name, String type, String picUrl,
                              int downType, int classId, Map<Long, TextDownBean> downBeans,
                              CoursewareFileManager fileManager, DownCallBack callBack) {
        helper.download(bean, dao, name, type, picUrl, downType, classId, downBeans, fileManager, callBack);
    }
}
