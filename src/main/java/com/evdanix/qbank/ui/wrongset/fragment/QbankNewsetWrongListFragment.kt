/*
 * Shows a paged list of wrong-answer titles and starts a practice session from a tapped title.
 * initData reads the type, id and extra info from the host activity's intent, and initViewModel
 * subscribes to the activity-scoped QbankWrongViewModel. loadData then asks the ViewModel for page
 * pageNum, and entityObserver appends each returned page to data or shows an empty view, an error
 * view or a footer state. Scrolling to the bottom raises pageNum and loads again, while onResume
 * and the batch, topic and set delete observers clear data and restart at page 1.
 * ListLiveDataManager shares the current page number and a title list with other code, gated by
 * its mReceiver value.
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
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongViewModel
import com.evdanix.qbank.ui.wrongset.view.QbankWrongLoadingFooter
import com.evdanix.qbank.utils.LoadingFooterUtils

class QbankNewsetWrongListFragment:QbankBaseFragment() {
    private lateinit var viewModel: QbankWrongViewModel
    /**
     * Read from the intent's "type" extra in initData and passed unchanged to every page request
     * and to the exercise launcher.
     */
    var wrongType = 0
    lateinit var adapter: NewsetListAdapter
    lateinit var newsetRv: RecyclerView
    /**
     * Backing list shared by reference with NewsetListAdapter, so changes made here reach the
     * screen only after rvAdapter.notifyDataSetChanged(). Pages are appended, so after two full
     * pages it holds 20 titles.
     */
    lateinit var data: ArrayList<TitleEntity>
    lateinit var rvAdapter: HeaderRecyclerAdapter
    lateinit var notDataView: View
    lateinit var netErrorView: View
    lateinit var backView: View
    lateinit var retryView: TextView
    /**
     * Latest non-empty response; its titleCount is reused when the item click republishes the
     * list.
     */
    lateinit var entity: WrongTopicNewsetEntity

    val pageSize = 10
    /**
     * One-based page index; it is lowered again when a later page fails, so it always names the
     * last page that loaded.
     */
    var pageNum = 1
    var mId: Long = QbankApi.getSkuId()
    var extraInfo = HashMap<String,Any>()


    override fun getLayoutId() = R.layout.nqbank_fragment_wrong_newset
    override fun getEmptyLayoutId() = R.layout.nqbank_fragment_not_title

    override fun initListener() {
        // On retry the current pageNum is requested again; with no connection the full-screen
        // error stays visible.
        retryView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if (NetworkUtils.isConnected()) {
                    netErrorView.visibility = View.GONE
                    backView.visibility = View.GONE

                    loadData()
                } else {
                    netErrorView.visibility = View.VISIBLE
                    backView.visibility = View.VISIBLE
                }
            }

        })
        // Load-more trigger. It skips the request while a load is running or after the end was
        // reached, and shows a tappable error footer when offline.
        newsetRv.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore(recyclerView: View) {
                super.onLoadMore(recyclerView)
                val state = LoadingFooterUtils.getFooterState(newsetRv)
                if (state === QbankWrongLoadingFooter.State.Loading || state === QbankWrongLoadingFooter.State.TheEnd) {
                    return
                }
                if (!NetworkUtils.isConnected()) {
                    LoadingFooterUtils.showFooter(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
                    return
                }
                // Only asks for more once at least one full page is held. A first page of 7 titles
                // never triggers page 2, because the server evidently had no more.
                if (data.size >= pageSize) {
                    LoadingFooterUtils.showFooter(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.Loading, null)
                    pageNum += 1
                    loadData()
                }
            }
        })

    }

    /**
     * Accepts a replacement list only when mReceiver is 1. The item click sets it to 2 before
     * posting, so this fragment ignores its own posts. It also adopts the manager's page number so
     * later loads continue from there.
     */
    private val listObserver = Observer {entity: WrongTopicNewsetEntity? ->
        if (1 == ListLiveDataManager.getInstance().mReceiver) {
            data.clear()
            data.addAll(entity!!.titles)
            this@QbankNewsetWrongListFragment.entity = entity
            pageNum = ListLiveDataManager.getInstance().mPageNum
            rvAdapter.notifyDataSetChanged()
            // Scrolls to the position equal to the new title count, i.e. just past the last title.
            smoothScrollTo(newsetRv,entity.titles.size)
        }
    }

    /**
     * Advances pageNum past the last loaded page, so it requests the page that failed. Nothing
     * happens when NetworkUtils.isConnected() returns false.
     */
    var mFooterClick = View.OnClickListener {
        if (NetworkUtils.isConnected()) {
            LoadingFooterUtils.showFooter(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.Loading, null)
            pageNum += 1
            loadData()
        }
    }


    /**
     * Assigns the lateinit views and adapters that initListener and every observer read. data is
     * created here before being handed to the adapter, and the adapter is wrapped in
     * HeaderRecyclerAdapter so notifications go through rvAdapter.
     */
    override fun initView(view: View) {
        newsetRv = view.findViewById(R.id.qbank_wrong_newset_rv)
        newsetRv.layoutManager = LinearLayoutManager(activity)
        data = arrayListOf()
        adapter = NewsetListAdapter(data, -100, itemClickListener)

        rvAdapter = HeaderRecyclerAdapter(adapter)
        newsetRv.adapter = rvAdapter
        notDataView = view.findViewById(R.id.qbank_not_data_wrong_set)
        netErrorView = view.findViewById(R.id.qbank_net_error_wrong_set)
        backView = view.findViewById(R.id.qbank_fragment_back_view)
        retryView = view.findViewById(R.id.qbank_status_retry)
    }

    /**
     * Handles each page result in three cases. A null result after page 1 steps pageNum back, e.g.
     * from 3 to 2, and syncs the manager so the error footer can retry page 3; on page 1 it shows
     * the full-screen error. An empty page after page 1 sets the TheEnd footer, which onLoadMore
     * then respects; on page 1 it shows the empty view. Any other page is appended, and the footer
     * returns to Normal.
     */
    private val entityObserver = androidx.lifecycle.Observer { wrongTopicNewsetEntity: WrongTopicNewsetEntity? ->
        if (wrongTopicNewsetEntity == null) { //为null 显示网络异常
            if (pageNum > 1) {
                pageNum -= 1
                ListLiveDataManager.getInstance().mPageNum = pageNum
                netErrorView.visibility = View.GONE
                backView.visibility = View.GONE

                LoadingFooterUtils.showFooter(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.NetWorkError, mFooterClick)
            } else {
                netErrorView.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
                (activity as QbankWrongTopicSetActivity).enterSelectMode()
            }
        } else if (wrongTopicNewsetEntity.titles.isEmpty()) { //为空显示没有数据
            if (pageNum > 1) {
                notDataView.visibility = View.GONE
                backView.visibility = View.GONE

                LoadingFooterUtils.showFooter(activity, newsetRv, pageSize, QbankWrongLoadingFooter.State.TheEnd, null)
            } else {
                notDataView.visibility = View.VISIBLE
                backView.visibility = View.VISIBLE
                (activity as QbankWrongTopicSetActivity).enterSelectMode()
            }
        } else { //否则正常展示
            // Select mode is left only when the first page arrives with titles; later pages keep
            // the current mode.
            if (pageNum == 1) {
                (activity as QbankWrongTopicSetActivity).exitSelectMode()
            }
            newsetRv.visibility = View.VISIBLE
            notDataView.visibility = View.GONE
            backView.visibility = View.GONE
            data.addAll(wrongTopicNewsetEntity.titles)
            this@QbankNewsetWrongListFragment.entity = wrongTopicNewsetEntity
            rvAdapter.notifyDataSetChanged()
            LoadingFooterUtils.setFooterState(newsetRv, QbankWrongLoadingFooter.State.Normal)
        }
    }


    override fun hideMoreButton() {

    }

    override fun onResume() {
        super.onResume()
        // When the manager reports a change, the list is rebuilt from page 1. The manager's page
        // number is reset too, so listObserver and later loads agree.
        if (ListLiveDataManager.getInstance().isChange()) {
            data.clear()
            rvAdapter.notifyDataSetChanged()
            pageNum = 1
            ListLiveDataManager.getInstance().mPageNum = pageNum
            loadData()
        }
    }

    override fun initViewModel(): QbankBasePresenter {
        // The ViewModel is obtained from the activity, not the fragment, so its LiveData is shared
        // with anything else that requests it from the same activity. The observers use the
        // fragment's lifecycle.
        viewModel = ViewModelProviders.of(activity!!).get(QbankWrongViewModel::class.java)
        viewModel.pages.observe(this, entityObserver)
        viewModel.deleteResult.observe(this, deleteObserver)
        viewModel.batchDeleteResult.observe(this, batchDeleteObserver)
        viewModel.deleteTopicResult.observe(this, deleteTopicObserver)
        viewModel.deleteSetResult.observe(this, deleteSetObserver)
        return viewModel
    }

    override fun loadData() {
        // The page number is written to the manager before each request, so the manager always
        // mirrors the page being fetched.
        ListLiveDataManager.getInstance().mPageNum = pageNum
        viewModel.loadPage(mId, pageNum, pageSize, wrongType,extraInfo)
    }

    override fun initData(saveInstanceState: Bundle?) {
        // Missing extras leave the defaults (type 0, the global sku id, an empty map); a failing
        // cast is only printed and also keeps the defaults.
        try {
            val intent = activity!!.intent
            val bundle = intent.extras
            if (bundle != null) {
                wrongType = bundle.getInt("type", 0)
                mId = bundle.getLong("mId", QbankApi.getSkuId())
                if (bundle.getSerializable("info") != null) {
                    extraInfo = bundle.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The manager is reset before this fragment starts observing its list.
        ListLiveDataManager.getInstance().resetData()
        ListLiveDataManager.getInstance().mListLiveData.observe(this, listObserver)
    }

    /**
     * On the success text, the list is emptied and the empty view is shown without reloading; any
     * other result, including null, only shows a failure toast.
     */
    private val deleteObserver = androidx.lifecycle.Observer { delResult: String? ->
        if ("删除成功" == delResult) {
            data.clear()
            try {
                rvAdapter.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            newsetRv.visibility = View.GONE
            netErrorView.visibility = View.GONE
            notDataView.visibility = View.VISIBLE
            backView.visibility = View.VISIBLE
        } else {
            showToast("删除失败")
        }
    }

    /**
     * After a successful batch delete, the list is cleared and page 1 is reloaded; the topic and
     * set delete observers below do the same.
     */
    private val batchDeleteObserver = androidx.lifecycle.Observer { delResult: String? ->
        if ("删除成功" == delResult) {
            data.clear()
            rvAdapter.notifyDataSetChanged()
            pageNum = 1
            loadData()
        } else {
            showToast("删除失败")
        }
    }

    private val deleteTopicObserver = androidx.lifecycle.Observer { delResult: String? ->
        if ("删除成功" == delResult) {
            data.clear()
            rvAdapter.notifyDataSetChanged()
            pageNum = 1
            loadData()
        } else {
            showToast("删除失败")
        }
    }

    private val deleteSetObserver = androidx.lifecycle.Observer { delResult: String? ->
        if ("删除成功" == delResult) {
            data.clear()
            rvAdapter.notifyDataSetChanged()
            pageNum = 1
            loadData()
        } else {
            showToast("删除失败")
        }
    }

    // 点击列表条目开始答题
    private val itemClickListener = object : ItemClickListener {
        override fun onClick(position: Int) {
            // 更新数据源
            ListLiveDataManager.getInstance().mReceiver = 2
            // The posted entity wraps the live data list together with the titleCount of the last
            // loaded response.
            ListLiveDataManager.getInstance().mListLiveData.value = WrongTopicNewsetEntity(entity.titleCount, data)
            // 开始答题
            if (data.isNotEmpty()){
                val launcher = ExerciseLauncher(activity as Context, -100, -1)
                launcher.setMId(mId.toString())
                launcher.setExtraInfo(extraInfo)
                launcher.setWrongType(wrongType)
                launcher.setWrongMode(true)
                // position indexes data directly, so the adapter's positions must line up with
                // data.
                launcher.setTitleId(data[position].titleId)
                launcher.launch()
            }
        }
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param mRecyclerView 要移动的RecyclerView
     * @param n       将要跳转的位置
     */
    private fun smoothScrollTo(mRecyclerView: RecyclerView, n: Int) {
        // Reads the layout positions of the first and last attached children. Targets outside that
        // range use smoothScrollToPosition. For a target inside the range, the child's top offset
        // is scrolled by. Example: children at positions 5 to 12 with n = 8 give movePosition 3,
        // so the list scrolls by the top of child index 3.
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (n < firstItem) {
            recyclerViewScrollToPosition(mRecyclerView, n)
        } else if (n <= lastItem) {
            val movePosition = n - firstItem
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            recyclerViewScrollToPosition(mRecyclerView, n)
        }
    }

    private fun recyclerViewScrollToPosition(mRecyclerView: RecyclerView, n: Int) {
        mRecyclerView.smoothScrollToPosition(n)
    }
}
