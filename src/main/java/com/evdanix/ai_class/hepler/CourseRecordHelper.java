/*
 * Stores video watch-progress records in a local greenDAO table, syncs them with the server, and
 * picks the next lesson to auto-play. getCourseRecordRefresh starts a sync when the device is
 * online. uploadDBClassRecord sends every row flagged needUpload, then downLoadClassRecord fetches
 * records newer than the last synced watch time and writes them back with insert-or-replace. After
 * that, reControlBJRecentData or reControlDTBGRecentData reads up to 50 recent rows and hands them
 * to the caller on the main thread. The singleton also holds the chapter list, the chosen next
 * lesson and the play-next listener; setChapters must come before getNextPlayName, which fills
 * nextCourse for the listener.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.dao.CourseBeanDao;
import com.evdanix.ai_class.dao.VideoRecordingBeanDao;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.RecordUploadEntity;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.EventRecordRefreshMsg;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.living.APPReflect;
import com.evdanix.module_frame.living.PlayTheNextListener;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.frame.AccountManager;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @desc：播放记录存储
 */
public class CourseRecordHelper {

    /**
     * volatile lets a thread that reads a non-null value here see a fully built instance, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile CourseRecordHelper courseRecordHelper;

    int classTypeId;
    int classStudentId;

    /**
     * The lesson picked by the last getNextPlayName call that had chapters to walk, or null if
     * none qualified. playTheNext and getNextCourse read it.
     */
    CourseBean nextCourse;

    /**
     * The chapter list walked in order by getNextPlayName. It is null until setChapters is called.
     */
    private List<ChapterBean> chapters = null;

    /**
     * Kept so that destoryListener can tell whether a listener was registered from here.
     */
    private PlayTheNextListener playTheNextListener;

    /**
     * Lazy singleton with a lock-free fast path. Only the first creation takes the class lock.
     */
    public static CourseRecordHelper getInstance() {
        if (courseRecordHelper == null) {
            synchronized (CourseRecordHelper.class) {
                // Checking again inside the lock stops two threads that both passed the outer
                // check from building two instances.
                if (courseRecordHelper == null)
                    courseRecordHelper = new CourseRecordHelper();
            }
        }
        return courseRecordHelper;
    }

    /**
     * isFree decides two arguments to playCourseLiving: the first flag (1 or 0) and the id passed
     * (classId when true, courseId when false).
     */
    public void setPlayTheNextListener(boolean isFree, int classId, int courseId, String className, String courseName, boolean studyWord, int playType) {
        // Each call replaces the listener held here and registers the new one with APPReflect.
        // Callers pass the audit flag and audit class id, the class id, its title, its class type
        // id, whether chat is on and the SKU; the lesson played is the one getNextPlayName found.
        playTheNextListener = new PlayTheNextListener() {
            @Override
            public void playTheNext() {
                // Copying the field into a local keeps the null check and the later reads on the
                // same bean, because getNextPlayName below replaces the field.
                CourseBean next = nextCourse;
                if (next != null) {
                    AiClassFrameHelper.playCourseLiving(true, isFree ? 1 : 0, isFree ? classId : courseId, next.getCourseId(),
                            className, next.getChapterName(), next.getCourseName(), 0, 0, courseName, studyWord, 0,
                            next.getType(), null, playType);
                    // Recomputes nextCourse from the lesson that just started, so the next
                    // playTheNext call moves one lesson further. If chapters is empty, nextCourse
                    // is not reset, and the same lesson would be offered again.
                    getNextPlayName(next.getCourseId());
                }
            }
        };

        // The anonymous listener captures every argument of this call, so later playTheNext calls
        // keep using them until this method is called again.
        APPReflect.setPlayTheNextListener(playTheNextListener);
    }

