/*
 * Shows one summary row for each download category still in progress: course, video, mock,
 * exchange PDF, tk and teacher. Each row has a name, a size text in megabytes and a progress bar,
 * and tapping it opens the matching downloading screen. refreshAllCaches reads course tasks from
 * DuiaDownData and the other categories from greenDAO tables, fills the rows and sets the
 * per-category exists flags. updateCacheVisibility then turns those flags into row, separator and
 * empty-state visibility, so it must run after every refresh. The video row is polled instead:
 * bindVideoCache re-arms a 600 ms delay through scheduleRefresh while a video task exists, and
 * refreshes also follow resume, page visibility, the DuiaDownManager callback and DownloadEvent.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.listener.TextDownListener;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.videotransfer.entity.DownloadInfoBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function:正在缓存的Fragment
 */

public class CacheingFragment extends DFragment implements CacheListView{
    private ProgressFrameLayout stateLayout;//状态布局
    private RelativeLayout videoLayout,classLayout;//视频课程缓存布局
    private RelativeLayout mockLayout, exchangePdfLayout, tkLayout;
    private RelativeLayout teacherLayout;//讲师缓存布局
    private TextView classCacheName, classCacheSize,videoCacheName, videoCacheSize,mockCacheName, mockCacheSize,
                        exchangePdfCacheName, exchangePdfCacheSize,tkCacheName, tkCacheSize,teacherCacheName, teacherCacheSize;//各类缓存的名称与大小
   private LinearLayout contentLayout;//内容布局
   private View cutline1,cutline2,cutline3,cutline4,cutline5;//分割线
   /**
    * The refresh methods set these flags and updateCacheVisibility reads them, so together they
    * decide which rows and separators show and whether the empty state appears.
    */
   private boolean classCacheExists,videoCacheExists,teacherCacheExists, mockCacheExists, exchangePdfCacheExists, tkCacheExists;//布局是否存在

   /**
    * Handle of the pending 600 ms video poll. It is replaced on each schedule and disposed in
    * onStop, so only the newest delay is kept waiting.
    */
   private io.reactivex.disposables.Disposable refreshDisposable;
   /**
    * Gates the video poll. onResume sets it true, and bindVideoCache sets it true while a video
    * task exists. It goes false once bindVideoCache finds no task, which stops scheduleRefresh
    * from re-arming.
    */
   private boolean isActive;

   /**
    * Each bar takes a whole-number percentage from 0 to 100, computed by truncation in the refresh
    * code.
    */
   private ProgressBar classCacheProgress,videoCacheProgress,mockCacheProgress,exchangePdfCacheProgress,tkCacheProgress,teacherCacheProgress;

