package com.android.duia.courses.ui

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.duia.courses.R
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.utils.DelayedLauncher
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

/**
 * Called after the class list is refreshed. It opens the class whose classTypeId matches the item
 * and announces the start of study. Nothing happens when no class matches.
 */
class JumpToClassCallback(
    private val context: Context,
    private val fragment: HalfScreenNotifyFragment,
    private val item: CourseItem
) : MVPModelCallbacks<Any?> {

    override fun onSuccess(data: Any?) {
        AiClassFrameHelper.getClassList()?.also {
            val idsSet = it.map { classListBean -> classListBean.classTypeId }.toSet()
            if (idsSet.contains(item.classTypeId)) {
                // The position is taken from the ids in class list order, so repeated
                // classTypeIds do not shift it.
                val index = it.map { classListBean -> classListBean.classTypeId }.indexOf(item.classTypeId)
                AiClassFrameHelper.jumpAiClassActivity(context, it[index])
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("COURSE_GO_STUDY_ACTION"))
                // The delay comes from a string resource and must parse as a Long, otherwise
                // toLong throws. The sheet was dismissed before the list came, so the context is
                // the one kept here, not the fragment's.
                val delay = context.resources.getString(R.string.post_delay_millisecond_lp).toLong()
                DelayedLauncher.launch(
                    context,
                    delay,
                    "COURSE_STUDY_IN_CLASS_LP_ACTION"
                )
            }
        }
    }

    /**
     * Failures end here without any navigation or message.
     */
    override fun onError(e: Throwable?) {

    }

    override fun onException(ex: BaseModel<*>?) {

    }

}