    /**
     * APPReflect is released only when this class registered a listener. A second call does
     * nothing because the field is null by then.
     */
    public void destoryListener() {
        if (playTheNextListener != null) {
            APPReflect.releasePlayTheNextListener();
            playTheNextListener = null;
        }
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    //获取需要上传的播放记录
    private List<VideoRecordingBean> getVideoRecordingBeans() {
        // Returns every row still flagged for upload, for any student, because no student filter
        // is applied.
        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        beanQueryBuilder.where(VideoRecordingBeanDao.Properties.NeedUpload.eq(true));
        return beanQueryBuilder.list();
    }

    /**
     * Finds the newest updateTime among rows already synced (needUpload false) for the current
     * student that have both names filled. With rows at 1000 and 2500 it returns 2500. With no
     * such row it returns 0, and that value is passed as the download's time.
     */
    private long getLastWatchTime() {
        // The (int) cast keeps only the low 32 bits of the account's long student id.
        int studentId = (int) AccountManager.getStudentId();
        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        beanQueryBuilder.where(VideoRecordingBeanDao.Properties.NeedUpload.eq(false), VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                VideoRecordingBeanDao.Properties.ChapterName.notEq(""), VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        beanQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = beanQueryBuilder.list();
        if (StringUtils2.hasData(list)) {
            return list.get(0).getUpdateTime();
        }
        return 0;
    }

    /**
     * 上传需要上传的观看记录，然后下载最新的观看记录
     */
    public void uploadDBClassRecord(final int userId, final int studentId,
                                    final MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        // Observable.just runs getVideoRecordingBeans right away on the calling thread.
        // subscribeOn(io) moves only the emission and onNext to the io scheduler.
        Observable.just(getVideoRecordingBeans())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoRecordingBean> list) {
                        // A null or empty list skips the upload and goes straight to the download,
                        // so the caller's callback still fires.
                        if (StringUtils2.hasData(list)) {
                            List<RecordUploadEntity> entitys = new ArrayList<>();
                            for (VideoRecordingBean bean : list) {
                                RecordUploadEntity entity = new RecordUploadEntity();
                                entity.setId(0);
                                entity.setStudentId(bean.getStudentId());
                                entity.setClassId(bean.getClassId());
                                // intValue narrows the stored Long course id to the int the upload
                                // entity takes.
                                entity.setClassScheduleCourseId(bean.getClassScheduleCourseId().intValue());
                                entity.setWatchProgress(bean.getProgress());
                                entity.setMaxProgress(bean.getMaxProgress());
                                entity.setVideoLength(bean.getVideoLength());
                                entity.setUpdateTime(bean.getUpdateTime());
                                // A record counts as finished only when maxProgress equals
                                // videoLength exactly. For example, 600 of 600 gives 1 and 599 of
                                // 600 gives 0.
                                if (bean.getMaxProgress() == bean.getVideoLength()) {
                                    entity.setIsFinish(1);
                                } else {
                                    entity.setIsFinish(0);
                                }
                                // Source and platform are both fixed at 1, the same values that
                                // uploadRecord sets.
                                entity.setSource(1);
                                entity.setPlatform(1);
                                entity.setType(bean.getType());

                                entitys.add(entity);
                            }

                            // The whole batch is serialized as one JSON array and sent in a single
                            // request.
                            Gson gson = new Gson();
                            String json = gson.toJson(entitys);
                            // userId is passed into uploadClassRecord's first parameter. The
                            // upload outcome does not change the flow: all three branches go on to
                            // the download. This method does not change the needUpload flag of the
                            // uploaded rows.
                            uploadClassRecord(userId, json, new MVPModelCallbacks() {
                                @Override
                                public void onSuccess(Object o) {
                                    // getLastWatchTime is evaluated here, after the upload
                                    // returns, not when the sync started.
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);

                                }

                                @Override
                                public void onError(Throwable e) {
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);

                                }

                                @Override
                                public void onException(BaseModel baseModel) {
                                    downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                                }
                            });
                        } else {
                            downLoadClassRecord(studentId, getLastWatchTime(), callbacks);
                        }
                    }