    /**
     * Turns the six exists flags into visibility. If at least one flag is set, the content shows,
     * and each row whose flag is set and which is already on screen is kept visible. The separator
     * below a row appears only if some later row also exists, in the order course, video, mock,
     * exchange PDF, tk, teacher. If no flag is set, the list is hidden and the empty image shows.
     * Separators are only ever shown here; the refresh branches hide them.
     */
    private void updateCacheVisibility() {
        if (classCacheExists || videoCacheExists || mockCacheExists || exchangePdfCacheExists || tkCacheExists || teacherCacheExists) {
            contentLayout.setVisibility(View.VISIBLE);
            if (!stateLayout.isContentState()) {
                stateLayout.showContent();
            }
            // isShown is true only when the row and all its ancestors are visible. So this step
            // never reveals a row by itself and relies on the refresh code having already made the
            // row visible.
            if (classCacheExists && classLayout.isShown()) {
                classLayout.setVisibility(View.VISIBLE);
                if (videoCacheExists || mockCacheExists || exchangePdfCacheExists || tkCacheExists || teacherCacheExists) {
                    cutline1.setVisibility(View.VISIBLE);
                }
            }
            if (videoCacheExists && videoLayout.isShown()) {
                videoLayout.setVisibility(View.VISIBLE);
                if (mockCacheExists || exchangePdfCacheExists || tkCacheExists || teacherCacheExists) {
                    cutline2.setVisibility(View.VISIBLE);
                }
            }
            if (mockCacheExists && mockLayout.isShown()) {
                mockLayout.setVisibility(View.VISIBLE);
                if (exchangePdfCacheExists || tkCacheExists || teacherCacheExists) {
                    cutline3.setVisibility(View.VISIBLE);
                }
            }
            if (exchangePdfCacheExists && exchangePdfLayout.isShown()) {
                exchangePdfLayout.setVisibility(View.VISIBLE);
                if (tkCacheExists || teacherCacheExists) {
                    cutline4.setVisibility(View.VISIBLE);
                }
            }
            if (tkCacheExists && tkLayout.isShown()) {
                tkLayout.setVisibility(View.VISIBLE);
                if (teacherCacheExists) {
                    cutline5.setVisibility(View.VISIBLE);
                }
            }
            if (teacherCacheExists && teacherLayout.isShown()) {
                teacherLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // No category has data: the list is hidden and the empty image replaces it, switching
            // only if that state is not already shown.
            contentLayout.setVisibility(View.GONE);
            if (!stateLayout.isEmptyState())
                stateLayout.showEmptyImage(R.drawable.offline_cache_empty_download, "", null, null);
        }
    }

    // ==================== 视频缓存绑定 ====================

    private void bindCurrentVideoTask() {
        // Picks the video task to show: the first item in the downloading list whose state is 1,
        // or else the first item. An empty or missing list leaves null, which bindVideoCache
        // treats as no video download.
        List<DownloadInfoBean> downloadingTasks = VideoDownTransferHelper.getInstance().getDownloadingVideoList(0);
        DownloadInfoBean currentTask = null;
        if (StringUtils2.hasItems(downloadingTasks)) {
            for (DownloadInfoBean bean : downloadingTasks) {
                if (bean.getStateInte() == 1) {
                    currentTask = bean;
                    break;
                }
            }
            if (null == currentTask) {
                currentTask = downloadingTasks.get(0);
            }
        }
        bindVideoCache(currentTask);
    }

    /**
     * Runs one delayed video refresh 600 ms later, but only while the fragment is active. Each new
     * delay disposes the previous handle first, so overlapping calls from onResume,
     * setUserVisibleHint and bindVideoCache collapse to the newest one. The delayed work calls
     * bindVideoCache, which calls this method again, so the result is a 600 ms polling loop that
     * lasts while isActive stays true.
     */
    private void scheduleRefresh() {
        if (isActive) {
            ClickHelper.delay(TimeUnit.MILLISECONDS, 600L, new ClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(io.reactivex.disposables.Disposable disposable) {
                    if (refreshDisposable != null) {
                        refreshDisposable.dispose();
                        refreshDisposable = null;
                    }
                    refreshDisposable = disposable;
                }
            }, new DelayCallback() {
                @Override
                public void onDelay(Long id) {
                    // Redraws only the video row, then recomputes visibility because the video
                    // flag may have changed.
                    bindCurrentVideoTask();
                    updateCacheVisibility();
                }
            });
        }
    }

    // ==================== 所有课程类别缓存刷新 ====================

