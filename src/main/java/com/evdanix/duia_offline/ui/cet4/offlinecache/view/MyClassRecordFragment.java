/*
 * Shows the downloaded items of one class, whose id comes from the fragment arguments, under a
 * header with an add-more button. `initDataBeforeView` reads the arguments, `initDataAfterView`
 * creates the presenter, and `initListener` uses both to load the list, so that order is required.
 * `showList` decides from the first item whether the header is shown, then stores a class-info
 * object in `OfflineFrameHelper` and as JSON through `LoginStateHelper`. A tapped item is routed
 * by its download type either to the offline callback or to `playVideo`, which launches the player
 * with saved progress. `MyClassRecordEventBean` events switch edit mode, refresh the list or
 * delete the selection.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.business.offline.cache.adapter.DownloadedAdapter;
import com.evdanix.duia_offline.business.offline.cache.adapter.DownloadedAdapter.DownloadedItemClickListener;
import com.evdanix.duia_offline.business.offline.cache.presenter.DownloadedPresenter;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.module_frame.offline.OffLineClassInfo;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.module_frame.offline.OfflineVideoRecord;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的上课记录
 */

public class MyClassRecordFragment extends DFragment implements DownloadedView {

    private ProgressFrameLayout stateLayout;
    private ListView listView;

    private DownloadedPresenter presenter;

    private DownloadedAdapter adapter;
    private View headerView;

    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;

    /**
     * The id stays 0 when there are no arguments. It is sent to the presenter as a string, so 12
     * becomes "12".
     */
    private int classId = 0; // 课程id
    /**
     * `classImg` is passed on to `OffLineClassInfo` and to the add-more page.
     */
    private String classImg;
    /**
     * `classInfo` is rebuilt by each non-empty `showList`. It stays null until the first one
     * arrives and keeps its value across later calls.
     */
    private OffLineClassInfo classInfo;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = FBIF(R.id.lv_download);
        stateLayout = FBIF(R.id.state_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_offline_downloaded;
    }

