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

    /** The same, under the names the course pages call it by. */
    @JvmStatic
    fun sendDelayedBroadcast(context: Context, delayMillis: Long, action: String) = launch(context, delayMillis, action)

    @JvmStatic
    fun sendBroadcast(context: Context, delayMillis: Long, action: String) = launch(context, delayMillis, action)

    @JvmStatic
    fun sendDelayed(context: Context, delayMillis: Long, action: String) = launch(context, delayMillis, action)
}
