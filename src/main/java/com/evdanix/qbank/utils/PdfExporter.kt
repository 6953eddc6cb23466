/*
 * Resolves the export's URL against the server base address and downloads the file on a background
 * thread into the app's qbank_pdf folder. Back on the main thread, it opens OpenPdfActivity on
 * success or shows a failure toast. The export mode ends as soon as export is called.
 */
package com.evdanix.qbank.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.evdanix.qbank.bean.ChangeExportPdfStateEvent
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbankapp.appqbank.R
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

/** Downloads an exported PDF of wrong titles, opens it in OpenPdfActivity, and ends the export mode. */
object PdfExporter {

    @JvmStatic
    fun export(context: Context?, vo: ExportPdfVo?, callback: Runnable?) {
        val url = vo?.url
        if (context != null && !url.isNullOrEmpty()) {
            val app = context.applicationContext
            // The address may be relative to the server's base address.
            val address = HttpUrl.get(app.getString(R.string.server_base_url)).resolve(url)
            // Without a name from the server, the URL's hash names the file, so the same URL
            // always maps to the same file name.
            val name = vo?.name ?: "${url.hashCode()}.pdf"
            val file = File(File(app.filesDir, "qbank_pdf"), name)
            Thread {
                val saved = try {
                    file.parentFile?.mkdirs()
                    // Counts as saved only when the reply succeeds, has a body and more than 0
                    // bytes were copied. Any exception counts as not saved.
                    OkHttpClient().newCall(Request.Builder().url(address!!).build()).execute().use { response ->
                        response.isSuccessful && response.body() != null
                                && file.outputStream().use { response.body()!!.byteStream().copyTo(it) } > 0
                    }
                } catch (e: Exception) {
                    false
                }
                // Starting the activity and showing the Toast happen on the main looper, hence the
                // post from the download thread.
                Handler(Looper.getMainLooper()).post {
                    if (saved) {
                        // NEW_TASK is added because the start uses the application context rather
                        // than an activity.
                        app.startActivity(Intent(app, OpenPdfActivity::class.java).putExtra("filePath", file.path)
                                .putExtra("fileName", name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } else {
                        Toast.makeText(app, "导出失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }.start()
        }
        // Posted, and the callback run, right away: before the download ends, and also when the
        // context or url is missing.
        EventBus.getDefault().post(ChangeExportPdfStateEvent(false))
        callback?.run()
    }
}
