/*
 * Shows a one-line points message in a white text view, chosen by the state passed to show; a tap
 * on it closes the dialog.
 */
package com.evdanix.integral.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager

/** Tells the user about their points: state 1 points earned, otherwise points not enough. */
class IntegralPointDialog : com.evdanix.tool_core.helper.BaseDialogHelper() {
    companion object {
        fun getInstance(): IntegralPointDialog = IntegralPointDialog()
    }

    private var state = 0

    /**
     * state must be stored before show, because onCreateDialogView reads it to pick the text. The
     * null cast selects the inherited show(FragmentManager, String?) with no tag.
     */
    fun show(manager: FragmentManager, state: Int) {
        this.state = state
        show(manager, null as String?)
    }

    override fun onCreateDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        return TextView(inflater.context).apply {
            setBackgroundColor(0xffffffff.toInt())
            setPadding(48, 48, 48, 48)
            // Only 1 gives the earned text; 0 or any other value gives the not-enough text.
            text = if (state == 1) "恭喜获得积分" else "积分不足，请先赚取积分~"
            setOnClickListener { dismissAllowingStateLoss() }
        }
    }
}
