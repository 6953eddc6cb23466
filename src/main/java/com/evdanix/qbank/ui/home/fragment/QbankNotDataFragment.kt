package com.evdanix.qbank.ui.home.fragment

import android.view.View
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment

/** Shown in the home page's frame when the subject has no module to show. */
class QbankNotDataFragment : QbankBaseFragment() {
    override fun getLayoutId() = R.layout.nqbank_fragment_home_not_data

    override fun initView(view: View) {}

    override fun initListener() {}
}
