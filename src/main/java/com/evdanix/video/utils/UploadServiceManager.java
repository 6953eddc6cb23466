/*
 * Process-wide singleton over the watch records in the video database. uploadHistory and
 * downloadHistory each run on a new thread, make the HTTP exchange through call, and end by
 * calling VideoHelper's completion or error hook. The other methods read UploadBeanDao
 * synchronously, filter records by user, course, SKU, date or age, and reshape them into
 * VideoWatchHistory, Lecture or JSON.
 */
package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.helper.ServiceUrlHelper;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.VideoWatchHistory;
import com.evdanix.video.db.UploadBeanDao;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's watch history: the records kept in the video database, sent to the server
 * (/video/history/upload) and brought back from it (/video/history/list).
 */
public class UploadServiceManager {
    private static UploadServiceManager instance;
    private final Context context;
    private final OkHttpClient client = new OkHttpClient();

    private UploadServiceManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to the first caller's
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads asking at the same moment still get one instance; later calls
     * ignore their context.
     */
    public static synchronized UploadServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadServiceManager(context);
        }
        return instance;
    }

    private static String today() {
        // Date in the device's time zone as yyyy-MM-dd; a stored watch date counts as today only
        // if it is exactly this string.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    private JsonElement call(Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            // The body is read and parsed before the status check, so a non-JSON error page fails
            // here with Gson's exception rather than the IOException below.
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // A reply counts only when HTTP succeeded and its state field is 0; resInfo is then
            // returned as it is, or null when absent.
            if (!response.isSuccessful() || body.get("state").getAsInt() != 0) {
                throw new IOException("history: " + response.code());
            }
            return body.get("resInfo");
        }
    }

    /** Sends the user's records not sent yet, then marks them sent. */
    public void uploadHistory(final int userId) {
        new Thread(() -> {
            try {
                for (UploadBean bean : UploadBeanDao.getInstance().findAllUpdateData(context, 0)) {
                    // findAllUpdateData is asked for flag 0 across all users, so records of other
                    // users are skipped here and stay unsent.
                    if (bean.getUserId() != userId) continue;
                    FormBody.Builder form = new FormBody.Builder();
                    // By default Gson skips null fields, so each non-null field of the bean
                    // becomes one form field under its JSON name.
                    JsonObject fields = new Gson().toJsonTree(bean).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                        form.add(e.getKey(), e.getValue().getAsString());
                    }
                    call(new Request.Builder().url(ServiceUrlHelper.getWebBaseUrl() + "/video/history/upload")
                            .post(form.build()).build());
                    // A record is marked 1 only after its POST succeeds; if a later POST fails,
                    // the loop stops, the records already sent keep 1, and the rest wait for the
                    // next run.
                    UploadBeanDao.getInstance().updateUploadBean(bean.getLectureId(), userId, 1, context);
                }
                // Reported as success even when no record matched.
                com.evdanix.video.utils.VideoHelper.getInstance().onCompletedUpload(true);
            } catch (Exception e) {
                com.evdanix.video.utils.VideoHelper.getInstance().onErrorUpload(e);
            }
        }).start();
    }

    /** Brings the user's records from the server into the video database. */
    public void downloadHistory(final int userId, Map<?, Integer> map) {
        new Thread(() -> {
            try {
                HttpUrl url = HttpUrl.get(ServiceUrlHelper.getWebBaseUrl() + "/video/history/list")
                        .newBuilder().addQueryParameter("userId", String.valueOf(userId)).build();
                List<UploadBean> list = new ArrayList<>();
                // resInfo must be a JSON array of records; anything else throws and reaches
                // onErrorDownload with nothing saved.
                for (JsonElement row : call(new Request.Builder().url(url).build()).getAsJsonArray()) {
                    UploadBean bean = new Gson().fromJson(row, UploadBean.class);
                    // Flag 1 is the mark uploadHistory sets after sending, and uploadHistory asks
                    // only for flag 0, so downloaded records are not posted back.
                    bean.setIsUpdate(1);
                    list.add(bean);
                }
                // Saved in one call after every row has parsed, so a bad row leaves the database
                // untouched.
                UploadBeanDao.getInstance().saveData(context, list);
                com.evdanix.video.utils.VideoHelper.getInstance().onCompletedDownload(true);
            } catch (Exception e) {
                com.evdanix.video.utils.VideoHelper.getInstance().onErrorDownload(e);
            }
        }).start();
    }

    /** Today's playing time, kept by the player under "dayPlayVideoTime" and the date. */
    public long getDayPlayVideoTime(Context context) {
        return PrefUtils.getLong(context, "dayPlayVideoTime" + today(), 0);
    }

    public String getLastVideoInfo(Context context, int userId, int courseId) {
        UploadBean bean = UploadBeanDao.getInstance().findLastOneByCourseId(context, courseId, userId);
        // Returns an empty string, not null, when the user has no record of the course.
        return bean == null ? "" : new Gson().toJson(bean);
    }

    public String getLastVideoInfo(Context context, int courseId) {
        return getLastVideoInfo(context, (int) AccountManager.getUserId(), courseId);
    }

    private static List<VideoWatchHistory> histories(List<UploadBean> beans, long since) {
        List<VideoWatchHistory> list = new ArrayList<>();
        for (UploadBean bean : beans) {
            // since is in epoch milliseconds; records updated before it are dropped, and a since
            // of 0 keeps every record with a non-negative time.
            if (bean.getUpdateTime() < since) continue;
            VideoWatchHistory h = new VideoWatchHistory();
            h.title = bean.getTitle();
            h.setChapterName(bean.getChapterName());
            h.setChapterOrder(bean.getChapterOrder());
            h.setWatchTime(bean.getUpdateTime());
            h.setLectureOrder(bean.getLectureOrder());
            h.setLectureName(bean.getLectureName());
            h.setLectureId(bean.getLectureId());
            h.setDuration(bean.getVideoLength());
            h.setCourseId(bean.getCourseId());
            // The bean's title fills both title and chartTitle.
            h.setChartTitle(bean.getTitle());
            list.add(h);
        }
        return list;
    }

    /** The user's lectures of these courses watched in the last period days. */
    public List<VideoWatchHistory> getVideoWatchList(List<Integer> courseIds, int period) {
        List<UploadBean> beans = UploadBeanDao.getInstance().findAllUploadBean(context, courseIds, (int) AccountManager.getUserId());
        // The long literal keeps the product from overflowing int: period 30 gives 2,592,000,000
        // ms, which is past Integer.MAX_VALUE, and period 7 keeps updates from the last
        // 604,800,000 ms.
        return histories(beans, System.currentTimeMillis() - period * 86400000L);
    }

    public List<VideoWatchHistory> getVideoWatchList(int courseId) {
        return histories(UploadBeanDao.getInstance().getUploadByCourseId(context, courseId, (int) AccountManager.getUserId()), 0);
    }

    public List<UploadBean> getVideoWatchList(int userId, int courseId, int skuId) {
        List<UploadBean> list = new ArrayList<>();
        for (UploadBean bean : UploadBeanDao.getInstance().getUploadByCourseId(context, courseId, userId)) {
            // The SKU is filtered here in memory, after the DAO has picked records by course and
            // user.
            if (bean.getSkuId() == skuId) list.add(bean);
        }
        return list;
    }

    public List<UploadBean> getVideoWatchList(int isVip, int courseId) {
        return UploadBeanDao.getInstance().getUploadByCourseId(context, courseId, (int) AccountManager.getUserId());
    }

    /** How many lectures of the SKU the user watched today. */
    public int getTodayWatchVideo(long skuId, int userId) {
        int count = 0;
        for (UploadBean bean : UploadBeanDao.getInstance().findListUploadBeanBySkuId(context, userId, (int) skuId)) {
            // Each record whose watchDate exactly equals today's string is counted; a record with
            // a null date is not counted.
            if (today().equals(bean.getWatchDate())) count++;
        }
        return count;
    }

    public int getTodayWatchVideo(long skuId) {
        return getTodayWatchVideo(skuId, (int) AccountManager.getUserId());
    }

    public UploadBean getLastVideo(Context context, int courseId) {
        return UploadBeanDao.getInstance().findLastOneByCourseId(context, courseId, (int) AccountManager.getUserId());
    }

    /** The course's lecture the user watched last, with its progress. */
    public Lecture getLastNewLecture(List<?> followLectures, int courseId) {
        UploadBean bean = getLastVideo(context, courseId);
        // Null when the user has no record of the course; otherwise a new Lecture that carries the
        // record's order, progress and length.
        if (bean == null) return null;
        Lecture lecture = new Lecture();
        lecture.courseId = bean.getCourseId();
        lecture.setId(bean.getLectureId());
        lecture.setLectureName(bean.getLectureName());
        lecture.setLectureOrder(bean.getLectureOrder());
        lecture.setProgress(bean.getProgress());
        lecture.setUserId(bean.getUserId());
        lecture.setVideoLength(bean.getVideoLength());
        return lecture;
    }
}
