/*
 * Keeps one MediaPlayer for one URL at a time. Playing the same URL again calls start on the
 * existing player. A new URL releases the old player and prepares a fresh one asynchronously,
 * which starts when ready.
 */
package com.evdanix.qbank.utils

import android.media.MediaPlayer

/** The one player of the titles' audio. */
class QbankMediaManager private constructor() {

    private var player: MediaPlayer? = null
    private var url: String? = null

    fun play(url: String) {
        if (player != null && this.url == url) {
            player!!.start()
            return
        }
        release()
        this.url = url
        player = MediaPlayer().apply {
            try {
                setDataSource(url)
                setOnPreparedListener { it.start() }
                prepareAsync()
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing url means a later play of the same URL releases this player and builds
                // a new one.
                this@QbankMediaManager.url = null
            }
        }
    }

    fun pause() {
        try {
            if (player?.isPlaying == true) player?.pause()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * True only for the current URL while it plays; an IllegalStateException reads as not playing.
     */
    fun isPlaying(url: String?): Boolean = url != null && url == this.url && try {
        player?.isPlaying == true
    } catch (e: IllegalStateException) {
        false
    }

    /**
     * Clears both fields, so the next play always builds a new player.
     */
    fun release() {
        player?.release()
        player = null
        url = null
    }

    companion object {
        private val instance = QbankMediaManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
