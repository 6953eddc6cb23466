/*
 * Handles a poster click broadcast. It reads the poster bundle from the intent, and only for the
 * click action it parses the JSON string in the bundle into a PosterBean with Gson, then passes it
 * to PosterClickHandler.
 */
package com.evdanix.qbankapp.appqbank.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.evdanix.posters.model.PosterBean
import com.evdanix.qbankapp.appqbank.utils.PosterClickHandler
import com.google.gson.GsonBuilder

class SSXPosterReceiver : BroadcastReceiver() {

    private lateinit var posterBundle: Bundle
    private var action: String? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            posterBundle = it.getBundleExtra("POSTER_BUNDLE_NAME")
            action = it.action
        }

        // Broadcasts with any other action, or with no intent, do nothing.
        action?.let {
            if (it == "POSTER_CLICK_ACTION") {
                val posterData = posterBundle.getString("POSTER_CLICK_DATA")
                val bean = GsonBuilder().create().fromJson(posterData, PosterBean::class.java)
                PosterClickHandler.handle(context!!, bean)
            }
        }

    }

}
