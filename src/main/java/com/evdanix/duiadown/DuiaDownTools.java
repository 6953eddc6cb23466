/*
 * Keeps one shared instance that sends each download task in DuiaDownData to a backend chosen by
 * its download type. CC tasks (20) and Gensee tasks (10) go through proxies that are created on
 * first use, type 99 goes to VideoDownHelper and type 30 to FileDownManager. cheackTaskDownStatus
 * runs resetDownState on an IO thread, which copies backend progress into the shared task map,
 * recounts DownConfig.downCount, and then either starts one waiting task or pauses tasks,
 * depending on the network and the mobile-data settings. When that pass ends, each registered
 * DownCallback runs on the main thread. changeStatus, delete and clickAction send single tasks to
 * the backends in the same way.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.model.CCDownProxy;
import com.evdanix.duiadown.model.GenseeDownProxy;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.utils.NetTypeUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import downsdk.core.downtool.cc.CCDownManager;
import downsdk.core.downtool.cc.entity.CCDownWrapper;
import downsdk.core.downtool.common.DownConfig;
import downsdk.core.downtool.common.DownStateUtils;
import downsdk.core.downtool.gensee.GenseeDownManager;
import downsdk.core.filedown.FileDownManager;
import downsdk.core.videodown.VideoDownHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 工具类
 */
public class DuiaDownTools {
    /**
     * Volatile so that the double-checked locking in getTools never hands another thread an
     * instance that is only partly built.
     */
    private static volatile DuiaDownTools mInstance;

    /**
     * Callbacks keyed by caller tag and called after every status pass. ConcurrentHashMap rejects
     * null values, so registering a null callback throws NullPointerException instead of being
     * stored.
     */
    private Map<String, DownCallback> callbackMap = new ConcurrentHashMap<>();


    /**
     * Set by init or on first CC use through initCCDown; access is not synchronized, so the null
     * check and the creation are not atomic across threads.
     */
    private CCDownProxy mCCDownProxy;
    private GenseeDownProxy mGenseeDownProxy;



    /**
     * Double-checked locking: only the first call that sees null enters the lock, and the inner
     * check stops a second thread from building a second instance.
     */
    public static DuiaDownTools getTools() {
        if (mInstance == null) {
            synchronized (DuiaDownTools.class) {
                if (mInstance == null) {
                    mInstance = new DuiaDownTools();
                }
            }
        }
        return mInstance;
    }

    private DuiaDownTools() {
    }

    /**
     * An empty or null tag is only logged. A repeated tag replaces the callback stored earlier
     * under it.
     */
    public void addCallback(String tag, DownCallback callback) {
        if (!TextUtils.isEmpty(tag)) {
            callbackMap.put(tag, callback);
        } else {
            Log.e("DuiaDownTools", "callback中 tag 不能为null！！！");
        }
    }

