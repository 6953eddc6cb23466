/*
 * Lists testing points for the current SKU and launches practice on them. A TestingPointsViewModel
 * created in createViewModel feeds two LiveData streams. The points list builds a new
 * TestingPointsAdapter while pointsId is 0, and updates the existing adapter in place once an
 * expansion has set pointsId. The status list either resets the adapter or merges item statuses
 * into it, depending on pageType. pageType, pointsId and listener are shared mutable state written
 * by item clicks, the expansion callback, onResume and the reset observer. Empty or failed loads
 * go to an optional QbankHomeNotDataListener from the arguments, and to the view model's own
 * status views only when the title is hidden.
 */
package com.evdanix.qbank.ui.points

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.points.TestingPointsAdapter
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.api.QbankUserUtils
import com.evdanix.qbank.api.SkuConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.listener.TestingPointsListener
import com.evdanix.qbank.ui.points.viewmodel.TestingPointsViewModel
import com.evdanix.qbank.utils.QbankEventUtils
import com.evdanix.qbank.utils.QbankIntegralUtils
import com.evdanix.qbank.view.ConfirmDialog

import java.util.concurrent.TimeUnit

import io.reactivex.functions.Consumer

class QbankTestingPointsFragmentNew : QbankBaseFragment() {
    override fun getLayoutId() = R.layout.nqbank_fragment_list_testing_points
    /**
     * Assigned only in createViewModel; every member that uses it relies on that having run first,
     * otherwise the lateinit access throws.
     */
    lateinit var qbankTestingPointsViewModel: TestingPointsViewModel
    /**
     * Null until the first non-empty top-level list arrives; it is created in
     * testingPointsObserver and can be replaced through setAdapter3.
     */
    private var adapter: TestingPointsAdapter? = null             //列表
    /**
     * Set by the adapter's onPointsExpand callback; pointsStatusObserver applies status updates
     * only while this is non-null.
     */
    private var listener: TestingPointsListener? =null
    /**
     * 0 means the top level. A positive id, set on expansion, makes testingPointsObserver update
     * the current adapter instead of building a new one; onRetry and the reset observer put it
     * back to 0.
     */
    private var pointsId: Long = 0                                         //知识点id
    lateinit var rv: RecyclerView
    /**
     * pointsStatusObserver treats 2 as a full reset of the list and any other value as a status
     * update; openPoints, onResume and onPointsExpand write it.
     */
    private var pageType = 1                                         //页面表示
    private var isVip: Boolean = false                          //VIP状态
    private var showTitle = true                                       //页面上是否显示标题
    private var notDataListener: QbankHomeNotDataListener? = null //无数据时的回调
    lateinit var listTestingCl: ConstraintLayout
    lateinit var ll_layout: ConstraintLayout
    lateinit var qbank_gv_vip: ImageView
    lateinit var qbank_list_testing_points_reset: ImageView
    fun setListener(listener: TestingPointsListener?){
        this.listener = listener
    }
    fun newInstance(bundle: Bundle): QbankTestingPointsFragmentNew {
        val qbankTestingPointsFragmentNew = QbankTestingPointsFragmentNew()
        qbankTestingPointsFragmentNew.arguments = bundle
        return qbankTestingPointsFragmentNew
    }
    override fun getEmptyLayoutId(): Int {
        return R.layout.nqbank_fragment_not_title
    }