    /**
     * 删除选中内容
     */
    public void deleteSelected() {
        // This follows the same deletion flow as the downloading list, but the reload afterwards
        // is scoped to `classId`.
        List<ClassDownedBean> list = adapter.getSelectedList();
        if (list != null && !list.isEmpty()) {
            Observable.fromIterable(list).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(new io.reactivex.functions.Action() {
                @Override
                public void run() throws Exception {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadData(String.valueOf(classId));
                        }
                    });
                }
            }).subscribe(new Consumer<ClassDownedBean>() {
                @Override
                public void accept(ClassDownedBean classBean) throws Exception {
                    DuiaDownManager.getInstance().delete(classBean.getFileName());
                }
            });
        } else {
            com.evdanix.tool_core.helper.ToastHelper.show("请选择需要删除的内容！");
        }
    }

    /**
     * 刷新List
     */
    public void refreshList() {
        //重置
        adapter.reset();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initDataAfterView() {
        // `initListener` calls `loadData` on this presenter, so it must be created before then.
        presenter = new DownloadedPresenter(this);
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // `getInt` returns 0 when the key is missing.
            classId = bundle.getInt("classId");
            classImg = bundle.getString("classImg");
        }
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(controlLayout, this);

        // 获取下载列表
        presenter.loadData(String.valueOf(classId));

        // 点击课件列表项时执行
        adapter.setOnItemClickListener(new DownloadedItemClickListener() {
            @Override
            public void onItemClick(View view, ClassDownedBean downedBean) {
                if (downedBean == null) {
                    return;
                }

                // Types 20 and 10 go to `toRecord`, 30 to `toAudioPlay` and 99 to `playVideo`. Any
                // other type does nothing.
                if (downedBean.getDownType() == 20 || downedBean.getDownType() == 10) {         // 直播录播
                    OfflineFrameHelper.getInstance().getCallBack().toRecord(downedBean);
                } else if (downedBean.getDownType() == 30) { // 音频
                    OfflineFrameHelper.getInstance().getCallBack().toAudioPlay(downedBean);
                } else if (downedBean.getDownType() == 99) {  // 点播
                    playVideo(downedBean);
                }
            }
        });
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        headerView = LayoutInflater.from(activity)
                .inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        bindControlViews(headerView);

        // The header is added before `setAdapter`, which older ListView versions require.
        listView.addHeaderView(headerView);// 添加header
        adapter = new DownloadedAdapter(activity);
        listView.setAdapter(adapter);

        // The control stays hidden until `showList` finds a first item with `classArg1` 0 or 1.
        controlLayout.setVisibility(View.GONE);// 默认隐藏
    }

    public void enterEditMode() {
        adapter.clearSelected();
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    public void exitEditMode() {
        adapter.clearSelected();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap in edit mode is ignored with no message. Otherwise the add-more page needs a
        // network connection.
        if (id == R.id.rl_download_control_layout) {//添加更多
            if (!adapter.isEditMode()) {// 非编辑模式下
                if (StringUtils2.hasNetwork()) {
                    openRecordPage(classId);
                } else {
                    com.evdanix.tool_core.helper.ToastHelper.show("暂无网络连接");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(MyClassRecordEventBean eventBean) {
        Log.d("MyClassRecordFragment", "MyClassRecordEventBean" + eventBean.getState());
        // States 3 and 5 both refresh the list, 1 and 2 leave or enter edit mode, and 8 deletes
        // the selection. Any other state is only logged.
        switch (eventBean.getState()) {
            case 1:// 退出编辑状态
                exitEditMode();
                break;
            case 2:// 进入编辑状态
                enterEditMode();
                break;
            case 3:// 刷新课件列表
                refreshList();
                break;
            case 5:// 刷新课件列表
                refreshList();
                break;
            case 8:// 删除课件
                deleteSelected();
                break;
        }
    }

    // 打开添加更多
    public void openRecordPage(int classId) {
        // Without a registered callback, neither login nor the add-more page can be reached, so
        // nothing happens.
        com.evdanix.module_frame.offline.OfflineCallBack callBack = OfflineFrameHelper.getInstance().getCallBack();
        if (callBack == null) {
            return;
        }

        // 未登录
        if (AccountManager.getUserId() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            callBack.toLogin(bundle);
        } else {
            // 无网络
            if (!com.evdanix.library.duia_utils.NetHelper.isConnected(AppContextHelper.getContext())) {
                com.evdanix.tool_core.helper.ToastHelper.show("");
            } else {
                // `IntentHelper` builds the target from the numeric code. `FLAG_ACTIVITY_NEW_TASK`
                // is set, and the class id and image are attached.
                Intent intent = IntentHelper.buildIntent(61574, null);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("classId", classId);
                intent.putExtra("classImg", classImg);
                startActivity(intent);
            }
        }
    }

    /**
     * bind headView
     *
     * @param root root view
     */
    private void bindControlViews(View root) {
        controlLayout = (RelativeLayout) root.findViewById(R.id.rl_download_control_layout);
        controlIcon = (ImageView) root.findViewById(R.id.iv_download_control);
        controlText = (TextView) root.findViewById(R.id.tv_download_control);
        // The header text and icon are fixed to add-more here. Unlike the downloading list, this
        // header never toggles.
        controlText.setText(StringUtils2.getString(R.string.offline_cache_addmore));
        controlIcon.setImageResource(R.drawable.offline_cache_addmore);
    }

    @Override
    public void showList(List<ClassDownedBean> downloadedList) {
        // An empty or null list removes the header and shows the empty-state image.
        if (downloadedList == null || downloadedList.isEmpty()) {
            listView.removeHeaderView(headerView);
            stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "", "", null);
        } else {
            // Only the first item decides the header. A `classArg1` of 0 or 1 shows the control,
            // and any other value, such as 2, removes the header.
            ClassDownedBean downedBean = downloadedList.get(0);
            int classArg1 = downedBean.getClassArg1();
            if (classArg1 == 1 || classArg1 == 0) {
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                listView.removeHeaderView(headerView);
            }
            stateLayout.showContent();

            // An empty class id string becomes 0, and "57" becomes 57. `skuId` is cast to int. The
            // last argument is true only when `classArg1` is 2.
            classInfo = new OffLineClassInfo(TextUtils.isEmpty(downedBean.getClassID()) ? 0 : Integer.parseInt(downedBean.getClassID()), downedBean.getSkuName(), (int) downedBean.getSkuId(),
                    classImg, downedBean.getClassName(), downedBean.getClassArg1() == 2);
            OfflineFrameHelper.getInstance().setClassInfo(classInfo);
            // The same object is set on `OfflineFrameHelper` and saved as JSON under its class id.
            LoginStateHelper.saveClassInfo(new Gson().toJson(classInfo), classInfo.getClassId());
        }

        adapter.setData(downloadedList);
        // Because `classInfo` keeps its value from an earlier call, this branch also runs for an
        // empty list after a non-empty one. It removes the header for the sit-in case and re-adds
        // it if missing otherwise.
        if (classInfo != null) {
            if (classInfo.isSitInOnLesson()) {
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(headerView);
                }
            } else {
                if (listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(headerView);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void playVideo(ClassDownedBean downedBean) {
        String videoPath = downedBean.getFilePath();
        String lectureId = downedBean.getDownUrl();
        // The length string is turned into seconds by `DateUtils` and cast to int for the intent
        // and the finish check.
        int lenInSeconds = (int) DateUtils.timeToSeconds(downedBean.getVideo_length());
        String playerType = downedBean.getVideo_playertype();
        // This local `classId` comes from the item and shadows the field; an empty string gives 0.
        int classId = TextUtils.isEmpty(downedBean.getClassID()) ? 0 : Integer.parseInt(downedBean.getClassID());
        long courseId = downedBean.getCourseId();

        // An implicit VIEW intent targets the landvideo scheme, whose host is the app package name
        // plus ".duiavideo".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + activity.getPackageName() + ".duiavideo"));

        OfflineVideoRecord videoRecord = null;
        com.evdanix.module_frame.offline.OfflineCallBack callBack = OfflineFrameHelper.getInstance().getCallBack();
        // The saved record and the student and user ids are added only when a callback exists and
        // the user is logged in. Otherwise progress stays 0.
        if (callBack != null && AccountManager.isLogin()) {
            videoRecord = callBack.findVideoRecordById(classId, courseId, (int) AccountManager.getStudentId());
            intent.putExtra("studentId", (int) AccountManager.getStudentId());
            intent.putExtra("userId", (int) AccountManager.getUserId());
        }
        int lastVideoProgress = 0;
        int lastMaxProgress = 0;
        int isFinished = 0;
        if (videoRecord != null) {
            lastVideoProgress = videoRecord.getLastProgress();
            lastMaxProgress = videoRecord.getLastMaxProgress();
            // With `lastMaxProgress` 600 and a length of 600 seconds, `isFinished` is 1. With 599
            // it stays 0.
            if (lastMaxProgress == lenInSeconds) { // 如果最大时间等于视频总时长，则认为播放完成
                isFinished = 1;
            }
        }

        intent.putExtra("classId", classId);
        // `courseId` is a long but goes into the intent as an int.
        intent.putExtra("courseId", (int) courseId);
        // The extra is 1 when `classArg1` is 2, matching the sit-in flag in `showList`, and 0
        // otherwise.
        if (downedBean.getClassArg1() == 2) {
            intent.putExtra("", 1);
        } else {
            intent.putExtra("", 0);
        }
        intent.putExtra("courseName", downedBean.getCourseName());
        intent.putExtra("chapterName", downedBean.getChapterName());
        intent.putExtra("lastVideoLength", lenInSeconds);
        intent.putExtra("watchProgress", lastVideoProgress);
        intent.putExtra("lastMaxProgress", lastMaxProgress);
        intent.putExtra("isFinish", isFinished);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("player_type", playerType);
        intent.putExtra("videoPath", videoPath);
        // `isCacheVideo` together with `videoPath` points the player at the local downloaded file.
        intent.putExtra("isCacheVideo", true);
        startActivity(intent);
    }
}
