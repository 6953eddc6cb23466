package com.example.duia_customerService.login

import android.os.Bundle

/** The host's login, which the chat asks for before a person takes over. */
object LoginManager {
    interface LoginCallback {
        fun login(bundle: Bundle)
    }

    private var callback: LoginCallback? = null

    @JvmStatic
    fun getLoginCallback(): LoginCallback? = callback

    @JvmStatic
    fun setLoginCallback(callback: LoginCallback?) {
        this.callback = callback
    }
}
