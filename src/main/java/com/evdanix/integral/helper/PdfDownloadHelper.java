/*
 * Queues a courseware file for download from either a commodity entity or a user-integral entity,
 * choosing the task's starting status from the current network type and a saved mobile-data
 * permission. Each start2Down checks the URL and connectivity, then builds a TextDownTaskInfo task
 * and a TextDownBean record that share one down key. It inserts the record through a DAO, puts it
 * in the caller's map keyed by commodity id, hands the task to CoursewareFileManager and then
 * calls the callback. pre2Down wraps start2Down and swallows any Throwable, so the callback does
 * not run when a step fails. The two overloads differ only in which entity getters fill the title,
 * sku name, commodity id and picture.
 */
package com.evdanix.integral.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.duiadown.SPManager;
import com.evdanix.integral.callback.download.DownloadCallback;
import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.library.duia_utils.NetStateUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.SpHelper;
import com.evdanix.tool_core.utils.UrlUtils;

import java.util.Map;

import download.text.key.util.DownKeyUtils;

public class PdfDownloadHelper {
    /**
     * Used for the connectivity check, the preference stores and the AlertDialog.Builder; the
     * androidx builder needs a themed context such as an Activity for the dialog to show.
     */
    Context activity;

    public PdfDownloadHelper(Context activity) {
        this.activity = activity;
    }

