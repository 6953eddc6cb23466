/*
 * Shows a member's testing points in a list and lets the user delete entries or start an exercise
 * from them. Parameters come from the host activity's intent extras. Data flows through a
 * QbankWrongTopicSetViewModel scoped to that activity. loadData asks the view model for points
 * only while connected, and testingPointsObserver rebuilds the adapter on each non-empty list or
 * shows the empty view otherwise. Adapter callbacks call deleteCollect, and the result observers
 * either clear the list or reload it. bindViewModel must run before loadData or the retry
 * listener, because viewModel is lateinit.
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
import com.evdanix.qbank.adpater.points.PointsAdapter
import com.evdanix.qbank.adpater.points.PointsCompactAdapter
import com.evdanix.qbank.adpater.points.PointsDetailAdapter
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.api.QbankApi
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.ItemActionListener
import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel

class QbankCollectSetFragment : QbankBaseFragment() {
    lateinit var adapter: PointsAdapter
    lateinit var retryView: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var notDataView: View
    lateinit var netErrorView: View
    lateinit var viewModel: QbankWrongTopicSetViewModel
    /**
     * Defaults to the configured sku id and is replaced by the "mId" extra when present; the
     * private setter leaves initDataBeforeView as the only writer.
     */
    var memberId: Long = QbankApi.SkuConfig.getSkuId()
        private set
    /**
     * Passed unchanged, together with type, to every deleteCollect call.
     */
    var info: HashMap<String, Any> = HashMap()
        private set
    var type: Int = 0
        private set
    /**
     * Set true only in the same branch that assigns adapter, so it tells later code whether
     * adapter exists.
     */
    private var loaded = false
    var testingPoints = arrayListOf<TestingPointsEntity>()

    override fun getEmptyLayoutId() = R.layout.nqbank_fragment_not_title

    override fun getLayoutId() = R.layout.nqbank_fragment_wrong_topic_set

    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        try {
            // activity!! throws if the fragment is detached; the catch below logs it and keeps the
            // defaults.
            val extras = activity!!.intent.extras
            if (extras != null) {
                type = extras.getInt("type", 0)
                memberId = extras.getLong("mId", QbankApi.SkuConfig.getSkuId())
                if (extras.getSerializable("info") != null) {
                    // The cast is unchecked; a value that is not a HashMap throws
                    // ClassCastException, which is caught, so info stays empty while type and
                    // memberId keep what was already read.
                    info = extras.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.qbank_list_wrong_rv)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        notDataView = rootView.findViewById(R.id.qbank_not_data_wrong_set)
        netErrorView = rootView.findViewById(R.id.qbank_net_error_wrong_set)
        retryView = rootView.findViewById(R.id.qbank_status_retry)
    }

    override fun initListener() {
        // Retry goes through loadData, so it only hides the error view once the network is
        // connected again.
        retryView.setOnClickListener(View.OnClickListener {
            loadData()
        })
    }

    override fun onLazyLoad() {
    }

    override fun bindViewModel(): QbankBasePresenter? {
        // Scoping to the activity means the activity and this fragment share one instance; each
        // observer is tied to this fragment's lifecycle.
        viewModel = ViewModelProviders.of(activity!!).get(QbankWrongTopicSetViewModel::class.java)
        viewModel.getTestingPointsLiveData().observe(this,testingPointsObserver)
        viewModel.getDeleteAllResult().observe(this,deleteResultObserver)
        viewModel.getDeleteLevelOneResult().observe(this,levelOneDeleteObserver)
        viewModel.getDeleteLevelTwoResult().observe(this,levelTwoDeleteObserver)
        viewModel.getDeleteLevelThreeResult().observe(this,levelThreeDeleteObserver)
        return viewModel
    }

    override fun loadData() {
        if (NetworkUtils.isConnected()) {
            netErrorView.visibility = View.GONE
            // The result arrives asynchronously through testingPointsObserver rather than as a
            // return value.
            viewModel.loadTestingPoints(memberId, 0L, 0)
        } else {
            // Offline, the list and empty views are left as they were, so stale data stays visible
            // under the error view.
            netErrorView.visibility = View.VISIBLE
        }
    }
    /**
     * 测点数据
     */
    private val testingPointsObserver = object : Observer<ArrayList<TestingPointsEntity>> {
        override fun onChanged(list: ArrayList<TestingPointsEntity>?) {
            // A null list and an empty list both take the else branch.
            if (list != null && list.size > 0) {
                (activity as QbankCollectSetActivity).onCollectDataLoaded()
                setLoaded(true)
                notDataView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                testingPoints = list
                // A new adapter is built on every non-empty emission, so a reload after a delete
                // replaces the whole list.
                adapter = PointsAdapter(testingPoints, object : ItemActionListener {
                    override fun onDetailDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsDetailAdapter) {
                        setVisiblePoints(data)
                        onItemSelected(position)
                        // Each callback passes its own code as the third argument: 3 here, 1 for
                        // points and 2 for compact; data[position] must be a valid index.
                        viewModel.deleteCollect(memberId, data[position].id, 3, 0L, type, info)
                    }

                    override fun onBindRecyclerView(groupId: Long, rv: RecyclerView) {
                        setRecyclerView(rv)
                        setListener(this)
                    }

                    override fun onPointsDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsAdapter) {
                        onItemDeleted(position)
                        viewModel.deleteCollect(memberId, data[position].id, 1, 0L, type, info)
                    }

                    override fun onCompactDelete(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsCompactAdapter) {
                        onItemCollected(position)
                        setCheckedPoints(data)
                        viewModel.deleteCollect(memberId, data[position].id, 2, 0L, type, info)
                    }
                    override fun onStartChildExercise(groupId: Long) {
                        startExercise(groupId)
                    }
                    override fun onStartLeafExercise(groupId: Long) {
                        startExercise(groupId)
                    }
                    override fun onStartExercise(groupId: Long) {
                        startExercise(groupId)
                    }
                }) { }
                recyclerView.adapter = adapter
            } else {
                testingPoints.clear()
                // adapter is only assigned when loaded becomes true, so this guard keeps an
                // unassigned lateinit from being read.
                if (loaded) {
                    try {
                        adapter?.notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                netErrorView.visibility = View.GONE
                notDataView.visibility = View.VISIBLE
            }
        }
    }
    /**
     * 删除结果
     */
    private val deleteResultObserver = object : Observer<String> {
        override fun onChanged(result: String?) {
            // Success is an exact match against the view model's message text; null or any other
            // text shows a failure toast.
            if (result == "删除成功") {
                // A delete-all clears the local list instead of reloading, then hides the list and
                // shows the empty view.
                testingPoints.clear()
                try {
                    adapter?.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                recyclerView.visibility = View.GONE
                netErrorView.visibility = View.GONE
                notDataView.visibility = View.VISIBLE
            } else {
                showToast("删除失败")
            }
        }
    }
    /**
     * A successful partial delete refetches the whole list, and testingPointsObserver then
     * rebuilds the adapter, rather than the current adapter being patched.
     */
    private val levelOneDeleteObserver = object : Observer<String> {
        override fun onChanged(result: String?) {
            if (result == "删除成功")
                loadData()
            else
                showToast("删除失败")
        }
    }
    private val levelTwoDeleteObserver = object : Observer<String> {
        override fun onChanged(result: String?) {
            if (result == "删除成功")
                loadData()
            else
                showToast("删除失败")
        }
    }
    private val levelThreeDeleteObserver = object : Observer<String> {
        override fun onChanged(result: String?) {
            if (result == "删除成功")
                loadData()
            else
                showToast("删除失败")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on return only when the shared ListLiveDataManager flags a change; this code
        // never resets the flag.
        if (ListLiveDataManager.instance.isChange) {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun startExercise(groupId: Long) {
        // The tapped group id becomes the point id, while the sku comes from the configuration
        // rather than memberId.
        val mLauncher = ExerciseLauncher(activity as Context, -101, -1)
        mLauncher.setSku(QbankApi.SkuConfig.getSkuId().toString())
        mLauncher.setPointId(groupId)
        mLauncher.setMode(0)
        mLauncher.launch()
    }

    fun setVisiblePoints(testingPoints: java.util.ArrayList<TestingPointsEntity>) {}
    fun setListener(itemActionListener: ItemActionListener) {}
    @JvmName("bindRecyclerView")
    fun setRecyclerView(recyclerView: RecyclerView) {}
    fun setCheckedPoints(testingPoints: java.util.ArrayList<TestingPointsEntity>) {}
    fun onItemCollected(position: Int) {}
    fun onItemDeleted(position: Int) {}
    fun onItemSelected(position: Int) {}

    fun isLoaded(): Boolean = loaded
    /**
     * Only testingPointsObserver sets this, and only to true, when a non-empty list arrives.
     */
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

}
