/*
 * Shows the courseware download queue in a list whose header has one button that starts or pauses
 * every download of this fragment's business type, and keeps the list, the button and a state
 * layout in step with bus events. initDataBeforeView picks bizType from the arguments and creates
 * the presenter and manager, initView inflates the header, and initDataAfterView, which needs all
 * of these, starts the task load and attaches the adapter. Every adapter built here wraps the one
 * taskList, which loads and events refill in place. Many handlers end by posting
 * DownloadingEventBean state 10, which makes receiveEvent match the button to
 * isDownloading(bizType).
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
import com.evdanix.textdown.download.courseware.listener.TaskLoadListener;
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

public class DownloadingCwareFragment extends DFragment implements CacheListView, TaskLoadListener {
    /**
     * Read from the "isMockCWare" argument; when true it selects bizType 2 even if isTeacherPdf is
     * also set.
     */
    private boolean isMockCWare = false;
    private boolean isTeacherPdf = false;
    /**
     * Business type passed to loadTasks, startAll, pauseAll and isDownloading; stays 0 unless an
     * argument flag selects 2 or 6.
     */
    private int bizType = 0;
    private DownloadingAdapter downloadingAdapter;
    /**
     * Shared with every DownloadingAdapter built here and never reassigned, only cleared and
     * refilled, so an adapter built before tasks arrive still sees them.
     */
    private List<TextDownTaskInfo> taskList = new ArrayList<>();
    private ProgressFrameLayout stateLayout;
    private DownloadingPresenter presenter;
    private TextDownManager textDownManager;
    private ListView listView;
    /**
     * Header row holding the start/pause control; controlLayout, controlIcon and controlText are
     * found inside it by bindViews.
     */
    private View headerView;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;

    /**
     * isPause true means downloads are paused, so the button offers "start all"; false offers
     * "pause all". onClick reads this label back to choose its action, so the label is the only
     * record of the button's state.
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
     * Runs for state 8 from receiveEvent. An empty selection shows a toast and deletes nothing.
     */
    public void deleteSelectedTasks() {
        List<TextDownTaskInfo> deleteTasks = downloadingAdapter.getSelectedTasks();
        if (deleteTasks.size() == 0) {
            ToastHelper.showMessage("请选择需要删除的内容！");
            return;
        }
        TextDownManager.cacheCleaner.deleteTasks(deleteTasks);
    }

    public void pauseDownloads() {
        // The button changes before pauseAll runs, and the PlayStateEvent lets any registered
        // PlayStateEvent subscriber set the same label; pauseAll only touches tasks of bizType.
        updatePlayButton(true);
        PlayStateEvent playStateEvent = new PlayStateEvent();
        playStateEvent.setPaused(true);
        EventBus.getDefault().post(playStateEvent);
        textDownManager.pauseAll(bizType);
    }

    @Override
    public void initDataAfterView() {
        // onTasksLoaded defers its list work with a main-looper post, so the adapter assigned on
        // the next line exists before that work runs, even if the load answers at once on this
        // thread.
        presenter.loadTasks(textDownManager, bizType);
        downloadingAdapter = new DownloadingAdapter(activity, textDownManager, taskList);
        // The header goes in before setAdapter, the order older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(downloadingAdapter);
        downloadingAdapter.updateStateLayout(stateLayout, false);
    }

    @Override
    public void initDataBeforeView() {
        // Without arguments both flags stay false and bizType stays 0.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            isMockCWare = bundle.getBoolean("isMockCWare");
            isTeacherPdf = bundle.getBoolean("isTeacherPdf");
        }
        presenter = new DownloadingPresenter(this);
        textDownManager = TextDownManager.getInstance();
        if (isMockCWare) {
            bizType = 2;
        } else if (isTeacherPdf) {
            bizType = 6;
        }
    }

    @Override
    public void initListener() {
        // Needs controlLayout, which exists only after initView has bound the header.
        ClickHelper.setOnClickListener(controlLayout, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Inflated with the list as parent so it gets list layout params, but not attached;
        // initDataAfterView adds it as a header.
        headerView = LayoutInflater.from(AppContextHelper.getContext()).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        bindViews(headerView);
        // Hidden until onTasksLoaded receives at least one task.
        controlLayout.setVisibility(View.GONE);
    }

    public void reloadAdapter() {
        // Same shape as the other refresh helpers: change the adapter, then let updateStateLayout
        // redraw the state layout from it.
        downloadingAdapter.reloadTasks();
        downloadingAdapter.updateStateLayout(stateLayout, false);
    }

    public void startDownloads() {
        updatePlayButton(false);
        PlayStateEvent playStateEvent = new PlayStateEvent();
        playStateEvent.setPaused(false);
        EventBus.getDefault().post(playStateEvent);
        textDownManager.startAll(bizType);
    }

    /**
     * refreshTaskStates runs before the flag is set, and updateStateLayout runs last so the state
     * layout reflects both.
     */
    public void markAllDownloading() {
        downloadingAdapter.refreshTaskStates();
        downloadingAdapter.setAllDownloading(true);
        downloadingAdapter.updateStateLayout(stateLayout, false);
    }

    public void markAllPaused() {
        downloadingAdapter.refreshTaskStates();
        downloadingAdapter.setAllDownloading(false);
        downloadingAdapter.updateStateLayout(stateLayout, false);
    }

    public void refreshDownloadState() {
        downloadingAdapter.refreshTaskStates();
        downloadingAdapter.updateStateLayout(stateLayout, false);
    }

    @Override
    public void onClick(View v) {
        // In edit mode the button only shows a hint. Otherwise, with no network it toasts and
        // returns; with the label "start all" and, say, 3 tasks it calls startDownloads, any other
        // label calls pauseDownloads, and with 0 tasks nothing happens.
        if (v.getId() == R.id.rl_download_control_layout) {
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
        // Only acts when the changed type equals the first task's type; with an empty list every
        // change event is ignored. The new adapter wraps the same taskList.
        if (StringUtils2.isNotEmpty(taskList) && taskChangeEvent.getDownType() == taskList.get(0).getDownType()) {
            downloadingAdapter = new DownloadingAdapter(activity, textDownManager, taskList);
            listView.setAdapter(downloadingAdapter);
            downloadingAdapter.updateStateLayout(stateLayout, false);
            if (textDownManager.isDownloading(bizType)) {
                updatePlayButton(false);
            } else {
                updatePlayButton(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // textDownManager is null only before initDataBeforeView; state 10 re-syncs the button
        // through receiveEvent.
        if (textDownManager != null) {
            EventBusHelper.post(new DownloadingEventBean(10));
        }
        // Needs the adapter from initDataAfterView.
        downloadingAdapter.updateStateLayout(stateLayout, false);

    }

    /**
     * Priority 100 lets this run before lower-priority DownloadingEventBean subscribers on the
     * main thread. There is no visibility check, so states are handled while hidden; deletion
     * answers only state 8, which the text-book list does not handle.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean eventBean) {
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
            case 8:
                deleteSelectedTasks();
                break;
            case 10:
                if (taskList != null) {
                    if (textDownManager.isDownloading(bizType)) {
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

        // The list and views are touched only on the main thread. An empty result removes the
        // header and its button from the list outright; otherwise the button is shown and taskList
        // is refilled in place.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (tasks == null || tasks.isEmpty()) {
                    listView.removeHeaderView(headerView);
                } else {
                    controlLayout.setVisibility(View.VISIBLE);
                    taskList.clear();
                    taskList.addAll(tasks);
                    downloadingAdapter.updateStateLayout(stateLayout, false);
                }
            }
        });

        // Posted at once rather than inside the runnable, so state 10 may run before taskList is
        // filled; that is harmless because the button follows isDownloading(bizType), not
        // taskList.
        EventBusHelper.post(new DownloadingEventBean(10));
    }

    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        // RefreshEvent can come before initDataAfterView creates the adapter.
        if (downloadingAdapter != null) {
            downloadingAdapter.updateStateLayout(stateLayout, false);
        }
    }

    @Subscribe
    public void onEvent(PlayStateEvent playStateEvent) {
        // Mirrors start/pause from whoever posts PlayStateEvent, including pauseDownloads and
        // startDownloads here.
        updatePlayButton(playStateEvent.isPaused());
    }

    /**
     * Type 0 replaces the list from the event and marks the stored row as downState 1. Types 1 and
     * 2 replace the list. Type 3 removes tasks, then deletes their rows and files. Type 5 reloads
     * the list from taskStore, and type 6 re-syncs the button. Types 0 to 3 check taskList for
     * emptiness; types 4 and 5 read get(0) of the list directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        // Fetched on every event, even types that never use it.
        AbstractDao dao = TextDownDbManager.getInstance().getDaoSession().getTextDownBeanDao();
        if (event.getEventType() == 0) {
            // Type 0 matches on event.getTask(), the single task, not on getTasks(); an empty or
            // null getTasks() leaves taskList empty.
            if (StringUtils2.isNotEmpty(taskList) &&
                    taskList.get(0).getDownType() == event.getTask().getDownType()) {
                if (event.getTasks() != null && event.getTasks().size() > 0) {
                    taskList.clear();
                    taskList.addAll(event.getTasks());
                    downloadingAdapter.updateStateLayout(stateLayout, false);
                } else {
                    taskList.clear();
                    downloadingAdapter.updateStateLayout(stateLayout, false);
                }
                // Only the first row whose Filepath equals the task's path is set to 1; other rows
                // with that path are left as they are.
                QueryBuilder queryBuilder = dao.queryBuilder();
                queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(event.getTask().getFilePath()));
                List<TextDownBean> beanList = queryBuilder.build().list();
                if (beanList != null && !beanList.isEmpty()) {
                    TextDownBean textDownBean = beanList.get(0);
                    textDownBean.setDownState(1);
                    dao.update(textDownBean);
                }
                if (textDownManager != null) {
                    EventBusHelper.post(new DownloadingEventBean(10));
                }
            }
        }
        if (event.getEventType() == 1) {
            // Types 1 and 2 make the same checks and do the same work; both need the event's first
            // task to share taskList's down type.
            if (StringUtils2.isNotEmpty(taskList) && event.getTasks() != null && !event.getTasks().isEmpty()
                    && event.getTasks().get(0).getDownType() == taskList.get(0).getDownType()) {
                taskList.clear();
                taskList.addAll(event.getTasks());
                downloadingAdapter.updateStateLayout(stateLayout, false);
                if (textDownManager != null) {
                    EventBusHelper.post(new DownloadingEventBean(10));
                }
            }
        }
        if (event.getEventType() == 2) {
            if (StringUtils2.isNotEmpty(taskList) && event.getTasks() != null && !event.getTasks().isEmpty()
                    && event.getTasks().get(0).getDownType() == taskList.get(0).getDownType()) {
                taskList.clear();
                taskList.addAll(event.getTasks());
                downloadingAdapter.updateStateLayout(stateLayout, false);
                if (textDownManager != null) {
                    EventBusHelper.post(new DownloadingEventBean(10));
                }
            }
        }
        if (event.getEventType() == 3) {
            if (StringUtils2.isNotEmpty(taskList) && event.getTasks() != null && !event.getTasks().isEmpty()
                    && taskList.get(0).getDownType() == event.getTasks().get(0).getDownType()) {
                // removeAll drops every list entry equal to an event task; then, for each event
                // task, the first row with its path, the file at that path and the file at
                // getDerivedPath of that path are deleted.
                taskList.removeAll(event.getTasks());
                downloadingAdapter.updateStateLayout(stateLayout, false);
                for (int i = 0; i < event.getTasks().size(); i++) {
                    QueryBuilder queryBuilder = dao.queryBuilder();
                    queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(event.getTasks().get(i).getFilePath()));
                    List<TextDownBean> beanList = queryBuilder.build().list();
                    if (beanList != null && !beanList.isEmpty()) {
                        dao.delete(beanList.get(0));
                        FileDeleteHelper.deleteFile(beanList.get(0).getFilepath());
                        FileDeleteHelper.deleteFile(FileUtils.getDerivedPath(beanList.get(0).getFilepath()));
                    }
                }
            }
        }
        if (event.getEventType() == 4) {
            // Unlike type 5, type 4 builds and sets a new adapter and skips updateStateLayout.
            List<TextDownTaskInfo> tasks = TextDownManager.taskStore.getTasks(taskList.get(0).getDownType());
            taskList.clear();
            taskList.addAll(tasks);
            downloadingAdapter = new DownloadingAdapter(activity, textDownManager, taskList);
            listView.setAdapter(downloadingAdapter);

        }

        if (event.getEventType() == 5) {
            // This local list shadows the field, so the field is written through this.taskList.
            List<TextDownTaskInfo> taskList = TextDownManager.taskStore.getTasks(this.taskList.get(0).getDownType());
            this.taskList.clear();
            this.taskList.addAll(taskList);
            downloadingAdapter.updateStateLayout(stateLayout, false);
        }

        if (event.getEventType() == 6) {
            // Same button sync as DownloadingEventBean state 10.
            if (textDownManager.isDownloading(bizType)) {
                updatePlayButton(false);
            } else {
                updatePlayButton(true);
            }
        }

    }
}
