/*
 * The contract through which other modules call the video module. It covers setup (init,
 * initApiUrl, login state), syncing the watch history with its result hooks, opening the player or
 * cache page, the cache switches, and queries over stored watch records. Its record types are the
 * videotransfer.entity subclasses, so callers need not import the video module's beans.
 */
package com.evdanix.videotransfer;

import com.evdanix.videotransfer.callback.VideoTongjiCallback;
import com.evdanix.videotransfer.callback.VideoTransferCallback;
import com.evdanix.videotransfer.entity.Lecture;
import com.evdanix.videotransfer.entity.UploadBean;
import com.evdanix.videotransfer.entity.VideoWatchHistory;

import java.util.List;
import java.util.Map;

/** What the video module offers the other modules (VideoHelper implements it). */
public interface VideoTransferInterFace {
    void init(int app_id, boolean isDpi, String _iconPath, String downLoadReceiverAction,boolean loginOfDownload);
    void initApiUrl(String firstUrl, String secondUrl, String thirdUrl, String fourthUrl);
    void uploadVideoHistory(int userId,VideoTransferCallback videoUploadCallback);
    void uploadVideoHistory(int userId);
    void downloadVideoHistory(int userId, Map<?, Integer> map,VideoTransferCallback videoDownloadCallback);
    void downloadVideoHistory(int userId, Map<?, Integer> map);
    void login(boolean isLogin);
    void quitLogin();
    void onTongjiV1Listener(int skuId, int userId, long id, long planId, int period, boolean isTest);
    /**
     * UploadServiceManager's upload and download threads report here: completion with true, or the
     * caught exception through onErrorUpload or onErrorDownload.
     */
    void onCompletedUpload(boolean result);
    void onCompletedDownload(boolean result);
    void onErrorUpload(Throwable throwable);
    void onErrorDownload(Throwable throwable);
    void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId,int webViewType);
    void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId,int webViewType, String liveId);
    void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId,int webViewType, String liveUrl , boolean isAdVipState,boolean isAdVideoBook);
    void setClassVideoTongjiCallback(int userId, VideoTongjiCallback videoTjcallback);
    /**
     * VideoManager.getVideoPosition takes the same pair and gives 0 when lectureId does not parse
     * as an int or has no record.
     */
    int getVideposition(String isVipCourse, String lectureId);
    void gotoVideoPlay(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId, int webViewType, boolean isAdVipState, boolean isAdVideoBook);
    void gotoVideoCache(boolean showChapterName, boolean isAllowDownload, int isVipCourse, int courseId, int userId, int skuId,int webViewType);
    void setAllow234GCache(boolean allow234GCache);
    void setAllowCacheAuto(boolean allowCacheAuto);
    void videoCacheStartOrPause();
    boolean updateVideoSqlData();
    void setFocusOnLearningPlanner(boolean isFocusOn);
    long getDayPlayVideotime();
    /**
     * The Courese and Course spellings are separate methods, and an implementer must provide both.
     */
    String getLastVideoInfobyCoureseId(int userId, int courseId);
    String getLastVideoInfobyCourseId(int userId, int courseId);
    String getLastVideoInfobyCoureseId(int courseId);
    /**
     * period counts days back from now; UploadServiceManager.getVideoWatchList, called with the
     * same arguments, keeps the records updated within that span.
     */
    List<VideoWatchHistory> getVideoWatchInfo(List<Integer> courseIds, int period);
    List<VideoWatchHistory> getVideoWatchInfo(int courseId);
    List<UploadBean> getVideoWatchInfo(int userId, int courseId, int skuId);
    /**
     * The overloads differ only in arity and types: this two-int form takes isVip and courseId,
     * while the three-int form takes userId, courseId and skuId.
     */
    List<UploadBean> getVideoWatchInfo(int isVip, int courseId);
    int getTodayWatchVideo(long skuId, int userId);
    int getTodayWatchVideo(long skuId);
    UploadBean getLastVideobyCoureseId( int courseId);
    Lecture getLastNewLecture(List<?> followLectures, int courseId);
}
