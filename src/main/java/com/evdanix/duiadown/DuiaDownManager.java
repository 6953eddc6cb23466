/*
 * Coordinates offline downloads through one shared manager. It loads the mobile-data and
 * auto-download switches from preferences into DownConfig and VideoTransferHelper and polls task
 * status on a timer. New tasks are checked for required fields, then handed to DuiaDownData or
 * VideoDownHelper depending on their type. The task map from DuiaDownData.getDownTasks() is keyed
 * by the generated file name; duplicate checks and deletes use that key. Network changes trigger
 * bulk start or pause, each run on its own thread over that map. init fills DownConfig and
 * initializes DuiaDownData and DuiaDownTools, and destroy saves data and drops the singleton.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.StorageConfig;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.SpStore;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kit.down.base.common.DownConfig;
import kit.down.base.common.DownPathUtils;
import kit.down.video.VideoDownHelper;

import io.reactivex.disposables.Disposable;

public class DuiaDownManager {

    /**
     * Lazily created by getInstance and reset to null by destroy, so the next getInstance after
     * destroy builds a fresh manager.
     */
    private static DuiaDownManager instance;

    /**
     * Holds the handle of the most recently scheduled polling delay from loop. Each round
     * overwrites it, so destroy disposes only the pending round, which is the one that would
     * schedule the next.
     */
    private Disposable downDisposable;
    /**
     * Lets loop run one extra round after the task map first becomes empty, then stop. It is reset
     * to false whenever tasks exist again.
     */
    private static volatile boolean isFinished = false;

    private DuiaDownManager() {
    }

    /**
     * Checks instance once without the lock and again inside it, so only the first callers pay for
     * synchronization and a second thread waiting on the lock does not build another object.
     */
    public static DuiaDownManager getInstance() {
        if (instance == null) {
            synchronized (DuiaDownManager.class) {
                if (instance == null) {
                    instance = new DuiaDownManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the persisted switches with defaults of mobile download off and auto download on. It
     * maps each boolean to 1 or -1 in DownConfig, which onNetChange and the add methods read, and
     * mirrors the same values into VideoTransferHelper so both download paths agree.
     */
    public void refreshConfig(Context context) {
        boolean allow234GDown = SPManager.getInstance().getBooleanData(context, "NET_ALLOW", false);
        boolean allowDownAuto = SPManager.getInstance().getBooleanData(context, "NET_AUTO", true);
        DownConfig.net234G = allow234GDown ? 1 : -1;
        DownConfig.autoFlag = allowDownAuto ? 1 : -1;
        VideoTransferHelper.getInstance().setAllow234GCache(allow234GDown);
        VideoTransferHelper.getInstance().setAllowCacheAuto(allowDownAuto);
    }

    /**
     * 初始化数据，检测下载状态
     */
    public void init(Context context,String... values) {
        // Config is refreshed before the data and tools are initialized, so DownConfig flags are
        // already set when they start.
        refreshConfig(context);
        DuiaDownData.init();
        DuiaDownTools.getTools().init(context);
        // Calling with no extra arguments gives an empty varargs array and falls through to loop.
        // Only an exact first value of "loop" picks loop; any other first value runs the
        // six-second check instead.
        if (values!=null && values.length!=0){
            String first = values[0];
            if (first.equals("loop")){
                loop();
            }else {
                check();
            }
        }else {
            loop();
        }
    }

    /**
     * 意义，为了能够保证下载的实时性，直到所有下载任务都完成后，停止检测函数
     */
    public void loop(){
        // Each round waits one second, checks status, then schedules the next round from inside
        // the callback. There is always at most one pending delay, and its handle is kept for
        // destroy.
        ClickHelper.delay(TimeUnit.SECONDS,1,new ClickHelper.DisposableCallback(){
            @Override
            public void getDisposable(Disposable disposable) {
                downDisposable = disposable;
            }
        },new DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                DuiaDownTools.getTools().cheackTaskDownStatus();
                // Example: two tasks finish and the map empties. The next round finds size 0 with
                // isFinished false, sets it true and loops once more. The round after that finds
                // size 0 with isFinished true, matches neither branch and stops. Polling does not
                // restart by itself when tasks are added later; loop or init must be called again.
                if (DuiaDownData.getDownTasks().values().size()>0) {
                    isFinished = false;
                    loop();
                }else if (DuiaDownData.getDownTasks().values().size()==0 && !isFinished){
                    isFinished = true;
                    loop();
                }
            }
        });
    }

    /**
     * 六秒内每秒检测一次下载状态
     */
    private void check(){
        // The timer object is not stored anywhere, so destroy cannot cancel it. It ends on its own
        // when the six seconds run out, and onFinish adds no follow-up polling.
        new CountDownTimer(6000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                DuiaDownTools.getTools().cheackTaskDownStatus();
            }
            @Override
            public void onFinish() {
            }
        }.start();
    }
    /**
     * 网络切换判断，并作出相应的处理
     * @param netType 当前网络类型
     */
    public void onNetChange(NetworkWatcher.NetType netType){
        // Order matters: no network is handled first, then any mobile connection as reported by
        // NetworkUtils, and only then WiFi. A net type that is neither mobile nor WiFi changes
        // nothing.
        if(NetworkWatcher.NetType.NONE == netType){ //无网
            pauseAll();//全部暂停
            Log.e("网络","没有网络 - 全部暂停");
        }else if(NetworkUtils.isMobileNetwork(AppContextHelper.getContext())){ //移动网络
            if(DownConfig.net234G == 1){ //允许移动网络下载
                // Even when mobile download is allowed, tasks start only if DuiaDownTools reports
                // a live connection. Otherwise everything is paused and a network error toast is
                // shown.
                if(DuiaDownTools.getTools().isNetworkConnected()){ //有网络连接
                    startAll();//全部开启
                    Log.e("网络","移动网络 - 能下载 - 111-网络连接上了-全部开始");
                }else{
                    pauseAll();//全部暂停
                    Log.e("网络","移动网络 - 能下载 -- 222-网络没有连接上了-全部暂停");
                    ToastHelper.showToast("当前网络异常");
                }
            }else{
                // The pause is posted to the main looper after DownConfig.delayMillis rather than
                // run at once. The warning toast, with the current cacheSize appended, appears
                // only when cacheSize is above 0, while the pause happens regardless.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DownConfig.cacheSize>0)
                            ToastHelper.showToast("2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费！"+ DownConfig.cacheSize);
                        pauseAll();//设置不允许下载 -暂停
                        Log.e("网络","移动网络 - 不让下载 -- 333 -全部暂停");
                    }
                },DownConfig.delayMillis);
            }
        }else if(NetworkWatcher.NetType.WIFI == netType){ //WIFI网络
            // On WiFi, tasks start only when auto download is on. The delayed toast also needs
            // auto download on and cacheSize above 0.
            if(DownConfig.autoFlag == 1){ //允许自动下载
                startAll();
                Log.e("网络","wifi - 开启了自动下载 -- 000-全部开启下载");
            }
            // The toast is posted after DownConfig.delayMillis and reads cacheSize and autoFlag at
            // that moment, not at the time of the network change.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DownConfig.cacheSize>0 && DownConfig.autoFlag == 1)
                        ToastHelper.showToast("已切换到WiFi网络，自动为您下载离线任务");
                }
            },DownConfig.delayMillis);
        }
    }

    /**
     * Reads the stored preference with the caller's default and does not touch DownConfig. Use
     * refreshConfig or the setter to make the value take effect.
     */
    public boolean getAllow234GDown(Context context,boolean isAllow){
        return SPManager.getInstance().getBooleanData(context, "NET_ALLOW", isAllow);
    }

    public boolean getAllowDownAuto(Context context,boolean isAutoDown){
        return SPManager.getInstance().getBooleanData(context, "NET_AUTO", isAutoDown);
    }

    /**
     * Updates DownConfig, preferences and VideoTransferHelper together, so the running state, the
     * persisted state and the video path stay in step without another refreshConfig.
     */
    public void setAllow234GDown(Context context,boolean value){
        DownConfig.net234G = value?1:-1;
        SPManager.getInstance().putBooleanData(context, "NET_ALLOW", value);
        VideoTransferHelper.getInstance().setAllow234GCache(value);
    }

    /**
     * Same three-way update as setAllow234GDown, for the auto-download switch that the WiFi branch
     * of onNetChange checks.
     */
    public void setAllowDownAuto(Context context,boolean value){
        DownConfig.autoFlag = value?1:-1;
        SPManager.getInstance().putBooleanData(context, "NET_AUTO", value);
        VideoTransferHelper.getInstance().setAllowCacheAuto(value);
    }

    /**
     * 通过code改变下载状态
     */
    public void changeStatus(String taskCode,int newStatus){
        // An unknown code makes get return null, which the entity overload then ignores.
        changeStatus(DuiaDownData.getDownTasks().get(taskCode),newStatus);
    }

    public void changeStatus(DownTaskEntity taskEntity, int newStatus) {
        if(null != taskEntity){
            DuiaDownTools.getTools().changeStatus(taskEntity,newStatus);
        }
    }

    /**
     * 通过code获取DownTaskEntity对象并处理点击
     */
    public void clickAction(Context context, String taskCode){
        // Looks the task up in the same map as changeStatus. A missing code produces null and the
        // click is dropped silently.
        clickAction(context, DuiaDownData.getDownTasks().get(taskCode));
    }

    /**
     * 点击下载，交给DuiaDownTools处理
     */
    public void clickAction(Context context,DownTaskEntity taskEntity) {
        if(null != taskEntity){
           DuiaDownTools.getTools().clickAction(context,taskEntity);
        }
    }

    /**
     * 通过code删除已下载/下载的
     */
    public void delete(String taskCode){
        // The code is used as the map key here, while the entity overload removes by getFileName.
        // Both must be the same value for the entity to be found and removed.
        delete(DuiaDownData.getDownTasks().get(taskCode));
    }
    public void delete(DownTaskEntity taskEntity) {
        // Removes the task from the in-memory map and the stored data before DuiaDownTools deletes
        // it, so a concurrent isOnTask no longer sees the task while deletion proceeds.
        if(null != taskEntity){
            DuiaDownData.getDownTasks().remove(taskEntity.getFileName());
            DuiaDownData.remove2db(taskEntity.getFileName());
            DuiaDownTools.getTools().delete(taskEntity);
        }
    }

    public int addTask(int videoType, long videoId, int paperId, String videoName, String speaker, String sourceWareId, String sourceEncryptCode, int isSystem,
                       String videoUrl, String videoNameForCallBack, String videoType2Folder, String videoString,int downloadStatus, String subject, int definition,
                       String videoEncrCode, String videoDoc, String videoTree, String roomId, String playParam, long videoSize) {
        // Builds a full entity from the arguments and hands it to addTask(DownTaskEntity), which
        // does all validation and routing. The same videoType2Folder value is stored as both url
        // and dirName. Status is forced to 100, and paperId is stored as text.
        DownTaskEntity downTaskEntity = new DownTaskEntity();
        downTaskEntity.setVideoSize(videoSize);
        downTaskEntity.setType(videoType);
        downTaskEntity.setPaperId(""+paperId);
        downTaskEntity.setVideoName(videoName);
        downTaskEntity.setSpeaker(speaker);
        downTaskEntity.setSourceWareId(sourceWareId);
        downTaskEntity.setSourceEncryptCode(sourceEncryptCode);
        downTaskEntity.setIsSystem(isSystem);
        downTaskEntity.setVideoId(videoId);
        downTaskEntity.setVideoUrl(videoUrl);
        downTaskEntity.setVideoNameForCallBack(videoNameForCallBack);
        downTaskEntity.setUrl(videoType2Folder);
        downTaskEntity.setDirName(videoType2Folder);
        downTaskEntity.setVideoString(videoString);
        downTaskEntity.setDownloadStatus(downloadStatus);
        downTaskEntity.setSubject(subject);
        downTaskEntity.setDefinition(definition);
        downTaskEntity.setStatus(100);
        downTaskEntity.setVideoEncrCode(videoEncrCode);
        downTaskEntity.setVideoDoc(videoDoc);
        downTaskEntity.setVideoTree(videoTree);
        // roomId is kept only for types 10 and 20. playParam is kept only when StringUtils2
        // accepts it as valid, so otherwise the entity default stays.
        if(videoType==20||videoType==10){
            downTaskEntity.setRoomId(roomId);
        }
        if(StringUtils2.isValid(playParam))
            downTaskEntity.setPlayParam(playParam);
        return addTask(downTaskEntity);
    }

    /**
     * Result codes: 30 for a null entity, 40 for missing required fields, 10 when added, 20 when
     * the file name is already in the task map. It returns 0 for a type other than 10, 20, 30 or
     * 99, which passes validation but is not queued.
     */
    public int addTask(DownTaskEntity taskEntity) {
        if (taskEntity == null) {
            Log.e("DuiaDownManager","addDown taskItem==null");
            return 30;
        }
        // Stricter than addTaskSimple. Type, status and videoId must be non-zero, and dirName,
        // subject, url, speaker and videoName must be non-empty. Any gap shows a toast and returns
        // 40.
        if(taskEntity.getType() == 0 ||
                taskEntity.getStatus() == 0 ||
                taskEntity.getVideoId() == 0 ||
                TextUtils.isEmpty(taskEntity.getDirName()) ||
                TextUtils.isEmpty(taskEntity.getSubject()) ||
                TextUtils.isEmpty(taskEntity.getUrl()) ||
                TextUtils.isEmpty(taskEntity.getSpeaker()) ||
                TextUtils.isEmpty(taskEntity.getVideoName())){
            ToastHelper.showToast("暂不支持下载！");
            Log.e("DuiaDownManager","addDown taskItem 缺少必要属性 ==》"+taskEntity.toString());
            return 40;
        }
        // Types 10 and 20 share the hashed file name but differ in path. Type 10 uses downDir plus
        // "0", a separator and the raw url. Type 20 uses downDir plus the hashed name.
        if (taskEntity.getType() == 10 || taskEntity.getType() == 20) {
            String fileName = getFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            if(taskEntity.getType() == 10){
                taskEntity.setFilePath(DownConfig.downDir + "0" + File.separator + taskEntity.getUrl());
            }else {
                taskEntity.setFilePath(DownConfig.downDir + taskEntity.getFileName());
            }
            // Duplicates are detected only by file name in the task map, so two URLs with equal
            // hashCode count as the same task.
            if (!isOnTask(fileName)) {
                DuiaDownData.addDown(taskEntity);
                Log.e("DuiaDownManager","add to down task"+taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager","is aready on down task");
            return 20;
        }
        // Type 99 goes to VideoDownHelper instead of DuiaDownData.addDown, and no file path is set
        // here. The duplicate check still uses DuiaDownData's map.
        if (taskEntity.getType() == 99) {
            String fileName = getFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            if (!isOnTask(fileName)) {
                VideoDownHelper.addTask(taskEntity);
                Log.e("DuiaDownManager","video add to down task"+taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager","video is aready on down task");
            return 20;
        }
        // Type 30 takes its file name and path from DownPathUtils, with the path built from
        // dirName, type and that name, instead of from getFileName and downDir.
        if (taskEntity.getType() == 30) {
            String fileName = DownPathUtils.buildFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            taskEntity.setFilePath(DownPathUtils.buildFilePath(taskEntity.getDirName(), taskEntity.getType(),fileName));
            if(!isOnTask(fileName)){
                DuiaDownData.addDown(taskEntity);
                Log.e("DuiaDownManager","add to down task"+taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager","is aready on down task");
            return 20;
        }
        return 0;
    }

    /**
     * Needs only a non-zero type and a non-empty url. The subject argument, when non-empty, is
     * stored as playParam. The routing and return codes are the same as in addTask, with 30 never
     * returned because the entity is created here.
     */
    public int addTaskSimple(int videoType,
                       @NonNull String videoUrl,
                       @Nullable  String subject) {
        if(videoType == 0 ||
                TextUtils.isEmpty(videoUrl)){
            ToastHelper.showToast("暂不支持下载！");
            Log.e("DuiaDownManager","addDown taskItem 缺少必要属性 ==》" + videoType+"==="+videoUrl);
            return 40;
        }
        DownTaskEntity taskEntity = new DownTaskEntity();
        taskEntity.setType(videoType);
        taskEntity.setUrl(videoUrl);
        if (!TextUtils.isEmpty(subject)){
            taskEntity.setPlayParam(subject);
        }
        // Status becomes 100 only when it reads 0, which keeps the entity routable the same way as
        // the full addTask path.
        if(taskEntity.getStatus() == 0) taskEntity.setStatus(100);
        if (taskEntity.getType() == 10 || taskEntity.getType() == 20) {
            String fileName = getFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            if(taskEntity.getType() == 10){
                taskEntity.setFilePath(DownConfig.downDir + "0" + File.separator + taskEntity.getUrl());
            }else {
                taskEntity.setFilePath(DownConfig.downDir + taskEntity.getFileName());
            }
            if (!isOnTask(fileName)) {
                DuiaDownData.addDown(taskEntity);
                Log.e("DuiaDownManager","add to down task"+taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager","is aready on down task");
            return 20;
        }
        if (taskEntity.getType() == 99) {
            String fileName = getFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            if (!isOnTask(fileName)) {
                VideoDownHelper.addTask(taskEntity);
                Log.e("DuiaDownManager","video add to down task"+taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager","video is aready on down task");
            return 20;
        }
        if (taskEntity.getType() == 30) {
            String fileName = DownPathUtils.buildFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            // Unlike addTask, buildFilePath receives the built file name as its first argument as
            // well as its last, since this method never sets a dirName.
            taskEntity.setFilePath(DownPathUtils.buildFilePath(DownPathUtils.buildFileName(taskEntity.getUrl()), taskEntity.getType(),fileName));
            if(!isOnTask(fileName)){
                DuiaDownData.addDown(taskEntity);
                Log.e("DuiaDownManager","add to down task"+taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager","is aready on down task");
            return 20;
        }
        return 0;
    }

    /**
     * Saves data before disposing the polling round. Clearing instance means later getInstance
     * calls build a new manager, while the old one's background threads and any check timer keep
     * running until they end.
     */
    public void destroy(Context context) {
        //每次程序销毁的时候，保存一次数据
        DuiaDownData.saveData();
        if (downDisposable != null) {
            downDisposable.dispose();
        }
        instance = null;
    }

    /**
     * 全部开启下载
     */
    public void startAll(){
        // Runs on a new thread and walks the live values view of the task map. Types 10, 20 and 30
        // are set to status 100 unless they are at 400, 12 or 200. Type 99 skips only 400 and 12.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Collection<DownTaskEntity> taskItems = DuiaDownData.getDownTasks().values();
                List<DownTaskEntity> list = new ArrayList<>();
                for(DownTaskEntity taskEntity : taskItems){
                    if (taskEntity.getType() == 10
                            || taskEntity.getType() == 20
                            || taskEntity.getType() == 30){
                        if (taskEntity.getStatus() != 400 && taskEntity.getStatus() != 12 && taskEntity.getStatus() != 200) {
                            //开始
                            DuiaDownTools.getTools().changeStatus(taskEntity, 100);
                        }
                    }else if (taskEntity.getType() == 99){
                        if (taskEntity.getStatus() != 400 && taskEntity.getStatus() != 12) {
                            DuiaDownTools.getTools().changeStatus(taskEntity, 100);
                        }
                        // Every type 99 task is listed whatever its status. The list only decides
                        // whether VideoDownHelper.startAll is called once at the end.
                        list.add(taskEntity);
                    }
                }
                if(!list.isEmpty()) VideoDownHelper.startAll();
            }
        }).start();
    }

    /**
     * 全部暂停下载
     */
    public void pauseAll(){
        // Mirror of startAll. Types 10, 20 and 30 go to status 300 unless they are at 400, 12 or
        // already 300. Type 99 skips only 400 and 12, and any type 99 task triggers one
        // VideoDownHelper.pauseAll.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Collection<DownTaskEntity> taskItems = DuiaDownData.getDownTasks().values();
                List<DownTaskEntity> list = new ArrayList<>();
                for(DownTaskEntity taskEntity : taskItems){
                    if (taskEntity.getType() == 10
                            || taskEntity.getType() == 20
                            || taskEntity.getType() == 30){
                        if (taskEntity.getStatus() != 400 && taskEntity.getStatus() != 12 && taskEntity.getStatus() != 300) {
                            //暂停
                            DuiaDownTools.getTools().changeStatus(taskEntity, 300);
                        }
                    }else if (taskEntity.getType() == 99){
                        if (taskEntity.getStatus() != 400 && taskEntity.getStatus() != 12) {
                            DuiaDownTools.getTools().changeStatus(taskEntity, 300);
                        }
                        list.add(taskEntity);
                    }
                }
                if(!list.isEmpty()) VideoDownHelper.pauseAll();
            }
        }).start();
    }

    /**
     * 按存储位置设置切换下载目录
     */
    public void changeDownDir(){
        // With the SD card choice, the SD path (mode 3) is used if it is enabled with sdType 1,
        // falling back to cachePath (mode 2). The phone choice uses only cachePath. Any other
        // value prefers cachePath, then the SD card. If no candidate applies, DownConfig keeps its
        // previous mode and directory.
        if (LoginStateHelper.getDownloadStorage().equals("SDCARD_STORAGE")){
                if (StorageConfig.sdCardEnabled && StorageConfig.sdType == 1){
                    DownConfig.mode = 3;
                    DownConfig.downDir = StorageConfig.sdPath + "duialiving" + File.separator;
                }else if (!TextUtils.isEmpty(StorageConfig.cachePath)){
                    DownConfig.mode = 2;
                    DownConfig.downDir = StorageConfig.cachePath + "duialiving" + File.separator;
                }
        }else if (LoginStateHelper.getDownloadStorage().equals("PHONE_STORAGE")){
                if (!TextUtils.isEmpty(StorageConfig.cachePath)){
                    DownConfig.mode = 2;
                    DownConfig.downDir = StorageConfig.cachePath + "duialiving" + File.separator;
                }
        }else{
                if (!TextUtils.isEmpty(StorageConfig.cachePath)){
                    DownConfig.mode = 2;
                    DownConfig.downDir = StorageConfig.cachePath + "duialiving" + File.separator;
                }else {
                    if (StorageConfig.sdCardEnabled && StorageConfig.sdType == 1){
                        DownConfig.mode = 3;
                        DownConfig.downDir = StorageConfig.sdPath + "duialiving" + File.separator;
                    }
                }
        }
    }

    /**
     * Derives the task key from String.hashCode. For example, "abc" hashes to 96354, giving
     * "data96354.zip". A negative hash keeps its minus sign in the name, and a null url throws.
     */
    public String getFileName(String url){
        return "data" + String.valueOf(url.hashCode()) + ".zip";
    }

    /**
     * Checks only DuiaDownData's map, so a task known only to VideoDownHelper is not found by this
     * check.
     */
    public boolean isOnTask(String fileName){
        return DuiaDownData.getDownTasks().containsKey(fileName);
    }

    private static final String KEY_SHAREHELPER_TEXTDOWN = "TEXT_DOWN";
    private static final String KEY_SHAR_DOWN_WARN_K = "DOWN_WARN_K";
    /**
     * The flag lives in its own "TEXT_DOWN" store. An unset key reads as 0, so the tip is shown
     * until setNo234GDownTip writes 1.
     */
    public boolean isNeed234GDownTip(Context context) {
        SpStore shareHelper =
                new SpStore(context, KEY_SHAREHELPER_TEXTDOWN);
        int warnFlag = shareHelper.getInt(KEY_SHAR_DOWN_WARN_K, 0);
        return warnFlag == 0;
    }

    public void setNo234GDownTip(Context context) {
        SpStore shareHelper =
                new SpStore(context, KEY_SHAREHELPER_TEXTDOWN);
        shareHelper.putInt(KEY_SHAR_DOWN_WARN_K, 1);
    }

    /**
     * Callbacks are registered with DuiaDownTools under the caller's task code and stay there
     * until removeCallback is called with the same code.
     */
    public void addCallback(String taskCode, DownCallback downCallback){
        DuiaDownTools.getTools().addCallback(taskCode,downCallback);
    }

    public void removeCallback(String taskCode){
        DuiaDownTools.getTools().removeCallback(taskCode);
    }

    /**
     * Takes a caller-built entity with the same light checks as the other addTaskSimple overload:
     * only type and url are required. Other fields are left as the caller set them, apart from
     * status 100 when it reads 0, and the file name and path assigned by type.
     */
    public int addTaskSimple(DownTaskEntity taskEntity){
        if (taskEntity == null) {
            Log.e("DuiaDownManager","addDown taskItem==null");
            return 30;
        }
        if(taskEntity.getType() == 0 ||
                TextUtils.isEmpty(taskEntity.getUrl())){
            ToastHelper.showToast("暂不支持下载！");
            Log.e("DuiaDownManager","addDown taskItem 缺少必要属性 ==》"+taskEntity.toString());
            return 40;
        }
        if(taskEntity.getStatus() == 0) taskEntity.setStatus(100);
        if (taskEntity.getType() == 10 || taskEntity.getType() == 20) {
            String fileName = getFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            if(taskEntity.getType() == 10){
                taskEntity.setFilePath(DownConfig.downDir + "0" + File.separator + taskEntity.getUrl());
            }else {
                taskEntity.setFilePath(DownConfig.downDir + taskEntity.getFileName());
            }
            if (!isOnTask(fileName)) {
                DuiaDownData.addDown(taskEntity);
                Log.e("DuiaDownManager","add to down task"+taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager","is aready on down task");
            return 20;
        }
        if (taskEntity.getType() == 99) {
            String fileName = getFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            if (!isOnTask(fileName)) {
                VideoDownHelper.addTask(taskEntity);
                Log.e("DuiaDownManager","video add to down task"+taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager","video is aready on down task");
            return 20;
        }
        if (taskEntity.getType() == 30) {
            String fileName = DownPathUtils.buildFileName(taskEntity.getUrl());
            taskEntity.setFileName(fileName);
            taskEntity.setFilePath(DownPathUtils.buildFilePath(DownPathUtils.buildFileName(taskEntity.getUrl()), taskEntity.getType(), fileName));
            if (!isOnTask(fileName)) {
                DuiaDownData.addDown(taskEntity);
                Log.e("DuiaDownManager", "add to down task" + taskEntity);
                return 10;
            }
            Log.e("DuiaDownManager", "is aready on down task");
            return 20;
        }
        return 0;
    }

}
