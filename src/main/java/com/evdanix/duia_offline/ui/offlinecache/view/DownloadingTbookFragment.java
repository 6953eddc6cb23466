/*
 * Shows the text-book PDF download queue, with a header button that starts or pauses all tasks of
 * one business type, following the same lifecycle and events as the courseware list. bizType comes
 * from the "isExchangePdf", "isTkPdf" and "isWQestion" arguments (3, 4, 5) and defaults to 1. The
 * manager is fetched with TextDownManager.getInstance() on each use instead of being kept in a
 * field. Deletion answers DownloadingEventBean state 9, receiveEvent ignores all states while the
 * fragment is not visible, and an empty load hides the button but keeps the header row.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.business.cache.adapter.DownloadingAdapter;
import com.evdanix.duia_offline.business.cache.presenter.DownloadingPresenter;
import com.evdanix.duia_offline.event.PlayStateEvent;
import com.evdanix.duia_offline.event.RefreshEvent;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.library.duia_utils.NetUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TaskChangeEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.TextDownDbManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.FileDeleteHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DownloadingTbookFragment extends DFragment implements CacheListView {
    private boolean isExchangePdf = false;
    private boolean isTkPdf = false;
    private boolean isWQuestion = false;
    /**
     * Default 1; initDataBeforeView overrides it, checking the flags in the order exchange, tk,
     * wquestion.
     */
    private int bizType = 1;
    private DownloadingAdapter downloadingAdapter;
    /**
     * Shared with every adapter made here and only refilled in place, so adapters keep seeing
     * current tasks.
     */
    private List<TextDownTaskInfo> taskList = new ArrayList<>();
    private ProgressFrameLayout stateLayout;
    private DownloadingPresenter presenter;
    private ListView listView;
    private View headerView;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;

    /**
     * isPause true shows "start all", false shows "pause all"; onClick decides its action from
     * this label.
     */
    private void updatePlayButton(boolean isPause) {
        if (isPause) {
            controlText.setText(StringUtils2.getString(R.string.offline_cache_start_all));
            controlIcon.setImageResource(R.drawable.offline_cache_playing);
        } else {
            controlText.setText(StringUtils2.getString(R.string.offline_cache_pause_all));
            controlIcon.setImageResource(R.drawable.offline_cache_play_pause);
        }
    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = FBIF(R.id.lv_downloading);
        stateLayout = FBIF(R.id.state_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_tbook_downloading;
    }

    /**
     * Runs for state 9 from receiveEvent and hands the adapter's current selection to
     * cacheCleaner.
     */
    public void deleteSelectedTasks() {
        List<TextDownTaskInfo> deleteTasks = downloadingAdapter.getSelectedTasks();
        deleteTasks.size();
        TextDownManager.cacheCleaner.deleteTasks(deleteTasks);
    }

    /**
     * Label first, then the bus event, then pauseAll for bizType only.
     */
    public void pauseDownloads() {
        updatePlayButton(true);
        PlayStateEvent playStateEvent = new PlayStateEvent();
        playStateEvent.setPaused(true);
        EventBus.getDefault().post(playStateEvent);
        TextDownManager.getInstance().pauseAll(bizType);
    }

    @Override
    public void initDataAfterView() {
        // The load may call onTasksLoaded at once, which is safe because that callback's list work
        // is posted and runs after the adapter below is set.
        presenter.loadTasks(TextDownManager.getInstance(), bizType);
        downloadingAdapter = new DownloadingAdapter(activity, TextDownManager.getInstance(), taskList);
        // The header is added before setAdapter, the order older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(downloadingAdapter);
        downloadingAdapter.updateStateLayout(stateLayout, true);
    }

    @Override
    public void initDataBeforeView() {
        // Without arguments bizType stays 1.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            isExchangePdf = bundle.getBoolean("isExchangePdf", false);
            isTkPdf = bundle.getBoolean("isTkPdf", false);
            isWQuestion = bundle.getBoolean("isWQestion", false);
            if (isExchangePdf) {
                bizType = 3;
            } else if (isTkPdf) {
                bizType = 4;
            } else if (isWQuestion) {
                bizType = 5;
            }
        }
        // Made after bizType is settled, though bizType is only read later by initDataAfterView.
        presenter = new DownloadingPresenter(this);
    }

    @Override
    public void initListener() {
        // controlLayout comes from the header bound in initView.
        ClickHelper.setOnClickListener(controlLayout, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Parent given for layout params only; the header is attached by addHeaderView in
        // initDataAfterView.
        headerView = LayoutInflater.from(AppContextHelper.getContext()).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        bindViews(headerView);
        // Shown once a load returns at least one task.
        controlLayout.setVisibility(View.GONE);
    }

    /**
     * Each refresh helper changes the adapter first, then redraws the state layout from it.
     */
    public void reloadAdapter() {
        downloadingAdapter.reloadTasks();
        downloadingAdapter.updateStateLayout(stateLayout, true);
    }

    public void startDownloads() {
        updatePlayButton(false);
        PlayStateEvent playStateEvent = new PlayStateEvent();
        playStateEvent.setPaused(false);
        EventBus.getDefault().post(playStateEvent);
        TextDownManager.getInstance().startAll(bizType);
    }

    public void markAllDownloading() {
        downloadingAdapter.refreshTaskStates();
        downloadingAdapter.setAllDownloading(true);
        downloadingAdapter.updateStateLayout(stateLayout, true);
    }

    public void markAllPaused() {
        downloadingAdapter.refreshTaskStates();
        downloadingAdapter.setAllDownloading(false);
        downloadingAdapter.updateStateLayout(stateLayout, true);
    }

    public void refreshDownloadState() {
        downloadingAdapter.refreshTaskStates();
        downloadingAdapter.updateStateLayout(stateLayout, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_download_control_layout) {
            // Edit mode shows a hint only. Otherwise no network toasts; with the label "start all"
            // and, say, 2 tasks startDownloads runs, any other label runs pauseDownloads, and 0
            // tasks does nothing.
            if (!downloadingAdapter.isEditMode()) {
                if (!NetUtils.isNetworkAvailable(activity)) {
                    ToastHelper.show("当前网络不可用");
                    return;
                }
                if (StringUtils2.getString(R.string.offline_cache_start_all).equals(controlText.getText().toString())) {
                    if (taskList.size() > 0) {
                        startDownloads();
                    }
                } else {
                    if (taskList.size() > 0) {
                        pauseDownloads();
                    }
                }
            } else {
                ToastHelper.showMessage(StringUtils2.getString(R.string.offline_cache_change_all));
            }
        }
    }

    @Subscribe
    public void onEvent(TaskChangeEvent taskChangeEvent) {
        // Ignored while taskList is empty or when the changed type differs from the first task's
        // type.
        if (StringUtils2.isNotEmpty(taskList) && taskChangeEvent.getDownType() == taskList.get(0).getDownType()) {
            downloadingAdapter = new DownloadingAdapter(activity, TextDownManager.getInstance(), taskList);
            listView.setAdapter(downloadingAdapter);
            downloadingAdapter.updateStateLayout(stateLayout, true);
            // The button shows isDownloading(bizType), the same type that startAll and pauseAll
            // use.
            if (TextDownManager.getInstance().isDownloading(bizType)) {
                updatePlayButton(false);
            } else {
                updatePlayButton(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // State 10 makes receiveEvent match the button to the manager.
        if (TextDownManager.getInstance() != null) {
            EventBusHelper.post(new DownloadingEventBean(10));
        }
        // Needs the adapter created in initDataAfterView.
        downloadingAdapter.updateStateLayout(stateLayout, true);

    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean eventBean) {
        // A hidden fragment drops every state, including start, pause, delete and button sync.
        if (!isVisible()) return;
        int state = eventBean.getState();
        switch (state) {
            case 1:
                markAllPaused();
                break;
            case 2:
                markAllDownloading();
                break;
            case 3:
                reloadAdapter();
                break;
            case 9:
                deleteSelectedTasks();
                break;
            case 10:
                if (taskList != null) {
                    if (TextDownManager.getInstance().isDownloading(bizType)) {
                        updatePlayButton(false);
                    } else {
                        updatePlayButton(true);
                    }
                }
                break;
            case 11:
                refreshDownloadState();
                break;
            default:
                break;
        }
    }

    private void bindViews(View view) {
        controlLayout = (RelativeLayout) view.findViewById(R.id.rl_download_control_layout);
        controlIcon = (ImageView) view.findViewById(R.id.iv_download_control);
        controlText = (TextView) view.findViewById(R.id.tv_download_control);
    }


    @Override
    public void onTasksLoaded(final List<TextDownTaskInfo> tasks) {
        // Views and taskList are touched only on the main thread. An empty result hides the button
        // but leaves the header row in the list.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tasks == null || tasks.isEmpty()) {
                    controlLayout.setVisibility(View.GONE);
                } else {
                    controlLayout.setVisibility(View.VISIBLE);
                    taskList.clear();
                    taskList.addAll(tasks);
                    downloadingAdapter.updateStateLayout(stateLayout, true);
                }
            }
        });
        // Sent before the posted runnable runs; the button reads isDownloading(bizType), so the
        // order does not change it.
        EventBusHelper.post(new DownloadingEventBean(10));
    }

    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        // RefreshEvent may arrive before the adapter exists.
        if (downloadingAdapter != null) {
            downloadingAdapter.updateStateLayout(stateLayout, true);
        }
    }

    @Subscribe
    public void onEvent(PlayStateEvent playStateEvent) {
        // Keeps this button in step with start/pause posted by either list.
        updatePlayButton(playStateEvent.isPaused());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Fetched on every event, even types that never use it.
        AbstractDao dao = TextDownDbManager.getInstance().getDaoSession().getTextDownBeanDao();
        if (event.getEventType() == 0) {
            // Type 0 compares against event.getTask(), the single task; a null or empty getTasks()
            // leaves taskList empty.
            if (StringUtils2.isNotEmpty(taskList) && taskList.get(0).getDownType() == event.getTask().getDownType()) {
                if (event.getTasks() != null && event.getTasks().size() > 0) {
                    taskList.clear();
                    taskList.addAll(event.getTasks());
                    downloadingAdapter.updateStateLayout(stateLayout, true);
                } else {
                    taskList.clear();
                    downloadingAdapter.updateStateLayout(stateLayout, true);
                }
                QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
                queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(event.getTask().getFilePath()));
                // Each list() call runs the query again; the row toasted and updated comes from
                // the last call, and only that first row with the path is set to 1.
                if (queryBuilder != null && queryBuilder.list() != null && !queryBuilder.list().isEmpty()) {
                    TextDownBean textDownBean = queryBuilder.list().get(0);
                    ToastHelper.show(textDownBean.getTitle() + "缓存完毕");
                    textDownBean.setDownState(1);
                    dao.update(textDownBean);
                }
                if (TextDownManager.getInstance() != null) {
                    EventBusHelper.post(new DownloadingEventBean(10));
                }
            }
        }
        if (event.getEventType() == 1) {
            // Types 1 and 2 are the same; each expects event.getTasks() to hold at least one task,
            // whose down type is compared with the first listed task.
            if (StringUtils2.isNotEmpty(taskList) && event.getTasks().get(0).getDownType() == taskList.get(0).getDownType()) {
                taskList.clear();
                taskList.addAll(event.getTasks());
                downloadingAdapter.updateStateLayout(stateLayout, true);
                if (TextDownManager.getInstance() != null) {
                    EventBusHelper.post(new DownloadingEventBean(10));
                }
            }
        }
        if (event.getEventType() == 2) {
            if (StringUtils2.isNotEmpty(taskList) && event.getTasks().get(0).getDownType() == taskList.get(0).getDownType()) {
                taskList.clear();
                taskList.addAll(event.getTasks());
                downloadingAdapter.updateStateLayout(stateLayout, true);
                if (TextDownManager.getInstance() != null) {
                    EventBusHelper.post(new DownloadingEventBean(10));
                }
            }
        }
        if (event.getEventType() == 3) {
            if (StringUtils2.isNotEmpty(taskList) && taskList.get(0).getDownType() == event.getTasks().get(0).getDownType()) {
                // removeAll drops list entries equal to event tasks; then, per event task, the
                // first row with its path is deleted along with the file at that path and the file
                // at its getDerivedPath.
                taskList.removeAll(event.getTasks());
                downloadingAdapter.updateStateLayout(stateLayout, true);
                for (int i = 0; i < event.getTasks().size(); i++) {
                    QueryBuilder<TextDownBean> queryBuilder = dao.queryBuilder();
                    queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(event.getTasks().get(i).getFilePath()));
                    List<TextDownBean> beanList = queryBuilder.list();
                    if (beanList != null && beanList.size() > 0) {
                        dao.delete(beanList.get(0));
                        FileDeleteHelper.deleteFile(beanList.get(0).getFilepath());
                        FileDeleteHelper.deleteFile(FileUtils.getDerivedPath(beanList.get(0).getFilepath()));
                    }
                }
            }
        }


        // Types 5 and 4 both reload from taskStore using the download type of the first current
        // task, or bizType while taskList is empty.
        if (event.getEventType() == 5) {
            List<TextDownTaskInfo> taskList_ = TextDownManager.taskStore.getTasks(this.taskList.isEmpty() ? bizType : this.taskList.get(0).getDownType());
            taskList.clear();
            taskList.addAll(taskList_);
            downloadingAdapter.updateStateLayout(stateLayout, true);
        }

        // Unlike the courseware list, type 4 here keeps the existing adapter and redraws the state
        // layout.
        if (event.getEventType() == 4) {
            List<TextDownTaskInfo> taskList_ = TextDownManager.taskStore.getTasks(this.taskList.isEmpty() ? bizType : this.taskList.get(0).getDownType());
            taskList.clear();
            taskList.addAll(taskList_);
            downloadingAdapter.updateStateLayout(stateLayout, true);
        }

        // Same button sync as state 10, again keyed to isDownloading(bizType).
        if (event.getEventType() == 6) {
            if (TextDownManager.getInstance().isDownloading(bizType)) {
                updatePlayButton(false);
            } else {
                updatePlayButton(true);
            }
        }

    }
}
