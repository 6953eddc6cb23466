/*
 * Shows a half-screen notice inside the home fragment's child fragment manager once its
 * suggestions have loaded, and stores the time of showing that switchFragment checks to allow one
 * showing per day.
 */
package com.evdanix.qbankapp.appqbank.ui.main

import androidx.fragment.app.Fragment

import com.android.duia.courses.ui.HalfScreenNotifyFragment
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.ui.home.QbankHomeFragment

class HalfScreenListener(private val notifyFragment: HalfScreenNotifyFragment,private val homeFragment: Fragment) : HalfScreenNotifyFragment.Callback2 {

    override fun onLoaded() {
        // The cast requires a QbankHomeFragment, which switchFragment always passes.
        val childFragmentManager = (homeFragment as QbankHomeFragment).childFragmentManager
        notifyFragment.show(childFragmentManager, HalfScreenNotifyFragment::class.java.name)
        SPUtils.getInstance("aqbank_sp_setting").put("AQBANK_SP_HALF_SCREEN_NOTIFY_TIME", System.currentTimeMillis())
    }

    override fun onFailed() {

    }
}
