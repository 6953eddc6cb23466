/*
 * Sends one watch-progress report per call to the class server through ClassApiService, adding the
 * current user's id, and passes the call through RxSchedulers' transformer before subscribing.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/** Reports to the class server how much of a lesson's video was watched. */
public class VideoPollingPost {

    public void reportProgress(int watchTime, int videoLength, int type, CourseExtraInfoBean extraInfo, long courseId,
                               int classId, boolean isBack) {
        // Nothing is returned or kept, so a call cannot be cancelled once it has started.
        ServiceGenerator.getService(ClassApiService.class)
                .reportVideoProgress(UserInfoHelper.getUserId(), classId, courseId, watchTime, videoLength, type, isBack)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    // The reply is ignored; failures go to BaseObserver's own handlers because
                    // none are overridden here.
                    @Override
                    protected void onSuccess(Object data) {
                    }
                });
    }
}
