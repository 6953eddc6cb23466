package com.android.duia.courses.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** Sends a local broadcast with the given action after a delay. */
object DelayedLauncher {

    @JvmStatic
    fun launch(context: Context, delayMillis: Long, action: String) {
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).postDelayed({
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(action))
        }, delayMillis)
    }
}
