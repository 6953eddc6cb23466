/*
 * Creates a download record for an exam's courseware and stores it in the DAO and the caller's
 * map. It then fetches the file with OkHttp on a new thread and posts the result back to the main
 * thread, where the record is either marked done or dropped. The callback fires once after the
 * record is added and again after the result.
 */
package com.evdanix.mock.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.tool_core.helper.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an exam's courseware into the courseware folder and keeps its record: state 0 while
 * it downloads, 1 when done; a failed download drops the record.
 */
public class MockDownloadHelper {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Context context;
    /**
     * Posts fetch results to the main thread, where dao, downBeans and callBack are then used.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public MockDownloadHelper(Context context) {
        this.context = context;
    }

    /** The file name of a courseware URL: its last part, query included, as a file name. */
    public static String getFileName(String url) {
        if (url == null) return "";
        // Takes the text after the last slash, or the whole URL when there is none, and swaps ?, &
        // and = for underscores; for example, /files/b.pdf?v=2 becomes b.pdf_v_2.
        String name = url.substring(url.lastIndexOf('/') + 1);
        return name.replaceAll("[?&=]", "_");
    }

    public void download(final ClassMockExamsBean exam, final TextDownBeanDao dao, String name, String type,
                         String picUrl, int downType, int classId, final Map<Long, TextDownBean> downBeans,
                         CoursewareFileManager fileManager, final DownCallBack callBack) {
        final String url = exam.getPptUrl();
        // With no URL it shows a toast and returns early: no record changes and no callback.
        if (url == null || url.isEmpty()) {
            ToastHelper.showToast("暂无课件");
            return;
        }
        // Dropping any earlier record for this exam id keeps a single record per exam in both the
        // DAO and the map.
        TextDownBean old = downBeans.get(exam.getId());
        if (old != null) {
            dao.delete(old);
        }
        final TextDownBean bean = new TextDownBean();
        bean.setDownType(downType);
        bean.setClassId(classId);
        bean.setCourseId(exam.getId());
        bean.setName(name);
        bean.setFileUrl(url);
        bean.setFileName(getFileName(url));
        bean.setFilePath(new File(fileManager.getDir(), bean.getFileName()).getAbsolutePath());
        bean.setState(0);
        dao.insert(bean);
        downBeans.put(exam.getId(), bean);
        // First callback, fired once the state-0 record is already stored in the DAO and the map.
        callBack.onSuccess();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A relative URL gets the base URL in front after one leading slash is dropped;
                // for example, /doc/a.pdf becomes baseUrl() plus doc/a.pdf.
                final boolean done = fetch(url.startsWith("http") ? url : AQbankHttp.baseUrl() + url.replaceFirst("^/", ""),
                        new File(bean.getFilePath()));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the same record moves to state 1. On failure it is removed
                        // from the DAO and the map and a toast is shown. The callback fires either
                        // way.
                        if (done) {
                            bean.setState(1);
                            dao.update(bean);
                        } else {
                            dao.delete(bean);
                            downBeans.remove(exam.getId());
                            ToastHelper.showToast("下载失败");
                        }
                        callBack.onSuccess();
                    }
                });
            }
        }).start();
    }

    private static boolean fetch(String url, File file) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status or a missing body returns false without writing the file.
            if (!response.isSuccessful() || response.body() == null) return false;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception, including a stream that breaks midway, deletes the partly written
            // file so no truncated courseware stays on disk.
            file.delete();
            return false;
        }
    }
}
