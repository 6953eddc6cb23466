/*
 * On any emitted value, even null, opens login with fixed position tags if no account is logged
 * in, else the home shortcut page.
 */
package com.evdanix.qbank.ui.home

import com.evdanix.frame.AccountManager
import com.evdanix.qbank.utils.QbankEventUtils

import io.reactivex.functions.Consumer

object LoginCheckSecond : Consumer<Any> {
    override fun accept(t: Any?) {
        if (!AccountManager.isLogin()){
            QbankEventUtils.toLoginWithPosition("modeltcont_index","r_wrmkzc_modelregister")
        }else{
            QbankEventUtils.toHomeShortcutPage()
        }
    }

}
