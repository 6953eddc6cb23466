package com.evdanix.video.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.db.UploadBeanDao;
import com.evdanix.video.db.UserVideoInfoDao;

/** The video module's state: its settings, the user record, the cache switch and watch positions. */
public class VideoManager {
    private static final VideoManager INSTANCE = new VideoManager();
    private final String[] apiUrls = new String[4];
    private boolean login;
    private int skuId;
    private int skuIdForCache;
    private int appEnv;
    private boolean dpi;
    private boolean allow234GCache;
    private boolean allowCacheAuto = true;
    private boolean cacheRunning;
    private int tongjiUserId;

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    public void initApiUrl(String first, String second, String third, String fourth) {
        apiUrls[0] = first;
        apiUrls[1] = second;
        apiUrls[2] = third;
        apiUrls[3] = fourth;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }

    /** Logged out: the watch records lose their user until the next login claims them. */
    public void quitLogin() {
        login = false;
        UserVideoInfo user = UserVideoInfoDao.getInstence().getUser(AppContext.get());
        if (user != null) {
            user.setUserId(0);
            UserVideoInfoDao.getInstence().setUser(AppContext.get(), user);
        }
    }

    /** Keeps the course to play as the user record (id 1); the player reads it from there. */
    public void openPlay(UserVideoInfo user, int userId) {
        openPlay(user, userId, null);
    }

    public void openPlay(UserVideoInfo user, int userId, String liveId) {
        user.setId(1L);
        UserVideoInfoDao.getInstence().setUser(AppContext.get(), user);
        Log.i("VideoManager", "play course " + user.getCourseId() + " of user " + userId + (liveId == null ? "" : " live " + liveId));
    }

    public void openCache(UserVideoInfo user) {
        user.setId(1L);
        UserVideoInfoDao.getInstence().setUser(AppContext.get(), user);
    }

    public void setClassVideoTongji(int userId) {
        tongjiUserId = userId;
    }

    /** The saved position of a lecture, 0 when it was never watched. */
    public int getVideoPosition(String isVipCourse, String lectureId) {
        try {
            UploadBean bean = UploadBeanDao.getInstance().getByLectureId(AppContext.get(), Integer.parseInt(lectureId));
            return bean == null ? 0 : bean.getProgress();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setAllow234GCache(boolean allow) {
        allow234GCache = allow;
    }

    public void setAllowCacheAuto(boolean allow) {
        allowCacheAuto = allow;
    }

    /** Caching runs on WiFi when it may start by itself, on a mobile network only when allowed. */
    public void toggleCacheStartOrPause() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            cacheRunning = false;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            cacheRunning = allowCacheAuto;
        } else {
            cacheRunning = allow234GCache;
        }
    }

    public boolean isCacheRunning() {
        return cacheRunning;
    }

    /** Opens the video database, making its tables when they are missing. */
    public boolean updateSqlData() {
        return SQLiteHelper.getHelper(AppContext.get()).getDaoSession() != null;
    }

    public void setFocusOnLearningPlanner(boolean focusOn) {
        PrefUtils.putBoolean(AppContext.get(), "focusOnLearningPlanner", focusOn);
    }

    public boolean isFocusOn() {
        return PrefUtils.getBoolean(AppContext.get(), "focusOnLearningPlanner", false);
    }

    public void setSkuId(long skuId) {
        this.skuId = (int) skuId;
    }

    public void setSkuIdForCache(long skuId) {
        this.skuIdForCache = (int) skuId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setAppEnv(int appEnv) {
        this.appEnv = appEnv;
    }

    public void setDpi(boolean dpi) {
        this.dpi = dpi;
    }
}
