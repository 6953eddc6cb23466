/*
 * Shows a dialog for a newer database file of a sku. The confirm button disables itself and starts
 * a worker thread, which downloads the file into the app's files directory, then records the new
 * version and clears the update flag in preferences. The result toast and the dismiss are posted
 * back to the main thread. With force set, the dialog can't be cancelled and the cancel view is
 * gone.
 */
package com.example.duia.olqbank.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.api.QuesApiService;
import com.example.duia.olqbank.bean.OnlineGetDBVersionBean;
import com.example.duia.olqbank.utils.PreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offers a sku's newer question bank file; "update" downloads it to tiku_<sku>_<version>.db, the
 * name the bank is opened by, and keeps its version. Unless forced, "later" closes it.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private final OnlineGetDBVersionBean.ResInfoEntity resInfo;
    /**
     * A handler on the main looper lets the worker thread post UI work back.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public UpdateDialog(Context context, boolean force, OnlineGetDBVersionBean.ResInfoEntity resInfo) {
        super(context);
        this.resInfo = resInfo;
        setContentView(R.layout.olqbank_dialog_update);
        // When forced, back presses and outside taps don't close the dialog.
        setCancelable(!force);
        ((TextView) findViewById(R.id.tv_update_version)).setText("发现新题库 " + resInfo.getVersion());
        findViewById(R.id.tv_update_ok).setOnClickListener(this);
        View later = findViewById(R.id.tv_update_cancel);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_update_ok) {
            // Disabling the button keeps a second tap from starting a parallel download to the
            // same file.
            v.setEnabled(false);
            new Thread(this::download).start();
        } else {
            dismiss();
        }
    }

    private void download() {
        Context context = getContext();
        String path = resInfo.getData_path();
        // A relative path loses its leading slash before it is joined to the base URL. Example:
        // "/db/a.db" becomes the base followed by "db/a.db".
        String url = path.startsWith("http") ? path : QuesApiService.baseUrl() + path.replaceAll("^/", "");
        File file = new File(context.getFilesDir(), "tiku_" + resInfo.getSku() + "_" + resInfo.getVersion() + ".db");
        boolean done = false;
        // The response is closed by try-with-resources. An exception at any step leaves done
        // false, so the failure toast is shown.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
                // Preferences are written only after the whole stream was copied without an
                // exception.
                PreferenceUtil.put(context, "DBVersion" + resInfo.getSku(), resInfo.getVersion());
                PreferenceUtil.put(context, "is_db_update" + resInfo.getSku(), false);
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lambda needs an effectively final copy of done.
        final boolean updated = done;
        // Toast and Dialog calls must run on the UI thread, hence the post.
        main.post(() -> {
            Toast.makeText(context, updated ? "题库已更新" : "下载失败", Toast.LENGTH_SHORT).show();
            dismiss();
        });
    }
}
