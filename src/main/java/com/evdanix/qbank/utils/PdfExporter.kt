package com.evdanix.qbank.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.evdanix.qbank.bean.ChangeExportPdfStateEvent
import com.evdanix.qbank.bean.ExportPdfVo
import org.greenrobot.eventbus.EventBus

/** Opens an exported PDF of wrong titles with the app that shows PDFs, and ends the export mode. */
object PdfExporter {

    @JvmStatic
    fun export(context: Context?, vo: ExportPdfVo?, callback: Runnable?) {
        val url = vo?.url
        if (context != null && !url.isNullOrEmpty()) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) {
                Toast.makeText(context, "没有可以打开PDF的应用", Toast.LENGTH_SHORT).show()
            }
        }
        EventBus.getDefault().post(ChangeExportPdfStateEvent(false))
        callback?.run()
    }
}
