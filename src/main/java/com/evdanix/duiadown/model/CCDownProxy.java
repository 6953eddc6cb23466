/*
 * Connects DuiaDownTools to the CC download manager. It forwards add, delete and init to the
 * static CCDownManager and keeps the CCDownWrapper status and the matching DuiaDownData entry in
 * step. clickAction toggles a task: running, waiting or failed tasks become paused (300), and a
 * paused task goes back to waiting (100) depending on the network type and the mobile-data flags
 * in DownConfig, sometimes after a dialog. When no wrapper exists for the task, only the entity
 * passed in changes.
 */
package com.evdanix.duiadown.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.SPManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.NetTypeUtils;
import com.tencent.mars.xlog.Log;

import downsdk.core.downtool.cc.CCDownManager;
import downsdk.core.downtool.cc.entity.CCDownWrapper;
import downsdk.core.downtool.common.DownConfig;
import downsdk.core.downtool.common.DownStateUtils;

public class CCDownProxy implements IDuiaDownProxy {


    /**
     * Stored by the constructor; clickAction takes its own context parameter, which shadows this
     * field.
     */
    private Context ctx;

    public CCDownProxy(Context ctx) {
        this.ctx = ctx;
    }
    @Override
    public void init() {
        // CC初始化
        CCDownManager.init();
    }

    @Override
    public void addDown(DownTaskEntity taskInfo) {
        // Tasks with no resource id are skipped without notice. The task's current status is
        // passed to CCDownManager along with its id and key.
        if (taskInfo != null && taskInfo.getResourceId()!=null) {
            Log.e("CCDownProxy","addDown");

                CCDownManager.addDown(taskInfo.getResourceId(), taskInfo.getTaskKey(), taskInfo.getStatus());

        }
    }

    @Override
    public void changeStatus(DownTaskEntity taskInfo, int state) {
        if (taskInfo == null)
            return;

        // An invalid status is only logged; the code still goes on to apply it below.
        if(!DownStateUtils.isValidStatus(state)){
            Log.e("DOWN_","DOWN状态码异常--》\" + status");
        }
        // The wrapper and the shared entity are both found by task key, and either may be missing.
        // State 300 pauses the wrapper, 200 starts it, and any other state only sets the status.
        CCDownWrapper channelEntity = CCDownManager.getWrappers().get(taskInfo.getTaskKey());
        DownTaskEntity taskInfo1 = DuiaDownData.getDownTasks().get(taskInfo.getTaskKey());

        if (channelEntity != null) {
            channelEntity.setStatus(state);
            if (state == 300) {
                channelEntity.pause();
            } else if (state == 200) {
                channelEntity.start();
            }
        }
        if (taskInfo1 != null) {
            // Updates the entry in the shared map, which need not be the instance the caller
            // passed.
            taskInfo1.setStatus(state);
        }
    }

    @Override
    public void delete(DownTaskEntity taskInfo) {
        if (taskInfo == null)
            return;

        // Deletion uses the task key only; the proxy does not touch the shared task map.
        CCDownManager.delete(taskInfo.getTaskKey());
    }

