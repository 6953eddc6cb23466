/*
 * Adapts a GenseeDownloader to the IDuiaDownProxy contract while keeping two status stores in
 * step. One store is the GenseeTaskCache entries, keyed by task id and holding the download URL;
 * the other is the DownTaskEntity map from DuiaDownData. addDown registers an entity in the cache
 * and hands its URL to the downloader. changeStatus and clickAction look the task up by id in both
 * stores, and delete stops the download by URL and drops the cache entry. init only forwards to
 * GenseeTaskCache.init, and status values are the integer codes that DownStatusHelper checks.
 */
package com.evdanix.duiadown.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.SPManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.NetworkUtils2;
import com.tencent.mars.xlog.Log;

import downkit.media.down.status.DownConfig;
import downkit.media.down.status.DownStatusHelper;
import downkit.media.down.gensee.GenseeDownloader;
import downkit.media.down.gensee.GenseeTaskCache;

public class GenseeDownProxy implements IDuiaDownProxy {

    /**
     * Kept from the constructor, which also builds the downloader from it; clickAction uses its
     * own Context argument for dialogs instead.
     */
    private Context context;
    /**
     * The one downloader for this proxy; changeStatus, clickAction and delete reach the underlying
     * engine through getDownloader() and address each download by its URL.
     */
    private GenseeDownloader mGenseeDown;

    public GenseeDownProxy(Context context) {
        this.context = context;
        mGenseeDown = new GenseeDownloader(context);
    }

    @Override
    public void init() {
        GenseeTaskCache.init();
    }

    @Override
    public void addDown(DownTaskEntity info) {
        // Entities without a URL are ignored, because the URL is both the downloader's task key
        // and the value cached for later stop and delete calls.
        if (info == null || info.getDownloadUrl() == null) {
            return;
        }
        // The cache entry is written before addTask is called, so the task id, URL and starting
        // status are already recorded when the downloader receives the task.
        GenseeTaskCache.add(info.getDownloadUrl(), info.getTaskId(), info.getStatus());
        mGenseeDown.addTask(info.getDownloadUrl());
    }

    @Override
    public void changeStatus(DownTaskEntity info,int status) {
        if (info==null){
            return;
        }
        // An invalid code throws, unlike a null entity, which returns silently before the check.
        if (!DownStatusHelper.isValidStatus(status)) {
            throw new IllegalArgumentException("DOWN状态码异常--》" + status);
        }
        // Both stores are read by the same task id; either may lack it, and each entry that is
        // present gets the new status independently.
        DownloadInfo download = GenseeTaskCache.getTasks().get(info.getTaskId());
        DownTaskEntity downTaskEntity = DuiaDownData.getDownTasks().get(info.getTaskId());
        if (download != null) {
            download.setStatus(status);
            // Only code 300 also stops the downloader, using the URL from the cache entry;
            // other codes just set the stored status.
            if (status == 300) {
                mGenseeDown.getDownloader().stop(download.getDownloadUrl());
            }
        }
        if (downTaskEntity != null) {
            downTaskEntity.setStatus(status);
        }
    }

