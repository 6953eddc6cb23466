package com.evdanix.qbankapp.appqbank.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.ad_banner.AdBannerCallback

/**
 * Base of the shell's tab pages. The view is the page's layout; then, in order: createViewModel,
 * initParams with the arguments, onFragmentCreated, initDataBeforeView, initView, initListener,
 * initData, loadData, and for a page that shows a banner, initBanner.
 */
abstract class AQbankBaseFragment : Fragment() {
    lateinit var rootView: View
    protected var presenter: BasePresenter? = null
    private var progressDialog: android.app.ProgressDialog? = null

    abstract fun getLayoutId(): Int

    open fun initParams(bundle: Bundle?) {}

    open fun onFragmentCreated(savedInstanceState: Bundle?) {}

    abstract fun initView(view: View?)

    abstract fun initListener()

    open fun initData() {}

    open fun createPresenter(): BasePresenter? = null

    open fun createViewModel(): AQbankBaseViewModel? = null

    open fun initDataBeforeView(savedInstanceState: Bundle?) {}

    /** Starts the page's first requests, once its views are set up. */
    open fun loadData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = createPresenter()
        createViewModel()?.pageState?.observe(viewLifecycleOwner, androidx.lifecycle.Observer { state ->
            // The progress dialog shows from showProgressDialog until dismissLoading.
            if (state == AQbankBaseViewModel.STATE_PROGRESS) {
                if (progressDialog == null) {
                    progressDialog = android.app.ProgressDialog(requireContext()).apply { setCancelable(false) }
                }
                progressDialog?.show()
            } else if (state == AQbankBaseViewModel.STATE_DONE) {
                progressDialog?.dismiss()
            }
        })
        initParams(arguments)
        onFragmentCreated(savedInstanceState)
        initDataBeforeView(savedInstanceState)
        initView(view)
        initListener()
        initData()
        loadData()
        if (this is AdBannerCallback) {
            initBanner()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        progressDialog = null
        presenter?.onDestroy()
    }
}
