package com.evdanix.qbank.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.evdanix.qbank.R

/**
 * The question bank's message dialog: an optional title and icon, the content, a confirm button
 * and, when asked for, a cancel button. Style (content type) 0 or 2 is a plain notice, 1 shows
 * the icon with an action. Callers from several versions name the same settings differently.
 */
class ConfirmDialog(context: Context) : Dialog(context, R.style.qbank_LoadingDialog) {

    /** The answer screen names the buttons left (cancel) and right (confirm). */
    interface ConfirmDialogListener {
        fun onConfirm() {}
        fun onCancel() {}
        fun onLeftClick() {}
        fun onRightClick() {}
    }

    interface DialogClickListener {
        fun onClick()
    }

    private var title: String? = null
    private var content: String? = null
    private var contentLines = 0
    private var style = 0
    private var confirmText: String = "确定"
    private var cancelText: String = "取消"
    private var showCancel = false
    private var showIcon = false
    private var iconRes = 0
    private var confirmListener: ConfirmDialogListener? = null
    private var clickListener: DialogClickListener? = null

    fun setTitleText(text: String) { title = text }
    fun setContent(text: String) { content = text }
    fun setContentLines(lines: Int) { contentLines = lines }
    fun setStyle(style: Int) { this.style = style; if (style == 1) showIcon = true }
    fun setContentType(type: Int) = setStyle(type)
    fun setConfirmText(text: String) { confirmText = text }
    fun setTvConfirm(text: String) = setConfirmText(text)
    fun setTvAction(text: String) = setConfirmText(text)
    fun setCancelText(text: String) { cancelText = text; showCancel = true }
    fun setTvCancel(text: String) = setCancelText(text)
    fun setShowCancel(show: Boolean) { showCancel = show }
    fun setShowRightButton(show: Boolean) { showIcon = show }
    fun setShowIcon(show: Boolean) { showIcon = show }
    fun setConfirmIcon(resId: Int) { iconRes = resId }
    fun setCancelOutside(cancel: Boolean) = setCanceledOnTouchOutside(cancel)
    fun setShadeTouchCancelEnable(cancel: Boolean) = setCanceledOnTouchOutside(cancel)
    fun setDialogListener(listener: ConfirmDialogListener) { confirmListener = listener }
    fun setConfirmDialogListener(listener: ConfirmDialogListener) = setDialogListener(listener)
    fun setOnConfirmClickListener(listener: DialogClickListener) { clickListener = listener }
    fun setDialogClickListener(listener: DialogClickListener) = setOnConfirmClickListener(listener)

    fun setMessage(text: String) = setContent(text)
    /** 2: two buttons (left and right); 0: one button. */
    fun setButtonType(type: Int) { showCancel = type == 2 }
    fun setLeftText(text: String) = setCancelText(text)
    fun setRightText(text: String) = setConfirmText(text)
    fun setSingleButtonText(text: String) = setConfirmText(text)
    fun setTouchOutsideCancel(cancel: Boolean) = setCanceledOnTouchOutside(cancel)
    fun setOnConfirmListener(listener: ConfirmDialogListener) = setDialogListener(listener)
    fun setOnDialogClickListener(listener: DialogClickListener) = setOnConfirmClickListener(listener)
    fun setOutsideCancelable(cancel: Boolean) = setCanceledOnTouchOutside(cancel)
    /** 2: two buttons (cancel and confirm); 0: one button. */
    fun setMode(mode: Int) = setButtonType(mode)
    fun setPositiveText(text: String) = setConfirmText(text)
    fun setListener(listener: ConfirmDialogListener) = setDialogListener(listener)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_dialog_confirm)
        val titleTv = findViewById<TextView>(R.id.qbank_dialog_title)
        titleTv.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleTv.text = title
        val contentTv = findViewById<TextView>(R.id.qbank_dialog_content)
        contentTv.text = content
        if (contentLines > 0) contentTv.setLines(contentLines)
        val icon = findViewById<ImageView>(R.id.qbank_dialog_icon)
        icon.visibility = if (showIcon && iconRes != 0) View.VISIBLE else View.GONE
        if (iconRes != 0) icon.setImageResource(iconRes)
        val cancel = findViewById<TextView>(R.id.qbank_dialog_cancel)
        cancel.visibility = if (showCancel) View.VISIBLE else View.GONE
        cancel.text = cancelText
        cancel.setOnClickListener {
            dismiss()
            confirmListener?.onCancel()
            confirmListener?.onLeftClick()
        }
        val confirm = findViewById<TextView>(R.id.qbank_dialog_confirm)
        confirm.text = confirmText
        confirm.setOnClickListener {
            dismiss()
            confirmListener?.onConfirm()
            confirmListener?.onRightClick()
            clickListener?.onClick()
        }
    }
}
