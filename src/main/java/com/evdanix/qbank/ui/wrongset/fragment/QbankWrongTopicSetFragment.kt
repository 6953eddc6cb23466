/*
 * Shows a member's testing points in a RecyclerView and lets the user select points and export
 * them, driven by LiveData from an activity-scoped QbankWrongTopicSetViewModel. initViewModel
 * subscribes observers for point lists, deletion results, select mode and export results. Most of
 * them react by switching which of the list, empty and network error views is visible, by
 * rebuilding the adapter, or by calling reloadPoints again. reloadPoints is the only caller of the
 * view model's loadPoints, and it needs qbankWrongTopicSetViewModel assigned and netErrorView
 * found before it runs. Adapter item callbacks arrive through WrongPointsItemListener, which
 * forwards them to the view model or to exportPdf.
 */
package com.evdanix.qbank.ui.wrongset.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.evdanix.qbank.bean.ExportPdfVo
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.ItemActionListener
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.utils.PdfExporter
import com.evdanix.qbank.utils.SelectionUtils
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class QbankWrongTopicSetFragment : QbankBaseFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var notDataView: View
    lateinit var netErrorView: View
    lateinit var retryView: TextView
    lateinit var shadowView: View
    lateinit var exportBtnLayout: ConstraintLayout
    lateinit var choiceAllLayout: LinearLayout
    lateinit var choiceAllText: TextView
    lateinit var choiceAllIcon: ImageView
    lateinit var submitExportView: TextView
    lateinit var cancelExportView: TextView
    /**
     * Set once a non-empty list has built the adapter; the empty-list branch checks it before
     * touching adapter, which is lateinit and unset until then.
     */
    var hasLoaded: Boolean = false
    /**
     * Mirrors the select-all control; written by the select-all click and the adapter's selection
     * callback, and reset to false when select mode turns on.
     */
    var allSelected: Boolean = false
    lateinit var adapter: PointsAdapter
    /**
     * Defaults to the SKU id, and initData replaces it with the "mId" extra when extras exist; it
     * is passed to loading, deleting and opening points.
     */
    var memberId = QbankApi.SkuConfig.getSkuId()
    /**
     * extraInfo and type come from the "info" and "type" extras and are forwarded unchanged to
     * openTestingPoint.
     */
    var extraInfo: HashMap<String, Any> = HashMap()
    var type: Int = 0
    /**
     * Holds the latest list; replaced by a non-empty emission and cleared on an empty emission or
     * after delete-all.
     */
    var points: ArrayList<TestingPointsEntity> = ArrayList()
    lateinit var qbankWrongTopicSetViewModel: QbankWrongTopicSetViewModel

    /**
     * 是否可以进入编辑状态
     * 0：无法进入
     * 1：进入编辑状态
     */
    var editMode: Int = 0

    private val pointsObserver = PointsObserver(this)
    /**
     * Handles each points emission: a non-empty list calls exitSelectMode on the host activity and
     * builds a fresh PointsAdapter, while null or empty shows the empty view instead.
     */
    class PointsObserver(val owner: QbankWrongTopicSetFragment) : Observer<ArrayList<TestingPointsEntity>?> {
        override fun onChanged(testingPointsEntities: ArrayList<TestingPointsEntity>?) {
            if (testingPointsEntities != null && testingPointsEntities.size > 0) {
                (owner.activity as QbankWrongTopicSetActivity).exitSelectMode()
                owner.hasLoaded = true
                owner.notDataView.visibility = View.GONE
                owner.recyclerView.visibility = View.VISIBLE
                owner.points = testingPointsEntities
                // The adapter mode follows editMode: for example editMode 1 after select mode was
                // turned on gives mode 2, and editMode 0 gives 1. The lambda runs on each
                // selection change and syncs the select-all label, icon and allSelected with
                // SelectionUtils.isAllSelected.
                owner.adapter = PointsAdapter(owner.points, WrongPointsItemListener(owner), if (owner.editMode != 0) 2 else 1, { position: Int, selected: Boolean ->
                    if (SelectionUtils.isAllSelected(owner.adapter.data)) {
                        owner.choiceAllText.text = ""
                        owner.choiceAllIcon.setImageResource(R.drawable.qbank_exported_error_select_all)
                        owner.allSelected = true
                    } else {
                        owner.choiceAllText.text = "全选"
                        owner.choiceAllIcon.setImageResource(R.drawable.qbank_exported_error_unselect_all)
                        owner.allSelected = false
                    }
                })
                owner.recyclerView.adapter = owner.adapter
            } else {
                owner.points.clear()
                // adapter is only assigned in the non-empty branch, so notifying it before any
                // load would throw on the unset lateinit.
                if (owner.hasLoaded) {
                    owner.adapter.notifyDataSetChanged()
                }
                owner.netErrorView.visibility = View.GONE
                owner.notDataView.visibility = View.VISIBLE
                // In edit mode the export bar is hidden because nothing is left to select;
                // editMode itself stays 1.
                if (owner.editMode == 1) {
                    owner.exportBtnLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Compares the delete-all result with the success text 删除成功; any other string shows a failure
     * toast.
     */
    private val deleteAllObserver = Observer<String> {
        if (it == "删除成功") {
            points.clear()
            // If no list has loaded yet, reading the lateinit adapter throws; the catch logs it so
            // the views below still switch to the empty state.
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

    /**
     * Per-item deletion results for wrong, note and collect entries all reload the whole list on
     * success rather than removing a row locally.
     */
    private val deleteWrongObserver = Observer<String> {
        if (it == "删除成功") {
            reloadPoints()
        } else {
            showToast("删除失败")
        }
    }

    private val deleteNoteObserver = Observer<String> {
        if (it == "删除成功") {
            reloadPoints()
        } else {
            showToast("删除失败")
        }
    }

    private val deleteCollectObserver = Observer<String> {
        if (it == "删除成功") {
            reloadPoints()
        } else {
            showToast("删除失败")
        }
    }

    /**
     * Turns edit mode on or off. When offline only the error view is shown and editMode keeps its
     * old value; the emitted value must be non-null because of !!.
     */
    private val selectModeObserver = Observer<Boolean> {
        if (NetworkUtils.isConnected()) {
            netErrorView.visibility = View.GONE
            if (it!!) {
                editMode = 1
                exportBtnLayout.visibility = View.VISIBLE
                shadowView.visibility = View.VISIBLE
                choiceAllText.text = "全选"
                choiceAllIcon.setImageResource(R.drawable.qbank_exported_error_unselect_all)
                allSelected = false
            } else {
                editMode = 0
                exportBtnLayout.visibility = View.GONE
                shadowView.visibility = View.GONE
            }
            // The reload rebuilds the adapter through pointsObserver, so the new editMode takes
            // effect as the adapter mode.
            reloadPoints()
        } else {
            netErrorView.visibility = View.VISIBLE
        }
    }

    /**
     * Hands each export result to PdfExporter with the current activity and a null third argument.
     */
    private val exportObserver = Observer<ExportPdfVo> { t ->
        PdfExporter.export(activity, t, null)
    }


    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_wrong_topic_set
    }

    /**
     * Reads the host activity's intent extras, not the bundle parameter, which the local bundle
     * shadows.
     */
    override fun initData(bundle: Bundle?) {
        try {
            activity?.let {
                val intent = it.intent
                val bundle = intent.extras
                if (bundle != null) {
                    type = bundle.getInt("type", 0)
                    memberId = bundle.getLong("mId", QbankApi.SkuConfig.getSkuId())
                    if (bundle.getSerializable("info") != null) {
                        extraInfo = bundle.getSerializable("info") as HashMap<String, Any>
                    }
                }
            } ?: throw NullPointerException()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * ViewModelProviders.of(activity) shares one view model with the host activity, while the
     * observers use this fragment as lifecycle owner; with no activity it throws
     * NullPointerException.
     */
    override fun initViewModel(): QbankBasePresenter? {
        this.activity?.let {
            qbankWrongTopicSetViewModel = ViewModelProviders.of(it).get(QbankWrongTopicSetViewModel::class.java)
            qbankWrongTopicSetViewModel.getPointsLiveData().observe(this, pointsObserver)
            qbankWrongTopicSetViewModel.getDeleteAllLiveData().observe(this, deleteAllObserver)
            qbankWrongTopicSetViewModel.getDeleteWrongLiveData().observe(this, deleteWrongObserver)
            qbankWrongTopicSetViewModel.getDeleteNoteLiveData().observe(this, deleteNoteObserver)
            qbankWrongTopicSetViewModel.getDeleteCollectLiveData().observe(this, deleteCollectObserver)
            qbankWrongTopicSetViewModel.getSelectModeLiveData().observe(this, selectModeObserver)
            qbankWrongTopicSetViewModel.getExportPdfLiveData().observe(this, exportObserver)
            return qbankWrongTopicSetViewModel
        } ?: throw NullPointerException()
    }

    override fun getEmptyLayoutId() = R.layout.nqbank_fragment_not_title

    override fun initView(view: View) {
        this.recyclerView = view.findViewById(R.id.qbank_list_wrong_rv)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        notDataView = view.findViewById(R.id.qbank_not_data_wrong_set)
        netErrorView = view.findViewById(R.id.qbank_net_error_wrong_set)
        retryView = view.findViewById(R.id.qbank_status_retry)
        shadowView = view.findViewById(R.id.v_shadow)
        exportBtnLayout = view.findViewById(R.id.ll_export_btn_layout)
        choiceAllLayout = view.findViewById(R.id.qbank_wrong_ll_choice_all)
        choiceAllText = view.findViewById(R.id.tv_choice_all)
        choiceAllIcon = view.findViewById(R.id.qbank_wrong_iv_choice_all_icon)
        submitExportView = view.findViewById(R.id.tv_submit_export)
        cancelExportView = view.findViewById(R.id.tv_cancel_export)
        // Starts the first load once the views exist; it depends on qbankWrongTopicSetViewModel
        // already being set.
        reloadPoints()
    }

    override fun onInitDone() {
    }


    override fun initListener() {
        retryView.setOnClickListener {
            reloadPoints()
        }

        // Toggles selection of every item only when the adapter exists and has data; the label is
        // blanked while all are selected and shows 全选 otherwise.
        choiceAllLayout.setOnClickListener {
            if (::adapter.isInitialized && adapter.data != null && adapter.data.size > 0) {
                if (!allSelected) {
                    choiceAllText.text = ""
                    choiceAllIcon.setImageResource(R.drawable.qbank_exported_error_select_all)
                    allSelected = true
                    SelectionUtils.selectAll(adapter.data)
                    adapter.notifyDataSetChanged()
                } else {
                    choiceAllText.text = "全选"
                    choiceAllIcon.setImageResource(R.drawable.qbank_exported_error_unselect_all)
                    allSelected = false
                    SelectionUtils.unselectAll(adapter.data)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // throttleFirst drops clicks within one second of the last accepted one, so rapid taps
        // send one export request.
        RxView.clicks(submitExportView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(Consumer {
                    // An unbuilt adapter or an empty selection gives an empty id string, which
                    // shows a toast instead of exporting; the request uses the SKU id, not
                    // memberId.
                    val pointString = if (::adapter.isInitialized) SelectionUtils.getSelectedPointIds(adapter.data) else ""
                    if (TextUtils.isEmpty(pointString)) {
                        showToast("请先选中要导出的题目！")
                    } else {
                        qbankWrongTopicSetViewModel.exportPoints(QbankApi.SkuConfig.getSkuId(), pointString)
                    }
                })
        // Cancel asks the host activity to leave export mode; the cast requires the host to be a
        // QbankWrongTopicSetActivity.
        RxView.clicks(cancelExportView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(Consumer {
                    (activity as QbankWrongTopicSetActivity).cancelExportMode()
                })
    }

    /**
     * When online, loads points for memberId with the current editMode and fixed 0L and 0
     * arguments; offline it only shows the error view and keeps the current list.
     */
    fun reloadPoints() {
        if (NetworkUtils.isConnected()) {
            netErrorView.visibility = View.GONE
            qbankWrongTopicSetViewModel.loadPoints(memberId, 0L, 0, editMode)
        } else {
            netErrorView.visibility = View.VISIBLE
        }
    }

    fun exportPdf(testingPointId: Long) {
        // Starts an ExerciseLauncher for a single point with the SKU id and mode 0; nothing in
        // this method writes a PDF.
        val launcher = ExerciseLauncher(activity as Context, -100, -1)
        val skillId = QbankApi.SkuConfig.getSkuId()
        launcher.setSkuId(skillId.toString())
        launcher.setPointId(testingPointId)
        launcher.setMode(0)
        launcher.start()
    }

    fun setAttachedRecyclerView(view: RecyclerView) {
    }

    override fun onResume() {
        super.onResume()
        // Reloads when ListLiveDataManager reports a change; the flag is read here but not reset.
        if (ListLiveDataManager.getInstance().isChange)
            reloadPoints()
    }


    fun onItemClicked(position: Int) {
    }

    fun onItemSelected(position: Int) {
    }

    fun onItemLongPressed(position: Int) {
    }

    fun setItemListener(mListener: ItemActionListener) {
    }

    fun setSelectedPoints(selectedPoints: ArrayList<TestingPointsEntity>) {
    }

    fun setCheckedPoints(checkedPoints: ArrayList<TestingPointsEntity>) {
    }

    /**
     * Bridges adapter callbacks to the fragment: compact, plain and detail item taps each call
     * openTestingPoint with their own fixed value (3, 1 and 2) and 0L.
     */
    private class WrongPointsItemListener(val owner: QbankWrongTopicSetFragment) : ItemActionListener {
        override fun onSelectCompactItem(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsCompactAdapter) {
            owner.setCheckedPoints(data)
            owner.onItemLongPressed(position)
            owner.qbankWrongTopicSetViewModel.openTestingPoint(owner.memberId, data[position].id, 3, 0L, owner.type, owner.extraInfo)
        }

        /**
         * Export and share both start the same launcher through exportPdf.
         */
        override fun onExportItem(testingPointId: Long) {
            owner.exportPdf(testingPointId)
        }

        override fun onShareItem(testingPointId: Long) {
            owner.exportPdf(testingPointId)
        }

        /**
         * The result arrives through deleteWrongObserver, which reloads the list on success.
         */
        override fun onDeleteItem(testingPointId: Long) {
            owner.qbankWrongTopicSetViewModel.deleteWrong(owner.memberId, testingPointId)
        }

        override fun onRecyclerAttached(position: Long, recyclerView: RecyclerView) {
            owner.setAttachedRecyclerView(recyclerView)
            owner.setItemListener(this)
        }

        override fun onSelectItem(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsAdapter) {
            adapter.let {
                owner.onItemClicked(position)
                owner.qbankWrongTopicSetViewModel.openTestingPoint(owner.memberId, data[position].id, 1, 0L, owner.type, owner.extraInfo)
            }
        }

        override fun onSelectDetailItem(position: Int, data: ArrayList<TestingPointsEntity>, adapter: PointsDetailAdapter) {
            owner.onItemSelected(position)
            owner.setSelectedPoints(data)
            owner.qbankWrongTopicSetViewModel.openTestingPoint(owner.memberId, data[position].id, 2, 0L, owner.type, owner.extraInfo)
        }
    }
}
