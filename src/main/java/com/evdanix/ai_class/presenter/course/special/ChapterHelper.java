/*
 * Presenter for a special class's course page. Each load asks CourseChapterApi at
 * UrlHostHelper.apiURL and passes the answer to SpecialCourseView. loadClassInfo also stores the
 * class id and user id that loadProUpParam reuses, so it must be called first; before that,
 * loadProUpParam asks with 0 and 0. The view is held for the presenter's whole life, and no
 * request here is kept or cancelled.
 */
package com.evdanix.ai_class.presenter.course.special;

import com.evdanix.ai_class.api.CourseChapterApi;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialCourseView;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

/** The special class's course page presenter: the class's facts, mock entry, privileges and share token. */
public class ChapterHelper {
    private final SpecialCourseView view;
    /**
     * Set by loadClassInfo and read by loadProUpParam. Stays 0 until loadClassInfo runs, and later
     * calls overwrite it.
     */
    private int classId;
    private long userId;

    public ChapterHelper(SpecialCourseView view) {
        this.view = view;
    }

    /**
     * Each load asks ServiceGenerator for the service again, and this class keeps no copy of it.
     */
    private CourseChapterApi api() {
        return ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), CourseChapterApi.class);
    }

    public void loadClassInfo(int classId, int skuId, long userId) {
        this.classId = classId;
        this.userId = userId;
        api().getSpecialInfo(classId, skuId, userId).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ClassShortInfo>() {
                    @Override
                    protected void onSuccess(ClassShortInfo data) {
                        // Passed on without a null check, unlike loadProUpParam, so the view must
                        // accept whatever arrives.
                        view.setClassInfo(data);
                    }
                });
    }

    /** The mock exam entry shows when the server says the class has one (1). */
    public void loadMockEntryState(int userId, String userName, ClassListBean classBean) {
        // classBean must not be null. The class and sku come from it, while the user id here is an
        // int, not the long that loadClassInfo takes.
        api().getMockEntry(userId, classBean.getClassId(), classBean.getSkuId()).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<com.google.gson.JsonObject>() {
                    @Override
                    protected void onSuccess(com.google.gson.JsonObject data) {
                        // Visible only when the JSON has an entry field equal to 1. For example,
                        // {"entry":1} shows the entry, while {"entry":0}, a missing field or a
                        // null body hides it.
                        view.setMockEntryVisible(data != null && data.has("entry") && data.get("entry").getAsInt() == 1);
                    }
                });
    }

    /** The privilege state of the class of the last loadClassInfo; nothing is given when none comes. */
    public void loadProUpParam() {
        // Uses the ids saved by the most recent loadClassInfo, not values passed in.
        api().getPrivilege(classId, userId).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ProUpParamBean>() {
                    @Override
                    protected void onSuccess(ProUpParamBean data) {
                        if (data != null) {
                            view.setProUpParam(data);
                        }
                    }
                });
    }

    public void loadShareToken(long classStudentId, int userId) {
        api().getShareToken(classStudentId, userId).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<UserReceiveTokenEntity>() {
                    @Override
                    protected void onSuccess(UserReceiveTokenEntity data) {
                        // The token is passed on without a null check, so the view must accept
                        // null.
                        view.setReceiveToken(data);
                    }
                });
    }
}