    @Override
    public void clickAction(Context mContext, DownTaskEntity info) {
        Log.e("GenseeDownProxy","--clickAction--DownTaskEntity:"+info);
        Log.i("DUIA_","--clickAction--DownTaskEntity:"+info);
        if (info==null)return;
        DownloadInfo download = GenseeTaskCache.getTasks().get(info.getTaskId());
        DownTaskEntity downTaskEntity = DuiaDownData.getDownTasks().get(info.getTaskId());
        if (download != null) {
            int status = download.getStatus();
            switch (status) {
                case 400:
                    break;
                case 200:
                    mGenseeDown.getDownloader().stop(download.getDownloadUrl());
                    download.setStatus(300);
                    break;
                case 300:
                    // On mobile data, 300 moves to 100 at once only when both DownConfig flags are
                    // 1; otherwise a dialog decides, and its button callback sets the status
                    // later, after clickAction has already returned.
                    if (NetworkUtils2.isMobileNetwork(AppContextHelper.getContext())) {
                        if (DownConfig.mobileDataAllowed == 1) {
                            // A mobileDataChoice of 1 stands for an earlier continue, so only a
                            // toast is shown; the dialog's cancel button sets it to 2, which makes
                            // the next tap ask again.
                            if (DownConfig.mobileDataChoice == 1) {
                                ToastHelper.showMessage("2G/3G/4G网络下缓存可能产生超额流量费");
                                download.setStatus(100);
                            } else {
                                new AlertDialog
                                        .Builder(mContext).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownConfig.mobileDataChoice = 2;
                                            }
                                        })
                                        .setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownConfig.mobileDataChoice = 1;
                                                download.setStatus(100);
                                            }
                                        }).create().show();
                            }
                        } else {
                            // Mobile data is not yet allowed here: the positive button sets both
                            // DownConfig flags to 1 and stores NET_ALLOW as true through
                            // SPManager, so later taps skip this dialog; cancel changes nothing.
                            new AlertDialog
                                    .Builder(mContext).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DownConfig.mobileDataChoice = 1;
                                            DownConfig.mobileDataAllowed = 1;
                                            download.setStatus(100);
                                            SPManager.getInstance().putBooleanData(mContext, "NET_ALLOW", true);
                                        }
                                    }).create().show();
                        }
                    } else {
                        // Off mobile data, a missing connection only shows a toast and leaves the
                        // status at 300.
                        if (!NetworkUtils2.isNetworkConnected()) {
                            ToastHelper.showMessage("暂无网络连接！");
                        } else {
                            download.setStatus(100);
                        }
                    }
                    break;
                case 100:
                    download.setStatus(300);
                    break;
                case 500:
                    download.setStatus(300);
                    break;
            }
            Log.e("GenseeDownProxy","--clickAction--DownloadInfo end:"+download);
        } else  if (downTaskEntity != null) {
            // Entity-only branch with the same transitions as above, except that 200 to 300 does
            // not stop anything on the downloader and there is no 400 case.
            int status = downTaskEntity.getStatus();
            switch (status) {
                case 200:
                    downTaskEntity.setStatus(300);
                    break;
                case 300:
                    if (NetworkUtils2.isMobileNetwork(AppContextHelper.getContext())) {
                        if (DownConfig.mobileDataAllowed == 1) {
                            if (DownConfig.mobileDataChoice == 1) {
                                ToastHelper.showMessage("2G/3G/4G网络下缓存可能产生超额流量费");
                                downTaskEntity.setStatus(100);
                            } else {
                                new AlertDialog
                                        .Builder(mContext).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownConfig.mobileDataChoice = 2;
                                            }
                                        })
                                        .setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                DownConfig.mobileDataChoice = 1;
                                                downTaskEntity.setStatus(100);
                                            }
                                        }).create().show();
                            }
                        } else {
                            new AlertDialog
                                    .Builder(mContext).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DownConfig.mobileDataChoice = 1;
                                            DownConfig.mobileDataAllowed = 1;
                                            downTaskEntity.setStatus(100);
                                            SPManager.getInstance().putBooleanData(mContext, "NET_ALLOW", true);
                                        }
                                    }).create().show();
                        }
                    } else {
                        if (!NetworkUtils2.isNetworkConnected()) {
                            ToastHelper.showMessage("暂无网络连接！");
                        } else {
                            downTaskEntity.setStatus(100);
                        }
                    }
                    break;
                case 100:
                    downTaskEntity.setStatus(300);
                    break;
                case 500:
                    downTaskEntity.setStatus(300);
                    break;
            }
            Log.e("GenseeDownProxy","--clickAction--DownTaskEntity end:"+info);
        }
    }

    /**
     * Stops and removes the download by the entity's URL, then drops the cache entry by task id;
     * the DuiaDownData entity is not touched here.
     */
    @Override
    public void delete(DownTaskEntity info) {
        if (info==null){
            return;
        }
        mGenseeDown.getDownloader().delete(info.getDownloadUrl());
        GenseeTaskCache.getTasks().remove(info.getTaskId());
    }
}
