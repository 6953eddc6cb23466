/*
 * Shows the courses of one chapter in a list and turns taps and bus events into playback,
 * courseware, homework and drill actions. The chapter, its position, the learn parameters and the
 * type come from the arguments; type 1 uses a ChapterAdapter fed with watch records and a download
 * map, and any other type uses a ClassAdapter. Course taps arrive as ChapterClickEvent and are
 * handled by action type. Playback goes through a StudyRecordReporter built with this fragment as
 * its ChapterView, whose callbacks (playChapterCourse, openAnswerPage, playMengkeLive) are
 * implemented here. The adapters, the download dialog and the download starter all share the
 * textDownMap and recordMap fields.
 */
package com.evdanix.ai_class.ui.aiclass.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.module.chapter.adapter.ClassAdapter;
import com.evdanix.ai_class.module.chapter.adapter.ChapterAdapter;
import com.evdanix.ai_class.module.chapter.contract.ChapterView;
import com.evdanix.ai_class.module.chapter.presenter.StudyRecordReporter;
import com.evdanix.ai_class.common.utils.sp.SpHelper;
import com.evdanix.ai_class.dialog.CoursewareDownloadDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.MengKeLiveInfo;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.event.EventRecordRefreshMsg;
import com.evdanix.ai_class.event.EventRefreshChapter;
import com.evdanix.ai_class.event.MiniProjectShowEvent;
import com.evdanix.ai_class.event.RefreshCourseListEvent;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.other.ChapterClickEvent;
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback;
import com.evdanix.ai_class.ui.aiclass.other.DownloadTaskStarter;
import com.evdanix.ai_class.ui.aiclass.other.ProgressReporter;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.AliPollingEvent;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.qbank_transfer.QbankAnswerMode;
import com.evdanix.qbank_transfer.QbankPaperType;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.callback.ClassVideoTongjiCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterFragmentNew extends DFragment implements
        ChapterView {
    /**
     * Chapter shown by this page, read from the "chapter" argument; refreshRecycleView can replace
     * it with the entry at chapterPosition of a newer list.
     */
    private ChapterBean chapter;
    /**
     * Index of this chapter in the chapter list, or -1 when the argument is missing; -1 stops
     * refreshRecycleView from picking from a new list and makes refreshRecord(EventRefreshChapter)
     * ignore its event.
     */
    private int chapterPosition;
    private LearnParamBean learnParam;
    /**
     * 1 selects the ChapterAdapter path with records and downloads; any other value selects
     * ClassAdapter. Click and refresh events whose getType differs are ignored, and DownloadEvent
     * is ignored when this is 2.
     */
    private int chapterType;
    /**
     * Created lazily by MengkePollingEvent, or anew for each type 2/6 play in playChapterCourse.
     * The video callback reads this field rather than a copy, so a later play also changes where
     * an earlier callback reports.
     */
    private ProgressReporter progressReporter;
    private StudyRecordReporter chapterPresenter;
    private RecyclerView recyclerView;
    private ChapterAdapter chapterAdapter;
    private ClassAdapter classAdapter;


    private CoursewareDownloadDialog downloadDialog;
    private SpHelper spHelper;
    private ConstraintLayout guideLayout;
    /**
     * Cached courseware entries keyed by course id as Long (openCourseware looks them up with new
     * Long(courseId)). The same map goes to the adapters, the download dialog and
     * DownloadTaskStarter. refreshRecycleView replaces it with the map carried by its event.
     */
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();
    TextDownBeanDao textDownBeanDao;
    CoursewareFileManager textDownManager;
    CourseExtraInfoBean extraInfo;
    /**
     * Watch records for the current student, loaded through the presenter for the audit class id
     * when it is non-zero and otherwise for the class id. Also passed to the audio list for type 7
     * courses.
     */
    Map<Integer, VideoRecordingBean> recordMap = new HashMap<>();

    /**
     * Cleared on the first visible hint, so only the first showing sends visible state 1; later
     * showings send state 2.
     */
    boolean firstLoad = true;
    /**
     * Last visibility hint; setupAdapter reads it to give a newly built adapter its first-visible
     * state right away.
     */
    boolean userVisible = false;

    /**
     * Reports playback progress from polling events, but only for events whose chapter id equals
     * this page's chapter. A CourseBean carrying only class, course and lecture ids is built. An
     * empty CourseExtraInfoBean is used when extraInfo is unset; playMengkeLive is the only place
     * that sets it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MengkePollingEvent(AliPollingEvent event) {
        if (event != null && chapter.getChapterId() == event.getChapterId()) {
            if (progressReporter == null) {
                progressReporter = new ProgressReporter();
            }
            CourseBean courseBean = new CourseBean();
            courseBean.setClassId(event.getClassId());
            courseBean.setCourseId(event.getCourseId());
            courseBean.setLectureId(event.getLectureId());
            if (extraInfo != null) {
                // Passes the fixed value 97 as the course type, where the video callback in
                // playChapterCourse passes the type it receives.
                progressReporter.reportProgress(event.getPosition(), event.getDuration(), extraInfo, courseBean,
                        learnParam, 97, event.isBack());
            } else {
                progressReporter.reportProgress(event.getPosition(), event.getDuration(), new CourseExtraInfoBean(), courseBean,
                        learnParam, 97, event.isBack());
            }
        }
    }


    @Override
    public void findView(View status, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) FBIF(R.id.recycle_view);
        guideLayout = (ConstraintLayout) FBIF(R.id.ai_class_chapter_guide_cl);
    }


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_chapter_layout;
    }

    @Override
    public void initDataAfterView() {
        // Sets up the download DAO, the courseware file manager and the dialog singleton. onEvent
        // and the courseware branch of onItemClick use these without null checks.
        textDownBeanDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        textDownManager = CoursewareFileManager.getInstance();
        downloadDialog = CoursewareDownloadDialog.getInstance();
    }

    @Override
    public void initDataBeforeView() {
        // The presenter receives this fragment as its view. When chapterType is 1, setupAdapter
        // calls getRecordMap on it, so it must exist before the adapter is built.
        chapterPresenter = new StudyRecordReporter(this);
    }



    @Override
    public void initListener() {

    }


    @Override
    public void initView(View status, Bundle savedInstanceState) {
        // Auto-measure and nested scrolling let the list size itself and hand scrolling to an
        // enclosing scroll parent. setHasFixedSize tells RecyclerView that item changes do not
        // alter its own size.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Preferences file whose "isShowChapterGuide" flag records that the guide overlay has
        // already been dismissed.
        spHelper = new SpHelper(activity, "spname_openbook");
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        setupAdapter();

        // Hides the mini-project entry on the first downward scroll (dy > 0) and shows it again on
        // any other scroll. A dy of 0, as sent after a layout pass, counts as the reverse
        // direction. miniProjectShown ensures each change is posted only once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    // 向上滑动
                    if (!miniProjectShown) {
                        miniProjectShown = true;
                        EventBusHelper.post(new MiniProjectShowEvent(false));
                    }
                } else if (miniProjectShown) {
                    miniProjectShown = false;
                    EventBusHelper.post(new MiniProjectShowEvent(true));
                }
            }
        });

        // The first touch hides the guide and stores the flag, so onGuideShow never shows it
        // again. Returning false leaves the touch unconsumed.
        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                guideLayout.setVisibility(View.GONE);
                spHelper.putBoolean("isShowChapterGuide", true);
                return false;
            }
        });
    }

    /**
     * Safe to call repeatedly: it builds the adapter for the current type only when that adapter
     * is still null, and it nulls the other adapter. If the page is already visible, the
     * first-visible state and the guide listener are applied here; otherwise setUserVisibleHint
     * applies the visible state later. In that case the guide listener is never registered.
     */
    private void setupAdapter() {
        if (chapterType == 1) {
            classAdapter = null;
            if (chapterAdapter == null) {
                // A non-zero audit class id wins over the class id. For example, audit 0 with
                // class 12 loads records for class 12, while audit 5 loads class 5.
                recordMap = chapterPresenter.getRecordMap(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
                chapterAdapter = new ChapterAdapter(chapter, recordMap, textDownMap, chapterType);
                chapterAdapter.setHasStableIds(true);
                if (userVisible) {
                    chapterAdapter.setVisibleState(1);
                    chapterAdapter.setOnGuideShowListener(new ChapterAdapter.OnGuideShowListener() {
                        @Override
                        public void onGuideShow(boolean isDownloading) {
                            // The guide appears only when the adapter reports a download in
                            // progress and the dismissed flag has not been stored yet.
                            if (isDownloading) {
                                if (!spHelper.getBoolean("isShowChapterGuide", false)) {
                                    guideLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }

                recyclerView.setAdapter(chapterAdapter);
            }


        } else {
            chapterAdapter = null;
            if (classAdapter == null) {
                classAdapter = new ClassAdapter(chapter, chapterType);
                classAdapter.setHasStableIds(true);
                if (userVisible) {
                    classAdapter.onFirstVisible();
                }
                recyclerView.setAdapter(classAdapter);
            }

        }
    }

    /**
     * Reads all page arguments before the views are built, and getArguments must return a bundle.
     * A missing "type" gives 0, which selects the ClassAdapter path; a missing "position" gives
     * -1.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        chapter = (ChapterBean) bundle.getSerializable("chapter");
        chapterPosition = bundle.getInt("position", -1);
        learnParam = (LearnParamBean) bundle.getSerializable("learnParamBean");
        chapterType = bundle.getInt("type");
    }


    /**
     * Without a thread mode, this runs on the posting thread. On a state-0 event, each map entry
     * whose file path no longer has a task in the file manager is marked download state 1, saved
     * through the DAO and handed to FileUtils. Each entry without a task is marked again on every
     * such event.
     */
    @Subscribe
    public void onEvent(DownloadEvent downloadEvent) {
        boolean needReloadAdapter = false;
        if (downloadEvent != null && downloadEvent.getState() == 0 && chapterType != 2) {
            for (long id : textDownMap.keySet()) {
                if (textDownManager.findTask(textDownMap.get(id).getFilePath()) == null) {
                    textDownMap.get(id).setDownloadState(1);
                    textDownBeanDao.update(textDownMap.get(id));
                    FileUtils.handleDownloadedFile(textDownMap.get(id).getFilePath());
                    needReloadAdapter = true;
                }
            }
            // If anything changed, the new map goes to the dialog's adapter while the dialog is
            // attached, and otherwise to the chapter adapter. While the dialog is shown, the list
            // itself is not refreshed here.
            if (needReloadAdapter && this.chapterAdapter != null) {
                if (downloadDialog.isAdded()) {
                    if (downloadDialog.getAdapter() != null) {
                        downloadDialog.getAdapter().setTextDownMap(textDownMap);
                    }
                } else {
                    chapterAdapter.updateTextDownMap(textDownMap);
                }
            }
        }
    }


    /**
     * Whether the mini-project entry is currently hidden; it starts false so the first downward
     * scroll posts the hide event.
     */
    private boolean miniProjectShown = false;

    /**
     * EventBus delivers higher-priority subscribers of the same thread mode first. Every chapter
     * page receives each click, and the type and chapter id checks leave only the page that owns
     * the tapped item to act.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(ChapterClickEvent event) {
        if (event == null) return;
        if (event.getType() != chapterType) return;
        CourseBean courseBean = event.getCourse();
        ChapterBean chapterBean = event.getChapter();
        if (chapter.getChapterId() != chapterBean.getChapterId()) {
            return;
        }
        // A course whose unlock flag is the string "1" only posts ShareSaleLockEvent; no other
        // action runs for it.
        if (courseBean != null
                && StringUtils2.isNotEmpty(courseBean.getCourseUnlock())
                && "1".equals(courseBean.getCourseUnlock())) {
            EventBusHelper.post(new ShareSaleLockEvent());
            return;
        }
        // Action 0 plays the course, 1 downloads or opens courseware, 2 opens homework, 3 opens
        // exam-point drills and 4 opens the class upgrade page. Actions 0 to 3 need a course;
        // action 4 needs only the chapter.
        int actionType = event.getActionType();
        if (actionType == 0 && courseBean != null) {
            // Live courses (play type 1) toast when status is 1. Offline, they toast only when
            // status is 2, so an offline status-3 course still goes to playCourse.
            if (courseBean.getPlayType() == 1) {
                //直播
                if (courseBean.getCourseStatus() == 1) {
                    //未开始
                    ToastHelper.showToast("直播未开始");
                } else {
                    if (!StringUtils2.isNetworkAvailable() &&
                            courseBean.getCourseStatus() == 2) {
                        //网络异常，请检查您的网络
                        ToastHelper.showToast("网络异常，请检查您的网络");
                    } else {
                        playCourse(courseBean, false);
                    }
                }
            } else if (courseBean.getPlayType() == 2
                    || courseBean.getPlayType() == 6) {
                //视频
                playCourse(courseBean, false);
            } else if (courseBean.getPlayType() == 3) {
                // Play type 3 plays online. Offline it plays only from a finished download: state
                // 12 for type 1 or state 400 for type 2. Play types not listed in these branches
                // do nothing.
                if (StringUtils2.isNetworkAvailable()) {
                    playCourse(courseBean, false);
                } else {
                    if (courseBean.getType() == 1
                            && courseBean.getDown_state()
                            == 12) {
                        //下载完成
                        playCourse(courseBean, false);
                    } else if (courseBean.getType() == 2
                            && courseBean.getDown_state()
                            == 400) {
                        //下载完成
                        playCourse(courseBean, false);
                    } else {
                        //网络异常，请检查您的网络
                        ToastHelper.showToast("网络异常，请检查您的网络");
                    }
                }
            } else if (courseBean.getPlayType() == 5) {
                //视频点播
                if (StringUtils2.isNetworkAvailable()) {
                    // Play type 5 needs both a network and a non-empty video id before the course
                    // info is requested.
                    if (StringUtils2.isNotEmpty(courseBean.getCourseVideoId())) {
                        playCourse(courseBean, false);
                    } else {
                        //梦课视频id为空
                        ToastHelper.showToast("梦课视频id为空");
                    }
                } else {
                    //网络异常，请检查您的网络
                    ToastHelper.showToast("网络异常，请检查您的网络");
                }
            } else if (courseBean.getPlayType() == 7) {
                //音频
                playCourse(courseBean, false);
            }
        } else if (actionType == 1 && courseBean != null) {
            //课件下载
            if (AiClassHelper.showPayTermsStatusDialog(getActivity(), AiClassFrameHelper.findClassById(learnParam.getClassId()))) {
                // When the pay-terms dialog is shown, the tap stops there, for both courseware and
                // upgrade actions.
                return;
            }
            // Courses with several courseware files open the download dialog, and each entry
            // picked there starts its own download by id, filename and url. The dialog list
            // refreshes on success only if the dialog is still attached. Other courses go straight
            // to openCourseware.
            if (courseBean.getHasBigClassData()) {
                downloadDialog.setCourseData(courseBean, textDownMap, new CoursewareDownloadDialog.OnDownloadListener() {
                    @Override
                    public void onDownload(CourseBean courseBeanDown, CoursewareDownloadEntity coursewareStatus) {
                        // Uses the chapter from the click event, while cacheCourseware uses the
                        // page's own chapter field.
                        new DownloadTaskStarter(activity)
                                .startDownload(coursewareStatus.getId(), coursewareStatus.getFilename(),
                                        coursewareStatus.getUrl(), chapterBean, textDownBeanDao,
                                        learnParam.getClassName(), learnParam.getClassNo(),
                                        learnParam.getClassImg(), learnParam.getClassTypeId(),
                                        courseBeanDown.getClassId(), textDownMap, textDownManager,
                                        new DownloadCallback() {
                                            @Override
                                            public void onSuccess(TextDownTaskInfo taskInfo) {
                                                if (downloadDialog != null && downloadDialog.isAdded()
                                                        && downloadDialog.getAdapter() != null) {
                                                    downloadDialog.getAdapter().setTextDownMap(textDownMap);
                                                }
                                            }
                                        });
                    }
                }).show(getChildFragmentManager(), "");
            } else {
                openCourseware(courseBean);
            }

        } else if (actionType == 2 && courseBean != null) {
            /*
             * 作业考试
             */
            if (courseBean.getAiStatus() == 0) {
                // aiStatus 0 opens the paper directly. aiStatus 1 goes through playCourse with the
                // homework flag set, and only once the course has ended (status 3), or for type 99
                // or play type 3 courses. Other aiStatus values do nothing, but the course list
                // refresh below is posted in every case.
                openHomework(courseBean);
            } else if (courseBean.getAiStatus() == 1) {
                if (courseBean.getCourseStatus() == 3) {
                    playCourse(courseBean, true);
                } else {
                    if (courseBean.getType() == 99 || courseBean.getPlayType() == 3) {
                        playCourse(courseBean, true);
                    } else {
                        ToastHelper.showToast("课程结束后才能做作业");
                    }
                }
            }
            //在这个时候刷新一下课程列表
            EventBusHelper.post(new RefreshCourseListEvent(true));
        } else if (actionType == 3 && courseBean != null) {
            //刷题
            String examIds = AiClassHelper.getExamPointIds(courseBean.getExamPoints()).replaceAll(" ", "");
            // Exam-point ids come from the course with all spaces removed. An empty result shows a
            // toast instead of opening drills.
            if (StringUtils2.isNotEmpty(examIds)) {
                QbankTransferHelper.goReciteActivity(this, examIds);
            } else {
                ToastHelper.showToast("考点信息错误");
            }
        } else if (actionType == 4 && chapterBean != null) {
            if (AiClassHelper.showPayTermsStatusDialog(getActivity(), AiClassFrameHelper.findClassById(learnParam.getClassId()))) {
                return;
            }
            // Ids are passed as strings built by concatenation, so an unset id arrives as "0".
            UrlHostHelper.jumpToUpgradeClass(activity, learnParam.getClassId() + "", chapterBean.getChapterId() + "", learnParam.getClassStudentId() + "");
            EventBusHelper.post(new RefreshCourseListEvent(true));
        }
    }

    /**
     * Reloads records only on type 1 pages with an adapter. The match is by chapter name, which
     * must be non-empty on both sides, and by class id against the audit class id when it is
     * non-zero, otherwise against the class id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRecordRefreshMsg msg) {
        if (msg == null) {
            return;
        }
        if (chapterType == 1 && chapter != null && chapterAdapter != null && StringUtils2.isNotEmpty(msg.getChapterName()) && StringUtils2.isNotEmpty(chapter.getChapterName()) && chapter.getChapterName().equals(msg.getChapterName())) {
            if (learnParam.getAuditClassId() != 0) {
                if (msg.getClassId() == learnParam.getAuditClassId()) {
                    reloadRecords();
                }
            } else {
                if (msg.getClassId() == learnParam.getClassId()) {
                    reloadRecords();
                }
            }
        }
    }

    /**
     * Uses the same audit-before-class id rule as setupAdapter and gives the adapter a freshly
     * loaded map instead of changing the old one.
     */
    private void reloadRecords() {
        int classId = learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId();
        int userId = learnParam.getStudentId();
        recordMap = chapterPresenter.getRecordMap(classId, userId);
        chapterAdapter.updateRecords(recordMap);
    }


    /**
     * Events must carry the same audit class id as this page; normal classes have 0 on both sides,
     * so every normal-class page matches. setupAdapter runs first so an adapter for the current
     * type exists before data is applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecycleView(ChapterRefreshEvent event) {
        if (event == null) {
            return;
        }
        if (event.getAuditClassId() != learnParam.getAuditClassId()) {
            return;
        }
        setupAdapter();
        if (StringUtils2.hasData(event.getListData())) {
            List list;
            // Type 1 pages take a copy of the list as is; other types first have the presenter
            // transform the chapter list. When a position is known, the chapter is replaced by the
            // element at that index.
            if (chapterType == 1) {
                list = StringUtils2.copyList(event.getListData());
            } else {
                list = StringUtils2.copyList(chapterPresenter.transformChapterList(event.getListData()));
            }
            if (chapterPosition != -1 && list.get(chapterPosition) != null) {
                chapter = (ChapterBean) list.get(chapterPosition);
            }
        }
        // An event chapter id of 0 applies to every page; otherwise only the matching chapter
        // refreshes.
        if (chapter.getChapterId() == event.getChapterId() || event.getChapterId() == 0) {
            int classId = learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId();
            int userId = learnParam.getStudentId();

            recordMap = chapterPresenter.getRecordMap(classId, userId);
            // From here on, clicks and downloads on this page use the event's map rather than the
            // earlier one.
            textDownMap = event.getTextDownMap();
            if (chapterType == 1) {
                chapterAdapter.refreshData(recordMap, event.getTextDownMap(), chapter);
            } else {
                classAdapter.updateChapter(chapter);
            }
        }
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * The first visible hint sends state 1 to the chapter adapter or onFirstVisible to the class
     * adapter, and each later visible hint sends state 2. firstLoad is cleared even when no
     * adapter exists yet; setupAdapter covers that case by reading userVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        if (isVisibleToUser && firstLoad) {
            if (chapterAdapter != null) {
                //可见第一次加载
                chapterAdapter.setVisibleState(1);
            }

            if (classAdapter != null) {
                classAdapter.onFirstVisible();
            }
            firstLoad = false;
        } else if (isVisibleToUser) {
            //可见再次加载
            if (chapterAdapter != null) {
                chapterAdapter.setVisibleState(2);
            }
        }

    }

    /**
     * Starts the download for a single course, with this page's chapter and class details, and
     * refreshes the list's download map on success.
     */
    private void cacheCourseware(CourseBean courseBean) {
        new DownloadTaskStarter(activity)
                .startCourseDownload(courseBean, chapter, textDownBeanDao,
                        learnParam.getClassName(), learnParam.getClassNo(),
                        learnParam.getClassImg(), learnParam.getClassTypeId(),
                        courseBean.getClassId(),
                        textDownMap, textDownManager, new DownloadCallback() {

                    @Override
                    public void onSuccess(TextDownTaskInfo taskInfo) {
                        if (chapterAdapter != null) {
                            chapterAdapter.updateTextDownMap(textDownMap);
                        }
                    }
                });
    }

    /**
     * 跳转视频播放页
     */
    private void playVideoExternal(CourseBean courseBean) {
        // The record is matched by class, course and student. The finish flag is 1 only when the
        // best progress equals the video length in seconds exactly: a 600 s video with max 600
        // gives 1, and with max 599 gives 0. No record leaves all three values at 0.
        int lectureId = courseBean.getLectureId().intValue();
        int videoLength = DateUtils.toSeconds(courseBean.getVideoLength());
        String lectureIdStr = "" + lectureId;
        String playerTypeStr = "" + courseBean.getPlayerType();
        VideoRecordingBean record = CourseRecordHelper.getInstance().getRecordById(
                courseBean.getClassId(), courseBean.getCourseId(),
                learnParam.getStudentId());
        int progress = 0;
        int isFinish = 0;
        int maxProgress = 0;
        if (record != null) {
            progress = record.getProgress();
            maxProgress = record.getMaxProgress();
            isFinish = maxProgress == videoLength ? 1 : 0;
        }
        // Implicit ACTION_VIEW intent whose URI host is the app package name plus ".duiavideo"; it
        // is resolved to whatever activity declares that scheme and host.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("landvideo://" + getActivity().getPackageName() + ".duiavideo"));
        intent.putExtra("studentId", learnParam.getStudentId());
        intent.putExtra("userId", learnParam.getUserId());
        intent.putExtra("classId", courseBean.getClassId());
        intent.putExtra("courseId", courseBean.getCourseId());
        // type extra is 2 for audit classes (non-zero audit class id) and 1 for normal ones.
        if (learnParam.getAuditClassId() != 0) {
            //试听班
            intent.putExtra("type", 2);
        } else {
            //正常班级
            intent.putExtra("type", 1);
        }
        intent.putExtra("courseName", courseBean.getCourseName());
        intent.putExtra("chapterName", chapter.getChapterName());
        intent.putExtra("lastVideoLength", videoLength);
        intent.putExtra("watchProgress", progress);
        intent.putExtra("lastMaxProgress", maxProgress);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("lectureId", lectureIdStr);
        intent.putExtra("player_type", playerTypeStr);
        // Download state 400 adds the local file path and marks the play as cached.
        if (400 == courseBean.getDown_state()) {
            intent.putExtra("videoPath", courseBean.getFilePath());
            intent.putExtra("isCacheVideo", true);
        }
        String lectureType = "";
        // For play type 6 the lectureId extra is overwritten with the course video id and
        // lectureType becomes "6"; for other types lectureType is empty.
        if (courseBean.getPlayType() == 6) {
            lectureType = "6";
            intent.putExtra("lectureId", courseBean.getCourseVideoId());
        }
        intent.putExtra("lectureType", lectureType);
        // Saves the class, chapter and course as the last course opened before the player starts.
        LoginStateHelper.recordLastCourse(courseBean.getClassId(),courseBean.getChapterId(),courseBean.getCourseId());
        // NEW_TASK is set on the intent before startActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Called back for exam-point answer pages. Homework status 1 starts, 2 resumes and 3 shows the
     * report; any other status opens nothing. The product id is looked up from the audit class id
     * when it is non-zero, otherwise from the class id.
     */
    @Override
    public void openAnswerPage(CourseBean courseBeans, CourseExtraInfoBean extraInfos) {
        Map<String, Object> paramsMap = AiClassHelper.getQBankParamsMap(extraInfos, learnParam, courseBeans.getCourseId());
        int productId = AiClassHelper.findCourseType(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId());
        if (courseBeans.getHomeworkStatus() == 1) {
            AiClassFrameHelper.getInstance().toAnswerPage(QbankPaperType.Companion.examPoint(), QbankAnswerMode.Companion.start(), AiClassHelper.getExamPointIds(extraInfos.getExamPoints()),
                    courseBeans.getDoTestPaperId(), -1L, -1, courseBeans.getClassId(), (HashMap<String, Object>) paramsMap, null, -1L, "", productId);
        } else if (courseBeans.getHomeworkStatus() == 2) {
            AiClassFrameHelper.getInstance().toAnswerPage(QbankPaperType.Companion.examPoint(), QbankAnswerMode.Companion.resume(), AiClassHelper.getExamPointIds(extraInfos.getExamPoints()),
                    courseBeans.getDoTestPaperId(), -1L, -1, courseBeans.getClassId(), (HashMap<String, Object>) paramsMap, null, -1L, "", productId);
        } else if (courseBeans.getHomeworkStatus() == 3) {
            AiClassFrameHelper.getInstance().toAnswerPage(QbankPaperType.Companion.examPoint(), QbankAnswerMode.Companion.report(), AiClassHelper.getExamPointIds(extraInfos.getExamPoints()),
                    courseBeans.getDoTestPaperId(), -1L, -1, courseBeans.getClassId(), (HashMap<String, Object>) paramsMap, null, -1L, "", productId);
        }
    }

    /**
     * Only asks the presenter for the course info. inento is true on the homework path of
     * onItemClick and false for plain playback.
     */
    private void playCourse(CourseBean courseBean, boolean inento) {
        chapterPresenter.requestCourseInfo(courseBean, learnParam.getClassStudentId(), learnParam.getClassTypeId(), inento);
    }


    /**
     * With a cached entry, the entry's url key is compared with the key of the current pdf url. If
     * they are equal, a finished entry (state 1) opens in the PDF viewer and any other state shows
     * a "downloading" toast. If they differ, the courseware record is deleted and a dialog asks
     * the user to cache again. Without an entry, the download starts and a cache report is sent: 2
     * when the base schedule course id is 0, else 1.
     */
    public void openCourseware(CourseBean courseBean) {
        if (textDownMap.get(new Long(courseBean.getCourseId())) != null) {

            TextDownBean bean = textDownMap.get(new Long(courseBean
                    .getCourseId()));
            if (bean.getUrlKey().equals(
                    StringUtils2.toUrlKey(courseBean
                            .getPdfUrl()))) {
                // 文件没有被替换掉
                if (bean.getDownloadState() == 1) {
                    // The viewer is reached through IntentHelper by a numeric code; source 2 and
                    // downType 0 go with the file name and local path.
                    Intent pdfIntent = IntentHelper.createIntent(
                            61569, null);
                    pdfIntent.putExtra("fileName",
                            courseBean.getCourseName());
                    pdfIntent.putExtra("source", 2);
                    //文件路径
                    pdfIntent.putExtra("filePath",
                            textDownMap.get(new Long(courseBean.getCourseId()))
                                    .getFilePath());
                    pdfIntent
                            .putExtra("downType", 0);
                    getActivity().startActivity(pdfIntent);
                } else {
                    ToastHelper.showCenterToast("下载中");
                }
            } else {
                //删除课程库记录
                CourseWareRecordHelper.delRecord(textDownMap.get(new Long(courseBean.getCourseId()))
                        .getFilePath(), courseBean.getClassId(), courseBean.getCourseId(), courseBean.getChapterName(), courseBean.getCourseName());
                // 文件被替换掉，需要重新下载
                OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                        .setActionTv("知道了")
                        .setTitleTv("老师更新了课件内容，需要重新缓存")
                        .setOnClickListener(new BaseView() {
                            @Override
                            public void onClick(View v) {
                                // Caching starts only after the user presses the dialog button.
                                cacheCourseware(courseBean);
                            }
                        }).show(getChildFragmentManager(), null);
            }
        } else {
            cacheCourseware(courseBean);
            StudyRecordReporter.reportCoursewareCache(learnParam.getBaseScheduleUuid(), courseBean.getCourseUUID(),
                    learnParam.getClassScheduleId(), courseBean.getBaseClassScheduleCourseId() == 0 ? 2 : 1);
        }
    }

    /**
     * Updates the adapter with the list entry at this page's position when the event type matches,
     * a position is known and the list has data. If a chapter is set, the entry must have the same
     * chapter id. The chapter field itself is not replaced here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRefreshChapter chapterRefresh) {
        if (chapterRefresh == null) {
            return;
        }
        if (chapterRefresh.getType() != chapterType) {
            return;
        }
        if (chapterPosition == -1) {
            return;
        }
        if (StringUtils2.hasData(chapterRefresh.getChapterBeanList())) {
            if (this.chapter != null) {
                if (this.chapter.getChapterId() != ((ChapterBean) chapterRefresh.getChapterBeanList().get(chapterPosition)).getChapterId()) {
                    return;
                } else {
                    if (chapterType == 1) {
                        chapterAdapter.updateChapter((ChapterBean) chapterRefresh.getChapterBeanList().get(chapterPosition));
                    } else {
                        classAdapter.updateChapter((ChapterBean) chapterRefresh.getChapterBeanList().get(chapterPosition));
                    }
                }
            } else {
                if (chapterType == 1) {
                    chapterAdapter.updateChapter((ChapterBean) chapterRefresh.getChapterBeanList().get(chapterPosition));
                } else {
                    classAdapter.updateChapter((ChapterBean) chapterRefresh.getChapterBeanList().get(chapterPosition));
                }
            }
        }
    }

    /**
     * A paper is required: the current adapter must exist, the test paper id must be non-empty and
     * the homework status non-zero. Otherwise a "no homework uploaded" toast is shown.
     */
    private void openHomework(CourseBean courseBean) {
        if (chapterType == 1) {
            if (chapterAdapter == null || !StringUtils2.isNotEmpty(courseBean.getTestPaperId()) || courseBean.getHomeworkStatus() == 0) {
                ToastHelper.showToast("未上传作业");
                return;
            }
        } else {
            if (classAdapter == null || !StringUtils2.isNotEmpty(courseBean.getTestPaperId()) || courseBean.getHomeworkStatus() == 0) {
                ToastHelper.showToast("未上传作业");
                return;
            }
        }
        // A missing or non-numeric status leaves -1. For example, "100" opens the report, "5" with
        // a do-paper id resumes, and "x" falls through to start.
        int status = -1;
        try {
            status = Integer.parseInt(courseBean.getDoTestPaperStatus());
        } catch (Exception e) {
        }
        // Unlike openAnswerPage, the product id here always uses the class id, even for audit
        // classes. Only the report branch turns a -1 result into 0.
        int productId = AiClassHelper.findCourseType(learnParam.getClassId());
        if (status == 100) {
            AiClassFrameHelper.getInstance().toAnswerPage(QbankPaperType.Companion.testPaper(), QbankAnswerMode.Companion.report(),
                    courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1L, -1, courseBean.getClassId(),
                    null, null, -1L, "", productId == -1 ? 0 : productId);

        } else if (status != -1 && StringUtils2.isNotEmpty(courseBean.getDoTestPaperId())) {

            AiClassFrameHelper.getInstance().toAnswerPage(QbankPaperType.Companion.testPaper(), QbankAnswerMode.Companion.resume(), courseBean.getTestPaperId(),
                    courseBean.getDoTestPaperId(), -1L, -1, courseBean.getClassId(), null, null, -1L, "", productId);
        } else {
            //没有做题信息
            if (courseBean.getPlayType() == 1 && courseBean.getHomeworkTime() == 0 && courseBean.getCourseStatus() != 3) {
                ToastHelper.showToast("该试卷课程结束后才能做题");
                return;
            }
            AiClassFrameHelper.getInstance().toAnswerPage(QbankPaperType.Companion.testPaper(), QbankAnswerMode.Companion.start(), courseBean.getTestPaperId(),
                    courseBean.getDoTestPaperId(), -1L, -1, courseBean.getClassId(), null, null, -1L, "", productId);
        }


    }

    /**
     * Called back with the fetched course info; the last course is recorded before routing by play
     * type. A live course with status 2 is joined live; a type 3 course or an ended live course
     * plays as a recording; types 2 and 6 use the external video player, 7 the audio page, and 5 a
     * further info request.
     */
    @Override
    public void playChapterCourse(CourseBean courseBean, CourseExtraInfoBean extraInfoBean) {
        LoginStateHelper.recordLastCourse(courseBean.getClassId(),courseBean.getChapterId(), courseBean.getCourseId());
        if (courseBean.getPlayType() == 1
                && courseBean.getCourseStatus() == 2) {
            // Interview classes are matched case-insensitively. Their type 2 courses only show a
            // toast; the rest go to the interview live helper.
            if ("INTERVIEW_CLASS".equalsIgnoreCase(extraInfoBean.getClassType())) {
                //面试班
                if (courseBean.getType() == 2) {
                    ToastHelper.showToast("请到官网上课");
                } else {
                    LivingVodHelperProxy.toMNChapterLiving(courseBean, extraInfoBean, learnParam);
                }
            } else {
                if (learnParam == null) {
                    return;
                }
                // When the class is not found, the class type id is null, chat is off and the
                // red-packet notice is 0.
                ClassListBean classListBean = AiClassFrameHelper.findClassById(learnParam.getClassId());
                //正常班级
                AiClassFrameHelper.playCourseLiving(learnParam.getAuditClassId() != 0,
                        learnParam.getAuditClassId(), learnParam.getClassId(), courseBean.getCourseId(),
                        learnParam.getClassName(), courseBean.getChapterName(),
                        courseBean.getCourseName(), courseBean.getCourseStartTime(),
                        courseBean.getCourseEndTime(),
                        classListBean == null ? null : classListBean.getClassTypeId() + "",
                        classListBean == null ? false : classListBean.getClassChat() == 1,
                        classListBean == null ? 0 : classListBean.getRedpackNotice(), courseBean.getType(),
                        extraInfoBean, learnParam.getSkuId());
            }
        } else if (courseBean.getPlayType() == 3
                || (courseBean.getPlayType() == 1
                && courseBean.getCourseStatus() == 3)) {
            // Ended live courses stop here when the replay entry in the extra data has status 0;
            // that entry being missing does not block playback.
            if (courseBean.getPlayType() == 1
                    && courseBean.getCourseStatus() == 3) {
                /*
                 * 判断是否有回放
                 */
                if (AiClassHelper.getVideoBean(extraInfoBean.getExtra()) != null
                        && AiClassHelper.getVideoBean(extraInfoBean.getExtra()).getStatus() == 0) {
                    // 本节课不支持回放
                    ToastHelper.showToast("本节课不支持回放");
                    return;
                }
            }

            if (extraInfoBean == null || learnParam == null) {
                return;
            }
            ClassListBean classListBean = AiClassFrameHelper.findClassById(learnParam.getClassId());
            String topic = "";
            boolean hasPublish = true;
            String mp3Path = "";
            // Type 1 counts as downloaded at state 12 and plays its file path directly. Other
            // types count at state 400 and need a record.xml path: "/a/b" becomes
            // "/a/b/record.xml", and a path already containing "record.xml" is kept.
            if (courseBean.getType() == 1) {
                hasPublish = courseBean.getDown_state() == 12;

                if (hasPublish) {
                    mp3Path = courseBean.getFilePath();
                }

            } else {
                hasPublish = courseBean.getDown_state() == 400;

                if (hasPublish) {
                    if (courseBean.getFilePath().contains("record.xml")) {
                        mp3Path = courseBean.getFilePath();
                    } else {
                        mp3Path = courseBean.getFilePath() + File.separator + "record.xml";
                    }
                }
            }

            // Downloaded playback uses the course group id as topic and always enables chat.
            // Otherwise the topic is the class type id (null if the class is not found) and chat
            // follows the class setting, defaulting to on.
            boolean chatEnabled;
            if (hasPublish) {
                topic = courseBean.getGroupId();
                chatEnabled = true;
            } else {

                topic = classListBean == null ? null : classListBean.getClassTypeId() + "";
                chatEnabled = classListBean == null ? true : classListBean.getClassChat() == 1;
            }
            CourseRecordHelper.getInstance().setClassStudentId(learnParam.getClassStudentId());
            CourseRecordHelper.getInstance().setClassTypeId(learnParam.getClassTypeId());
            String courseCnName = "";
            // A next-play name is fetched only for type 1 courses; other types pass an empty
            // string.
            if (courseBean.getType() == 1) {
                courseCnName = CourseRecordHelper.getInstance().getNextPlayName(courseBean.getCourseId());
            }
            AiClassFrameHelper.playCourseRecord(learnParam.getAuditClassId() != 0,
                    learnParam.getAuditClassId(), learnParam.getClassId(),
                    courseBean.getCourseId(), learnParam.getClassName(),
                    courseBean.getChapterName(), courseBean.getCourseName(),
                    courseBean.getCourseStartTime(), courseBean.getCourseEndTime(),
                    topic, chatEnabled, courseBean.getType(),
                    hasPublish, mp3Path, extraInfoBean, learnParam.getSkuId(), courseCnName);
            StatisticsHelper.reportEvent("班级课表", "2");
            // Registers the class details used when the player moves on to the next course; chat
            // again defaults to on when the class is unknown.
            CourseRecordHelper.getInstance().setPlayTheNextListener(learnParam.getAuditClassId() != 0,
                    learnParam.getAuditClassId(), learnParam.getClassId(),
                    learnParam.getClassName(),
                    classListBean == null ? null : classListBean.getClassTypeId() + "",
                    classListBean == null ? true : classListBean.getClassChat() == 1, learnParam.getSkuId());
        } else if (courseBean.getPlayType() == 2
                || courseBean.getPlayType() == 6) {
            // A transmission duration of 0 or less becomes 120, so 0 gives 120 and 30 stays 30.
            int waitDuration = extraInfoBean.getDataTransmissionDuration() <= 0 ? 120 : extraInfoBean.getDataTransmissionDuration();
            //视频点播
            progressReporter = new ProgressReporter();
            final CourseExtraInfoBean extraInfo = extraInfoBean;
            final CourseBean couser = courseBean;
            VideoTransferHelper.getInstance().setClassVideoTongjiCallback(waitDuration, new ClassVideoTongjiCallback() {
                @Override
                public void onTongjiV1Listener(int studentId, int courseType, long startTime,
                                               long endTime, int progress, boolean isfinish) {
                    // endTime goes in the first slot and startTime in the second, each narrowed to
                    // int by Long.intValue.
                    progressReporter.reportProgress(new Long(endTime).intValue(), new Long(startTime).intValue(), extraInfo, couser, learnParam, courseType, isfinish);
                }
            });
            playVideoExternal(courseBean);

        } else if (courseBean.getPlayType() == 7) {
            //音频
            AiClassHelper.setClassAudioList(extraInfoBean, learnParam.getClassId(), courseBean.getCourseId(), recordMap, learnParam.getClassTypeCoverWebUrl(), learnParam.getAuditClassId());

            // The audio list and records are stored through AiClassHelper before the audio page
            // opens.
            AiClassFrameHelper.getInstance().jumpAudioPage(activity);
        } else if (courseBean.getPlayType() == 5) {
            //视频点播
            chapterPresenter.requestMengKeLiveInfo(extraInfoBean, courseBean);
        }
    }

    @Override
    public void playMengkeLive(CourseExtraInfoBean extraInfo, MengKeLiveInfo info, CourseBean courseBean) {
        try {
            if (extraInfo != null) {
                this.extraInfo = extraInfo;
            }
            Class<?> cl = Class.forName("com.aliyun.vodplayerview.activity.DuiaAliyunPalyerActivity");
            Intent intent = new Intent(activity, cl);
            //梦课直播
            intent.putExtra("vid", info.getVid());
            intent.putExtra("playAuth", info.getPlayauth());
            intent.putExtra("classId", courseBean.getClassId());
            intent.putExtra("courseId", courseBean.getCourseId());
            intent.putExtra("lectureId", courseBean.getLectureId());
            intent.putExtra("chapterId", courseBean.getChapterId());
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


}