                    // A failure is reported to the caller as onSuccess(null), so the caller's
                    // chain continues as if the sync had finished.
                    @Override
                    public void onError(Throwable e) {
                        if (callbacks != null) {
                            callbacks.onSuccess(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The return value is always null. The outcome arrives only through callbacks, which get
     * onSuccess(null) on every path, including errors. The downloaded list goes to the database,
     * not to the callback. The first parameter is sent as the first argument of downloadRecords;
     * uploadDBClassRecord passes a student id there.
     */
    public List<VideoRecordingBean> downLoadClassRecord(int className, long time, final MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), ClassApiService.class)
                .downloadRecords(className, time)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    protected void onSuccess(List<VideoRecordingBean> list) {
                        if (StringUtils2.hasData(list)) {
                            // insertOrReplaceInTx writes the whole downloaded list in one
                            // transaction, replacing rows that share a key with a downloaded
                            // record.
                            DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplaceInTx(list);
                            if (callbacks != null) {
                                callbacks.onSuccess(null);
                            }
                        } else {
                            if (callbacks != null) {
                                callbacks.onSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) {
                            callbacks.onSuccess(null);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callbacks != null) {
                            callbacks.onSuccess(null);
                        }
                    }
                });
        // Kept only to satisfy the return type; the download is still running when this returns.
        return null;
    }

