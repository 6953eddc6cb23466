package com.evdanix.qbankapp.appqbank.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import pay.freelogin.WapJumpUtils

/**
 * The way into the class pages: the system classes of a SKU (its goods list, as the class list's
 * buy button opens it), and a class's detail (not in this build). A page that is missing is logged.
 */
object ClassJumpHelper {

    const val CLASS_DETAIL_ACTIVITY = "com.evdanix.ai_class.ui_new.class_detail.ClassDetailActivity"

    @JvmStatic
    fun openClassList(context: Context, skuId: String, scene: String) {
        WapJumpUtils.jumpToGoodsList(context, skuId.toInt(), scene)
    }

    @JvmStatic
    fun openClassDetail(activity: Activity?, classId: String, scene: String) {
        if (activity == null) return
        start(activity, Intent().setClassName(activity.packageName, CLASS_DETAIL_ACTIVITY)
                .putExtra("classId", classId).putExtra("scene", scene))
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
