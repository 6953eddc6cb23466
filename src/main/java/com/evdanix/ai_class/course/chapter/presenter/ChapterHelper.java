/*
 * Loads a class screen's chapter list, watch records and living red envelope urls over the
 * network, and reads the class's downloaded lessons from the local text-download database. Results
 * go to the ClassCourseView or the ClassBaseInteraction. Both chapter requests record the
 * effective class id in a field that the red envelope request reads later, so a chapter request
 * should run first. Every network subscription is added to one CompositeDisposable, and detach
 * clears it and drops the view and the interaction. Every callback that touches the view or the
 * interaction checks it for null first, so results that arrive after detach are dropped.
 */
package com.evdanix.ai_class.course.chapter.presenter;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.ai_class.api.CourseChapterApi;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseInteraction;
import com.evdanix.ai_class.ui_new.course.view.base.ClassCourseView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The chapter presenter of a class course screen: the class's chapters, the user's watch records,
 * the living red envelopes and the downloaded lessons. Once the screen is up it asks it for the first load.
 */
public class ChapterHelper {
    /**
     * Host screen that is asked for the first load and told to refresh chapters once records
     * arrive; detach sets it to null.
     */
    private ClassBaseInteraction interaction;
    /**
     * Receives loading states, chapter lists and red envelope urls; it is null after detach, so
     * every use checks it.
     */
    private ClassCourseView view;
    /**
     * Holds every network subscription made here so detach can cancel them together; clear, unlike
     * dispose, leaves it able to take new subscriptions later.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The class id that requestLivingRed sends. Only the two chapter requests write it, so it
     * holds 0 until one of them has run.
     */
    private int classId;

    public ChapterHelper(ClassBaseInteraction interaction, ClassCourseView view) {
        this.interaction = interaction;
        this.view = view;
        // Posting to the main looper delays requestData until the constructor has returned and the
        // current main-thread message has finished, so the caller can finish setting up this
        // helper first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Reading the field when the post runs, not the constructor argument, means a
                // detach made before then cancels the first load.
                ClassBaseInteraction host = ChapterHelper.this.interaction;
                // A host that is a finishing Activity is skipped; a host that is not an Activity
                // is always asked.
                if (host != null && !(host instanceof android.app.Activity && ((android.app.Activity) host).isFinishing())) {
                    host.requestData();
                }
            }
        });
    }

    /**
     * The API host is read again on every call, so each request uses the host current at that
     * moment.
     */
    private CourseChapterApi api() {
        return ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), CourseChapterApi.class);
    }

    /** The class's chapters; the view gets them with state 0, or none with state 3 when the request fails. */
    public void requestChapterList(int userId, int classId, int classStudentId, int studentId, int auditClassId, int type, int skuId) {
        // An audited class takes priority: classId 12 with auditClassId 0 stores 12, and with
        // auditClassId 40 stores 40. The request itself still sends both ids.
        this.classId = auditClassId != 0 ? auditClassId : classId;
        if (view != null) {
            view.showLoading();
        }
        api().getChapters(userId, classId, classStudentId, studentId, auditClassId, type, skuId)
                .compose(RxSchedulers.compose()).subscribe(chaptersObserver());
    }

    /** Another class's chapters as they stood on its date (yyyy-MM-dd). */
    public void loadChapterList(int classTypeId, int auditClassId, String classDate) {
        this.classId = auditClassId;
        if (view != null) {
            view.showLoading();
        }
        api().getAuditChapters(classTypeId, auditClassId, classDate)
                .compose(RxSchedulers.compose()).subscribe(chaptersObserver());
    }

    /**
     * Both requestChapterList and loadChapterList subscribe with this observer shape, so a change
     * here affects both lists.
     */
    private BaseObserver<List<ChapterBean>> chaptersObserver() {
        return new BaseObserver<List<ChapterBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracking the subscription lets detach cancel a request that is still in flight.
                disposables.add(d);
            }

            @Override
            protected void onSuccess(List<ChapterBean> data) {
                if (view != null) {
                    view.showContent();
                    // A null body becomes an empty list, so the view never gets a null list on
                    // success.
                    view.onChaptersLoaded(data == null ? new ArrayList<ChapterBean>() : data, 0);
                }
            }

            @Override
            protected void onException(BaseModel<?> model) {
                super.onException(model);
                if (view != null) {
                    view.showError();
                    // A failure reported by the server shows the general error view; a transport
                    // failure, handled below, shows the network error view instead.
                    view.onChaptersLoaded(null, 3);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.showNetError();
                    view.onChaptersLoaded(null, 3);
                }
            }
        };
    }

    /** Brings the student's watch records of the class into the database, then the pages refresh. */
    public void loadCourseRecord(int classId, int userId) {
        loadRecords();
    }

    /** The learn state of an audited class: the student's watch records, then the pages refresh. */
    public void loadLearnInfo(int userId, int classId, int classStudentId, int studentId, int auditClassId, int type, int skuId) {
        loadRecords();
    }

    private void loadRecords() {
        // The student id comes from the account manager and is cast to int before the download
        // starts.
        CourseRecordHelper.getInstance().downLoadClassRecord((int) com.evdanix.frame.AccountManager.getStudentId(), 0,
                new MVPModelCallbacks<List<com.evdanix.ai_class.entity.VideoRecordingBean>>() {
                    @Override
                    public void onSuccess(List<com.evdanix.ai_class.entity.VideoRecordingBean> data) {
                        // Only a successful download triggers the refresh; errors and exceptions
                        // do nothing, so the pages keep what they already show.
                        if (interaction != null) {
                            interaction.postChapterRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onException(BaseModel<?> model) {
                    }
                });
    }

    /** The class's living red envelopes; an empty list when there are none or the request fails. */
    public void requestLivingRed() {
        api().getLivingRed(classId).compose(RxSchedulers.compose()).subscribe(new BaseObserver<List<com.google.gson.JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            protected void onSuccess(List<com.google.gson.JsonObject> data) {
                // Each object that has a url key adds its url and the others are skipped, so three
                // envelopes of which two carry a url give a list of two.
                ArrayList<String> urls = new ArrayList<>();
                if (data != null) {
                    for (com.google.gson.JsonObject red : data) {
                        if (red.has("url")) {
                            urls.add(red.get("url").getAsString());
                        }
                    }
                }
                if (view != null) {
                    view.showLivingRedDialog(urls);
                }
            }

            @Override
            protected void onException(BaseModel<?> model) {
                // A failure is reported like an empty result, so the dialog call happens on every
                // outcome and the view cannot tell a failed request from a class with no
                // envelopes.
                if (view != null) {
                    view.showLivingRedDialog(new ArrayList<String>());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.showLivingRedDialog(new ArrayList<String>());
                }
            }
        });
    }

    /**
     * Same effect as requestLivingRed.
     */
    public void loadLivingRed() {
        requestLivingRed();
    }

    /** The class's downloaded lessons by lesson id. */
    public Map<Long, TextDownBean> getDownloadedMap(int classId) {
        Map<Long, TextDownBean> map = new HashMap<>();
        // Runs a synchronous local query on the calling thread and filters by the classId
        // argument, not by the stored field.
        List<TextDownBean> list = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(classId)).list();
        for (TextDownBean bean : list) {
            // If two rows share a course id, the one later in query order replaces the earlier one
            // in the map.
            map.put(bean.getCourseId(), bean);
        }
        return map;
    }

    public void detach() {
        // Cancels every tracked request so none of them calls back again. The records download is
        // not in this set, so only the null interaction below stops its callback.
        disposables.clear();
        view = null;
        interaction = null;
    }
}
