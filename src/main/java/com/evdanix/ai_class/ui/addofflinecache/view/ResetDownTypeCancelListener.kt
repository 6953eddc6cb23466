package com.evdanix.ai_class.ui.addofflinecache.view

import android.content.DialogInterface

import kit.down.base.common.DownConfig

internal object ResetDownTypeCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Cancelling sets the storage mode to 2 (the phone), the same as confirming.
        DownConfig.mode = 2
    }
}
