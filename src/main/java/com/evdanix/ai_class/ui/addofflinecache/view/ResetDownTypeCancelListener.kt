package com.evdanix.ai_class.ui.addofflinecache.view

import android.content.DialogInterface

import kit.down.base.common.DownConfig

internal object ResetDownTypeCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Cancelling sets cacheMode to 2, the same as confirming.
        DownConfig.mode = 2
    }
}
