/*
 * Collects a message, button labels and their listeners through setters, then builds and shows a
 * new AlertDialog from them in show(). Setters called after a show affect only the next show.
 */
package com.evdanix.qbank.ui.recite.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** Asks the user to confirm a recite change: a message with "no" and "yes". */
class ReciteDialog(private val context: Context?) {

    private var content: String? = null
    private var negativeText: String? = null
    private var negative: DialogInterface.OnClickListener? = null
    private var positiveText: String? = null
    private var positive: ((DialogInterface) -> Unit)? = null

    fun setContent(text: String) {
        content = text
    }

    fun setNegative(text: String, listener: DialogInterface.OnClickListener?) {
        negativeText = text
        negative = listener
    }

    fun setPositive(text: String, listener: (DialogInterface) -> Unit) {
        positiveText = text
        positive = listener
    }

    fun show() {
        // With a null context show does nothing. The positive lambda is wrapped as a button
        // listener and receives only the dialog, not the button index.
        AlertDialog.Builder(context ?: return).setMessage(content)
                .setNegativeButton(negativeText, negative)
                .setPositiveButton(positiveText) { dialog, _ -> positive?.invoke(dialog) }
                .show()
    }
}
