/*
 * Fetches a task's address into its file on a new thread per task, using one shared OkHttp client.
 * The running map, keyed by file name, stops the same file from being fetched twice at once, and
 * each entry is removed when its fetch ends. Progress and state are written onto the task itself:
 * 200 while fetching, 400 when done and 500 on failure. Callers stop a fetch by setting the task's
 * status to anything but 200, which the loop checks before each write.
 */
package downsdk.core.filedown;

import android.content.Context;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.ServiceUrlHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** File downloads: fetches a task's address (relative ones from the app's server) into its file. */
public class FileDownManager {
    private static final FileDownManager INSTANCE = new FileDownManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, DownTaskEntity> running = new ConcurrentHashMap<>();

    public static FileDownManager getInstance() {
        return INSTANCE;
    }

    /** After a restart nothing is running. */
    public void init() {
        running.clear();
    }

    public void addDown(final DownTaskEntity task) {
        // putIfAbsent checks and claims in one step, so two calls for the same file name start
        // only one thread.
        if (running.putIfAbsent(task.getFileName(), task) != null) return;
        task.setStatus(200);
        new Thread(() -> fetch(task)).start();
    }

    private void fetch(DownTaskEntity task) {
        // Addresses not starting with "http" are appended to the web base address, so "/a.pdf"
        // becomes base + "/a.pdf".
        String url = task.getUrl().startsWith("http") ? task.getUrl() : ServiceUrlHelper.getWebBaseUrl() + task.getUrl();
        File file = new File(task.getFilePath());
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
            // contentLength is -1 when the length is unknown; the Math.max below then makes the
            // total equal to the bytes read so far.
            long total = response.body().contentLength();
            long read = 0;
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    // Leaving here keeps the partial file and the caller's status; the finally
                    // block still frees the file name.
                    if (task.getStatus() != 200) return;
                    out.write(buf, 0, n);
                    read += n;
                    task.setReadLength(read);
                    task.setCountLength(Math.max(total, read));
                }
            }
            task.setStatus(400);
        } catch (Exception e) {
            // A failure after the status was changed elsewhere, for example to paused, keeps that
            // status instead of 500.
            if (task.getStatus() == 200) task.setStatus(500);
        } finally {
            running.remove(task.getFileName());
        }
    }

    public void changeStatus(DownTaskEntity task, int state) {
        task.setStatus(state);
    }

    public void delete(DownTaskEntity task) {
        task.setStatus(300);
        // The status becomes 300 first, so a running fetch stops at its next chunk.
        if (task.getFilePath() != null) new File(task.getFilePath()).delete();
    }

    /** A tap pauses a running or waiting download and sets a paused or failed one waiting again. */
    public void clickAction(Context ctx, DownTaskEntity task) {
        if (task.getStatus() == 200 || task.getStatus() == 100) task.setStatus(300);
        else if (task.getStatus() == 300 || task.getStatus() == 500) task.setStatus(100);
    }
}
