/*
 * Bridges the app shell to an offline download library that is reached only through reflection, so
 * this code builds and runs whether or not that library is present. Each static bridge method
 * loads a class by name, looks up a public method and invokes it with the Class object as
 * receiver, which works only for static targets. Any Throwable is printed and logged, and the call
 * becomes a no-op. A lazily created singleton carries the offline callback, class info and a flag
 * between callers, and destroy clears the callback, stops downloads and drops the singleton.
 */
package com.evdanix.module_frame.offline;

import android.util.Log;

import androidx.annotation.NonNull;

import com.evdanix.tool_core.helper.IntentHelper;

import java.lang.reflect.Method;

/**外壳跟offlineLibrary的中间桥梁
 */

public class OfflineFrameHelper {
    private OfflineCallBack callBack;
    private OffLineClassInfo classInfo;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile OfflineFrameHelper mInstance;
    private boolean isSpecialClass =false;
    public static OfflineFrameHelper getInstance(){
        if(mInstance ==null){
            synchronized (OfflineFrameHelper.class){
                // Rechecked under the lock so that two threads which both saw null create only one
                // instance.
                if(mInstance ==null) {
                    mInstance = new OfflineFrameHelper();
                }
            }
        }
        return mInstance;
    }

    private OfflineFrameHelper() {
    }

    public void init(@NonNull OfflineCallBack callBack){
        setCallBack(callBack);
    }

    public void destroy(){
        if(callBack!=null){
            this.callBack=null;
        }
        // Downloads are stopped before the singleton is dropped, so the next getInstance builds a
        // fresh object with null class info, while callers still holding the old instance see a
        // null callback.
        downDestroy();
        mInstance = null;
    }

    public OfflineCallBack getCallBack() {
        return this.callBack;
    }

    public void setCallBack(OfflineCallBack callBack) {
        this.callBack = callBack;
    }

    public OffLineClassInfo getClassInfo() {
        return this.classInfo;
    }

    public void setClassInfo(OffLineClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public boolean isSpecialClass() {
        return isSpecialClass;
    }

    public void setSpecialClass(boolean specialClass) {
        isSpecialClass = specialClass;
    }

    public static void changeAllow234GDown(boolean isAllow234GDown){
        try {
            Class<?> offlineDownClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method changeAllow234GDown = offlineDownClass.getMethod("changeAllow234GDown", boolean.class);
            // The Class object is passed as receiver; it is ignored for a static method, while a
            // non-static target throws and is caught below.
            changeAllow234GDown.invoke(offlineDownClass,isAllow234GDown);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射changeAllow234GDown失败:" + e.getMessage());
        }
    }

    public static void changeAllowDownAuto(boolean isAllowDownAuto){
        try {
            Class<?> offlineDownClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method changeAllowDownAuto = offlineDownClass.getMethod("changeAllowDownAuto", boolean.class);
            changeAllowDownAuto.invoke(offlineDownClass,isAllowDownAuto);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射changeAllowDownAuto失败:" + e.getMessage());
        }
    }

    /**
     * 停止下载
     */
    public static void downDestroy(){
        try {
            Class<?> offlineDownClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method downDestroy = offlineDownClass.getMethod("downDestroy");
            downDestroy.invoke(offlineDownClass);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射downDestroy失败:" + e.getMessage());
        }
    }

    /**
     * 网络变化时通知下载模块
     */
    public static void downNetChange(){
        try {
            Class<?> offlineDownClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method downNetChange = offlineDownClass.getMethod("downNetChange");
            downNetChange.invoke(offlineDownClass);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射downNetChange失败:" + e.getMessage());
        }
    }

    /**
     * 初始化时，开始下载
     */
    public static void initDown(){
        try {
            Class<?> offlineDownClass = Class.forName("com.evdanix.duia_offline.OfflineHelper");
            Method initDown = offlineDownClass.getMethod("initDown");
            initDown.invoke(offlineDownClass);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射initDown失败:" + e.getMessage());
        }
    }


    /**
     * 根据点播id获取点播下载的音频文件，失败时返回空字符串
     */
    public static String getAudioFilePathByCCId(String videoId){
        // Stays empty if the class or method is missing or the call throws; a null returned by the
        // target passes through the cast as null.
        String audioPath="";
        try {
            // Looks up a different class from the one the other bridge methods use.
            Class<?> offlineDownClass = Class.forName("com.evdanix.duiadown.DuiaDownHelper");
            Method initDown = offlineDownClass.getMethod("getAudioFilePathByCCId",String.class);
            audioPath=(String)initDown.invoke(offlineDownClass,videoId);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("LG", "反射getAudioFilePathByCCId失败:" + e.getMessage());
        }
        return audioPath;
    }

    /**
     * 开始下载
     */
    public static void startOfflineCache(){
        // Starts caching by opening a page through IntentHelper with a numeric page id and no
        // extra data, not through reflection.
        IntentHelper.jumpPage(61556,null);
    }
}
