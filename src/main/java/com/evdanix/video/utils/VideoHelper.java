/*
 * Connects the video-transfer interface to the video module's managers. Playback, cache, login and
 * config calls build a UserVideoInfo where needed and hand off to the VideoManager singleton,
 * while history and watch-time calls go to the UploadServiceManager singleton. Lookup results come
 * back as module beans and are copied field by field into the transfer entities the interface
 * promises. Three static callbacks are set by the registration methods and later read by the on*
 * relay methods, so only the most recently registered listener of each kind is notified.
 * Initialization is a separate step carried by the nested Initializer, which writes shared config,
 * preferences and the stored user record.
 */
package com.evdanix.video.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWatchHistory;
import com.evdanix.video.config.VideoConfig;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.videotransfer.VideoTransferInterFace;
import com.evdanix.videotransfer.callback.VideoTongjiCallback;
import com.evdanix.videotransfer.callback.VideoTransferCallback;
import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements VideoTransferInterFace by forwarding calls to VideoManager and UploadServiceManager.
 * It converts com.evdanix.video.bean results into com.evdanix.videotransfer.entity types, and relays
 * results to callbacks registered through this class.
 */
public class VideoHelper implements VideoTransferInterFace {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static VideoHelper mInstance;

    /**
     * Set by setClassVideoTongjiCallback and read by onTongjiV1Listener; a later registration
     * replaces the earlier one, since the field is static.
     */
    private static VideoTongjiCallback videoTjcallback;
    /**
     * Set only by the callback overload of uploadVideoHistory and read by onCompletedUpload and
     * onErrorUpload; it stays set after a result is delivered.
     */
    private static VideoTransferCallback videoUploadCallback;
    /**
     * Set only by the callback overload of downloadVideoHistory and read by onCompletedDownload
     * and onErrorDownload.
     */
    private static VideoTransferCallback videoDownloadCallback;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops a thread
     * that waited on the lock from building a second instance.
     */
    public static VideoHelper getInstance() {
        if (mInstance == null) {
            synchronized (VideoHelper.class) {
                if (mInstance == null) {
                    mInstance = new VideoHelper();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init(int app_id, boolean isDpi, String _iconPath, String downLoadReceiverAction,boolean loginOfDownload){
        // A fresh Initializer is made on each call, so calling init again reruns every setup step
        // and rewrites config, preferences and the stored user.
        Initializer initializer = new Initializer();
        initializer.initialize(app_id, isDpi, _iconPath, downLoadReceiverAction,loginOfDownload);
    }

    @Override
    public void initApiUrl(String firstUrl, String secondUrl, String thirdUrl, String fourthUrl) {
        VideoManager.getInstance().initApiUrl(firstUrl, secondUrl, thirdUrl, fourthUrl);
    }

    @Override
    public void uploadVideoHistory(int userId,VideoTransferCallback videoUploadCallback) {
        // The callback is stored before the upload starts, so the completion or error relay for
        // this upload finds it.
        VideoHelper.videoUploadCallback = videoUploadCallback;
        UploadServiceManager.getInstance(AppContext.get())
                .uploadHistory(userId);
    }

    @Override
    public void uploadVideoHistory(int userId) {
        // This overload leaves videoUploadCallback unchanged, so a callback registered by an
        // earlier call still receives this upload's result.
        UploadServiceManager.getInstance(AppContext.get())
                .uploadHistory(userId);
    }

    @Override
    public void downloadVideoHistory(int userId, Map<?, Integer> map,VideoTransferCallback videoDownloadCallback) {
        // Stored before the download starts so that onCompletedDownload and onErrorDownload reach
        // this caller; the map is passed through unchanged.
        VideoHelper.videoDownloadCallback = videoDownloadCallback;
        UploadServiceManager.getInstance(AppContext.get())
                .downloadHistory(userId, map);
    }

    // Without a callback there is nothing to do.
    @Override
    public void downloadVideoHistory(int userId, Map<?, Integer> map) {
    }

    @Override
    public void login(boolean isLogin) {
        VideoManager.getInstance()
                .setLogin(isLogin);
    }

    @Override
    public void quitLogin() {
        VideoManager.getInstance()
                .quitLogin();
    }

    @Override
    public void onTongjiV1Listener(int skuId, int userId, long id, long planId, int period, boolean isTest) {
        // No-op when no listener has been registered; otherwise the arguments are forwarded
        // unchanged.
        if (videoTjcallback != null) {
            videoTjcallback.onTongjiV1Listener(skuId, userId, id, planId, period, isTest);
        }
    }

    @Override
    public void onCompletedUpload(boolean result) {
        // Delivers the result to whichever upload callback was registered last, or does nothing if
        // none was ever set.
        if (videoUploadCallback != null) {
            videoUploadCallback.onComplete(result);
        }
    }

    @Override
    public void onCompletedDownload(boolean result) {
        // Same relay as the upload case, using the download callback.
        if (videoDownloadCallback != null) {
            videoDownloadCallback.onComplete(result);
        }
    }

    @Override
    public void onErrorUpload(Throwable throwable) {
        // Errors go to the same stored upload callback as completions.
        if (videoUploadCallback != null) {
            videoUploadCallback.onError(throwable);
        }
    }

    @Override
    public void onErrorDownload(Throwable throwable) {
        // Errors go to the same stored download callback as completions.
        if (videoDownloadCallback != null) {
            videoDownloadCallback.onError(throwable);
        }
    }

    @Override
    public void gotoVideoPlay(boolean showChapterName,  boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId,int webViewType) {
        // The bean's user id comes from AccountManager.getUserId() narrowed to int, not from the
        // userId argument, which is passed separately as openPlay's second parameter; the int cast
        // keeps only the low 32 bits of the account id.
        UserVideoInfo userBean = new UserVideoInfo();
        userBean.setShowChapterName(showChapterName);
        userBean.setIsAllowDownload(isAllowDownload);
        userBean.setIsVipCourse(isVipCourse);
        userBean.setCourseId(courseId);
        userBean.setSkuId(skuId);
        userBean.setUserId((int) AccountManager.getUserId());
        userBean.setWebViewType(webViewType);
        VideoManager.getInstance().openPlay(userBean, userId);
    }

    @Override
    public void gotoVideoPlay(boolean showChapterName,  boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId,int webViewType, String liveId) {
        UserVideoInfo userBean = new UserVideoInfo();
        userBean.setShowChapterName(showChapterName);
        userBean.setIsAllowDownload(isAllowDownload);
        userBean.setIsVipCourse(isVipCourse);
        userBean.setCourseId(courseId);
        userBean.setSkuId(skuId);
        userBean.setUserId((int) AccountManager.getUserId());
        userBean.setWebViewType(webViewType);
        VideoManager.getInstance().openPlay(userBean, userId, liveId);
    }


    @Override
    public void gotoVideoPlay(boolean showChapterName,  boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId,int webViewType, String liveUrl , boolean isAdVipState,boolean isAdVideoBook) {
        // The liveUrl value travels in the same third-argument slot of openPlay that the liveId
        // overload uses, and the two ad flags are also stored on the bean.
        UserVideoInfo userBean = new UserVideoInfo();
        userBean.setShowChapterName(showChapterName);
        userBean.setIsAllowDownload(isAllowDownload);
        userBean.setIsVipCourse(isVipCourse);
        userBean.setCourseId(courseId);
        userBean.setSkuId(skuId);
        userBean.setUserId((int) AccountManager.getUserId());
        userBean.setWebViewType(webViewType);
        userBean.setIsAdVipState(isAdVipState);
        userBean.setIsAdVideoBook(isAdVideoBook);
        VideoManager.getInstance().openPlay(userBean, userId, liveUrl);
    }

    @Override
    public void setClassVideoTongjiCallback(int userId, VideoTongjiCallback videoTjcallback) {
        // The listener is stored before VideoManager is told which user to track, so events raised
        // from that setup can already be relayed.
        VideoHelper.videoTjcallback = videoTjcallback;
        VideoManager.getInstance().setClassVideoTongji(userId);
    }

    @Override
    public int getVideposition(String isVipCourse, String lectureId) {
        // Both ids are passed through as strings; the returned position is whatever VideoManager
        // reports.
        return VideoManager.getInstance().getVideoPosition(isVipCourse, lectureId);
        }

    @Override
    public void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId, int webViewType, boolean isAdVipState, boolean isAdVideoBook) {
        // Sets the ad flags like the liveUrl overload, but with no live value it calls the
        // two-argument openPlay.
        UserVideoInfo userBean = new UserVideoInfo();
        userBean.setShowChapterName(showChapterName);
        userBean.setIsAllowDownload(isAllowDownload);
        userBean.setIsVipCourse(isVipCourse);
        userBean.setCourseId(courseId);
        userBean.setUserId((int) AccountManager.getUserId());
        userBean.setSkuId(skuId);
        userBean.setWebViewType(webViewType);
        userBean.setIsAdVipState(isAdVipState);
        userBean.setIsAdVideoBook(isAdVideoBook);
        VideoManager.getInstance().openPlay(userBean, userId);
    }

    @Override
    public void gotoVideoCache(boolean showChapterName,  boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId,int webViewType) {
        // Builds the same bean as gotoVideoPlay; the userId argument is not forwarded, because
        // openCache receives only the bean.
        UserVideoInfo userBean = new UserVideoInfo();
        userBean.setShowChapterName(showChapterName);
        userBean.setIsAllowDownload(isAllowDownload);
        userBean.setIsVipCourse(isVipCourse);
        userBean.setCourseId(courseId);
        userBean.setSkuId(skuId);
        userBean.setUserId((int) AccountManager.getUserId());
        userBean.setWebViewType(webViewType);
        VideoManager.getInstance().openCache(userBean);
    }

    @Override
    public void setAllow234GCache(boolean allow234GCache) {
        // The cache and focus setters below each forward a single flag or toggle to VideoManager
        // without extra logic.
        VideoManager.getInstance().setAllow234GCache(allow234GCache);
    }

    @Override
    public void setAllowCacheAuto(boolean allowCacheAuto) {
        VideoManager.getInstance().setAllowCacheAuto(allowCacheAuto);
    }

    @Override
    public void videoCacheStartOrPause() {
        VideoManager.getInstance().toggleCacheStartOrPause();
    }

    @Override
    public boolean updateVideoSqlData() {
        // Returns VideoManager's result unchanged.
        return VideoManager.getInstance().updateSqlData();
    }

    @Override
    public void setFocusOnLearningPlanner(boolean isFocusOn) {
        VideoManager.getInstance().setFocusOnLearningPlanner(isFocusOn);
    }

    public boolean isAlreadyFocusOn(){
      // Not part of the interface; it reads back the state that setFocusOnLearningPlanner sets
      // through VideoManager.
      return   VideoManager.getInstance().isFocusOn();
    }

    @Override
    public long getDayPlayVideotime() {
        // The application context is passed both to obtain the manager and to the query.
        return UploadServiceManager.getInstance(AppContext.get())
                .getDayPlayVideoTime(AppContext.get());

    }

    @Override
    public String getLastVideoInfobyCoureseId(int userId, int courseId) {
        // This spelling and getLastVideoInfobyCourseId below run the identical call, so either
        // name gives the same string.
        return  UploadServiceManager.getInstance(AppContext.get())
                .getLastVideoInfo(AppContext.get(),userId,courseId);
    }

    @Override
    public String getLastVideoInfobyCourseId(int userId, int courseId) {
        return  UploadServiceManager.getInstance(AppContext.get())
                .getLastVideoInfo(AppContext.get(),userId,courseId);
    }

    @Override
    public String getLastVideoInfobyCoureseId(int courseId) {
        // Without a user id, the two-argument getLastVideoInfo does the lookup.
        return  UploadServiceManager.getInstance(AppContext.get())
                .getLastVideoInfo(AppContext.get(),courseId);
    }


    @NonNull
    private static List<com.evdanix.videotransfer.entity.VideoWatchHistory> getVideoWatchList(List<com.evdanix.video.bean.VideoWatchHistory> videoWatchHistories) throws JSONException {
        List<com.evdanix.videotransfer.entity.VideoWatchHistory> list = new ArrayList<>();
        for (com.evdanix.video.bean.VideoWatchHistory watchHistory : videoWatchHistories) {
            com.evdanix.videotransfer.entity.VideoWatchHistory history = new com.evdanix.videotransfer.entity.VideoWatchHistory();
            history.setCoverUrl(watchHistory.coverUrl);
            history.setTitle(watchHistory.title);
            history.setChapterId(watchHistory.getChapterId());
            history.setChapterName(watchHistory.getChapterName());
            history.setChapterOrder(watchHistory.getChapterOrder());
            history.setWatchTime(watchHistory.getWatchTime());
            history.setLectureOrder(watchHistory.getLectureOrder());
            history.setLectureName(watchHistory.getLectureName());
            history.setLectureId(watchHistory.getLectureId());
            history.setDuration(watchHistory.getDuration());
            history.setCourseId(watchHistory.getCourseId());
            history.setChartTitle(watchHistory.getChartTitle());
            list.add(history);
        }
        return list;
    }

    @Override
    public List<com.evdanix.videotransfer.entity.VideoWatchHistory> getVideoWatchInfo(List<Integer> courseIds, int period) {
        // Null or empty history yields null rather than an empty list. A conversion failure is
        // printed and also yields null, so callers cannot tell no history apart from an error.
        List<com.evdanix.video.bean.VideoWatchHistory> videoWatchHistories = UploadServiceManager.getInstance(AppContext.get())
                .getVideoWatchList(courseIds, period);

        if (videoWatchHistories != null && videoWatchHistories.size() > 0) {
            try {
                return getVideoWatchList(videoWatchHistories);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public List<com.evdanix.videotransfer.entity.VideoWatchHistory> getVideoWatchInfo(int courseId) {
        List<com.evdanix.video.bean.VideoWatchHistory> videoWatchHistories = UploadServiceManager.getInstance(AppContext.get())
                .getVideoWatchList(courseId);

        if (videoWatchHistories != null && videoWatchHistories.size() > 0) {
            try {
                // Unlike the list-of-ids overload, a failure here is swallowed without printing
                // the stack trace.
                return getVideoWatchList(videoWatchHistories);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public List<UploadBean> getVideoWatchInfo(int userId, int courseId, int skuId) {
        // Null or empty source lists return null. Each bean is copied, and chapter name, watch
        // date, video length and time progress become "" when empty, while lecture name and title
        // are copied as they are.
        List<com.evdanix.video.bean.UploadBean> uploadBeans = UploadServiceManager.getInstance(AppContext.get())
                .getVideoWatchList(userId, courseId, skuId);

        if (uploadBeans != null && uploadBeans.size() > 0) {
            try{
                List<UploadBean> list = new ArrayList<>();
                for (com.evdanix.video.bean.UploadBean watchHistory : uploadBeans) {
                    UploadBean uploadBean = new UploadBean();
                    uploadBean.setChapterOrder(watchHistory.getChapterOrder());
                    uploadBean.setLectureOrder(watchHistory.getLectureOrder());
                    uploadBean.setSkuId(watchHistory.getSkuId());
                    uploadBean.setAppType(watchHistory.getAppType());
                    // For example, a null chapter name becomes "" and "Unit 1" stays "Unit 1", so
                    // consumers of these four fields never get null.
                    uploadBean.setChapterName(TextUtils.isEmpty(watchHistory.getChapterName()) ? "" : watchHistory.getChapterName());
                    uploadBean.setCourseId(watchHistory.getCourseId());
                    uploadBean.setIsFinish(watchHistory.getIsFinish());
                    uploadBean.setLectureName(watchHistory.getLectureName());

                    uploadBean.setWatchDate(TextUtils.isEmpty(watchHistory.getWatchDate()) ? "" : watchHistory.getWatchDate());
                    uploadBean.setVideoLength(TextUtils.isEmpty(watchHistory.getVideoLength()) ? "" : watchHistory.getVideoLength());
                    uploadBean.setUpdateTime(watchHistory.getUpdateTime());
                    uploadBean.setTitle(watchHistory.getTitle());
                    uploadBean.setTimeProgress(TextUtils.isEmpty(watchHistory.getTimeProgress()) ? "" : watchHistory.getTimeProgress());
                    uploadBean.setProgress(watchHistory.getProgress());
                    uploadBean.setLectureId(watchHistory.getLectureId());
                    list.add(uploadBean);
                }
                return list;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }


        } else {
            return null;
        }
    }

    @Override
    public List<UploadBean>  getVideoWatchInfo(int isVip, int courseId){
        // Same copy as the three-argument overload, but filtered: it can return an empty list when
        // every item is dropped, whereas a null or empty source still gives null.
        List<com.evdanix.video.bean.UploadBean> uploadBeans = UploadServiceManager.getInstance(AppContext.get())
                .getVideoWatchList(isVip, courseId);


        if (uploadBeans != null && uploadBeans.size() > 0) {
            try{
                List<UploadBean> list = new ArrayList<>();
                for (com.evdanix.video.bean.UploadBean watchHistory : uploadBeans) {
                    UploadBean uploadBean = new UploadBean();
                    uploadBean.setChapterOrder(watchHistory.getChapterOrder());
                    uploadBean.setLectureOrder(watchHistory.getLectureOrder());
                    uploadBean.setSkuId(watchHistory.getSkuId());
                    uploadBean.setAppType(watchHistory.getAppType());
                    uploadBean.setChapterName(TextUtils.isEmpty(watchHistory.getChapterName()) ? "" : watchHistory.getChapterName());
                    uploadBean.setCourseId(watchHistory.getCourseId());
                    uploadBean.setIsFinish(watchHistory.getIsFinish());
                    uploadBean.setLectureName(watchHistory.getLectureName());
                    uploadBean.setWatchDate(TextUtils.isEmpty(watchHistory.getWatchDate()) ? "" : watchHistory.getWatchDate());
                    uploadBean.setVideoLength(TextUtils.isEmpty(watchHistory.getVideoLength()) ? "" : watchHistory.getVideoLength());
                    uploadBean.setUpdateTime(watchHistory.getUpdateTime());
                    uploadBean.setTitle(watchHistory.getTitle());
                    uploadBean.setTimeProgress(TextUtils.isEmpty(watchHistory.getTimeProgress()) ? "" : watchHistory.getTimeProgress());
                    uploadBean.setProgress(watchHistory.getProgress());
                    uploadBean.setLectureId(watchHistory.getLectureId());
                    // The check reads the source bean, so an item is kept only if both its chapter
                    // name and title are non-empty. For example, three beans with one blank title
                    // give a list of two.
                    if(!TextUtils.isEmpty(watchHistory.getChapterName())&&!TextUtils.isEmpty(watchHistory.getTitle())){
                        list.add(uploadBean);
                    }
                }
                return list;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int getTodayWatchVideo(long skuId, int userId) {
        // Delegates straight to the manager; the overload without userId below uses the
        // one-argument form.
        return UploadServiceManager.getInstance(AppContext.get())
                .getTodayWatchVideo(skuId, userId);
    }

    @Override
    public int getTodayWatchVideo(long skuId) {
        return UploadServiceManager.getInstance(AppContext.get())
                .getTodayWatchVideo(skuId);
    }

    @Override
    public  UploadBean getLastVideobyCoureseId( int courseId) {
        // A single-item version of the same copy, with the same "" substitution for four string
        // fields; no record or a failed copy returns null.
        com.evdanix.video.bean.UploadBean watchHistory=UploadServiceManager.getInstance(AppContext.get())
                .getLastVideo(AppContext.get(), courseId);
        if(watchHistory!=null){
            UploadBean uploadBean = new UploadBean();

            try{
                uploadBean.setChapterOrder(watchHistory.getChapterOrder());
                uploadBean.setLectureOrder(watchHistory.getLectureOrder());
                uploadBean.setSkuId(watchHistory.getSkuId());
                uploadBean.setAppType(watchHistory.getAppType());
                uploadBean.setChapterName(TextUtils.isEmpty(watchHistory.getChapterName()) ? "" : watchHistory.getChapterName());
                uploadBean.setCourseId(watchHistory.getCourseId());
                uploadBean.setIsFinish(watchHistory.getIsFinish());
                uploadBean.setLectureName(watchHistory.getLectureName());

                uploadBean.setWatchDate(TextUtils.isEmpty(watchHistory.getWatchDate()) ? "" : watchHistory.getWatchDate());
                uploadBean.setVideoLength(TextUtils.isEmpty(watchHistory.getVideoLength()) ? "" : watchHistory.getVideoLength());
                uploadBean.setUpdateTime(watchHistory.getUpdateTime());
                uploadBean.setTitle(watchHistory.getTitle());
                uploadBean.setTimeProgress(TextUtils.isEmpty(watchHistory.getTimeProgress()) ? "" : watchHistory.getTimeProgress());
                uploadBean.setProgress(watchHistory.getProgress());
                uploadBean.setLectureId(watchHistory.getLectureId());
                return uploadBean;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public Lecture getLastNewLecture(List<?> followLectures, int courseId) {
        // The follow-lecture list is passed through untyped, and the lookup is left entirely to
        // UploadServiceManager.
        com.evdanix.video.bean.Lecture watchHistory=UploadServiceManager.getInstance(AppContext.get())
                .getLastNewLecture(followLectures,courseId);
        if(watchHistory!=null){
            Lecture uploadBean = new Lecture();

            try{
                // Chapter id, course id and video id are read as public fields, and the remaining
                // values through getters.
                uploadBean.setChapterId(watchHistory.chapterId);
                uploadBean.setCourseId(watchHistory.courseId);
                uploadBean.setVideoId(watchHistory.videoId);
                uploadBean.setId(watchHistory.getId());
                uploadBean.setLectureName(watchHistory.getLectureName());
                uploadBean.setLectureOrder(watchHistory.getLectureOrder());
                uploadBean.setProgress(watchHistory.getProgress());//进度
                uploadBean.setCcVideoId(watchHistory.getCcVideoId()); //CC视频ID
                uploadBean.setUserId(watchHistory.getUserId());
                uploadBean.setVideoSize(watchHistory.getVideoSize());
                uploadBean.setVideoPosition(watchHistory.getVideoPosition());
                uploadBean.setVideoLength(watchHistory.getVideoLength());//最后一集的视频时长
                uploadBean.setType(watchHistory.getType());
                uploadBean.setStudyNum(watchHistory.getStudyNum());
                return uploadBean;
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    public static class Initializer {
        public void setAppId(int appId) {
            // Writes a static field, so the value applies to every user of VideoConfig.
            VideoConfig.appId = appId;
        }

        public void initSku() {
            // Playback and cache both get the same sku id from AppConfig.
            VideoManager.getInstance().setSkuId(AppConfig.getSkuId());
            VideoManager.getInstance().setSkuIdForCache(AppConfig.getSkuId());
        }

        public void initChannel() {
            // Null or empty channels are stored as "debug", so the "videoChannel" preference is
            // never left empty by this step.
            String channel = TextUtils.isEmpty(AppConfig.getChannel()) ? "debug" : AppConfig.getChannel();
            PrefUtils.putString(AppContext.get(), "videoChannel", channel);
        }

        // Maps the framework's API environment id to the video module's environment (1, 2 or 3).
        public void initAppEnv() {
            if (AppConfig.getApiEnvCode() == 258546) {
                VideoConfig.appEnv = 1;
            } else if (AppConfig.getApiEnvCode() == 193010) {
                VideoConfig.appEnv = 2;
            } else {
                VideoConfig.appEnv = 3;
            }
            // Logged at error level, so the chosen environment shows up even in filtered logs.
            Log.e("VideoHelper", "setAppEnv:" + VideoConfig.appEnv);
            // The same value goes to VideoManager and to a new EnvHelper, so both follow
            // VideoConfig.appEnv.
            VideoManager.getInstance().setAppEnv(VideoConfig.appEnv);
            new EnvHelper().setEnv(VideoConfig.appEnv);
        }

        public void setDpi(boolean isDpi) {
            VideoManager.getInstance().setDpi(isDpi);
        }

        public void setShareIcon(String iconPath) {
            // The path is stored as given under "share_icon"; no check is done on it.
            PrefUtils.putString(AppContext.get(), "share_icon", iconPath);
        }

        public void initialize(int appId, boolean isDpi, String iconPath, String downLoadReceiverAction, boolean loginOfDownload) {
            // appEnv is set before the sku and channel steps, and all config and preference steps
            // finish before the stored user record is loaded and saved.
            setAppId(appId);
            initAppEnv();
            initSku();
            initChannel();
            setDpi(isDpi);
            setShareIcon(iconPath);
            // An existing stored user is reused, so its other fields survive re-initialization;
            // only the two fields below are overwritten.
            UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(AppContext.get());
            if (user == null) {
                // Only one local user record is kept, always with id 1.
                user = new UserVideoInfo();
                user.setId(1L);
            }
            // The broadcast action and the download-login flag are replaced on every init, and the
            // record is then saved back, including a newly created one.
            user.setBroadCastAction(downLoadReceiverAction);
            user.setLoginOfDownload(loginOfDownload);
            UserVideoInfoDao.getInstence().setUser(AppContext.get(), user);
        }
    }
}
