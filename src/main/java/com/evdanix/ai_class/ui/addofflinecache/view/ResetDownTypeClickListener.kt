package com.evdanix.ai_class.ui.addofflinecache.view

import android.content.DialogInterface

import kit.down.base.common.DownConfig

internal object ResetDownTypeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Confirming the dialog sets the storage mode to 2 (the phone), as cancelling does.
        DownConfig.mode = 2
    }
}
