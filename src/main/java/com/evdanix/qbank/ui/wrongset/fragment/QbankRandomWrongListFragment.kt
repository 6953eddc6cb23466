/*
 * Shows a paged list of wrong-answer titles and opens a random exercise from a tapped title. The
 * page number, page size, type and extra info from the activity intent feed QbankWrongViewModel,
 * and each page comes back to entityObserver. Pages are appended to titles and shown through a
 * footer-capable wrapper adapter. ListLiveDataManager is shared with the exercise screen: it
 * mirrors pageNum, carries the full list there on a tap, and can hand an updated list back to this
 * fragment. initListener uses the views that initView assigns, so initView must run first or the
 * lateinit fields throw.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.wrongset.NewsetListAdapter
import com.evdanix.qbank.adpater.wrongset.HeaderRecyclerAdapter
import com.evdanix.qbank.api.QbankApi
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.listener.LoadMoreScrollListener
import com.evdanix.qbank.listener.ItemClickListener
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongViewModel
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.utils.LoadingFooterUtils

class QbankRandomWrongListFragment : QbankBaseFragment() {

    /**
     * Latest page entity received; its titleCount is reused when the list is handed to the
     * exercise screen.
     */
    lateinit var entity: WrongTopicNewsetEntity
    lateinit var newsetRv: RecyclerView
    lateinit var notDataView: View
    lateinit var retryView: TextView
    lateinit var netErrorView: View
    lateinit var backView: View
    lateinit var loadMoreAdapter: HeaderRecyclerAdapter
    lateinit var titleAdapter: NewsetListAdapter
    /**
     * Accumulates every loaded page; the adapter reads this same list, so every change is followed
     * by a notify call.
     */
    lateinit var titles: ArrayList<TitleEntity>
    private lateinit var wrongViewModel: QbankWrongViewModel

    val pageSize = 10
    /**
     * One-based page index, moved forward before a request and back on failure.
     */
    var pageNum = 1
    var wrongType: Int = 0
    var mId = QbankApi.SkuConfig.getSkuId()
    /**
     * Replaced only when the intent carries a serializable "info" entry.
     */
    var extraInfo: HashMap<String, Any> = HashMap()

    override fun getLayoutId11(): Int {
        return R.layout.nqbank_fragment_wrong_newset
    }

    override fun getEmptyLayoutId(): Int {
        return R.layout.nqbank_fragment_not_title
    }

    override fun bindViewModel(): QbankBasePresenter {
        // Scoped to the activity, so the view model and its results are shared with the hosting
        // activity; throws if the fragment is detached.
        wrongViewModel = ViewModelProviders.of(activity!!).get(QbankWrongViewModel::class.java)

        wrongViewModel.getNewsetResult().observe(this, entityObserver)
        wrongViewModel.getDeleteResult().observe(this, deleteResultObserver)
        wrongViewModel.getClearResult().observe(this, clearResultObserver)
        wrongViewModel.getRemoveResult().observe(this, removeResultObserver)
        wrongViewModel.getEmptyResult().observe(this, emptyResultObserver)
        return wrongViewModel
    }

    override fun initListener() {

        // The error views are hidden and the reload is made only when a connection exists;
        // otherwise they stay visible.
        retryView.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                netErrorView.visibility = View.GONE
                backView.visibility = View.GONE

                loadData()
            } else {
                netErrorView.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
            }
        }

        newsetRv.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadNextPage(view: View) {
                super.onLoadNextPage(view)
                val state = LoadingFooterUtils.getFooterState(newsetRv)
                // Stops a second request while one is in flight, and any request after an empty
                // page has marked the end.
                if (state === QbankWrongLoadingFooter.State.Loading || state === QbankWrongLoadingFooter.State.TheEnd) {
                    return
                }
                if (NetworkUtils.isConnected()) {
                    // More pages are requested only once a full page has arrived; with 7 titles
                    // after page 1, scrolling loads nothing more.
                    if (titles.size >= pageSize) {
                        LoadingFooterUtils.setFooterState(activity, newsetRv, pageSize,
                                QbankWrongLoadingFooter.State.Loading, null)
                        // The page number moves forward before the request. If the request fails,
                        // it goes back, so the footer retry or a later scroll asks for that page.
                        pageNum++
                        loadData()
                    }

                } else {
                    // The footer retry advances pageNum past the last loaded page, so it asks
                    // for the next one.
                    LoadingFooterUtils.setFooterState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.NetWorkError,
                            mFooterClick)
                }
            }
        })
    }

    override fun initView(view: View) {
        newsetRv = view.findViewById<RecyclerView>(R.id.qbank_wrong_newset_rv) as RecyclerView
        newsetRv.layoutManager = LinearLayoutManager(activity)
        titles = ArrayList()
        titleAdapter = NewsetListAdapter(titles, -100, itemClickListener)
        // The wrapper adds the loading footer that LoadingFooterUtils drives; -100 is passed here
        // and to ExerciseLauncher.
        loadMoreAdapter = HeaderRecyclerAdapter(titleAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)

        newsetRv.adapter = loadMoreAdapter


        notDataView = view.findViewById<View>(R.id.qbank_not_data_wrong_set) as View
        netErrorView = view.findViewById<View>(R.id.qbank_net_error_wrong_set) as View
        backView = view.findViewById<View>(R.id.qbank_fragment_back_view) as View
        retryView = view.findViewById<TextView>(R.id.qbank_status_retry)

    }

    override fun onResume() {
        super.onResume()
        // A shared change flag means the data may have changed elsewhere, so the list is rebuilt
        // from page 1 and the manager's page is reset to match.
        if (ListLiveDataManager.getInstance().isChange) {
            titles.clear()
            loadMoreAdapter.notifyDataSetChanged()
            pageNum = 1
            ListLiveDataManager.getInstance().mPageNum = pageNum
            loadData()
        }
    }

    override fun onLazyLoad() {

    }

    // Only updates addressed to this list (receiver 1) replace its contents
    private val newsetObserver = Observer<WrongTopicNewsetEntity> { entity ->
        if (1 == ListLiveDataManager.getInstance().mReceiver) {
            titles.clear()
            titles.addAll(entity!!.titles)
            this.entity = entity
            // Takes the page count from the manager so later scroll requests continue after the
            // pages loaded elsewhere.
            pageNum = ListLiveDataManager.getInstance().mPageNum
            loadMoreAdapter.notifyDataSetChanged()
            // Scrolls toward the position equal to the new list size, which is the end of the
            // list.
            scrollToItem(newsetRv, entity.titles.size)
        }

    }
    /**
     * Does nothing when offline, leaving the error footer in place.
     */
    var mFooterClick = View.OnClickListener {
        if (NetworkUtils.isConnected()) {
            LoadingFooterUtils.setFooterState(activity, newsetRv, pageSize,
                    QbankWrongLoadingFooter.State.Loading, null)
            pageNum++
            loadData()
        }
    }
    /**
     * A null entity means the request failed. On page 3, pageNum drops to 2 and the footer offers
     * a retry that asks for page 3 again; on page 1 the full-screen error is shown instead.
     */
    private val entityObserver = Observer<WrongTopicNewsetEntity> { entity ->
        if (entity == null) {
            if (pageNum > 1) {
                pageNum--
                ListLiveDataManager.getInstance().mPageNum = pageNum
                netErrorView.setVisibility(View.GONE)
                backView.setVisibility(View.GONE)
                LoadingFooterUtils.setFooterState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.NetWorkError,
                        mFooterClick)
            } else {
                netErrorView.setVisibility(View.VISIBLE)
                backView.setVisibility(View.VISIBLE)
                (activity as QbankWrongTopicSetActivity).enterSelectMode()
            }
            return@Observer
        }
        // An empty page after the first marks the end of the list in the footer; an empty first
        // page means there are no titles, so the empty view is shown.
        if (entity.titles.size == 0) {
            if (pageNum > 1) {
                notDataView.setVisibility(View.GONE)
                backView.setVisibility(View.GONE)
                LoadingFooterUtils.setFooterState(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.TheEnd, null)
            } else {
                notDataView.setVisibility(View.VISIBLE)
                backView.setVisibility(View.VISIBLE)
                (activity as QbankWrongTopicSetActivity).enterSelectMode()
            }
            return@Observer
        }
        // Only a non-empty first page leaves select mode; later pages keep the current mode.
        if (pageNum == 1) {
            (activity as QbankWrongTopicSetActivity).exitSelectMode()
        }
        newsetRv.setVisibility(View.VISIBLE)
        notDataView.setVisibility(View.GONE)
        backView.setVisibility(View.GONE)
        // Appends rather than replaces, because earlier pages stay in the list.
        titles.addAll(entity.titles)
        this@QbankRandomWrongListFragment.entity = entity
        loadMoreAdapter.notifyDataSetChanged()
        LoadingFooterUtils.setFooterState(newsetRv, QbankWrongLoadingFooter.State.Normal)
    }

    /**
     * After a successful delete, the list is emptied and the empty view is shown without a reload;
     * any other result only shows a failure toast.
     */
    private val deleteResultObserver = Observer<String> { s ->
        if (s == "删除成功") {
            titles.clear()
            try {
                loadMoreAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            newsetRv.setVisibility(View.GONE)
            netErrorView.setVisibility(View.GONE)
            notDataView.setVisibility(View.VISIBLE)
            backView.setVisibility(View.VISIBLE)
        } else {
            showToast("删除失败")
        }
    }
    /**
     * A successful clear reloads from page 1 so the list matches the server.
     */
    private val clearResultObserver = Observer<String> { s ->
        if (s == "删除成功") {
            titles.clear()
            loadMoreAdapter.notifyDataSetChanged()
            pageNum = 1
            loadData()
        } else {
            showToast("删除失败")
        }
    }
    /**
     * Same reset and reload as clearResultObserver, driven by the remove result.
     */
    private val removeResultObserver = Observer<String> { s ->
        if (s == "删除成功") {
            titles.clear()
            loadMoreAdapter.notifyDataSetChanged()
            pageNum = 1
            loadData()
        } else {
            showToast("删除失败")
        }
    }
    /**
     * Same reset and reload, driven by the empty result.
     */
    private val emptyResultObserver = Observer<String> { s ->
        if (s == "删除成功") {
            titles.clear()
            loadMoreAdapter.notifyDataSetChanged()
            pageNum = 1
            loadData()
        } else {
            showToast("删除失败")
        }
    }

    // Publishes the loaded titles, then opens the exercise at the tapped one
    private var itemClickListener = ItemClickListener { position ->

        ListLiveDataManager.getInstance().mReceiver = 2
        // Receiver 2 marks the publication as meant for the exercise screen, so this fragment's
        // own newsetObserver ignores it.
        val listEntity = WrongTopicNewsetEntity(entity.titleCount, titles)
        ListLiveDataManager.getInstance().mListLiveData.value = listEntity
        if (titles.isNotEmpty()) {
            val launcher = ExerciseLauncher(activity as Context, -100, -1)
            launcher.setTitleName(mId.toString())
            launcher.setExtraInfo(extraInfo)
            launcher.setWrongType(wrongType)
            launcher.setRandom(true)
            // position indexes titles directly, so it must be a position in the title adapter.
            launcher.setTitleId(titles[position].titleId)
            launcher.launch()


        }
    }

    override fun initArguments(bundle: Bundle?) {
        try {
            // Reads the activity's intent, not the bundle; any exception, such as a failed cast of
            // "info", leaves the defaults in place.
            val intent = activity!!.intent
            val extras = intent.extras
            if (extras != null) {
                wrongType = extras.getInt("type", 0)
                mId = extras.getLong("mId", QbankApi.SkuConfig.getSkuId())
                if (extras.getSerializable("info") != null) {
                    extraInfo = extras.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clears shared state before observing, so data left from an earlier screen is not
        // delivered to this list.
        ListLiveDataManager.getInstance().resetData()
        ListLiveDataManager.getInstance().mListLiveData.observe(this, newsetObserver)
    }

    override fun loadData() {

        // Mirrors the page before the request, so an observer that reads the manager sees the page
        // in flight.
        ListLiveDataManager.getInstance().mPageNum = pageNum
        wrongViewModel.getWrongNewsetTitles(mId, pageNum, pageSize, wrongType, extraInfo)
    }

    private fun scrollToItem(view: RecyclerView, index: Int) {
        // first and last are the adapter positions of the first and last attached child views.
        val first = view.getChildLayoutPosition(view.getChildAt(0))
        val last = view.getChildLayoutPosition(view.getChildAt(view.childCount - 1))
        when {
            index < first -> view.smoothScrollToPosition(index)
            index <= last -> {
                // For first = 5, last = 12 and index = 8, move = 3, and scrolling by child 3's top
                // brings item 8 to the top edge.
                val move = index - first
                if (move in 0 until view.childCount) {
                    val top = view.getChildAt(move).top
                    view.smoothScrollBy(0, top)
                }
            }
            else -> view.smoothScrollToPosition(index)
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }
}
