/*
 * Serves a chapter page. It reads the user's stored study records for a class, keeps only the
 * chapters worth listing, and fetches a lesson's play info before handing it back to the
 * ChapterView. requestMengKeLiveInfo takes the CourseExtraInfoBean that requestCourseInfo
 * delivered, so the two fetches run in that order. Each failed fetch of play info ends in a toast
 * and no view call.
 */
package com.evdanix.ai_class.module.chapter.presenter;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.api.LiveInfoApi;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.module.chapter.contract.ChapterView;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A chapter page's presenter: the user's study records of the class, and a lesson's play info
 * fetched before it plays or its homework opens.
 */
public class StudyRecordReporter {

    private final ChapterView view;

    public StudyRecordReporter(ChapterView view) {
        this.view = view;
    }

    /** The user's records of the class's lessons, by lesson id. */
    public Map<Integer, VideoRecordingBean> getRecordMap(int classId, int studentId) {
        // The helper takes the student id first, so the two ids are passed in the reverse of this
        // method's order.
        return CourseRecordHelper.getInstance().getClassRecordFromDB(studentId, classId);
    }

    /** The chapters a class page lists: those that hold lessons. */
    public List transformChapterList(List chapters) {
        // Items that are not ChapterBean are dropped, and so are chapters whose lesson list is
        // null or empty; the order is kept. From a chapter of 2 lessons, a chapter of none and a
        // non-chapter item, only the first remains. A new list is returned and the input is left
        // unchanged.
        List<ChapterBean> shown = new ArrayList<>();
        for (Object item : chapters) {
            if (item instanceof ChapterBean) {
                ChapterBean chapter = (ChapterBean) item;
                if (chapter.getCourseList() != null && !chapter.getCourseList().isEmpty()) {
                    shown.add(chapter);
                }
            }
        }
        return shown;
    }

    /** Fetches how the lesson plays; then it plays, or (homework) its answer page opens. */
    public void requestCourseInfo(final CourseBean course, int classStudentId, int classTypeId, final boolean homework) {
        AiClassFrameHelper.getCourseExtraInfo(course.getCourseId(), classStudentId, classTypeId,
                new MVPModelCallbacks<CourseExtraInfoBean>() {
                    @Override
                    public void onSuccess(CourseExtraInfoBean data) {
                        // A successful reply with no data shows the same toast as a failure.
                        // Otherwise homework opens the answer page and anything else plays the
                        // lesson.
                        if (data == null) {
                            ToastHelper.showToast("获取课程信息失败");
                        } else if (homework) {
                            view.openAnswerPage(course, data);
                        } else {
                            view.playChapterCourse(course, data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.showToast("获取课程信息失败");
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        ToastHelper.showToast("获取课程信息失败");
                    }
                });
    }

    /** Fetches the on-demand player's pass of the lesson's lecture, then the player opens. */
    public void requestMengKeLiveInfo(final CourseExtraInfoBean extraInfo, final CourseBean course) {
        // The lecture id from the play info is used when it is nonzero. Otherwise the lesson's own
        // id is used, and a null there becomes 0. For example, play info 0 and lesson 57 give 57.
        long lectureId = extraInfo.getCourseLectureId() != 0 ? extraInfo.getCourseLectureId()
                : (course.getLectureId() == null ? 0 : course.getLectureId());
        LiveInfoApi.getLiveInfo(UserInfoHelper.getUserId(), lectureId, new MVPModelCallbacks<MengKeLiveInfo>() {
            @Override
            public void onSuccess(MengKeLiveInfo info) {
                // A null info shows a different toast from the one for a failed request.
                if (info != null) {
                    view.playMengkeLive(extraInfo, info, course);
                } else {
                    ToastHelper.showToast("无课程信息");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastHelper.showToast("获取课程信息失败");
            }

            @Override
            public void onException(BaseModel<?> model) {
                ToastHelper.showToast("获取课程信息失败");
            }
        });
    }

    /** Tells the class server a lesson's courseware was kept offline (type 1 a class lesson, 2 a base schedule's). */
    public static void reportCoursewareCache(String baseScheduleUuid, String courseUuid, int classScheduleId, int type) {
        // Static and fire-and-forget: a success reply is ignored and no caller is told of a
        // failure.
        ServiceGenerator.getService(ClassApiService.class)
                .reportCoursewareCache(UserInfoHelper.getUserId(), baseScheduleUuid, courseUuid, classScheduleId, type)
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                    }
                });
    }
}
