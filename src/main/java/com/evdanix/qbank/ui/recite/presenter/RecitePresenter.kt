/*
 * Sends an entry's remember state to the server and reports the outcome to a ReciteView. The view
 * is told only while the calling fragment is still added.
 */
package com.evdanix.qbank.ui.recite.presenter

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.ui.recite.contract.ReciteView

/** Marks an entry as known by heart (type 1) or not (0) on the server, then tells the page. */
class RecitePresenter(private val view: ReciteView) {

    fun changeRememberState(fragment: Fragment, map: HashMap<String, Any?>) {
        if (!NetworkUtils.isConnected()) {
            view.showNetworkError()
            return
        }
        // The type given to the page comes from the caller's map; a missing or non-Int value
        // counts as 0.
        val type = (map["type"] as? Int) ?: 0
        val fields = HashMap<String, Any>()
        // Null values are dropped because the request takes non-null fields. The user id is set
        // afterwards, so it replaces any userId the caller passed.
        map.forEach { (key, value) -> if (value != null) fields[key] = value }
        fields["userId"] = AccountManager.getUserId()
        QbankApiHelper.request(QbankApiHelper.getApi().changeRememberState(fields))
                .subscribe({ if (fragment.isAdded) view.updateRememberState(type) }, { if (fragment.isAdded) view.showNetworkError() })
    }
}
