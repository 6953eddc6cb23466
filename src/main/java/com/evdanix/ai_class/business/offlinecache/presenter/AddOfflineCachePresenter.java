/*
 * Requests the cacheable lessons, and one lesson's extra play facts, from the class server and
 * reports each outcome to the AddOfflineCacheView. Every subscription goes into one
 * CompositeDisposable, and onDestroy disposes it so no late reply reaches the view. The two update
 * methods make no request. They copy the statuses of the download library's current tasks onto the
 * given lesson or dialogue objects, and the view's list can then redraw them.
 */
package com.evdanix.ai_class.business.offlinecache.presenter;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.business.offlinecache.contract.AddOfflineCacheView;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.module_frame.ai_class.TeacherDialogueBean;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Loads the lessons a class lets the user cache, the play facts of one, and their download states. */
public class AddOfflineCachePresenter {
    private final AddOfflineCacheView view;
    /**
     * Holds every request's subscription. Once onDestroy has disposed it, RxJava disposes anything
     * added later at once, so the presenter cannot start new requests after that.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public AddOfflineCachePresenter(AddOfflineCacheView view) {
        this.view = view;
    }

    public void loadCourseList(int userId, int classId, int classStudentId, int studentId, int auditClassId) {
        ServiceGenerator.getService(ClassApiService.class)
                .getCacheCourseList(userId, classId, classStudentId, studentId, auditClassId)
                .compose(RxSchedulers.<BaseModel<List<CourseBean>>>compose())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that onDestroy can cancel the request while it is still running.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<CourseBean> data) {
                        view.showCourseList(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure and a server-side error both pass null, so the view has one
                        // path for a list that did not load.
                        view.showCourseList(null);
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.showCourseList(null);
                    }
                });
    }

    public void getCourseExtraInfo(final CourseBean courseBean, int classStudentId, int classTypeId) {
        ServiceGenerator.getService(ClassApiService.class)
                .getCourseExtraInfo(courseBean.getClassId(), courseBean.getCourseId())
                .compose(RxSchedulers.<BaseModel<CourseExtraInfoBean>>compose())
                .subscribe(new BaseObserver<CourseExtraInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(CourseExtraInfoBean data) {
                        // A success with no body counts as a failed add: the loading ends and the
                        // failure toast shows.
                        if (data == null) {
                            view.hideShareLoading();
                            ToastHelper.show("添加下载失败");
                            return;
                        }
                        // The original lesson object goes back with its facts, so the view knows
                        // which lesson they belong to.
                        view.onCourseInfoLoaded(courseBean, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideShareLoading();
                        ToastHelper.show("添加下载失败");
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.hideShareLoading();
                        // A server-side failure shows the server's own message instead of the
                        // fixed one.
                        ToastHelper.show(model.getStateInfo());
                    }
                });
    }

    /** Puts each queued lesson's download status on its row; returns how many rows have a task. */
    public int updateCourseStates(List<CourseBean> courses) {
        // Counts the lessons that found a task, not the tasks.
        int count = 0;
        if (courses == null) return 0;
        for (CourseBean course : courses) {
            for (DownTaskEntity task : DuiaDownData.getDownTasks().values()) {
                // Lessons are matched on the task's video id, an id of 0 never matches, and the
                // first matching task wins. For example, lessons 5, 0 and 7 with tasks for videos
                // 5 and 9 give only lesson 5 a status, and 1 is returned.
                if (task.getVideoId() == course.getCourseId() && course.getCourseId() != 0) {
                    // Lessons with no matching task keep whatever state they already had.
                    course.setDown_state(task.getStatus());
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    /** As updateCourseStates for teacher dialogues. */
    public int updateDialogueStates(List<TeacherDialogueBean> dialogues) {
        int count = 0;
        if (dialogues == null) return 0;
        for (TeacherDialogueBean dialogue : dialogues) {
            for (DownTaskEntity task : DuiaDownData.getDownTasks().values()) {
                // Dialogues are matched on the task's course id, not its video id, under the same
                // zero and first-match rules.
                if (task.getCourseId() == dialogue.getId() && dialogue.getId() != 0) {
                    dialogue.setDownState(task.getStatus());
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    public void onDestroy() {
        // Cancels every request still running; the presenter is not meant for new requests after
        // this.
        disposables.dispose();
    }
}
