/*
 * Shows a no-network page whose underlined retry text sends taps to an optional
 * QbankNetWorkRetryListener. setRetryListener stores that listener and returns the fragment so it
 * can be chained, and observeViewModel hands it back to the click handler. No presenter is
 * created, and the data and listener hooks do nothing.
 */
package com.evdanix.qbank.ui.home.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.listener.QbankNetWorkRetryListener

/**
 * 无网络的页面
 */
class QbankNetWorkErrorFragment : QbankBaseFragment() {
    override fun getLayoutId() = R.layout.nqbank_fragment_net_error_data2
    lateinit var qbankNetWorkTv: TextView
    private var retryListener: QbankNetWorkRetryListener? = null

    fun setRetryListener(netWorkListener: QbankNetWorkRetryListener):QbankNetWorkErrorFragment{
        retryListener = netWorkListener
        return this
    }
    /**
     * Builds a fresh instance without copying the receiver's state, so a retry listener must be
     * set on the returned object.
     */
    fun getInstance(): QbankNetWorkErrorFragment {
        return QbankNetWorkErrorFragment()
    }

    override fun initView(view: View) {
        qbankNetWorkTv = view.findViewById(R.id.qbank_status_retry)
        // Adds the underline to the existing paint flags.
        qbankNetWorkTv.paintFlags = qbankNetWorkTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        qbankNetWorkTv.setOnClickListener {
            // With no listener set, the tap does nothing.
            observeViewModel()?.onNetWorkRetry()
        }
    }

    override fun initListener() {

    }

    override fun loadData() {

    }
    override fun initData(bundle: Bundle?) {}

    override fun createViewModel(): QbankBasePresenter? =null

    fun observeViewModel(): QbankNetWorkRetryListener? {
        return this.retryListener
    }

}
