/*
 * Shows the user's collected titles as a paged list that loads more as the user scrolls, and hands
 * the loaded list to the exercise screen when a title is tapped. readIntentExtras reads the query
 * parameters from the host activity's intent and subscribes to the shared ListLiveDataManager
 * stream. initViewModel subscribes to five LiveData of the activity-scoped QbankWrongViewModel.
 * loadData requests page pageNum, and pageObserver appends the result or sets the footer, empty or
 * error views. The data list, pageNum and ListLiveDataManager's mPageNum and mReceiver are the
 * state that the observers, the scroll listener and the click listener share.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongset.HeaderRecyclerAdapter
import com.evdanix.qbank.adpater.wrongset.NewsetListAdapter
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.api.QbankApi
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.listener.ItemClickListener
import com.evdanix.qbank.listener.LoadMoreScrollListener
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongViewModel
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.utils.LoadingFooterUtils

class QbankNewsetCollectListFragment : QbankBaseFragment() {

    /**
     * Backing list for NewsetListAdapter, created once in initView and only cleared or filled in
     * place, because the adapter was built with this instance.
     */
    lateinit var data: ArrayList<TitleEntity>
    lateinit var newsetRv: RecyclerView
    lateinit var adapter: NewsetListAdapter
    lateinit var rvAdapter: HeaderRecyclerAdapter
    lateinit var notData: View
    lateinit var netError: ConstraintLayout
    lateinit var retry: TextView
    lateinit var backView: View
    private lateinit var qbankWrongViewModel: QbankWrongViewModel
    val pageSize = 10
    /**
     * One-based page counter; loadData copies it to ListLiveDataManager.mPageNum on every request.
     */
    var pageNum = 1
    var sourceId = QbankApi.getSkuId()
        private set
    var type: Int = 0
        private set
    var extraInfo = HashMap<String, Any>()
        private set
    /**
     * Last page response; itemClickListener reads its titleCount, so a tap before any page arrives
     * throws UninitializedPropertyAccessException.
     */
    lateinit var entity: WrongTopicNewsetEntity
    override fun getEmptyLayoutId(): Int = R.layout.nqbank_fragment_not_title

    override fun initListener() {
        // Retry reloads the current pageNum only when connected; otherwise it leaves the
        // full-screen error showing.
        retry.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                netError.visibility = View.GONE
                backView.visibility = View.GONE
                loadData()
            } else {
                netError.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
            }
        }
        newsetRv.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore(view: View) {
                super.onLoadMore(view)
                // Skips the request while a page is in flight or the end was reached, so repeated
                // scroll events don't request the same page twice.
                val state = LoadingFooterUtils.getFooterState(newsetRv)
                if (state == QbankWrongLoadingFooter.State.Loading
                    || state == QbankWrongLoadingFooter.State.TheEnd) {
                    return
                }
                // 判断网络
                if (NetworkUtils.isConnected()) {
                    // Fewer than pageSize items means the first page was already the whole list;
                    // e.g. 7 titles on page 1 means no further request is made.
                    if (data.size >= pageSize) {
                        LoadingFooterUtils.setFooterState(activity,
                                newsetRv, pageSize, QbankWrongLoadingFooter.State.Loading, null)
                        // pageNum advances before the request. If it fails, it goes back, so
                        // mFooterClick or a later scroll asks for that page again.
                        pageNum++
                        loadData()
                    }
                    // When connected, the network-error footer is never shown, even if no request
                    // was made.
                    return
                }
                LoadingFooterUtils.setFooterState(activity,
                        newsetRv, pageSize,
                        QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
            }
        })
    }

    override fun initView(view: View) {
        data = ArrayList()
        newsetRv = view.findViewById(R.id.qbank_wrong_newset_rv)
        newsetRv.layoutManager = LinearLayoutManager(activity)
        adapter = NewsetListAdapter(data, -101, itemClickListener)
        // The list adapter is wrapped in a header adapter, so all change notifications go through
        // rvAdapter.
        rvAdapter = HeaderRecyclerAdapter(adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
        newsetRv.adapter = rvAdapter
        notData = view.findViewById(R.id.qbank_not_data_wrong_set)
        netError = view.findViewById(R.id.qbank_net_error_wrong_set)
        retry = view.findViewById(R.id.qbank_status_retry)
        backView = view.findViewById(R.id.qbank_fragment_back_view)
    }

    override fun onResume() {
        super.onResume()
        // When ListLiveDataManager reports a change, the list is dropped and rebuilt from page 1.
        if (ListLiveDataManager.getInstance().isChange){
            data.clear()
            pageNum = 1
            ListLiveDataManager.getInstance().mPageNum = pageNum
            loadData()
        }
    }

    private val listObserver: Observer<WrongTopicNewsetEntity> = object : Observer<WrongTopicNewsetEntity> {
        // Acts only while mReceiver is 1; itemClickListener sets it to 2 before posting, so this
        // fragment ignores its own post. It replaces the list, takes pageNum from the manager and
        // scrolls. A null value throws at the !! below.
        override fun onChanged(baseModel: WrongTopicNewsetEntity?) {
            //做数据回调显示
            if (1 == ListLiveDataManager.getInstance().mReceiver) {
                data.clear()
                data.addAll(baseModel!!.titles)
                entity = baseModel
                pageNum = ListLiveDataManager.getInstance().mPageNum
                rvAdapter.notifyDataSetChanged()
                // Target position is the title count; e.g. 25 titles scrolls toward position 25.
                smoothMoveToPosition(newsetRv, baseModel.titles.size)
            }
        }
    }

    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) { // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1))
        // Scrolls far targets with smoothScrollToPosition; a target that is already on screen is
        // scrolled by its child's top instead, so it lands at the top edge.
        when {
            position < firstItem -> {
                // 第一种可能:跳转位置在第一个可见项之前
                mRecyclerView.smoothScrollToPosition(position)
            }
            position <= lastItem -> {
                // 第二种可能:跳转位置在第一个可见位置之后
                val movePosition = position - firstItem
                if (movePosition in 0 until mRecyclerView.childCount) {
                    val top = mRecyclerView.getChildAt(movePosition).top
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
            else -> {
                // 第三种可能:跳转位置在最后可见项之后
                mRecyclerView.smoothScrollToPosition(position)
            }
        }
    }

    /**
     * Retry after a failed load-more; it increments pageNum because pageObserver decremented it on
     * failure.
     */
    var mFooterClick: View.OnClickListener = View.OnClickListener {
        if (NetworkUtils.isConnected()) {
            LoadingFooterUtils.setFooterState(activity,
                    newsetRv, pageSize, QbankWrongLoadingFooter.State.Loading, null)
            pageNum++
            loadData()
        }
    }

    private val pageObserver = object : Observer<WrongTopicNewsetEntity> {
        override fun onChanged(values: WrongTopicNewsetEntity?) {
            // A null value means the request failed. A later page rolls pageNum back and shows the
            // footer error, while page 1 shows the full-screen error and notifies the activity.
            if (values == null) {
                if (pageNum > 1) {
                    pageNum--
                    ListLiveDataManager.getInstance().mPageNum = pageNum
                    netError.visibility = View.GONE
                    backView.visibility = View.GONE
                    LoadingFooterUtils.setFooterState(activity,
                            newsetRv, pageSize, QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
                } else {
                    netError.visibility = View.VISIBLE
                    backView.visibility = View.VISIBLE
                    (activity as QbankCollectSetActivity).onNoListData()
                }
                return
            }
            // An empty page after page 1 marks the end of the list; an empty page 1 means the list
            // is empty, so the empty view is shown.
            if (values.titles.size == 0) {
                if (pageNum > 1) {
                    notData.visibility = View.GONE
                    backView.visibility = View.GONE
                    LoadingFooterUtils.setFooterState(activity,
                            newsetRv, pageSize,
                            QbankWrongLoadingFooter.State.TheEnd, null)
                } else {
                    notData.visibility = View.VISIBLE
                    backView.visibility = View.VISIBLE
                    (activity as QbankCollectSetActivity).onNoListData()
                }
                return
            }
            // On the first page with results, the list replaces the empty and error views and the
            // activity is told that data loaded.
            if(pageNum == 1) {
                newsetRv.visibility = View.VISIBLE
                notData.visibility = View.GONE
                backView.visibility = View.GONE
                (activity as QbankCollectSetActivity).onListDataLoaded()
            }
            // Pages accumulate, so any reset path must clear data and set pageNum to 1 before
            // loading again.
            data.addAll(values.titles)
            entity = values
            rvAdapter.notifyDataSetChanged()
            LoadingFooterUtils.setFooterState(newsetRv, QbankWrongLoadingFooter.State.Normal)
        }
    }

    private val removeObserver = object : Observer<String> {
        override fun onChanged(s: String?) {
            // On a success result the list is emptied and the empty view shown without a reload;
            // any other message shows a failure toast.
            if ("删除成功" == s) {
                data.clear()
                // A notify failure is printed rather than propagated, so the views below are still
                // switched.
                try {
                    rvAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                newsetRv.visibility = View.GONE
                netError.visibility = View.GONE
                notData.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
            } else {
                showToast("删除失败")
            }
        }
    }

    private val deleteObserver = object : Observer<String> {
        override fun onChanged(s: String?) {
            // After a successful delete the list restarts from page 1.
            if ("删除成功" == s) {
                data.clear()
                rvAdapter.notifyDataSetChanged()
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }
    private val reloadObserver = object : Observer<String> {
        override fun onChanged(s: String?) {
            // Same handling as deleteObserver: clear, reset to page 1 and reload.
            if ("删除成功" == s) {
                data.clear()
                rvAdapter.notifyDataSetChanged()
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }
    private val clearObserver = object : Observer<String> {
        override fun onChanged(s: String?) {
            // Same handling as deleteObserver, driven by clearLiveData.
            if ("删除成功" == s) {
                data.clear()
                rvAdapter.notifyDataSetChanged()
                pageNum = 1
                loadData()
            } else {
                showToast("删除失败")
            }
        }
    }
    override fun initViewModel(): QbankBasePresenter {
        // The ViewModel is scoped to the activity, so it is shared with the host and other
        // fragments, while the observers are bound to this fragment's lifecycle.
        qbankWrongViewModel = ViewModelProviders.of(activity!!).get(QbankWrongViewModel::class.java)
        qbankWrongViewModel.pageLiveData.observe(this, pageObserver)
        qbankWrongViewModel.removeLiveData.observe(this, removeObserver)
        qbankWrongViewModel.deleteLiveData.observe(this, deleteObserver)
        qbankWrongViewModel.reloadLiveData.observe(this, reloadObserver)
        qbankWrongViewModel.clearLiveData.observe(this, clearObserver)

        return qbankWrongViewModel
    }

    override fun loadData() {
        // The page number is stored in the manager before the request, so listObserver can restore
        // it after returning from the exercise screen.
        ListLiveDataManager.getInstance().mPageNum = pageNum
        qbankWrongViewModel.loadPage(sourceId, pageNum, pageSize, type, extraInfo)
    }

    override fun onNothing() {
    }

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_wrong_newset

    override fun readIntentExtras(bundle: Bundle?) {
        // Parameters come from the activity's intent, not the bundle argument; any exception is
        // printed and the defaults are kept.
        try {
            // 参数取自宿主 Activity 的 Intent
            activity!!.intent.extras?.let {
                type = it.getInt("type", 0)
                sourceId = it.getLong("mId", QbankApi.getSkuId())
                if(it.getSerializable("info") != null ) {
                    val serializable = it.getSerializable("info")
                    // Unchecked cast; a value that is not a HashMap throws ClassCastException,
                    // which the catch below absorbs.
                    extraInfo = serializable as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The shared stream is reset before observing, and observing happens once per call with
        // this fragment as owner.
        ListLiveDataManager.getInstance().resetData()
        ListLiveDataManager.getInstance().mListLiveData.observe(this, listObserver)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val itemClickListener = object : ItemClickListener {
        override fun onClick(position: Int) {
            // Setting 2 marks the post below as meant for the exercise screen, so listObserver
            // ignores it.
            ListLiveDataManager.getInstance().mReceiver = 2
            val totalCount = entity.titleCount
            val list = data
            // Publishes the total count and the loaded list through the shared LiveData for the
            // exercise screen.
            val answeredEntity = WrongTopicNewsetEntity(totalCount, list)
            ListLiveDataManager.getInstance().mListLiveData.setValue(answeredEntity)
            val launcher = ExerciseLauncher(activity as Context, -101, -1)
            launcher.setSourceId(sourceId.toString())
            launcher.setExtraInfo(extraInfo)
            launcher.setType(type)
            launcher.setCollectMode(true)
            // The position indexes data directly, so the tapped title's id is sent as the starting
            // title.
            launcher.setTitleId(data[position].titleId)
            launcher.start()
        }
    }

}