    /**
     * Clicks on the reset icon pass throttleFirst, so only the first tap in each one-second window
     * opens a dialog. Logged-in users confirm before the view model resets records; everyone else
     * is sent to login.
     */
    override fun initListener() {
        //清除做题记录
        com.jakewharton.rxbinding2.view.RxView.clicks(qbank_list_testing_points_reset)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(object : Consumer<Any?> {
                override fun accept(any: Any?) {
                    if (AccountManager.isLogin()) {
                        val confirmDialog = ConfirmDialog(context!!)
                        confirmDialog.setContent("本操作不可恢复，您确定删除\n本模块做题记录？")
                        confirmDialog.setContentType(2)
                        confirmDialog.setTvCancel("取消")
                        confirmDialog.setShadeTouchCancelEnable(true)
                        confirmDialog.setTvConfirm("确定")
                        confirmDialog.setConfirmDialogListener(object : ConfirmDialog.ConfirmDialogListener {
                            override fun onCancel(){}
                            override fun onConfirm() {
                                // The outcome arrives through getResetData, observed in
                                // createViewModel, which clears pointsId and reloads the top
                                // level.
                                qbankTestingPointsViewModel.resetRecord(SkuConfig.getSkuCode(),21)
                            }
                        })
                        confirmDialog.show()
                    }else{
                        QbankEventUtils.toLogin("r_ztmkzckd_tikuregister")
                    }
                }
            })
    }
    override fun initView(view: View) {
        ll_layout = view.findViewById(R.id.ll_layout)
        qbank_gv_vip = view.findViewById(R.id.qbank_gv_vip)
        qbank_list_testing_points_reset = view.findViewById(R.id.qbank_list_testing_points_reset)
        // If "flistener" is missing, notDataListener stays null and isVip is still read below.
        try {
            arguments?.let {
                // as? yields null when the stored Parcelable is not a QbankHomeNotDataListener; if
                // the read throws, isVip keeps false because it is read afterward.
                notDataListener = it.getParcelable<Parcelable>("flistener") as? QbankHomeNotDataListener
                isVip = it.getBoolean("model_vip_state", false)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        // Defaults to true when the arguments or the key are absent; while the title is shown,
        // this fragment never triggers the view model's empty or error views.
        showTitle = arguments?.getBoolean("showTitle", true) ?: true
        if (showTitle) ll_layout.visibility = View.VISIBLE
        else ll_layout.visibility = View.GONE
        if (isVip) qbank_gv_vip.visibility = View.VISIBLE
        else qbank_gv_vip.visibility = View.GONE
        rv = view.findViewById(R.id.qbank_fragment_list_testing_points_rv)
        listTestingCl = view.findViewById(R.id.qbank_fragment_list_testing_cl)
        rv.layoutManager = LinearLayoutManager(activity)
        statusHelper.setTopOffset(150f)
    }

    override fun loadData() {

    }
    override fun initData(bundle: Bundle?) {}



    /**
     * Each resume sets pageType to 2 and re-requests the list for the current pointsId with that
     * type, then requests the top level with type 1. While pointsId is 0, both calls ask for the
     * top level.
     */
    override fun onResume() {
        super.onResume()
        pageType = 2
        qbankTestingPointsViewModel.getPointsList(SkuConfig.getSkuCode(),pointsId, pageType)
        qbankTestingPointsViewModel.getPointsList(SkuConfig.getSkuCode(), 0L, 1)
    }
    override fun onRetry() {
        // Returns to the top level before reloading, so testingPointsObserver rebuilds the
        // adapter.
        super.onRetry()
        pointsId = 0L
        refreshData()
    }
    private val testingPointsObserver = object : Observer<ArrayList<TestingPointsEntity>> {
        // Both branches treat null as a network error and an empty list as no data, using the view
        // model's views only when the title is hidden. A positive pointsId pushes the data into
        // the existing adapter; 0 builds a new adapter.
        override fun onChanged(t: ArrayList<TestingPointsEntity>?) {
            if (pointsId > 0) {
                //存在 pointsId
                if (t == null) {
                    //没数据
                    useStatusLayout()?.onNotData()
                    listTestingCl.visibility = View.GONE
                    if (!showTitle) qbankTestingPointsViewModel.showNetError()
                } else {
                    if (t.size == 0) {
                        useStatusLayout()?.onNotData()
                        if (!showTitle) qbankTestingPointsViewModel.showEmpty()
                        listTestingCl.visibility = View.GONE
                    } else {
                        qbankTestingPointsViewModel.showContent()
                        listTestingCl.visibility = View.VISIBLE
                        // If no top-level list has loaded yet, the adapter is null and this data
                        // is dropped.
                        if (adapter != null) {
                            adapter?.setData(t)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                //不存在pointsId
                if (t == null) {
                    //没数据
                    useStatusLayout()?.onNotData()
                    if (!showTitle) qbankTestingPointsViewModel.showNetError()
                    listTestingCl.visibility = View.GONE
                } else {
                    if (t.size == 0) {
                        useStatusLayout()?.onNotData()
                        if (!showTitle) qbankTestingPointsViewModel.showEmpty()
                        listTestingCl.visibility = View.GONE
                    } else {
                        qbankTestingPointsViewModel.showContent()
                        listTestingCl.visibility = View.VISIBLE
                        // Parent clicks open with page type 1 and child clicks with 2; openPoints
                        // stores that type after starting the exam.
                        adapter = TestingPointsAdapter(t, object : TestingPointsListener {
                            override fun onParentItemClick(data: TestingPointsEntity) {
                                openPoints(
                                    data,
                                    1
                                )
                            }

                            override fun onParentButtonClick(testingPointsEntity: TestingPointsEntity) {
                                openPoints(
                                    testingPointsEntity,
                                    1
                                )
                            }

                            override fun onChildItemClick(data: TestingPointsEntity) {
                                openPoints(
                                    data,
                                    2
                                )
                            }


                            override fun onChildButtonClick(xSubjectStudyPointVo: TestingPointsEntity) {
                                openPoints(
                                    xSubjectStudyPointVo,
                                    2
                                )
                            }

                            override fun onChildStatusClick(xSubjectStudyPointVo: TestingPointsEntity) {
                                openPoints(
                                    xSubjectStudyPointVo,
                                    2
                                )
                            }

                            override fun onChildProgressClick(xSubjectStudyPointVo: TestingPointsEntity) {
                                openPoints(
                                    xSubjectStudyPointVo,
                                    2
                                )
                            }


                            override fun onPointsExpand(
                                pointsId: Long,
                                rv: RecyclerView,
                                isRemove: Boolean
                            ) {
                                // Records the expanded point and this callback as the fragment's
                                // listener; when isRemove is true, it requests that point's
                                // children with type 2 and then sets pageType to 1.
                                setRecyclerView(rv)
                                setPointsId(pointsId)
                                setListener(this)
                                if (isRemove) {
                                    qbankTestingPointsViewModel.getPointsList(SkuConfig.getSkuCode(),pointsId, 2)
                                    setPageType(1)
                                }
                            }
                        })
                        rv.adapter = adapter
                    }
                }
            }
        }
    }

    private val pointsStatusObserver = object : Observer<ArrayList<TestingPointsEntity>> {
        override fun onChanged(t: ArrayList<TestingPointsEntity>?) {
            // observeViewModel returns pageType: 2 replaces the adapter's data, and any other
            // value merges statuses into it through the expansion listener.
            if (observeViewModel() == 2) {
                //重置
                if (t != null && t.size > 0) {
                    qbankTestingPointsViewModel.showContent()
                    listTestingCl.visibility = View.VISIBLE
                    adapter?.resetData(t)
                } else {
                    // A null or empty reset result hides the list but leaves the adapter's old
                    // data in place.
                    listTestingCl.visibility = View.GONE
                    if (!showTitle) qbankTestingPointsViewModel.showEmpty()
                }
            } else {
                // Skipped when the list is null or no expansion has set a listener.
                if (null != t && getListener() != null) {
                    adapter?.updatePointsStatus(t, getListener())
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun observeViewModel() = pageType

    /**
     * @param pointsEntity   对象数据源
     * @param intPageType    页面类别
     */
    fun openPoints(pointsEntity: TestingPointsEntity, intPageType: Int) {
        // Anonymous users go to login. In VIP mode the user also needs VIP permission; without it,
        // the integral shop opens when the settings flag is on, otherwise the VIP dialog. Both
        // exam paths pass the last attempt's status and user paper id, and a null id becomes an
        // empty string.
        if (AccountManager.isLogin()) {
            if (isVip) {
                if (QbankUserUtils.hasVipPermission()) {
                    val userPaperId = pointsEntity.getLastDoUserPaperId()
                    val lastDoStatus = pointsEntity.getLastDoStatus()
                    val paperId = pointsEntity.getId()
                    val userId = if (userPaperId == null) {
                        ""
                    } else {
                        userPaperId
                    }
                    startExam(lastDoStatus, paperId, userId)
                    // Recorded after launch for pointsStatusObserver to read, although onResume
                    // sets it to 2 before reloading.
                    pageType = intPageType
                } else {
                    // The flag is read from the qbank-setting SPUtils store and defaults to false.
                    if (SPUtils.getInstance("qbank-setting").getBoolean("sp_qbank_have_integral_shop", false)) {
                        //跳转积分商城
                        QbankIntegralUtils.showIntegralShop(context, fragmentManager)
                    } else showVipDialog()
                }
            } else {
                val userPaperId2 = pointsEntity.getLastDoUserPaperId()
                val lastDoStatus = pointsEntity.getLastDoStatus()
                val paperId = pointsEntity.getId()
                val userId = if (userPaperId2 == null) {
                    ""
                } else {
                    userPaperId2
                }
                startExam(lastDoStatus, paperId, userId)
                pageType = intPageType
            }
        } else {
            QbankEventUtils.toLogin("r_ztmkzckd_tikuregister")
        }
    }

    fun showVipDialog() {
        // Tapping the shade does not dismiss it. Its action button opens consultation when
        // SkuConfig allows it, and otherwise shows a toast.
        val confirmDialog = ConfirmDialog(activity!!)
        confirmDialog.setContent("本项目只有VIP成员可以学习哈!")
        confirmDialog.setContentType(1)
        confirmDialog.setTvAction("点击咨询")
        confirmDialog.setConfirmIcon(R.drawable.nqbank_dialog_common_consult)
        confirmDialog.setShowRightButton(true)
        confirmDialog.setShadeTouchCancelEnable(false)
        confirmDialog.setDialogClickListener(object : ConfirmDialog.DialogClickListener {
            override fun onClick() {
                if (SkuConfig.isConsultOpen()) {
                    QbankEventUtils.toConsult("c_guide_vip")
                } else {
                    showToast("暂未开通咨询功能")
                }
            }
        })
        confirmDialog.show()
    }
    fun startExam(status: Int, paperId: Long, userPagerId: String) {
        var status = status
        // A status of 100 reaches the launcher as -1, and any other value passes through
        // unchanged; for example, 100 becomes -1 while 3 stays 3.
        if (status == 100) status = -1
        val launcher =
            ExerciseLauncher(activity as Context, 21, status)
        launcher.setPointId(paperId.toString())
        launcher.setUserPaperId(userPagerId)
        launcher.start()
    }
    /**
     * 刷新数据
     */
    fun refreshData() {
        // Online, it shows content and requests the top level with type 1. Offline, it reports a
        // network error only when the title is hidden, and otherwise shows nothing new.
        if (NetworkUtils.isConnected()) {
            qbankTestingPointsViewModel.showContent()
            qbankTestingPointsViewModel.getPointsList(SkuConfig.getSkuCode(),0L, 1)
        } else {
            if (!showTitle) qbankTestingPointsViewModel.showNetError()
        }
    }
    /**
     * The body is empty, so the RecyclerView passed from onPointsExpand is not stored.
     */
    fun setRecyclerView(recyclerView: RecyclerView) {

    }

    fun getListener() = listener
    fun getAdapter() = adapter
    /**
     * Replaces the adapter that both observers update in place; null turns those updates into
     * no-ops.
     */
    fun setAdapter3(adapter3:TestingPointsAdapter?){
        adapter = adapter3
    }

    fun getPointsId() = pointsId

    fun setPointsId(id:Long) {
        pointsId = id
    }

    fun setPageType(id:Int) {
        pageType = id
    }

    fun isShowTitle() = showTitle

    /**
     * Returns the notDataListener read from the arguments, which is null when it was absent or of
     * another type.
     */
    fun useStatusLayout() = notDataListener


    /**
     * Creates the fragment-scoped view model and observes its points, status and reset streams
     * with this fragment as lifecycle owner, then starts the first top-level load. The reset
     * observer ignores its Boolean, so any emission, including false or null, clears pointsId and
     * reloads.
     */
    override fun createViewModel(): QbankBasePresenter {
        qbankTestingPointsViewModel = ViewModelProviders.of(this).get(TestingPointsViewModel::class.java)
        qbankTestingPointsViewModel.getPointsData().observe(this, testingPointsObserver)
        qbankTestingPointsViewModel.getPointsStatusData().observe(this, pointsStatusObserver)
        qbankTestingPointsViewModel.getResetData().observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                setPointsId(0L)
                refreshData()
            }
        })
        refreshData()
        return qbankTestingPointsViewModel
    }

}
