/*
 * Builds a code-entry dialog in code: a hint naming the mobile, a number-only field and a confirm
 * button. The caller sets a VerCodeCallback, shows the dialog with showDialog, and on a wrong code
 * calls inputError. The dialog never closes itself after a submit, so the caller decides whether
 * it stays for another try or is dismissed.
 */
package com.evdanix.integral.dialog

import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.helper.BaseDialogHelper

/** Asks for the code sent to the user's mobile before a cash draw; a wrong code is told in it. */
class IntegralWithdrawalVerCodeDialog : BaseDialogHelper() {
    companion object {
        fun getInstance(): IntegralWithdrawalVerCodeDialog = IntegralWithdrawalVerCodeDialog()
    }

    fun interface VerCodeCallback {
        fun onVerCode(verCode: String, sign: String?)
    }

    private var callback: VerCodeCallback? = null
    private var mobile: String = ""
    private var hintView: TextView? = null
    private var input: EditText? = null

    fun setVerCodeCallback(callback: VerCodeCallback) {
        this.callback = callback
    }

    fun showDialog(mobile: String?, manager: FragmentManager) {
        // A null mobile is stored as empty. The mobile must be set before show, because the hint
        // is built from it once when the view is made.
        this.mobile = mobile ?: ""
        show(manager, null as String?)
    }

    /**
     * Does nothing until the view exists, since both views are null before onCreateDialogView.
     * Once the dialog is shown, it turns the hint red and clears the field for a new code.
     */
    fun inputError() {
        hintView?.text = "验证码错误，请重新输入"
        hintView?.setTextColor(Color.RED)
        input?.setText("")
    }

    override fun onCreateDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        val box = LinearLayout(inflater.context)
        box.orientation = LinearLayout.VERTICAL
        box.setBackgroundColor(Color.WHITE)
        box.setPadding(48, 48, 48, 48)
        hintView = TextView(inflater.context).apply { text = "验证码已发送至$mobile" }
        box.addView(hintView)
        input = EditText(inflater.context).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        box.addView(input)
        box.addView(TextView(inflater.context).apply {
            text = "确定"
            gravity = Gravity.CENTER
            setPadding(0, 32, 0, 0)
            // An empty field only changes the hint and sends nothing. Any other text goes to the
            // callback with a null sign, and the dialog stays open.
            setOnClickListener {
                val code = input?.text?.toString() ?: ""
                if (code.isEmpty()) {
                    hintView?.text = "请输入验证码"
                } else {
                    callback?.onVerCode(code, null)
                }
            }
        })
        return box
    }
}
