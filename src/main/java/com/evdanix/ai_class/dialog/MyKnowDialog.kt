/*
 * Shows a short notice that can carry an extended service-period date. The factory sets the cancel
 * and gravity options, and setTime() stores the date before the dialog is shown.
 * onActivityCreated() then looks up the views, writes the date into the message and registers the
 * dialog itself as the click listener for both the close icon and the action text, each of which
 * simply dismisses it.
 */
package com.evdanix.ai_class.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.ai_class.R
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper

class MyKnowDialog : BaseDialogHelper(), BaseView {

    private var contentView: TextView? = null
    private var closeView: ImageView? = null
    private var actionView: TextView? = null
    private var time: String? = null

    companion object MyKnowDialogFactory {
        fun create(canceledBack: Boolean, canceledOnTouchOutside: Boolean, gravity: Int): MyKnowDialog? {
            val dialog = MyKnowDialog()
            dialog.setCanceledBack(canceledBack)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setGravity(gravity)
            return dialog
        }
    }

    override fun createView(
        context: Context?,
        inflater: LayoutInflater?,
        container: ViewGroup?
    ): View {
        return inflater!!.inflate(R.layout.ai_dialog_knows, container, false)
    }

    /**
     * Uses the manager the fragment is already associated with, so nothing is shown while
     * fragmentManager is null.
     */
    fun showDialog(){
        var fg = fragmentManager
        if (fg != null){
            this.show(fg,null)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        contentView = view?.findViewById(R.id.tv_know_content)
        closeView = view?.findViewById(R.id.iv_knows_close)
        actionView = view?.findViewById(R.id.tv_know_action)

        // An empty or null time leaves the layout's own text in place.
        if (!TextUtils.isEmpty(time)) contentView?.text = "重修服务期已延期至$time"

        ClickHelper.bindClickListener(closeView, this)
        ClickHelper.bindClickListener(actionView,this)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_knows_close -> dismiss()
            R.id.tv_know_action -> dismiss()
        }
    }

    /**
     * Returns the dialog so the call can chain after create(). It must run before the view is
     * built, because the text is applied only in onActivityCreated().
     */
    fun setTime(time:String):MyKnowDialog?{
        this.time = time
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