    private void refreshAllCaches() {
        // Course row: a task from DuiaDownData is chosen by state. The first task met in state 200
        // wins at once. Otherwise the fallback is the last task seen in state 100, then in 300,
        // then in 500 or 13. For example, tasks in states 300, 100, 300 with no 200 give the 100
        // task. Among tasks in equal states, the iteration order of getDownTasks().values()
        // decides which one wins.
        DownTaskEntity currentTask = null;

        DownTaskEntity task100 = null;
        DownTaskEntity task300 = null;
        DownTaskEntity task500 = null;
        for (DownTaskEntity task : DuiaDownData.getDownTasks().values()) {
            if (task.getDownState() == 100) {
                task100 = task;
                continue;
            }
            if (task.getDownState() == 300) {
                task300 = task;
                continue;
            }
            // States 500 and 13 share the lowest fallback slot.
            if (task.getDownState() == 500 || task.getDownState() == 13) {
                task500 = task;
                continue;
            }
            if (task.getDownState() == 200) {
                currentTask = task;
                break;
            }
        }
        if (currentTask == null)
            currentTask = task100;
        if (currentTask == null)
            currentTask = task300;
        if (currentTask == null)
            currentTask = task500;

        // Fetched once here because the course fallback, mock, exchange PDF and teacher queries
        // all read this same TextDownBean table.
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();

        if (currentTask != null) {
            classCacheExists = true;
            classLayout.setVisibility(View.VISIBLE);
            classCacheName.setText(currentTask.getTaskName());
            // Size and progress are written only for a known total, which also avoids a zero
            // divisor; otherwise the previous texts stay. Sizes are megabytes with one decimal:
            // 5,242,880 of 20,971,520 bytes formats as 5.0 and 20.0, with progress 25.
            if (currentTask.getTotalSize() > 0) {
                DecimalFormat df = new DecimalFormat("#0.0");
                double downed = (double) currentTask.getDownloadedSize() / 1024 / 1024;
                double unit2 = (double) currentTask.getTotalSize() / 1024 / 1024;
                String size = df.format(downed) + "" + df.format(unit2) + "";
                classCacheSize.setText(size);
                // The cast truncates, so 99.9 percent shows as 99, and the bar reaches 100 only
                // once the downloaded size reaches the total.
                int progress = (int) (((double) currentTask.getDownloadedSize() / currentTask.getTotalSize()) * 100);
                classCacheProgress.setProgress(progress);
            }
        } else {
            // No course task in DuiaDownData, so the code falls back to the first stored record of
            // download type 0 or 1 whose state is not 1. Its live sizes come from
            // CoursewareFileManager by task key.
            QueryBuilder<TextDownBean> qb = dao.queryBuilder();
            List<Integer> types = new ArrayList<>();
            types.add(0);
            types.add(1);
            qb.where(TextDownBeanDao.Properties.DownState.notEq(1),
                    TextDownBeanDao.Properties.DownType.in(types));
            List<TextDownBean> list = qb.list();
            // A record with no matching task info still sets the flag and shows the row, and its
            // texts keep whatever they held before.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                classCacheExists = true;
                classLayout.setVisibility(View.VISIBLE);

                final TextDownTaskInfo t = CoursewareFileManager.getInstance().getTaskInfo(list.get(0).getTaskKey());
                if (t != null) {
                    // A zero total gives progress 0 instead of being used as a divisor.
                    int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                    DecimalFormat df = new DecimalFormat("#0.0");
                    double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                    double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                    String size = df.format(downed) + "" + df.format(unit2) + "";
                    classCacheSize.setText(size);
                    classCacheProgress.setProgress(progress);
                    classCacheName.setText(t.getTaskName());

                    // On each progress report the listener redraws this row from t's current
                    // downloaded and total sizes, using the same formulas as above. Every refresh
                    // registers a fresh listener on the task info returned for the key.
                    t.setListener(new TextDownListener() {

                        @Override
                        public void onResult(Object o) {
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onProgress(long readLength, long countLength) {
                            int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                            DecimalFormat df = new DecimalFormat("#0.0");
                            double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                            double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                            String size = df.format(downed) + "" + df.format(unit2) + "";
                            classCacheSize.setText(size);
                            classCacheProgress.setProgress(progress);
                            classCacheName.setText(t.getTaskName());
                        }
                    });
                }
            } else {
                // Neither source has a course task, so the flag is cleared and the row is hidden
                // together with the separator below it.
                classCacheExists = false;
                classLayout.setVisibility(View.GONE);
                cutline1.setVisibility(View.GONE);
            }
        }

        // Mock row: the first TextDownBean of download type 2 not in state 1, with live sizes
        // looked up by task key. It follows the same display and listener pattern as the course
        // fallback.
        QueryBuilder<TextDownBean> qbMock = dao.queryBuilder();
        qbMock.where(
                TextDownBeanDao.Properties.DownState.notEq(1),
                TextDownBeanDao.Properties.DownType.eq(2));
        List<TextDownBean> mockList = qbMock.list();
        if (StringUtils2.hasItems(mockList)) {
            mockCacheExists = true;
            mockLayout.setVisibility(View.VISIBLE);
            final TextDownTaskInfo t = CoursewareFileManager.getInstance().getTaskInfo(mockList.get(0).getTaskKey());
            if (t != null) {
                int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                DecimalFormat df = new DecimalFormat("#0.0");
                double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                String size = df.format(downed) + "" + df.format(unit2) + "";
                mockCacheSize.setText(size);
                mockCacheProgress.setProgress(progress);
                mockCacheName.setText(t.getTaskName());

                t.setListener(new TextDownListener() {

                    @Override
                    public void onResult(Object o) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onProgress(long readLength, long countLength) {
                        int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                        double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                        String size = df.format(downed) + "" + df.format(unit2) + "";
                        mockCacheSize.setText(size);
                        mockCacheProgress.setProgress(progress);
                        mockCacheName.setText(t.getTaskName());
                    }
                });
            }
        } else {
            // Hides the mock row and cutline3, the separator directly below it.
            mockCacheExists = false;
            mockLayout.setVisibility(View.GONE);
            cutline3.setVisibility(View.GONE);
        }

        // Exchange PDF row: the same pattern as the mock row, but for download type 3.
        QueryBuilder<TextDownBean> qbEx = dao.queryBuilder();
        qbEx.where(
                TextDownBeanDao.Properties.DownState.notEq(1),
                TextDownBeanDao.Properties.DownType.eq(3));
        List<TextDownBean> exList = qbEx.list();
        if (StringUtils2.hasItems(exList)) {
            exchangePdfCacheExists = true;
            exchangePdfLayout.setVisibility(View.VISIBLE);
            final TextDownTaskInfo t = CoursewareFileManager.getInstance().getTaskInfo(exList.get(0).getTaskKey());
            if (t != null) {
                int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                DecimalFormat df = new DecimalFormat("#0.0");
                double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                String size = df.format(downed) + "" + df.format(unit2) + "";
                exchangePdfCacheSize.setText(size);
                exchangePdfCacheProgress.setProgress(progress);
                exchangePdfCacheName.setText(t.getTaskName());

                t.setListener(new TextDownListener() {

                    @Override
                    public void onResult(Object o) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onProgress(long readLength, long countLength) {
                        int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                        double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                        String size = df.format(downed) + "" + df.format(unit2) + "";
                        exchangePdfCacheSize.setText(size);
                        exchangePdfCacheProgress.setProgress(progress);
                        exchangePdfCacheName.setText(t.getTaskName());
                    }
                });
            }
        } else {
            // Hides the exchange PDF row and cutline4, the separator directly below it.
            exchangePdfCacheExists = false;
            exchangePdfLayout.setVisibility(View.GONE);
            cutline4.setVisibility(View.GONE);
        }

        // The tk row reads the TextDownTaskInfo table directly for download type 4, with no state
        // filter. The first stored row is displayed as it is, without a key lookup, and its label
        // rather than a task name becomes the row title.
        QueryBuilder<TextDownTaskInfo> qbTk = TextDownManager.getInstance().getDaoSession().getTextDownTaskInfoDao().queryBuilder();
        qbTk.where(TextDownTaskInfoDao.Properties.DownType.eq(4));
        List<TextDownTaskInfo> tkList = qbTk.list();
        if (StringUtils2.hasItems(tkList)) {
            tkCacheExists = true;
            tkLayout.setVisibility(View.VISIBLE);
            final TextDownTaskInfo t = tkList.get(0);
            if (t != null) {
                int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                DecimalFormat df = new DecimalFormat("#0.0");
                double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                String size = df.format(downed) + "" + df.format(unit2) + "";
                tkCacheSize.setText(size);
                tkCacheProgress.setProgress(progress);
                // Concatenation makes the label a String; a null label becomes the text null.
                tkCacheName.setText(t.getLabel() + "");

                t.setListener(new TextDownListener() {
                    @Override
                    public void onResult(Object o) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onProgress(long readLength, long countLength) {
                        int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                        double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                        String size = df.format(downed) + "" + df.format(unit2) + "";
                        tkCacheSize.setText(size);
                        tkCacheProgress.setProgress(progress);
                        tkCacheName.setText(t.getLabel() + "");
                    }
                });
            }
        } else {
            // Hides the tk row and cutline5, the separator directly below it.
            tkCacheExists = false;
            tkLayout.setVisibility(View.GONE);
            cutline5.setVisibility(View.GONE);
        }

        // Teacher row: the same pattern as the mock row, for download type 6. It is the last row,
        // so it has no separator of its own to hide.
        QueryBuilder<TextDownBean> qbTeacher = dao.queryBuilder();
        qbTeacher.where(TextDownBeanDao.Properties.DownState.notEq(1),
                TextDownBeanDao.Properties.DownType.eq(6));
        List<TextDownBean> teacherList = qbTeacher.list();
        if (StringUtils2.hasItems(teacherList)) {
            teacherCacheExists = true;
            teacherLayout.setVisibility(View.VISIBLE);
            final TextDownTaskInfo t = CoursewareFileManager.getInstance().getTaskInfo(teacherList.get(0).getTaskKey());
            if (t != null) {
                int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                DecimalFormat df = new DecimalFormat("#0.0");
                double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                String size = df.format(downed) + "" + df.format(unit2) + "";
                teacherCacheSize.setText(size);
                teacherCacheProgress.setProgress(progress);
                teacherCacheName.setText(t.getTaskName());
                t.setListener(new TextDownListener() {

                    @Override
                    public void onResult(Object o) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onProgress(long readLength, long countLength) {
                        int progress = t.getTotalSize() > 0 ? (int) (((double) t.getDownloadedSize() / t.getTotalSize()) * 100) : 0;
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double downed = (double) t.getDownloadedSize() / 1024 / 1024;
                        double unit2 = (double) t.getTotalSize() / 1024 / 1024;
                        String size = df.format(downed) + "" + df.format(unit2) + "";
                        teacherCacheSize.setText(size);
                        teacherCacheProgress.setProgress(progress);
                        teacherCacheName.setText(t.getTaskName());
                    }
                });
            }
        } else {
            teacherCacheExists = false;
            teacherLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initDataAfterView() {
        // Registers under the class name as key, the same key onDestroy removes. The refresh is
        // posted to the main looper, so views are touched only on the main thread whatever thread
        // invokes callback.
        DuiaDownManager.getInstance().addCallback(CacheingFragment.class.getName(), new DownCallback() {
            @Override
            public void callback() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        refreshAllCaches();
                        updateCacheVisibility();
                    }
                });
            }
        });
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        stateLayout = FBIF(R.id.state_layout);
        videoCacheName = FBIF(R.id.tv_video_cache_name);
        videoCacheSize = FBIF(R.id.tv_video_cache_size);
        videoCacheProgress = FBIF(R.id.pb_video_cache_progress);
        videoLayout = FBIF(R.id.rl_video_layout);

        cutline1 = FBIF(R.id.view_cutline1);
        cutline2 = FBIF(R.id.view_cutline2);
        cutline3 = FBIF(R.id.view_cutline3);
        cutline4 = FBIF(R.id.view_cutline4);
        cutline5 = FBIF(R.id.view_cutline5);
        FBIF(R.id.view_cutline6);

        classCacheName = FBIF(R.id.tv_class_cache_name);
        classCacheSize = FBIF(R.id.tv_class_cache_size);
        classCacheProgress = FBIF(R.id.pb_class_cache_progress);
        classLayout = FBIF(R.id.rl_class_layout);

        contentLayout = FBIF(R.id.ll_content);

        mockCacheName = FBIF(R.id.tv_mock_cache_name);
        mockCacheSize = FBIF(R.id.tv_mock_cache_size);
        mockCacheProgress = FBIF(R.id.pb_mock_cache_progress);
        mockLayout = FBIF(R.id.rl_mock_layout);

        teacherCacheName = FBIF(R.id.tv_teacher_cache_name);
        teacherCacheSize = FBIF(R.id.tv_teacher_cache_size);
        teacherCacheProgress = FBIF(R.id.pb_teacher_cache_progress);
        teacherLayout = FBIF(R.id.rl_teacher_layout);

        exchangePdfCacheName = FBIF(R.id.tv_exchange_pdf_cache_name);
        exchangePdfCacheSize = FBIF(R.id.tv_exchange_pdf_cache_size);
        exchangePdfCacheProgress = FBIF(R.id.pb_exchange_pdf_cache_progress);
        exchangePdfLayout = FBIF(R.id.rl_exchange_pdf_layout);

        tkCacheName = FBIF(R.id.tv_tk_cache_name);
        tkCacheSize = FBIF(R.id.tv_tk_cache_size);
        tkCacheProgress = FBIF(R.id.pb_tk_cache_progress);
        tkLayout = FBIF(R.id.rl_tk_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Every row starts hidden; the refresh methods reveal the ones that have data.
        classLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        mockLayout.setVisibility(View.GONE);
        exchangePdfLayout.setVisibility(View.GONE);
        tkLayout.setVisibility(View.GONE);
        teacherLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        // Each row routes its taps to onClick below, which tells the rows apart by view id.
        ClickHelper.setClickListener(videoLayout, this);
        ClickHelper.setClickListener(classLayout, this);
        ClickHelper.setClickListener(mockLayout, this);
        ClickHelper.setClickListener(exchangePdfLayout, this);
        ClickHelper.setClickListener(tkLayout, this);
        ClickHelper.setClickListener(teacherLayout,this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_cacheing;
    }

    /**
     * The video row hands off to the video transfer helper. Every other row calls
     * CoursewareFileManager.prepare() and then opens MyClassCacheDownloadingActivity. The mock,
     * exchange PDF, tk and teacher rows each add one boolean extra naming their category; the
     * course row adds none.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.rl_video_layout) {
            VideoDownTransferHelper.getInstance().goToDownloadActivity();
        } else if (id == R.id.rl_class_layout) {
            CoursewareFileManager.prepare();
            intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            startActivity(intent);
        } else if (id == R.id.rl_mock_layout) {
            CoursewareFileManager.prepare();
            intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isMockCWare", true);
            startActivity(intent);
        } else if (id == R.id.rl_exchange_pdf_layout) {
            CoursewareFileManager.prepare();
            intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isExchangePdf", true);
            startActivity(intent);
        } else if (id == R.id.rl_tk_layout) {
            CoursewareFileManager.prepare();
            intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isTkPdf", true);
            startActivity(intent);
        } else if (id == R.id.rl_teacher_layout) {
            CoursewareFileManager.prepare();
            intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isTeacherPdf", true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the callback registered in initDataAfterView, using the same class-name key.
        DuiaDownManager.getInstance().removeCallback(CacheingFragment.class.getName());
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        refreshAllCaches();
        updateCacheVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the video poll before the posted work runs, so that scheduleRefresh inside it
        // can arm the first delay.
        isActive = true;
        // Posted to the state layout, so the work runs on the main thread after pending view work.
        // scheduleRefresh arms the video poll, and the other two calls redraw the remaining rows
        // at once.
        stateLayout.post(new Runnable() {
            @Override
            public void run() {
                scheduleRefresh();
                refreshAllCaches();
                updateCacheVisibility();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending poll while stopped. isActive is left unchanged, so onResume arms a
        // fresh delay.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before findView has bound the views, hence the null check. Unlike
        // onResume, it does not set isActive, so the video poll is armed only if it is still
        // active.
        if (isVisibleToUser && stateLayout != null) {
            stateLayout.post(new Runnable() {
                @Override
                public void run() {
                    scheduleRefresh();
                    refreshAllCaches();
                    updateCacheVisibility();
                }
            });
        }
    }

    /**
     * 视频课程
     */
    @SuppressLint("")
    private void bindVideoCache(DownloadInfoBean bean) {
        // Fills the video row and sets the polling state. With a task, the name is replaced only
        // when it is non-empty. The size shows read megabytes with two decimals and the total cut
        // to whole megabytes: 1,572,864 of 10,747,904 bytes gives 1.50 and 10.00. Progress is read
        // times 100 over total, truncated to 14. Without a task, the row and its separator are
        // hidden and isActive goes false, so the final scheduleRefresh does nothing and polling
        // stops.
        if (bean != null) {
            videoCacheExists = true;
            videoLayout.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(bean.getFileName())) {
                videoCacheName.setText(bean.getFileName());
            }

            if (bean.getReadLength() != 0) {
                double unit1 = (double) bean.getReadLength() / 1024 / 1024;
                double unit2 = (double) bean.getCountLength() / 1024 / 1024;
                // Truncates the total to whole megabytes before formatting, so 10.25 becomes
                // 10.00.
                unit2 = (int) unit2;
                DecimalFormat df = new DecimalFormat("0.00");
                String unit1Str = df.format(unit1);
                String unit2Str = df.format(unit2);
                if (unit1Str.equals(".00")) {
                    unit1Str="0";
                }
                String size = unit1Str + "" +unit2Str+ "";
                videoCacheSize.setText(size);
            } else {
                // A task with nothing read yet gets an empty size text.
                videoCacheSize.setText("");
            }

            // Both lengths must be non-zero, which keeps the divisor non-zero. Otherwise the bar
            // keeps its previous value.
            if (bean.getReadLength() != 0 && bean.getCountLength() != 0) {
                int value = (int) (bean.getReadLength() * 100 / bean.getCountLength());
                videoCacheProgress.setProgress(value);
            }
            isActive = true;
        } else {
            videoCacheExists = false;
            videoLayout.setVisibility(View.GONE);
            cutline2.setVisibility(View.GONE);
            isActive = false;
        }
        // Re-arms the 600 ms poll, closing the loop through scheduleRefresh and
        // bindCurrentVideoTask for as long as isActive stays true.
        scheduleRefresh();
    }
}
