/*
 * Shows a centered dialog offering two ways to send a verification code, voice or text message,
 * and forwards the choice to a callback supplied by the caller. A caller builds it with
 * getInstance, attaches a loginDialogClick through loginDialogOnClick, then shows it. The layout
 * is inflated in onCreateDialogView, and onActivityCreated wires the two text views to this dialog
 * as click listener. onClick then calls voiceSend or msgSend and dismisses.
 */
package duia.duiaapp.login.core.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evdanix.tool_core.base.ViewClickCallback
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ThreadHelper
import com.evdanix.tool_core.utils.DeviceUtils

import duia.duiaapp.login.R

class LoginNSendCodeDialog : BaseDialogHelper() , ViewClickCallback {
    var click :loginDialogClick? = null
    override fun onDialogViewCreated(view: View) {}

    override fun onCreateDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.dialog_login_new_sendcode, container, false)
    }
    companion object{
        /**
         * Back press may cancel the dialog but outside taps may not, and these flags are set
         * before the dialog is returned to the caller.
         */
        fun getInstance() : LoginNSendCodeDialog {
            val loginNSendCodeDialog = LoginNSendCodeDialog()
            loginNSendCodeDialog.setCanceledBack(true)
            loginNSendCodeDialog.setCanceledOnTouchOutside(false)
            loginNSendCodeDialog.setGravity(Gravity.CENTER)
            return loginNSendCodeDialog
        }
    }
    /**
     * Returns this same dialog, so the call can be chained right after getInstance.
     */
    fun loginDialogOnClick(click:loginDialogClick):LoginNSendCodeDialog = apply {
        this.click = click
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        // The !! throws if no view has been created by this point; otherwise the layout root gets
        // a rounded background drawable.
        view!!.findViewById<View>(R.id.cl_send_layout).background = DeviceUtils.getRoundRectDrawable(8, 0, R.color.cl_ffffff, R.color.cl_ffffff)
        val tvVoiceSend = view.findViewById<View>(R.id.tv_voicesend) as TextView
        val tvMsgSend = view.findViewById<View>(R.id.tv_msgsend) as TextView
        // Both views share this dialog as their listener, and onClick tells them apart by view id.
        ThreadHelper.setClickListener(tvMsgSend, this)
        ThreadHelper.setClickListener(tvVoiceSend, this)
    }

    /**
     * Without loginDialogOnClick (as after a restore) a click only dismisses. The callback
     * runs before the dismiss.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_voicesend -> {
                click?.voiceSend()
                dismiss()
            }
            R.id.tv_msgsend -> {
                click?.msgSend()
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    interface loginDialogClick {
        fun voiceSend()//语音验证码发送
        fun msgSend()//短信验证码发送
    }
}
