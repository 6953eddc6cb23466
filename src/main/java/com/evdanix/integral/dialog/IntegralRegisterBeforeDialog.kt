/*
 * Shows a centered dialog that fetches an integral count into its number text and lets a user who
 * is not logged in go to a login flow. The view is put in the companion-level mView in
 * onActivityCreated, so the shared static callback can reach it when the response arrives.
 * onDestroyView clears mView only if it still points at this instance's view. If the response
 * comes after the view is destroyed, mView is null and the text write is skipped.
 */
package com.evdanix.integral.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdanix.frame.AccountManager
import com.evdanix.integral.R
import com.evdanix.integral.model.IntegralModel
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.LoginStateHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

class IntegralRegisterBeforeDialog : BaseDialogHelper() {
    companion object {
        /**
         * Shared by all instances of this dialog, and the only way the static callback reaches a
         * live view.
         */
        private var mView: View? = null
        private var manager: FragmentManager? = null
        /**
         * Holds data.toString() from the last success, so a null result is stored as the text
         * "null".
         */
        private var mIntegralNum = ""

        fun show(manager: FragmentManager) {
            this.manager = manager
        }

        private val registerIntegralCallBack = object : MVPModelCallbacks<String> {
            override fun onSuccess(data: String?) {
                mIntegralNum = data.toString()
                // Null or non-numeric data counts as 0, so the text changes only for a positive
                // integer: "15" is shown, while "0" or "abc" leaves the layout's default.
                if ((data?.toIntOrNull() ?: 0) > 0) {
                    mView?.findViewById<TextView>(R.id.inte_register_before_dialog_num)?.text = mIntegralNum
                }
            }

            override fun onError(e: Throwable?) {
            }

            override fun onException(model: BaseModel<*>?) {
            }

        }
    }

    /**
     * Handles the two bound buttons, and any other id is ignored.
     */
    private val registerbeforeClick = object : BaseView {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.intg_register_before_dialog_go_login -> {
                    // A logged-in user only closes the dialog; otherwise the extras and the
                    // numeric code go to IntentHelper.startByCode before the dismiss.
                    if (!AccountManager.isLogin()) {
                        val extras = Bundle()
                        extras.putString("type", "duiaapp")
                        extras.putString("task", "finish")
                        extras.putString("scene", "home_page")
                        extras.putString("position", "r_xsydzc_homeregister")
                        IntentHelper.startByCode(61591, extras)
                    }
                    dismiss()
                }
                R.id.intg_register_before_dialog_close -> dismiss()
            }
        }
    }


    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.intg_activity_register_before_dialog, container, false)
    }

    override fun onDestroyView() {
        // The identity check stops this instance from clearing a view that another instance has
        // since put in the shared field.
        if (mView === view) mView = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The buttons are bound only when a view exists, but the request below runs either way.
        view?.let {
            mView = view
            ClickHelper.bindClick(it.findViewById(R.id.intg_register_before_dialog_go_login), registerbeforeClick)
            ClickHelper.bindClick(it.findViewById(R.id.intg_register_before_dialog_close), registerbeforeClick)
        }
        // Started after mView is set, so a fast response can still find the TextView.
        IntegralModel().getIntegralNum(registerIntegralCallBack)
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)
        LoginStateHelper.setState(true)
    }
}
