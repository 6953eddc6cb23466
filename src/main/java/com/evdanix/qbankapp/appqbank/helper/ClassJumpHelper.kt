package com.evdanix.qbankapp.appqbank.helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * The way into the class module's pages (not in this build): the system classes of a SKU, and a
 * class's detail. A page that is missing is logged.
 */
object ClassJumpHelper {

    const val CLASS_LIST_ACTIVITY = "com.evdanix.ai_class.ui_new.class_list.ClassListActivity"
    const val CLASS_DETAIL_ACTIVITY = "com.evdanix.ai_class.ui_new.class_detail.ClassDetailActivity"

    @JvmStatic
    fun openClassList(context: Context, skuId: String, scene: String) {
        start(context, Intent().setClassName(context.packageName, CLASS_LIST_ACTIVITY)
                .putExtra("skuId", skuId).putExtra("scene", scene))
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