    @Override
    public void clickAction(Context ctx, DownTaskEntity taskInfo) {
        Log.e("CCDownProxy","--clickAction--DownTaskEntity:" + taskInfo);
        Log.i("DOWN_","--clickAction--DownTaskEntity:" + taskInfo);
        // A null task key is turned into an empty string before the lookup. Every branch below
        // that has a wrapper reads the shared map under the wrapper's key and so needs an entry
        // there, or it throws NullPointerException.
        CCDownWrapper wrapper = CCDownManager.getWrappers().get(taskInfo.getTaskKey() != null ? taskInfo.getTaskKey().toString() : "");
        if (wrapper != null) {
            int state = wrapper.getStatus();
            switch (state) {
                // Running: the wrapper is paused first, then both wrapper and entity are set to
                // 300.
                case 200://暂停
                    wrapper.pause();
                    wrapper.setStatus(300);
                    DuiaDownData.getDownTasks().
                            get(wrapper.getKey()).setStatus(300);
                    break;
                // Waiting or failed: status changes to 300 only; no pause call is made.
                case 100://暂停
                case 500://暂停
                    DuiaDownData.getDownTasks().
                            get(wrapper.getKey()).setStatus(300);
                    wrapper.setStatus(300);

                    break;
                // Paused: the task is set back to waiting (100), not started. Waiting tasks are
                // started by resetDownState's status pass.
                case 300://下载
                    if (NetTypeUtils.isMobile(AppContextHelper.getContext())) {//判断当前网络3g转态
                        // With mobile downloading switched on: if the user already agreed (choice
                        // 1), a cost toast appears and the task is queued. Otherwise a dialog
                        // asks; "cancel" stores choice 2, which makes resetDownState pause tasks
                        // on mobile data.
                        if(DownConfig.mobileNetSwitch==1){
                            if (DownConfig.mobileDownChoice == 1) {
                                ToastHelper.show("2G/3G/4G网络下缓存可能产生超额流量费");
                                DuiaDownData.getDownTasks().
                                        get(wrapper.getKey()).setStatus(100);
                                wrapper.setStatus(100);
                            } else {
                                new AlertDialog.Builder(ctx)
                                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                DownConfig.mobileDownChoice = 2;
                                                return;
                                            }
                                        }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        DownConfig.mobileDownChoice = 1;
                                        DuiaDownData.getDownTasks().
                                                get(wrapper.getKey()).setStatus(100);
                                        wrapper.setStatus(100);
                                    }
                                }).create().show();
                            }
                        }else {
                            // With mobile downloading off, the dialog offers to turn it on.
                            // Accepting sets both flags, queues the task and saves NET_ALLOW as
                            // true through SPManager; cancelling changes nothing.
                            new AlertDialog.Builder(ctx).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    DownConfig.mobileDownChoice = 1;
                                    DownConfig.mobileNetSwitch=1;
                                    DuiaDownData.getDownTasks().
                                            get(wrapper.getKey()).setStatus(100);
                                    wrapper.setStatus(100);
                                    SPManager.getInstance().putBooleanData(ctx, "NET_ALLOW", true);


                                }
                            }).create().show();
                        }
                    } else if (NetTypeUtils.isWifi(AppContextHelper.getContext())) {//判断当前网络wifi转态
                        // On Wi-Fi the task is queued with no prompt.
                        DuiaDownData.getDownTasks().
                                get(wrapper.getKey()).setStatus(100);
                        wrapper.setStatus(100);
                    } else {
                        // On neither mobile nor Wi-Fi, a toast appears only when there is no
                        // network; the status stays paused.
                        if (NetTypeUtils.isNoNetwork()) {
                            ToastHelper.show("暂无网络连接！");
                        }
                    }
                    break;
                case 12:
                    ToastHelper.show("开始播放");
                    break;
                // Status 13 (unzip failure, per the toast) restarts the wrapper without changing
                // its status, then falls through to default.
                case 13:
                    ToastHelper.show("解压失败，文件重新加入下载队列");
                    wrapper.start();
                default:
                    break;

            }
        } else {
            // No wrapper: only the passed entity's status changes, and the backend and shared map
            // are not touched. 200, 100 and 500 become 300, and 300 follows the same network rules
            // as above.
            switch (taskInfo.getStatus()) {
                case 200:
                    taskInfo.setStatus(300);
                    break;
                case 300:
                    NetworkWatcher.NetType netType =NetworkWatcher.getInstance().netType;
                    if (NetTypeUtils.isMobile(AppContextHelper.getContext())) {//判断当前网络3g转态
                        if(DownConfig.mobileNetSwitch==1){
                            if (DownConfig.mobileDownChoice == 1) {
                                ToastHelper.show("2G/3G/4G网络下缓存可能产生超额流量费");
                                taskInfo.setStatus(100);
                            } else {
                                new AlertDialog.Builder(ctx)
                                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                DownConfig.mobileDownChoice = 2;
                                                return;
                                            }
                                        }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        DownConfig.mobileDownChoice = 1;
                                        taskInfo.setStatus(100);
                                    }
                                }).create().show();
                            }
                        }else {
                            new AlertDialog.Builder(ctx).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    DownConfig.mobileDownChoice = 1;
                                    DownConfig.mobileNetSwitch=1;
                                    taskInfo.setStatus(100);
                                    SPManager.getInstance().putBooleanData(ctx, "NET_ALLOW", true);
                                }
                            }).create().show();
                        }
                    } else if (NetTypeUtils.isWifi(AppContextHelper.getContext())) {//判断当前网络wifi转态

                        taskInfo.setStatus(100);
                    } else {
                        if (NetTypeUtils.isNoNetwork()) {
                            ToastHelper.show("暂无网络连接！");
                        }
                    }
                    break;
                case 100:
                    taskInfo.setStatus(300);
                    break;
                case 500:

                    taskInfo.setStatus(300);
                    break;
                default:
                    break;
            }
        }
    }

}
