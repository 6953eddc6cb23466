package com.evdanix.qbank.utils

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evdanix.frame.SkuHelper
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper
import com.evdanix.mock.view.MockOnGoingListActivity

/**
 * Asks the app for what the question bank can't do itself (login, share, consult, its own
 * pages): a local broadcast "<package>.QBANK_ACTION" with the action type in "QBANK_ACTION_TYPE",
 * as the home page's toggle sends it, which the app's receiver handles.
 */
object QbankEventUtils {

    const val ACTION_SHARE = 2
    const val ACTION_CONSULT = 3
    const val ACTION_SCROLL_STATE = 4
    const val ACTION_HOME_MODULE = 5
    const val ACTION_TOGGLE = 11

    @JvmStatic
    fun action(): String = ApplicationsHelper.context().packageName + ".QBANK_ACTION"

    private fun send(type: Int, fill: Intent.() -> Unit = {}) {
        val intent = Intent(action()).putExtra("QBANK_ACTION_TYPE", type)
        intent.fill()
        LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent)
    }

    /** Opens login (the app's receiver has no login request); umengId names the place it was asked from. */
    @JvmStatic
    fun toLogin(umengId: String) = toLoginWithPosition("", umengId)

    @JvmStatic
    fun toLoginWithPosition(position: String, umengId: String) {
        val context = ApplicationsHelper.context()
        QbankInitHelper.toLogin(context, SkuHelper.getSkuId(context).toInt(), umengId, position)
    }

    @JvmStatic
    fun share(fragment: Fragment, source: String) = send(ACTION_SHARE) { putExtra("source", source) }

    @JvmStatic
    fun openConsult(tabType: String) = send(ACTION_CONSULT) { putExtra("tabType", tabType) }

    @JvmStatic
    fun toConsult(tabType: String) = openConsult(tabType)

    /** Whether the home page is scrolled far down. */
    @JvmStatic
    fun onScrollStateChanged(scrolledFar: Boolean) = send(ACTION_SCROLL_STATE) { putExtra("scrolledFar", scrolledFar) }

    @JvmStatic
    fun openHomeModule() = send(ACTION_HOME_MODULE)

    /** The home page's mock exam entry: the SKU's open mock contests, whose 更多 leads to its mock exams. */
    @JvmStatic
    fun toHomeEntryPage() = openMockPage(0)

    /** The home page's score estimate entry: the SKU's open estimates (mock type 1). */
    @JvmStatic
    fun toHomeShortcutPage() = openMockPage(1)

    private fun openMockPage(mockType: Int) {
        val context = ApplicationsHelper.context()
        context.startActivity(Intent(context, MockOnGoingListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("mockType", mockType).putExtra("skuId", SkuHelper.getSkuId(context).toInt()))
    }
}
