package com.evdanix.qbank.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evdanix.qbank.base.QbankBaseFragment

/** Sets the fragment's arguments and gives the fragment back. */
fun <T : Fragment> T.withArguments(bundle: Bundle): T {
    arguments = bundle
    return this
}

/** The fragment's root view: its content wrapped in its state layouts. */
val QbankBaseFragment.rootView: View?
    get() = contentView
