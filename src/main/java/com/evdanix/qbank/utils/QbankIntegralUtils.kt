package com.evdanix.qbank.utils

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.evdanix.module_frame.integral.IntegralAExportHelper

/** The points shop, where VIP rights can be redeemed with points. */
object QbankIntegralUtils {

    @JvmStatic
    fun showIntegralShop(context: Context?, fragmentManager: FragmentManager?) {
        if (context != null) IntegralAExportHelper.getInstance().showIntegralShop(context)
    }

    @JvmStatic
    fun showIntegralDialog(context: Context?, fragmentManager: FragmentManager?) {
        // The VIP rights offered for points; a redeem opens its success, which shares it.
        if (fragmentManager != null) IntegralAExportHelper.getInstance().redeemDialogShow(fragmentManager, null)
    }
}