    /**
     * callbacks must not be null, because every outcome calls it without a check. The first
     * parameter is sent as the first argument of uploadRecords.
     */
    public void uploadClassRecord(final int classTypeId, String videoJSON, final MVPModelCallbacks callbacks) {
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), ClassApiService.class)
                .uploadRecords(classTypeId, videoJSON)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        callbacks.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    /**
     * Changes the caller's entity in place, setting its platform, source and updateTime. It then
     * builds a local bean from the entity with absolute values for progress, length and
     * maxProgress; for example, a watchProgress of -30 is stored as 30, while the entity itself
     * keeps -30.
     */
    public void uploadRecord(int studentId, RecordUploadEntity recordUploadEntity, String courseName, String chapterName) {
        RecordUploadEntity entity = recordUploadEntity;
        entity.setPlatform(1);
        entity.setSource(1);
        entity.setUpdateTime(System.currentTimeMillis());
        VideoRecordingBean recordingBean = new VideoRecordingBean();
        recordingBean.setClassId(entity.getClassId());
        // Boxes the int course id into the Long field of the bean.
        recordingBean.setClassScheduleCourseId(new Long(entity.getClassScheduleCourseId()));
        recordingBean.setProgress(Math.abs(entity.getWatchProgress()));
        recordingBean.setStudentId(entity.getStudentId());
        recordingBean.setVideoLength(Math.abs(entity.getVideoLength()));
        recordingBean.setMaxProgress(Math.abs(entity.getMaxProgress()));
        recordingBean.setUpdateTime(System.currentTimeMillis());
        // The row is saved as needing upload, so a later uploadDBClassRecord sends it unless the
        // direct upload below rewrites it first.
        recordingBean.setNeedUpload(true);
        recordingBean.setChapterName(chapterName);
        recordingBean.setCourseName(courseName);
        recordingBean.setType(entity.getType());

        // Nothing is saved or sent unless both the course id and the student id are positive; for
        // example, a studentId of 0 drops the record.
        if (recordingBean.getClassScheduleCourseId() > 0 && recordingBean.getStudentId() > 0) {
            // The write runs off the main thread. The callback runs on the main thread once
            // insertRecordToDB returns.
            insertRecordToDBNewThread(recordingBean, new InsertDBCallBack() {
                @Override
                public void insertDBOK(boolean b) {
                    // needUpload is cleared on the bean in memory only after the row was written.
                    recordingBean.setNeedUpload(false);
                    // The refresh event is posted only when the write succeeded. A failed write,
                    // or a bean that threw an exception, posts nothing.
                    if (b) {
                        EventBusHelper.post(new EventRecordRefreshMsg(entity.getClassId(), chapterName));
                    }
                }
            });
            // When the class list has no entry for this class id, the record is also sent at once
            // as a one-element JSON array. Otherwise it waits in the table for the batch upload.
            ClassListBean beanTemp = AiClassFrameHelper.findClassById(recordingBean.getClassId());
            if (beanTemp == null) {
                List<RecordUploadEntity> entitys = new ArrayList<>();
                entitys.add(entity);

                Gson gson = new Gson();
                String json = gson.toJson(entitys);
                // This request passes studentId as its first argument, while uploadDBClassRecord
                // passes the user id in the same position.
                ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), ClassApiService.class)
                        .uploadRecords(studentId, json)
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                            }

                            @Override
                            protected void onSuccess(String s) {
                                // After the server accepts the record, the bean is written again
                                // with needUpload false so that the batch upload does not send it
                                // a second time. No callback is attached to this write.
                                recordingBean.setNeedUpload(false);
                                insertRecordToDBNewThread(recordingBean, null);

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the row stays flagged for upload, so
                                // uploadDBClassRecord picks it up later.
                                super.onError(e);
                            }

                            @Override
                            protected void onException(BaseModel baseModel) {
                                super.onException(baseModel);
                            }
                        });
            } else {
                // The row is written with needUpload true by the call above. The bean in memory is
                // set to needUpload false in the insert callback, after the write.
            }
        }
    }

    /**
     * Maps each course id to one record. The list comes newest first, so when a course has several
     * rows the later, older ones overwrite earlier entries and the oldest row wins. For example,
     * rows for course 7 with updateTime 900 and 400 leave the 400 row in the map. Any exception
     * yields an empty map.
     */
    public Map<Integer, VideoRecordingBean> getClassRecordFromDB(int studentId, int classId) {
        try {
            // The arguments go in the order (classId, studentId) to
            // getVideoRecordingList(classTypeId, studentId).
            List<VideoRecordingBean> list = getVideoRecordingList(classId, studentId);
            Map<Integer, VideoRecordingBean> map = new HashMap<>();
            for (VideoRecordingBean bean : list) {
                map.put(bean.getClassScheduleCourseId().intValue(), bean);
            }
            return map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public boolean insertRecordToDB(VideoRecordingBean recordingBean) {
        try {
            // If either name is missing, both names are taken from the first matching course row,
            // replacing the one that was present.
            if (!StringUtils2.hasText(recordingBean.getChapterName()) || !StringUtils2.hasText(recordingBean.getCourseName())) {
                QueryBuilder<CourseBean> courseBeanQueryBuilder = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder();
                // The record's course id is matched against the course table's CourseId within the
                // same class.
                courseBeanQueryBuilder.where(CourseBeanDao.Properties.ClassId.eq(recordingBean.getClassId()),
                        CourseBeanDao.Properties.CourseId.eq(recordingBean.getClassScheduleCourseId().intValue()));
                List<CourseBean> courseList = courseBeanQueryBuilder.list();
                // With no matching course row the names stay as given. Rows whose names stay empty
                // are left out of the queries that filter the names with notEq("").
                if (StringUtils2.hasData(courseList)) {
                    CourseBean courseBean = courseList.get(0);
                    recordingBean.setCourseName(courseBean.getCourseName());
                    recordingBean.setChapterName(courseBean.getChapterName());
                }
            }

            ClassListBean classList = AiClassFrameHelper.findClassById(recordingBean.getClassId());
            if (classList != null) {
                // When the class number is empty, the class type title is stored as classNo. The
                // title field gets the class type title either way.
                if (!StringUtils2.hasText(classList.getClassNo())) {
                    recordingBean.setClassNo(classList.getClassTypeTitle());
                } else {
                    recordingBean.setClassNo(classList.getClassNo());
                }
                recordingBean.setTitle(classList.getClassTypeTitle());
            }
            // insertOrReplace overwrites an existing row with the same key instead of failing on
            // it.
            DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().insertOrReplace(recordingBean);
            // Returns false, without rethrowing, on any exception from the lookups or the write.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void insertRecordToDBNewThread(final VideoRecordingBean recordingBean, final InsertDBCallBack insertDBCallBack) {
        // insertRecordToDB runs on the io scheduler; its result is delivered on the main thread.
        Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return insertRecordToDB(recordingBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (insertDBCallBack != null) {
                            insertDBCallBack.insertDBOK(aBoolean);
                        }
                    }
                });
    }

    /**
     * Online, local rows are synced first and the local query runs after the sync reports back, on
     * any of the three paths. Offline, the local query runs at once. The caller always receives
     * the result through onSuccess.
     */
    public void getCourseRecordRefresh(final MVPModelCallbacks<List<VideoRecordingBean>> callbacks) {
        final int studentId = (int) AccountManager.getStudentId();
        // This holds the account's user id, which uploadDBClassRecord receives as userId.
        final int classId = (int) AccountManager.getUserId();

        if (NetworkUtils.isConnected(AppContextHelper.getContext())) {
            uploadDBClassRecord(classId, studentId, new MVPModelCallbacks<List<VideoRecordingBean>>() {
                @Override
                public void onSuccess(List<VideoRecordingBean> list) {
                    reControlBJRecentData(callbacks, studentId);
                }

                @Override
                public void onError(Throwable e) {
                    reControlBJRecentData(callbacks, studentId);

                }

                @Override
                public void onException(BaseModel baseModel) {
                    reControlBJRecentData(callbacks, studentId);
                }
            });
        } else {
            reControlBJRecentData(callbacks, studentId);
        }
    }

    /**
     * classIds gets courseId once for each class-list entry with that id. For example, courseId 42
     * present once gives [42]; if it is absent, the list is empty and the query later covers every
     * class of the student.
     */
    public void getCourseRecordRefresh(final MVPModelCallbacks<List<VideoRecordingBean>> callbacksDTBG, int courseId) {
        final int studentId = (int) AccountManager.getStudentId();
        final int classId = (int) AccountManager.getUserId();

        final List<Integer> classIds = new ArrayList<>();
        List<ClassListBean> listBeans = AiClassFrameHelper.getClassList();
        if (StringUtils2.hasData(listBeans)) {
            for (ClassListBean bean : listBeans) {
                if (bean.getClassId() == courseId) {
                    classIds.add(bean.getClassId());
                }
            }
        }

        if (NetworkUtils.isConnected(AppContextHelper.getContext())) {
            uploadDBClassRecord(classId, studentId, new MVPModelCallbacks<List<VideoRecordingBean>>() {
                @Override
                public void onSuccess(List<VideoRecordingBean> list) {
                    reControlDTBGRecentData(callbacksDTBG, classIds, studentId);
                }

                @Override
                public void onError(Throwable e) {
                    reControlDTBGRecentData(callbacksDTBG, classIds, studentId);

                }

                @Override
                public void onException(BaseModel baseModel) {
                    reControlDTBGRecentData(callbacksDTBG, classIds, studentId);
                }
            });
        } else {
            reControlDTBGRecentData(callbacksDTBG, classIds, studentId);
        }
    }

    /**
     * Observable.just runs getFiftyRecentlyRecord at once on the calling thread. subscribeOn(io)
     * cannot move a value that is already computed, so only delivery is switched to the main
     * thread.
     */
    private void reControlBJRecentData(final MVPModelCallbacks<List<VideoRecordingBean>> callbacks, int studentId) {
        Observable.just(getFiftyRecentlyRecord(studentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoRecordingBean> list) {
                        if (callbacks != null) {
                            callbacks.onSuccess(list);
                        }
                    }

                    // Errors are ignored here, so the caller hears back only through onNext.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void reControlDTBGRecentData(final MVPModelCallbacks<List<VideoRecordingBean>> callbacksDTBG,
    List<Integer> classIds,int studentId) {
        // As at 475, the query runs on the calling thread; only delivery moves to the main thread.
        Observable.just(getFiftyRecentlyRecord(studentId, classIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoRecordingBean> list) {

                        if (callbacksDTBG != null) {
                            callbacksDTBG.onSuccess(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Narrows the query to valid class ids that the class list can resolve. If none remain, every
     * class of the student is searched.
     */
    private List<VideoRecordingBean> getFiftyRecentlyRecord(int studentId) {
        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        //获取有效课程
        List<Integer> classIds = AiClassFrameHelper.getInstance().getValidClassId();
        final List<Integer> classIdsFinish = new ArrayList<>();
        if (classIds != null && classIds.size() > 0) {
            for (Integer id : classIds) {
                ClassListBean classListBean = AiClassFrameHelper.findClassById(id);
                if (classListBean != null) {
                    classIdsFinish.add(id);
                }
            }
        }
        // Every branch requires both names to be non-empty, so records that never got names stay
        // hidden.
        if (StringUtils2.hasData(classIdsFinish)) {
            beanQueryBuilder.where(
                    VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                    VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""),
                    VideoRecordingBeanDao.Properties.ClassId.in(classIdsFinish)
            );
        } else {
            beanQueryBuilder.where(
                    VideoRecordingBeanDao.Properties.StudentId.eq(studentId),
                    VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        }

        beanQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = beanQueryBuilder.list();
        List<VideoRecordingBean> finishList = new ArrayList<>();
        if (StringUtils2.hasData(list)) {
            for (VideoRecordingBean bean : list) {
                // Only types 0 and 1 are kept. Each kept row also needs a class-list entry, a
                // non-empty classNo, and a class course type other than 11.
                if (bean.getType() == 0 || bean.getType() == 1) {
                    ClassListBean classListBean = AiClassFrameHelper.findClassById(bean.getClassId());
                    if (classListBean != null && StringUtils2.hasText(bean.getClassNo())
                            && classListBean.getClassCourseType() != 11) {
                        finishList.add(bean);
                    }
                }
            }
        }
        // The rows are already newest first, so the cut keeps the 50 most recent; for example, 70
        // matches give indices 0 to 49. subList returns a view backed by finishList.
        if (StringUtils2.hasData(finishList) && finishList.size() > 50) {
            return finishList.subList(0, 50);
        }
        return finishList;
    }
    /**
     * The first parameter is matched against StudentId. Unlike the other overload, ids missing
     * from the class list are kept, and there is no classNo check.
     */
    private List<VideoRecordingBean> getFiftyRecentlyRecord(int className, List<Integer> classIds) {

        List<Integer> idsTemp = new ArrayList<>();
        if (classIds != null && classIds.size() > 0) {
            for (Integer id : classIds) {
                ClassListBean beanTemp = AiClassFrameHelper.findClassById(id);
                if (beanTemp == null) {
                    idsTemp.add(id);
                } else {
                    // A class that is found is dropped only when its course type is 11.
                    if(beanTemp.getClassCourseType()!=11){
                        idsTemp.add(id);
                    }
                }

            }
        }

        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        // If every id is dropped, the class filter disappears. For example, [42] with class 42 of
        // course type 11 becomes an empty list and matches all of the student's classes.
        if (StringUtils2.hasData(idsTemp)) {
            beanQueryBuilder.where(
                    VideoRecordingBeanDao.Properties.StudentId.eq(className),
                    VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""),
                    VideoRecordingBeanDao.Properties.ClassId.in(idsTemp)
            );
        } else {
            beanQueryBuilder.where(
                    VideoRecordingBeanDao.Properties.StudentId.eq(className),
                    VideoRecordingBeanDao.Properties.ChapterName.notEq(""),
                    VideoRecordingBeanDao.Properties.CourseName.notEq(""));
        }

        beanQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        List<VideoRecordingBean> list = beanQueryBuilder.list();
        List<VideoRecordingBean> finishList = new ArrayList<>();
        if (StringUtils2.hasData(list)) {
            for (VideoRecordingBean bean : list) {
                if (bean.getType() == 0 || bean.getType() == 1) {
                    finishList.add(bean);
                }
            }
        }
        if (StringUtils2.hasData(finishList) && finishList.size() > 50) {
            return finishList.subList(0, 50);
        }
        return finishList;
    }


    /**
     * Never returns null: no match gives a new empty list. Rows come newest first.
     */
    public List<VideoRecordingBean> getVideoRecordingList(int classTypeId, int studentId) {
        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        beanQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        beanQueryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(classTypeId), VideoRecordingBeanDao.Properties.StudentId.eq(studentId));
        List<VideoRecordingBean> list = beanQueryBuilder.list();
        if (StringUtils2.hasData(list)) {
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns the newest matching row by updateTime, or null when none matches.
     */
    public VideoRecordingBean getVideoRecordingById(int className, int studentId, int classScheduleCourseId) {
        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        beanQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        beanQueryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(className),
                VideoRecordingBeanDao.Properties.StudentId.eq(studentId), VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId));
        List<VideoRecordingBean> list = beanQueryBuilder.list();
        if (StringUtils2.hasData(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * No ordering is set, so when several rows match, which one comes first is up to the database.
     */
    public VideoRecordingBean getRecordById(int className, long classScheduleCourseId, int studentId) {
        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        beanQueryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(className), VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                VideoRecordingBeanDao.Properties.StudentId.eq(studentId));
        List<VideoRecordingBean> list = beanQueryBuilder.list();
        if (StringUtils2.hasData(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same lookup as the three-argument version with the type added, and likewise unordered.
     */
    public VideoRecordingBean getRecordById(int className, long classScheduleCourseId, int studentId, int type) {
        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        beanQueryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(className), VideoRecordingBeanDao.Properties.ClassScheduleCourseId.eq(classScheduleCourseId),
                VideoRecordingBeanDao.Properties.StudentId.eq(studentId), VideoRecordingBeanDao.Properties.Type.eq(type));
        List<VideoRecordingBean> list = beanQueryBuilder.list();
        if (StringUtils2.hasData(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取上次观看记录
     */
    public VideoRecordingBean getLastVideoRecord(int className, int studentId) {
        // Returns the newest row for the class and student whose type is not 3, or null.
        QueryBuilder<VideoRecordingBean> beanQueryBuilder = DBHelper.getInstance().getDaoSession().getVideoRecordingBeanDao().queryBuilder();
        beanQueryBuilder.orderDesc(VideoRecordingBeanDao.Properties.UpdateTime);
        beanQueryBuilder.where(VideoRecordingBeanDao.Properties.ClassId.eq(className),
                VideoRecordingBeanDao.Properties.StudentId.eq(studentId), VideoRecordingBeanDao.Properties.Type.notEq(3));
        List<VideoRecordingBean> list = beanQueryBuilder.list();
        if (!StringUtils2.hasData(list)) {
            return null;
        }
        return list.get(0);
    }


    public List<ChapterBean> getChapters() {
        return chapters;
    }

    /**
     * Stores the list reference as given; getNextPlayName reads it on each call.
     */
    public void setChapters(List<ChapterBean> chapters) {
        this.chapters = chapters;
    }

    /**
     * Returns whatever the last getNextPlayName call left, which may be from an earlier chapter
     * list.
     */
    public CourseBean getNextCourse() {
        return nextCourse;
    }

    /**
     * Walks the chapters in order and, after the current course, takes the first later course
     * (across chapter boundaries) whose unlock value is not "1" and that is bought. It must also
     * be either play type 3 with type 1, or play type 1 with status 3 and type 1. If the current
     * id is never found, or nothing after it qualifies, the result is null.
     */
    public String getNextPlayName(int currentCourseId) {
        if (StringUtils2.hasData(chapters)) {
            // Reset only when there are chapters. With none, the old nextCourse survives and its
            // name is returned below.
            nextCourse = null;

            boolean isNext = false;
            chapterLoop:
            for (ChapterBean bean : chapters) {
                if (StringUtils2.hasData(bean.getCourseList())) {
                    for (CourseBean courseBean : bean.getCourseList()) {

                        // Skipping the current course itself means it is never chosen. isNext
                        // stays true for the rest of the walk.
                        if (courseBean.getCourseId() == currentCourseId) {
                            isNext = true;
                            continue;
                        }

                        // The two unlock tests together pass any value other than "1". For
                        // example, null, empty and "0" pass, while "1" fails.
                        if (isNext && (!StringUtils2.hasText(courseBean.getCourseUnlock()) || !"1".equals(courseBean.getCourseUnlock())) && courseBean.getCourseIsBuy()) {
                            if (courseBean.getPlayType() == 3) {
                                if (courseBean.getType() != 1) {
                                    continue;
                                }
                                nextCourse = courseBean;
                                // The labeled break leaves both loops, so the first match in
                                // chapter order wins.
                                break chapterLoop;
                            } else if (courseBean.getPlayType() == 1) {
                                if (courseBean.getCourseStatus() == 3) {
                                    if (courseBean.getType() == 1) {
                                        nextCourse = courseBean;
                                        break chapterLoop;
                                    } else {
                                        continue;
                                    }

                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Returns the chosen course's name, or null when no lesson was picked.
        if (nextCourse != null) {
            return nextCourse.getCourseName();
        }
        return null;
    }

    /**
     * Receives insertRecordToDB's result, delivered on the main thread by
     * insertRecordToDBNewThread.
     */
    interface InsertDBCallBack {
        void insertDBOK(boolean the_boolean);
    }
}
