/*
 * Shows one page of the list: a pull-to-refresh RecyclerView with a loading overlay, whose data
 * and states come from OpenLivePresenter through the OpenLiveView callbacks. onCreateView binds
 * the views and reads pageType from the arguments. onActivityCreated then builds the adapter,
 * starts the presenter for that pageType and builds the click-handler chain. Item and subscribe
 * clicks are wrapped in action objects and passed along that chain, which can hold the parent
 * fragment, then the host context, and always ends with this fragment. Opening an item whose
 * states is 0 queues a list reload for the next resume.
 */
package com.evdanix.openlive.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evdanix.openlive.R
import com.evdanix.openlive.event.LivingAction
import com.evdanix.openlive.event.OpenLiveClickCallback
import com.evdanix.openlive.event.SubscribeAction
import com.evdanix.openlive.adapter.OpenLiveAdapter
import com.evdanix.openlive.base.BaseFragment
import com.evdanix.openlive.bean.OpenLive
import com.evdanix.openlive.utils.OpenLiveStatusUtil
import com.evdanix.openlive.utils.report.OpenLiveReporter
import com.evdanix.openlive.view.contract.OpenLiveView
import com.evdanix.openlive.view.presenter.OpenLivePresenter
import com.evdanix.openlive.view.loading.LoadingLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OpenLivePageFragment : BaseFragment(), OpenLiveView, OpenLiveClickCallback {
    lateinit var mInflateView: View
    lateinit var mRefreshView: SmartRefreshLayout
    lateinit var mLoadingLayout: LoadingLayout
    lateinit var mListRv: RecyclerView
    lateinit var mTodayLiveWarnTV: TextView
    lateinit var mAdapter: OpenLiveAdapter
    lateinit var mPresenter: OpenLivePresenter

    /**
     * Mirrors the adapter's data so that a click position can be mapped back to an OpenLive. It is
     * replaced as a whole in showVideoList.
     */
    val videoList: MutableList<OpenLive> = mutableListOf()
    /**
     * An ordered chain that onActivityCreated rebuilds. This fragment is always the last link and
     * always returns true, so any click that no earlier link claims ends here.
     */
    val clickCallbacks: MutableList<OpenLiveClickCallback> = mutableListOf()

    // set when an item with state 0 is opened; the list reloads on the next resume
    private var pendingRefresh = false
    /**
     * Stays 1 when there are no arguments. Type 1 is also the only type that shows the warning
     * text view.
     */
    private var pageType = 1

    fun initView() {
        mTodayLiveWarnTV.visibility = if (pageType == 1) View.VISIBLE else View.GONE
        mAdapter = OpenLiveAdapter(activity, true)
        mListRv.adapter = mAdapter
        mListRv.layoutManager = LinearLayoutManager(mActivity)
        // Pull-to-refresh calls loadList(false), and a tap on the loading overlay calls
        // loadList(true).
        mRefreshView.setOnRefreshListener { mPresenter.loadList(false) }
        mLoadingLayout.setOnClickListener { mPresenter.loadList(true) }
        mAdapter.addOnItemClickListener(ItemClickListener())
        mAdapter.setOnSubscribeClickListener(object : OpenLiveAdapter.OnSubscribeClickListener {
            override fun onSubscribeClick(openLive: OpenLive) {
                val subscribe = object : SubscribeAction {
                    // A status of 0 means no status has been fetched yet. Once getStatus returns a
                    // nonzero value, for example 4, later execute calls return 4 without fetching
                    // or redrawing again. If getStatus returns 0, the next call fetches again.
                    private var status: Int = 0

                    override fun execute(): Int {
                        if (status == 0) {
                            status = OpenLiveStatusUtil.getStatus(openLive)
                            if (status != 4) {
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                        return status
                    }
                }
                // the first callback that handles the click ends the chain
                for (i in 0 until clickCallbacks.size) {
                    if (clickCallbacks[i].handleSubscribe(openLive, subscribe)) {
                        break
                    }
                }
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // Both the listeners set up in initView and this presenter rely on pageType, which
        // onCreateView has already read by this point.
        mPresenter = OpenLivePresenter(this, pageType)
        mPresenter.start()
        // Clearing the list first keeps a second pass, for example after the view is recreated,
        // from adding the same handlers twice.
        clickCallbacks.clear()
        val parent = parentFragment
        if (parent is OpenLiveClickCallback) {
            clickCallbacks.add(parent)
        }

        val context = mContext
        if (context is OpenLiveClickCallback) {
            clickCallbacks.add(context)
        }
        clickCallbacks.add(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mInflateView = inflater.inflate(R.layout.ol_fragment_open_live_page, container, false)
        mRefreshView = mInflateView.findViewById(R.id.cet_open_live_list_srl)
        mListRv = mInflateView.findViewById(R.id.cet_open_live_list_rv)
        mLoadingLayout = mInflateView.findViewById(R.id.cet_open_live_list_loading)
        mTodayLiveWarnTV = mInflateView.findViewById(R.id.cet_open_live_warn_tv)
        // pageType is read here, before onActivityCreated, so initView and the presenter both see
        // the page's real type.
        arguments?.let { pageType = it.getInt(TYPE_BUNDLE_KEY, 1) }
        return mInflateView
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so one opened item causes at most one reload.
        if (pendingRefresh) {
            pendingRefresh = false
            mPresenter.loadList(false)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The incoming list is copied into videoList and also handed to the adapter, which keeps click
     * positions aligned with the rows shown.
     */
    override fun showVideoList(videoListList: List<OpenLive>) {
        videoList.clear()
        videoList.addAll(videoListList)
        mAdapter.setNewData(videoListList)
    }

    override fun showContent() {
        // Each final state ends any running pull-to-refresh animation.
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.VISIBLE
        mLoadingLayout.hide()
    }

    override fun showLoading() {
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.showLoading()
    }

    override fun showEmpty() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.hide()
        mLoadingLayout.showEmpty()
    }

    override fun showNoNetwork() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.hide()
        mLoadingLayout.showNoNetwork()
    }

    override fun showLoadFailed() {
        mRefreshView.finishRefresh()
        mRefreshView.visibility = View.INVISIBLE
        mLoadingLayout.hide()
        mLoadingLayout.showError()
    }

    override fun handleLiving(openLive: OpenLive, livingAction: LivingAction): Boolean {
        livingAction.execute()
        return true
    }

    /**
     * As the last link, this fragment runs the action and claims the click.
     */
    override fun handleSubscribe(openLive: OpenLive, subscribeAction: SubscribeAction): Boolean {
        subscribeAction.execute()
        return true
    }

    inner class ItemClickListener : OnItemClickListener(), BaseQuickAdapter.OnItemClickListener {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // The position indexes videoList, which holds the same items as the adapter.
            val openLive = videoList[position]
            val living = object : LivingAction {
                // Guards the action so that setting the reload flag and sending the report happen
                // at most once, even if several handlers call execute.
                private var executed = false
                override fun execute() {
                    if (!executed) {
                        executed = true
                        if (openLive.states == 0) {
                            pendingRefresh = true
                        }
                        OpenLiveReporter.report(openLive)
                    }
                }
            }
            // the first callback that handles the click ends the chain
            for (i in 0 until clickCallbacks.size) {
                if (clickCallbacks[i].handleLiving(openLive, living)) {
                    break
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TYPE_BUNDLE_KEY = "TYPE_BUNDLE_KEY"

        /**
         * The type is stored in the arguments so that it survives fragment recreation.
         * onCreateView reads it back and falls back to 1 if it is missing.
         */
        fun newInstance(type: Int): OpenLivePageFragment {
            val bundle = Bundle()
            bundle.putInt(TYPE_BUNDLE_KEY, type)
            val fragment = OpenLivePageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
