/*
 * Shows a centered success dialog that fetches an integral count into its number text and offers a
 * button to the integral center. Like the pre-registration dialog, it publishes its view through a
 * companion-level mView so the shared static callback can write the count once the request
 * returns. Here onDestroyView clears mView without checking which instance set it.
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
import com.evdanix.integral.R
import com.evdanix.integral.model.IntegralModel
import com.evdanix.module_frame.integral.IntgHelper
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

class IntegralRegisterSucDialog : BaseDialogHelper() {
    companion object {
        private var mView: View? = null
        private var manager: FragmentManager? = null
        private var mIntegralNum = ""

        fun show(manager: FragmentManager) {
            this.manager = manager
        }

        private val registerIntegralCallBack = object : MVPModelCallbacks<String> {
            override fun onSuccess(data: String?) {
                mIntegralNum = data.toString()
                // The result is stored as text, and the TextView is updated only for a positive
                // integer: "30" is shown, but "0", "abc" or null is not.
                if ((data?.toIntOrNull() ?: 0) > 0) {
                    mView?.findViewById<TextView>(R.id.inte_register_suc_dialog_num)?.text = mIntegralNum
                }
            }

            override fun onError(e: Throwable?) {
            }

            override fun onException(model: BaseModel<*>?) {
            }

        }
    }

    private val registerSucClick = object : BaseView {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.intg_register_suc_dialog_go_center -> {
                    // The jump is skipped when IntgHelper has no callback registered, but the
                    // dialog is still dismissed.
                    IntgHelper.getInstance().intgCallBack?.jumpIntegralCenterNewActivity(false)
                    dismiss()
                }
                //弹窗关闭
                R.id.intg_register_suc_dialog_close -> dismiss()
            }
        }
    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.intg_activity_register_suc_dialog, container, false)
    }

    override fun onDestroyView() {
        // This runs unconditionally, so destroying one dialog also detaches a view set by another
        // instance.
        mView = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The buttons are bound only when a view exists; the request still runs, and a null mView
        // just drops the result.
        view?.let {
            mView = view
            ClickHelper.bindClick(it.findViewById(R.id.intg_register_suc_dialog_go_center), registerSucClick)
            ClickHelper.bindClick(it.findViewById(R.id.intg_register_suc_dialog_close), registerSucClick)
        }
        IntegralModel().getIntegralNum(registerIntegralCallBack)
        setCanceledBack(false)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)
    }
}