    /**
     * Any Throwable from start2Down is discarded, including a failed DAO insert or dialog error,
     * and the callback is then not reached.
     */
    public void pre2Down(final CommodityInfoEntity bean,final TextDownBeanDao dao, final Map<String, TextDownBean> downBeanMap, final CoursewareFileManager mFileManager, final DownloadCallback callback){
        try {
            start2Down(bean, dao, downBeanMap, mFileManager, callback);
        } catch (Throwable throwable) {
        }
    }
    public void start2Down(final CommodityInfoEntity bean,final TextDownBeanDao dao, final Map<String, TextDownBean> downBeanMap, final CoursewareFileManager mFileManager, final DownloadCallback callback) {
        // This check only shows a toast and does not return; the NetworkUtils.isConnected check
        // below is what stops the method when offline.
        if (!NetStateUtils.isConnected(activity)) {
            ToastHelper.showMessage("当前网络不可用");
        }
        final String commodityUrl = bean.getCommodityUrl();
        // A null or empty URL returns before any task, record or map entry is created and before
        // the callback runs.
        if (TextUtils.isEmpty(commodityUrl)) {
            ToastHelper.showMessage("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo downinfo = new TextDownTaskInfo();
        downinfo.setFileUrl(UrlUtils.formatUrl(commodityUrl));
        // Type 3 is also set on the record and passed to createDownKey, so the task, the record
        // and the key agree.
        downinfo.setType(3);
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showTip("暂无网络连接！");
            return;
        }
        // Status choice: mobile with NET_ALLOW false and DOWN_WARN_K 0 gives status 2 plus a
        // one-time dialog; mobile with NET_ALLOW false and DOWN_WARN_K 1 gives status 2 plus a
        // toast; mobile with NET_ALLOW true or Wi-Fi gives status 0; any other connection only
        // toasts and leaves the status at the TextDownTaskInfo default.
        if (NetworkUtils.isMobileConnected(AppContextHelper.getContext())) {
            //未允许移动网络下载时先暂停，首次给出提示框
            if (!SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                SpHelper spHelper = new SpHelper(activity,"TEXT_DOWN");
                // DOWN_WARN_K in the "TEXT_DOWN" store records whether the mobile-data dialog has
                // already been shown once.
                if (spHelper.getInt("DOWN_WARN_K", 0) == 0) {
                    downinfo.setStatus(2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog does not block, so the task has already been queued by
                            // the time either button is pressed; the buttons act on that queued
                            // task through the manager singleton.
                            CoursewareFileManager.getInstance().pauseTask(downinfo);
                        }
                    });
                    builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saving NET_ALLOW as true sends later mobile-data calls straight to
                            // status 0 with no dialog, then this task is resumed.
                            SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                            CoursewareFileManager.getInstance().resumeTask(downinfo);
                        }
                    });
                    builder.create().show();
                    // The flag is written right after show, not on a button press, so closing the
                    // dialog without choosing still counts as shown.
                    spHelper.putInt("DOWN_WARN_K",1);
                } else {
                    ToastHelper.showTip("当前为非WiFi网络，已为您暂停缓存");
                    downinfo.setStatus(2);
                }
            } else {
                downinfo.setStatus(0);
            }
        } else if (NetworkUtils.isWifiConnected(AppContextHelper.getContext())) {
            downinfo.setStatus(0);
        } else {
            ToastHelper.showTip("当前为非WiFi网络，已为您暂停缓存");
        }
        downinfo.setTitle(bean.getName());
        downinfo.setSkuId(bean.getSkuId());
        downinfo.setSkuName(bean.getSkuNames());
        downinfo.setCommodityId(bean.getId());
        downinfo.setPicUrl(bean.getPicUrl());

        // The key is built from the sku id as a string, type 3, 1 and the commodity id; the same
        // key goes on the task and the record so they can be matched later.
        String downKey = DownKeyUtils.createDownKey("" + bean.getSkuId(), 3, 1, bean.getId());
        downinfo.setDownKey(downKey);
        TextDownBeanDao textDownBeanDao;
        // With no DAO passed in, the one from TextDownManager's session is used.
        if (dao == null){
            textDownBeanDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        }else {
            textDownBeanDao = dao;
        }
        TextDownBean downBean = new TextDownBean();
        downBean.setCommodityId(bean.getId());
        // A new record starts with state 0, progress -1 and downloadable 1, whatever status the
        // task itself received above.
        downBean.setState(0);
        downBean.setTitle(bean.getName());
        downBean.setDownKey(downKey);
        downBean.setSkuName(bean.getSkuNames());
        downBean.setFileName(bean.getName());
        downBean.setType(3);

        downBean.setName(bean.getName());
        downBean.setFileUrl(UrlUtils.formatUrl(commodityUrl));
        downBean.setDownloadable(1);
        downBean.setProgress(-1);
        downBean.setSkuId(bean.getSkuId());

        downBean.setPicUrl(bean.getPicUrl());

        // The record is stored and added to the map before the task is queued; the map key is the
        // commodity id as a string, so a second call for the same commodity replaces the earlier
        // map entry.
        textDownBeanDao.insert(downBean);
        downBeanMap.put(bean.getId()+"",downBean);
        CoursewareFileManager.addTask(downinfo);
        if (callback != null){
            // Runs whenever the task was queued, even if it starts paused on mobile data.
            callback.onSuccess();
        }
        // The "added" toast appears only on Wi-Fi; on mobile data the dialog or pause toast above
        // has already told the user.
        if (NetworkUtils.isWifiConnected(AppContextHelper.getContext())) {
            ToastHelper.showTip("已加入缓存列表！");
        }
    }
    /**
     * Same wrapper as the commodity overload: any Throwable is discarded and the callback is
     * skipped.
     */
    public void pre2Down(final UserIntegralInfoEntity bean,final TextDownBeanDao dao, final Map<String, TextDownBean> downBeanMap, final CoursewareFileManager mFileManager, final DownloadCallback callback){
        try {
            start2Down(bean, dao, downBeanMap, mFileManager, callback);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Same flow as the commodity overload, but the title, file name and name come from getRemark,
     * the picture from geteBookPicUrl, and the commodity id is cast to long for the task and the
     * record.
     */
    public void start2Down(final UserIntegralInfoEntity bean,final TextDownBeanDao dao, final Map<String, TextDownBean> downBeanMap, final CoursewareFileManager mFileManager, final DownloadCallback callback) {
        if (!NetStateUtils.isConnected(activity)) {
            ToastHelper.showMessage("当前网络不可用");
        }
        final String commodityUrl = bean.getCommodityUrl();
        if (TextUtils.isEmpty(commodityUrl)) {
            ToastHelper.showMessage("文件下载地址错误");
            return;
        }
        final TextDownTaskInfo downinfo = new TextDownTaskInfo();
        downinfo.setFileUrl(UrlUtils.formatUrl(commodityUrl));
        downinfo.setType(3);
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showTip("暂无网络连接！");
            return;
        }
        if (NetworkUtils.isMobileConnected(AppContextHelper.getContext())) {
            //未允许移动网络下载时先暂停，首次给出提示框
            if (!SPManager.getInstance().getBooleanData(activity, "NET_ALLOW", false)) {
                SpHelper spHelper = new SpHelper(activity,"TEXT_DOWN");
                if (spHelper.getInt("DOWN_WARN_K", 0) == 0) {
                    downinfo.setStatus(2);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("添加成功，在2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CoursewareFileManager.getInstance().pauseTask(downinfo);
                        }
                    });
                    builder.setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SPManager.getInstance().putBooleanData(activity, "NET_ALLOW", true);
                            CoursewareFileManager.getInstance().resumeTask(downinfo);
                        }
                    });
                    builder.create().show();
                    spHelper.putInt("DOWN_WARN_K",1);
                } else {
                    ToastHelper.showTip("当前为非WiFi网络，已为您暂停缓存");
                    downinfo.setStatus(2);
                }
            } else {
                downinfo.setStatus(0);
            }
        } else if (NetworkUtils.isWifiConnected(AppContextHelper.getContext())) {
            downinfo.setStatus(0);
        } else {
            ToastHelper.showTip("当前为非WiFi网络，已为您暂停缓存");
        }
        downinfo.setTitle(bean.getRemark());
        downinfo.setSkuId(bean.getSkuId());
        downinfo.setSkuName(bean.getSkuName());
        downinfo.setCommodityId((long)bean.getCommodityId());
        downinfo.setPicUrl(bean.geteBookPicUrl());

        // The map key below is "" + getCommodityId(), so it matches the key form that
        // createDownKey receives here.
        String downKey = DownKeyUtils.createDownKey("" + bean.getSkuId(), 3, 1, bean.getCommodityId());
        downinfo.setDownKey(downKey);
        TextDownBeanDao textDownBeanDao;
        if (dao == null){
            textDownBeanDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        }else {
            textDownBeanDao = dao;
        }
        TextDownBean downBean = new TextDownBean();
        downBean.setCommodityId((long)bean.getCommodityId());
        downBean.setState(0);
        downBean.setTitle(bean.getRemark());
        downBean.setDownKey(downKey);
        downBean.setSkuName(bean.getSkuName());
        downBean.setFileName(bean.getRemark());
        downBean.setType(3);

        downBean.setName(bean.getRemark());
        downBean.setFileUrl(UrlUtils.formatUrl(commodityUrl));
        downBean.setDownloadable(1);
        downBean.setProgress(-1);
        downBean.setSkuId(bean.getSkuId());

        downBean.setPicUrl(bean.geteBookPicUrl());

        textDownBeanDao.insert(downBean);
        downBeanMap.put(bean.getCommodityId()+"",downBean);
        CoursewareFileManager.addTask(downinfo);
        if (callback != null){
            callback.onSuccess();
        }
        if (NetworkUtils.isWifiConnected(AppContextHelper.getContext())) {
            ToastHelper.showTip("已加入缓存列表！");
        }
    }
}
