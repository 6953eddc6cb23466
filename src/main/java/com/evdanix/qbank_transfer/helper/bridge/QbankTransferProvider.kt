package com.evdanix.qbank_transfer.helper.bridge

import com.evdanix.qbank_transfer.QbankCallback

/**
 * What the app tells the question bank: whether its robot consult and its applet are open, and
 * the login state as it changes. The app sets its own through QbankTransferHelper; this one has
 * both closed and passes on the states given to notifyState.
 */
open class QbankTransferProvider {

    private val stateCallbacks = ArrayList<QbankCallback<Boolean>>()

    open fun isRobotConsultOpen(): Boolean = false

    open fun isAppletOpen(): Boolean = false

    /** Tells the callback of each later login state (true: logged in). */
    open fun observeState(callback: QbankCallback<Boolean>) {
        if (!stateCallbacks.contains(callback)) stateCallbacks.add(callback)
    }

    open fun notifyState(loggedIn: Boolean) {
        for (callback in ArrayList(stateCallbacks)) callback.onSuccess(loggedIn)
    }
}
