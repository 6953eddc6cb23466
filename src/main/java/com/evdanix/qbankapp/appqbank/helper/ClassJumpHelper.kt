package com.evdanix.qbankapp.appqbank.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import pay.freelogin.WapJumpUtils
import pay.freelogin.WapLoginFree
import pay.webview.PayWebActivity

/**
 * The way into the class pages: the system classes of a SKU (its goods list, as the class list's
 * buy button opens it), and a system class's detail (its goods page). A page that is missing is logged.
 */
object ClassJumpHelper {

    @JvmStatic
    fun openClassList(context: Context, skuId: String, scene: String) {
        WapJumpUtils.jumpToGoodsList(context, skuId.toInt(), scene)
    }

    @JvmStatic
    fun openClassDetail(activity: Activity?, classId: String, scene: String) {
        if (activity == null) return
        start(activity, Intent(activity, PayWebActivity::class.java).putExtra("urlType", "goods")
                .putExtra("classId", classId).putExtra("scene", scene)
                .putExtra("url", WapJumpUtils.getWapUrl("goods", WapLoginFree()) + "&classId=" + classId))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e("ClassJumpHelper", "page not found: ${intent.component?.className}")
        }
    }
}