    /**
     * Removal uses the same tag rule as addCallback; an unknown tag does nothing.
     */
    public void removeCallback(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            callbackMap.remove(tag);
        } else {
            Log.e("DuiaDownTools", "callback中 tag 不能为null！！！");
        }
    }

    /**
     * Creates the CC proxy from the given context only if none exists yet. Unlike initCCDown it
     * does not call DuiaDownData.checkData, and it does not create the Gensee proxy.
     */
    public void init(final Context context) {
         if(mCCDownProxy==null){
             mCCDownProxy=new CCDownProxy(context);
             mCCDownProxy.init();
         }
    }

    /**
     * 初始化CC
     */
    private void initCCDown() {
        // Replaces the proxy with no null check of its own, so callers check for null first. It
        // uses the application context, not a caller's context.
        mCCDownProxy=new CCDownProxy(AppContextHelper.getContext());
        mCCDownProxy.init();
        DuiaDownData.checkData();
    }

    /**
     * 初始化Gensee
     */
    private void initGensee() {
        // Same pattern as initCCDown for Gensee: build, init, then have DuiaDownData check its
        // data.
        mGenseeDownProxy=new GenseeDownProxy(AppContextHelper.getContext());
        mGenseeDownProxy.init();
        DuiaDownData.checkData();

    }

    /**
     * 重置下载状态
     */
    private boolean resetDownState() {
        // downNum counts tasks in status 200 (downloading) and workingNum counts tasks in status
        // 100 (waiting). Video data is refreshed first so that type 99 statuses are current before
        // they are counted.
        int downNum = 0;
        int workingNum = 0;

        /**检查数据*/
        resetVideoData();

        // updateItemInfo runs before the status is read, so CC and Gensee tasks are counted by
        // their backend's status, not by a stale stored value.
        for (DownTaskEntity taskData : DuiaDownData.getDownTasks().values()) {
            /**单个item数据校对*/
            updateItemInfo(taskData);
            /**
             * 下载中状态
             */
            if (taskData.getStatus() == 200) {
                downNum++;
                /**
                 * 等待状态
                 */
            } else if (taskData.getStatus() == 100) {
                workingNum++;
                /**
                 * 失败/解压失败
                 */
            } else if (taskData.getStatus() == 500
                    || taskData.getStatus() == 13) {
                Log.i("DuiaDownTools", "失败---" + taskData.toString());
            }
        }
        /**
         * 重新计算现有数量
         */
        DownConfig.downCount = downNum + workingNum;
        // downCount becomes downloading plus waiting; for example, 2 downloading and 3 waiting
        // give 5. Only downNum is compared with maxDownCount, and at most one waiting task starts
        // per pass: with maxDownCount 3 and downNum 1, only the first waiting task in map order
        // starts.
        if (NetTypeUtils.isWifi(AppContextHelper.getContext())) {//判断当前网络wifi转态
            if (downNum < DownConfig.maxDownCount) {//满足添加条件
                // 只启动第一个等待中的任务
                for (DownTaskEntity taskData : DuiaDownData.getDownTasks().values()) {
                    // The status is set to 200 before the task is handed to its backend. The break
                    // runs for the first waiting task whatever its type, so a waiting task of an
                    // unhandled type ends the loop without starting anything.
                    if (taskData != null && taskData.getStatus() == 100) {
                        if (taskData.getDownType() == 20) {//cc
                            taskData.setStatus(200);
                            if (mCCDownProxy == null) {
                                initCCDown();
                            }
                            mCCDownProxy.addDown(taskData);
                        } else if (taskData.getDownType() == 10) {//gensee
                            taskData.setStatus(200);
                            if (mGenseeDownProxy == null) {
                                initGensee();
                            }
                            mGenseeDownProxy.addDown(taskData);
                        } else if (taskData.getDownType() == 99) {
                            taskData.setStatus(200);
                            VideoDownHelper.addDown(taskData);
                        } else if (taskData.getDownType() == 30) {
                            taskData.setStatus(200);
                            FileDownManager.getInstance().addDown(taskData);
                        }
                        break;
                    }
                }
            }
        } else if (NetTypeUtils.isMobile(AppContextHelper.getContext())) {//判断当前网络3g转态
            // On mobile data, tasks are paused unless mobile downloading is switched on
            // (mobileNetSwitch 1) and the user has not declined it (mobileDownChoice 2).
            if (DownConfig.mobileDownChoice == 2 || DownConfig.mobileNetSwitch != 1) {
                for (DownTaskEntity taskData : DuiaDownData.getDownTasks().values()) {//等待与下载中的任务都变为暂停
                    if (taskData != null) {
                        // Waiting or running type 99 tasks are stopped through VideoDownHelper
                        // directly. Other waiting tasks only change status locally. Other running
                        // tasks go through changeStatus first so the backend pauses, and then the
                        // local entity is set to 300.
                        if (taskData.getDownType() == 99
                                && (taskData.getStatus() == 100 || taskData.getStatus() == 200)) {
                            taskData.setStatus(300);
                            VideoDownHelper.stopDown(VideoDownHelper.toVideoInfo(taskData), null);
                        } else if (taskData.getStatus() == 100) {
                            taskData.setStatus(300);
                        } else if (taskData.getStatus() == 200) {
                            changeStatus(taskData, 300);
                            // Set again after changeStatus so this entity is paused even if the
                            // backend updated a different instance under the same key.
                            taskData.setStatus(300);
                        }
                    }
                }
            } else {
                // Mobile data is allowed, so the same rule as on Wi-Fi applies: start only the
                // first waiting task, and only while downNum is below the limit.
                if (downNum < DownConfig.maxDownCount) {//满足添加条件
                    // 只启动第一个等待中的任务
                    for (DownTaskEntity taskData : DuiaDownData.getDownTasks().values()) {
                        if (taskData != null && taskData.getStatus() == 100) {
                            if (taskData.getDownType() == 20) {//cc
                                taskData.setStatus(200);
                                if (mCCDownProxy == null) {
                                    initCCDown();
                                }
                                mCCDownProxy.addDown(taskData);
                            } else if (taskData.getDownType() == 10) {//gensee
                                taskData.setStatus(200);
                                if (mGenseeDownProxy == null) {
                                    initGensee();
                                }
                                mGenseeDownProxy.addDown(taskData);
                            } else if (taskData.getDownType() == 99) {
                                taskData.setStatus(200);
                                VideoDownHelper.addDown(taskData);
                            } else if (taskData.getDownType() == 30) {
                                taskData.setStatus(200);
                                FileDownManager.getInstance().addDown(taskData);
                            }
                            break;
                        }
                    }
                }
            }
        } else if (NetTypeUtils.isNoNetwork()) {
            /**
             * 无网络时，暂停等待与下载中的任务
             */
            for (DownTaskEntity taskData : DuiaDownData.getDownTasks().values()) {
                // Same pausing as on disallowed mobile data. If the network is neither Wi-Fi,
                // mobile nor none, no task is touched in this pass.
                if (taskData != null) {
                    if (taskData.getDownType() == 99
                            && (taskData.getStatus() == 100 || taskData.getStatus() == 200)) {
                        taskData.setStatus(300);
                        VideoDownHelper.stopDown(VideoDownHelper.toVideoInfo(taskData), null);
                    } else if (taskData.getStatus() == 100) {
                        taskData.setStatus(300);
                    } else if (taskData.getStatus() == 200) {
                        changeStatus(taskData, 300);
                        taskData.setStatus(300);
                    }
                }
            }
        }

        // Runs after every network branch: each CC wrapper is refreshed and CC tasks are synced,
        // whichever case was taken above.
        for (Map.Entry<String, CCDownWrapper> entry : CCDownManager.getWrappers().entrySet()) {
            entry.getValue().refresh();
        }

        CCDownManager.syncTasks();
        // Always true; a failure shows up only as an exception, which reaches the observer's
        // onError.
        return true;
    }


    /**
     * Brings type 99 tasks in line with VideoDownTransferHelper's in-progress and finished lists,
     * and writes back only the entities that changed.
     */
    private void resetVideoData() {
        List<DownloadInfoBean> downloadingVideoList = VideoDownTransferHelper.getInstance().getDownloadingVideoList(1);
        List<DownLoadVideo> downSuccessVideoList = VideoDownTransferHelper.getInstance().getCacheVideo(1);

        // Only type 99 entities are candidates, so other types are never matched against video
        // data.
        List<DownTaskEntity> allData = new ArrayList<>();
        for (DownTaskEntity downTaskEntity : DuiaDownData.getDownTasks().values()) {
            if (downTaskEntity.getDownType() == 99) {
                allData.add(downTaskEntity);
            }
        }
        List<DownTaskEntity> updatedData = new ArrayList<>();

        if (StringUtils2.isNotEmpty(downloadingVideoList)) {
            for (DownloadInfoBean data : downloadingVideoList) {
                for (DownTaskEntity oldData : allData) {
                    // In-progress entries match on video id equal to resource id. The break keeps
                    // only the first matching entity per entry.
                    if (data != null && data.getVideoId().equals(oldData.getResourceId())) {
                        boolean dataChange = false;

                        // The helper's integer state is mapped to a task status; read and total
                        // lengths are copied from getReadLength and getCountLength.
                        int state = DownStateUtils.convertVideoState(data.getStateInte());
                        long newEnd = data.getReadLength();
                        long newStart = data.getCountLength();
                        if (oldData.getReadLength() != newEnd) {
                            oldData.setReadLength(newEnd);
                            dataChange = true;
                        }
                        if (oldData.getCountLength() != newStart) {
                            oldData.setCountLength(newStart);
                            dataChange = true;
                        }
                        if (oldData.getStatus() != state) {
                            oldData.setStatus(state);
                            dataChange = true;
                        }
                        //需要更新
                        if (dataChange) {
                            // Only entities with a changed length or status are collected, so
                            // updateTask gets just the differences.
                            updatedData.add(oldData);
                        }
                        break;
                    }
                }
            }
        }

        if (StringUtils2.isNotEmpty(downSuccessVideoList)) {
            for (DownLoadVideo data : downSuccessVideoList) {
                for (DownTaskEntity oldData : allData) {
                    // Finished videos match on duiaId as a string and are forced to the status
                    // that state 5 maps to; an entity already in that status is not re-added.
                    if (data != null && String.valueOf(data.getDuiaId()).equals(oldData.getResourceId())) {
                        int state = DownStateUtils.convertVideoState(5);
                        if (oldData.getStatus() != state) {
                            oldData.setStatus(state);
                            updatedData.add(oldData);
                        }
                        break;
                    }
                }
            }
        }

        // updateTask is skipped when nothing changed.
        if (StringUtils2.isNotEmpty(updatedData)) {
            DuiaDownData.updateTask(updatedData);
        }

    }


    /**
     * 更新下载中的信息
     *
     * @param taskInfo
     */
    private void updateItemInfo(DownTaskEntity taskInfo) {
        // Null entries are skipped, so the loop in resetDownState can pass map values without
        // checking them.
        if (taskInfo == null) {
            return;
        }

        /**单个item数据校对*/
        if (taskInfo.getDownType() == 20) {//cc
            // CC tasks are looked up by task key. Lengths are always copied; the status is written
            // only when it differs. With no wrapper, the entity is left as it is.
            CCDownWrapper itemWrapper = CCDownManager.getWrappers().get(taskInfo.getTaskKey());
            if (itemWrapper != null) {
                taskInfo.setReadLength(itemWrapper.getReadLength());
                taskInfo.setCountLength(itemWrapper.getCountLength());
                if (taskInfo.getStatus() != itemWrapper.getStatus()) {
                    taskInfo.setStatus(itemWrapper.getStatus());//status
                }
            }
        } else if (taskInfo.getDownType() == 10) {//gensee
            // Gensee info is cast to DownloadInfo; its start becomes the read length and its end
            // the total length. Other download types are not adjusted here.
            DownloadInfo downloadInfo = (DownloadInfo) GenseeDownManager.getDownloadInfos().get(taskInfo.getTaskKey());
            if (downloadInfo != null) {
                taskInfo.setReadLength(downloadInfo.getStart());
                taskInfo.setCountLength(downloadInfo.getEnd());
                if (taskInfo.getStatus() != downloadInfo.getStatus()) {
                    taskInfo.setStatus(downloadInfo.getStatus());//status
                }
            }
        }
    }


    /**
     * 下载状态修改
     *
     * @param taskInfo 资源信息
     * @param state    下载状态
     */
    public void changeStatus(DownTaskEntity taskInfo, int state) {
        // Sends the new state to the backend for the task's type, creating the CC or Gensee proxy
        // if needed. Unhandled types are ignored, and a null task throws.
        if(taskInfo.getDownType() == 20){
            if(mCCDownProxy==null){
                initCCDown();
            }
            mCCDownProxy.changeStatus(taskInfo,state);
        }else if(taskInfo.getDownType() == 10){

            if(mGenseeDownProxy==null){
                initGensee();
            }
            mGenseeDownProxy.changeStatus(taskInfo,state);
        }else if (taskInfo.getDownType() == 30) {
            FileDownManager.getInstance().changeStatus(taskInfo, state);
        }else if (taskInfo.getDownType() == 99) {
            VideoDownHelper.changeStatus(taskInfo, state);
        }
    }


    /**
     * 删除下载任务
     *
     * @param taskInfo 资源信息
     */
    public void delete(DownTaskEntity taskInfo) {
        // Same dispatch as changeStatus. Removal itself is left to each backend.
        if(taskInfo.getDownType() == 20){
            if(mCCDownProxy==null){
                initCCDown();
            }
            mCCDownProxy.delete(taskInfo);
        }else if(taskInfo.getDownType() == 10){
            if(mGenseeDownProxy==null){
                initGensee();
            }
            mGenseeDownProxy.delete(taskInfo);
        } else if (taskInfo.getDownType() == 30) {
            FileDownManager.getInstance().delete(taskInfo);
        } else if (taskInfo.getDownType() == 99) {
            VideoDownHelper.delete(taskInfo);
        }
    }


    /**
     * item 点击事件接口
     *
     * @param taskInfo 资源信息
     */
    public void clickAction(Context ctx, DownTaskEntity taskInfo) {
        // Same dispatch; the context is passed on so backends can show dialogs.
        if(taskInfo.getDownType() == 20){
            if(mCCDownProxy==null){
                initCCDown();
            }
            mCCDownProxy.clickAction(ctx,taskInfo);
        }else if(taskInfo.getDownType() == 10){
            if(mGenseeDownProxy==null){
                initGensee();
            }
            mGenseeDownProxy.clickAction(ctx,taskInfo);
        }else if (taskInfo.getDownType() == 30) {
            FileDownManager.getInstance().clickAction(ctx, taskInfo);
        } else if (taskInfo.getDownType() == 99) {
            VideoDownHelper.clickAction(ctx, taskInfo);
        }
    }

    public void cheackTaskDownStatus() {
        // resetDownState runs on the IO scheduler and the result is observed on the main thread,
        // so callbacks can touch the UI.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return resetDownState();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }

            @Override
            public void onError(Throwable e) {
                // Callbacks also fire on error, so listeners refresh even when the pass failed
                // partway.
                for (DownCallback callback : callbackMap.values()) {
                    if (callback != null) {
                        callback.callback();
                    }
                }
            }

            @Override
            public void onComplete() {
                // Fires after the single result, once per registered callback.
                for (DownCallback callback : callbackMap.values()) {
                    if (callback != null) {
                        callback.callback();
                    }
                }
            }
        });
    }


    /**
     * True only when an active network exists and reports itself available; a null NetworkInfo
     * means not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isAvailable();
    }


    /**
     * Initialises FileDownManager. If autoStartDown is 1, all in-progress videos resume; any other
     * value stops them.
     */
    public void initData() {
        FileDownManager.getInstance().init();
        if(DownConfig.autoStartDown == 1){
            VideoDownTransferHelper.getInstance().startAllDownloadingVideo(null, 1);
        }else {
            VideoDownTransferHelper.getInstance().stopAllDownloadingVideo(1);
        }
    }

}
