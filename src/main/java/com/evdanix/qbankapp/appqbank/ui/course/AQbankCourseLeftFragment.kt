/*
 * Shows a pull-to-refresh list that joins two remote lists, open classes (OpenClassesEntity) and
 * enrolled-class entries (BaobanEntity), each under a title row, and sends row taps to detail
 * pages, booking or playback. Loads are started on CourseLeftViewModel, and results come back
 * through its PToV LiveData. There, each reply type stores its list, marks its source as loaded
 * and rebuilds the adapter data in buildAllData. The user ID and SKU ID cached in
 * initDataBeforeView are compared on later resumes and on EventBus event type 6 to decide how much
 * to reload.
 */
package com.evdanix.qbankapp.appqbank.ui.course

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.opencourse.other.ShareHelper
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseFragment
import com.evdanix.qbankapp.appqbank.base.AQbankBaseViewModel
import com.evdanix.qbankapp.appqbank.bean.BaobanEntity
import com.evdanix.qbankapp.appqbank.bean.CourseItemTitleBean
import com.evdanix.qbankapp.appqbank.bean.PToVData
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent
import com.evdanix.qbankapp.appqbank.helper.ClassJumpHelper
import com.evdanix.qbankapp.appqbank.helper.QbankStarter
import com.evdanix.qbankapp.appqbank.ui.course.adapter.CourseLeftAdapter
import com.evdanix.qbankapp.appqbank.ui.course.viewmodel.CourseLeftViewModel
import com.evdanix.qbankapp.appqbank.view.YYGhsWxMiniDialog
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.StringUtils2
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import popup.dialog.queue.LivePlayerManager
import popup.dialog.queue.constant.LiveStatConstant
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 课程页 - 左侧列表
 */
class AQbankCourseLeftFragment : AQbankBaseFragment() {

    /** 页面 ViewModel */
    private lateinit var mViewModel: CourseLeftViewModel

    private lateinit var rflCourseLeft: SmartRefreshLayout
    private lateinit var rlvCourseLeft: RecyclerView

    /** 公开课数据缓存，供回调方法使用 */
    private var openClasses: List<OpenClassesEntity>? = null
    /** 报班数据缓存，供回调方法使用 */
    private var baobanList: List<BaobanEntity>? = null
    /**
     * Rebuilt as a new list on every buildAllData call and then handed to the adapter; the header
     * title row of type 10104 is always its first element.
     */
    @Volatile
    lateinit var allData: MutableList<Any>
    /** 当前缓存的用户 ID */
    private var cachedUserId = 0
    /** 当前缓存的学科（SKU）ID */
    private var cachedSchoolId = 0

    private lateinit var adapter: CourseLeftAdapter
    /**
     * Shown in place of the refresh layout when the network is unavailable; tapping it reloads
     * both lists.
     */
    private lateinit var llNoNet: LinearLayout

    /** 公开课数据已返回标记 */
    private var openClassesLoaded = true
    /** 报班数据已返回标记 */
    private var baobanLoaded = true
    /** 首次 onResume 跳过标记 */
    private var firstResume = true

    /**
     * Adapter 点击回调，type 为点击类型，data 为对应条目数据
     */
    private val itemClickListener: (Int, Any?, Int) -> Unit = { _, data, type ->
        if (type == 101011) {
            // 公开课详情
            startActivityForResult(
                Intent().setClassName(context!!, "com.evdanix.opencourse.info.OpenCourseDetailActivity")
                    .putExtra("open_course", Gson().toJson(data as OpenClassesEntity?)),
                REQ_OPEN_COURSE
            )
        } else {
            // Type 101011 is handled above. Type 10100 comes from a title row's "more" tap with
            // the title type as data, 10101 from an open-class row and 10102 from an
            // enrolled-class row.
            when (type) {
                10100 -> {
                    // 标题栏“更多”点击，data 为标题类型
                    when (data as Int) {
                        // Opens the list page only when cached open classes exist, and passes the
                        // cached list as JSON under "homeData".
                        10101 -> {
                            val openClassList = openClasses
                            if (StringUtils2.isListNotEmpty(openClassList)) {
                                val intent = IntentHelper.createIntent(61559, null)
                                if (StringUtils2.isListNotEmpty(openClasses)) {
                                    intent.putExtra("homeData", Gson().toJson(openClasses))
                                }
                                startActivity(intent)
                            }
                        }
                        // Opens the class list for the SKU that is currently selected.
                        10102 -> {
                            ClassJumpHelper.openClassList(
                                activity!!.applicationContext,
                                SkuHelper.getSkuId(context).toString(),
                                "home_page"
                            )
                        }
                    }
                }
                10101 -> {
                    val dataClass = data as OpenClassesEntity
                    // The states field picks the action: 0 books the class (or goes to login
                    // first), 1 plays it live and 2 plays its recording; any other value does
                    // nothing.
                    when (dataClass.states) {
                        0 -> {
                            if (AccountManager.isLogin()) {
                                // The progress dialog shown here is dismissed by the observer on
                                // reply 101013 or 101014.
                                mViewModel.showProgressDialog()
                                mViewModel.subscribeCourse(dataClass)
                            } else {
                                // Not logged in, so the login page is opened with these extras
                                // instead of booking.
                                val bundle = Bundle()
                                bundle.putString("type", "duiaapp")
                                bundle.putString("task", "finish")
                                bundle.putString("scene", "home_page")
                                bundle.putString("position", "r_syzcwz_homeregister")
                                IntentHelper.jumpPage(61591, bundle)
                            }
                        }
                        1 -> AiClassFrameHelper.playOciLiving(dataClass)
                        2 -> AiClassFrameHelper.playOciRecord(dataClass)
                    }
                }
                10102 -> {
                    // The enrolled-class id is passed to the detail page as a string.
                    ClassJumpHelper.openClassDetail(activity, (data as BaobanEntity).id.toString(), "home_page")
                }
            }
        }
    }

    /**
     * 检查两类数据都到齐后停止刷新动画
     */
    private fun checkRefreshFinished() {
        // Loading is dismissed on every reply, but the refresh header stops only when both flags
        // are true. For example, after a pull both flags are false; an open-class reply sets one
        // to true, and the header keeps spinning until the enrolled-class reply arrives.
        mViewModel.dismissLoading()
        if (rflCourseLeft.state == RefreshState.Refreshing && openClassesLoaded && baobanLoaded) {
            rflCourseLeft.finishRefresh()
        }
    }

    /**
     * 组装课程列表数据，根据已有数据的组合更新 UI
     */
    private fun buildAllData() {
        // Locked on the fragment so two rebuilds can't interleave their adds on allData. Order:
        // header row, then the open-class title and its sorted list, then the enrolled-class title
        // and its list; a section is left out when its cache is null or empty.
        synchronized(this) {
            allData = ArrayList()
            allData.add(CourseItemTitleBean(10104, "", ""))

            if (StringUtils2.isListNotEmpty(openClasses)) {
                allData.add(CourseItemTitleBean(10101, "更多", "今日直播公开课"))

                // The sorted list replaces the cache, so later "more" taps and onActivityResult
                // lookups see the same order as the screen.
                openClasses = ShareHelper.sortClasses(openClasses)

                allData.addAll(openClasses!!)
            }

            if (StringUtils2.isListNotEmpty(baobanList)) {
                allData.add(CourseItemTitleBean(10102, "", "系统班"))
                allData.addAll(baobanList!!)
            }

            if (StringUtils2.isListNotEmpty(allData)) {
                mViewModel.showContent()
                // Full redraw with notifyDataSetChanged; the item animator is null, so no change
                // animations run.
                adapter.setData(allData)
                adapter.notifyDataSetChanged()
            } else {
                mViewModel.showEmpty()
            }
        }
    }

    override fun getLayoutId() = R.layout.aqbank_fragment_course_left

    /**
     * First load shows the loading state and requests both lists in parallel.
     */
    override fun loadData() {
        mViewModel.showLoading()
        mViewModel.loadOpenClasses()
        mViewModel.loadBaobanList()
    }

    override fun initListener() {
        // Offline: a toast is shown and the header stops at once. Online: both flags are cleared
        // so checkRefreshFinished waits for both replies.
        rflCourseLeft.setOnRefreshListener {
            if (!NetworkUtils.isNetworkAvailable(activity!!.applicationContext)) {
                ToastHelper.showMessage("网络不给力，请检查网络设置")
                rflCourseLeft.finishRefresh()
            } else {
                openClassesLoaded = false
                baobanLoaded = false
                mViewModel.loadOpenClasses()
                mViewModel.loadBaobanList()
            }
        }
        // Retry from the no-network view follows the same path as the first load.
        llNoNet.setOnClickListener {
            mViewModel.showLoading()
            mViewModel.loadOpenClasses()
            mViewModel.loadBaobanList()
        }
    }

    override fun initView(view: View?) {
        llNoNet = view!!.findViewById(R.id.ll_no_net)
        rflCourseLeft = view.findViewById(R.id.rfl_course_left)
        rlvCourseLeft = view.findViewById(R.id.rlv_course_left)
        // Only pull-to-refresh is used; load-more and overscroll drag are turned off.
        rflCourseLeft.setEnableLoadMore(false)
        rflCourseLeft.setEnableAutoLoadMore(false)
        rflCourseLeft.setEnableOverScrollDrag(false)
        rlvCourseLeft.layoutManager = SafeLinearLayoutManager(activity)
        rlvCourseLeft.itemAnimator = null
        // The adapter starts with null data until the first buildAllData call.
        adapter = CourseLeftAdapter(context, null, itemClickListener)
        adapter.setHasStableIds(true)
        rlvCourseLeft.adapter = adapter
    }

    /**
     * The detail page sends back the updated class as JSON under "open_course". The first cached
     * entry with the same id gets its subscribeNum and state copied, and the list is rebuilt. A
     * missing extra, an empty cache or no matching id changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_OPEN_COURSE && resultCode == RES_OPEN_COURSE) {
            val str = data?.getStringExtra("open_course")
            val openClassesEntity =
                if (StringUtils2.isStringNotEmpty(str)) Gson().fromJson(str, OpenClassesEntity::class.java) else null
            val openClassList = openClasses
            if (openClassesEntity == null || !StringUtils2.isListNotEmpty(openClassList)) return
            for (next in openClasses!!) {
                if (next.id == openClassesEntity.id) {
                    next.subscribeNum = openClassesEntity.subscribeNum
                    next.state = openClassesEntity.state
                    buildAllData()
                    return
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the register call in initDataBeforeView.
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiverEvent(event: ReceiverEvent) {
        when (event.eventType) {
            // Event type 6 runs the same change check as a later resume.
            6 -> {
                reloadIfChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only hides the content here; the LiveData observer sets visibility again on the next
        // reply.
        if (!NetworkUtils.isNetworkAvailable(activity!!.applicationContext)) {
            llNoNet.visibility = View.VISIBLE
            rflCourseLeft.visibility = View.GONE
        }
        // The first resume only clears the flag; every later resume runs reloadIfChanged.
        if (firstResume) {
            firstResume = false
        } else {
            reloadIfChanged()
        }
    }

    /**
     * 用户或学科切换后刷新数据
     */
    private fun reloadIfChanged() {
        // A changed user reloads open classes only. A changed SKU clears both caches, rebuilds to
        // just the header row and reloads both lists. If neither changed, open classes are still
        // reloaded. If both changed, open classes are requested twice.
        var reloaded = false
        if (cachedUserId != AccountManager.getUserId().toInt()) {
            openClasses = null
            mViewModel.loadOpenClasses()
            cachedUserId = AccountManager.getUserId().toInt()
            reloaded = true
        }
        if (cachedSchoolId != SkuHelper.getSkuId(context).toInt()) {
            openClasses = null
            baobanList = null
            // Rebuilding with empty caches removes the old SKU's rows before the new replies
            // arrive.
            buildAllData()
            mViewModel.showLoading()
            mViewModel.loadOpenClasses()
            mViewModel.loadBaobanList()
            cachedSchoolId = SkuHelper.getSkuId(context).toInt()
            reloaded = true
        }
        if (!reloaded) {
            mViewModel.loadOpenClasses()
        }
    }

    override fun createViewModel(): AQbankBaseViewModel? {
        // The ViewModel is scoped to this fragment and observed right away; mViewModel is
        // lateinit, so any hook that uses it before this call throws.
        mViewModel = ViewModelProviders.of(this).get(CourseLeftViewModel::class.java)
        observeViewModel()
        return mViewModel
    }

    override fun initDataBeforeView(savedInstanceState: Bundle?) {
        EventBusHelper.register(this)
        // Baseline IDs that reloadIfChanged compares against.
        cachedUserId = AccountManager.getUserId().toInt()
        cachedSchoolId = SkuHelper.getSkuId(context).toInt()
    }

    /**
     * 监听 ViewModel LiveData
     */
    private fun observeViewModel() {
        // Every reply first switches between the no-network view and the content, based on the
        // connectivity at that moment.
        mViewModel.getPToVLiveData().observe(this, Observer<Any> { value ->
            if (!NetworkUtils.isNetworkAvailable(activity!!.applicationContext)) {
                llNoNet.visibility = View.VISIBLE
                rflCourseLeft.visibility = View.GONE
            } else {
                llNoNet.visibility = View.GONE
                rflCourseLeft.visibility = View.VISIBLE
            }
            val pToVData = value as PToVData
            when (pToVData.type) {
                // 公开课数据返回
                10101 -> {
                    openClassesLoaded = true
                    checkRefreshFinished()
                    // A reply is accepted only when it is a non-empty list whose first element is
                    // an OpenClassesEntity; anything else sets the cache to null, which removes
                    // the section on rebuild.
                    openClasses = if (pToVData.data is List<*> &&
                        StringUtils2.isListNotEmpty(pToVData.data) &&
                        pToVData.data[0] is OpenClassesEntity
                    ) {
                        pToVData.data as List<OpenClassesEntity>
                    } else {
                        null
                    }
                    buildAllData()
                }
                // Marks the open-class load as finished without touching the cached list.
                101012 -> {
                    openClassesLoaded = true
                    checkRefreshFinished()
                }
                // 报班数据返回
                10102 -> {
                    baobanLoaded = true
                    checkRefreshFinished()
                    // Same check for enrolled classes: a non-empty list starting with a
                    // BaobanEntity, otherwise null.
                    baobanList = if (pToVData.data is List<*> &&
                        StringUtils2.isListNotEmpty(pToVData.data) &&
                        pToVData.data[0] is BaobanEntity
                    ) {
                        pToVData.data as List<BaobanEntity>
                    } else {
                        null
                    }
                    buildAllData()
                }
                // Marks the enrolled-class load as finished without touching the cached list.
                101021 -> {
                    baobanLoaded = true
                    checkRefreshFinished()
                }
                // 预约 / 取消预约成功
                101013 -> {
                    mViewModel.dismissLoading()
                    val model = pToVData.data as OpenClassesEntity
                    // A state of 0 gives the cancel-booking message; any other state gives the
                    // booking message. The entity is expected to be the cached one already changed
                    // by the ViewModel, since only a rebuild follows.
                    ToastHelper.showMessage("${if (model.state == 0) "取消预约" else "预约"}成功")
                    buildAllData()
                    // The follow check runs only after a booking (state not 0). The mini-program
                    // dialog is shown only when the result is false, and errors are ignored.
                    if (pToVData.data.state != 0) {
                        QbankStarter.checkWxFollowed(object : MVPModelCallbacks<Boolean> {
                            override fun onSuccess(result: Boolean) {
                                if (!result) {
                                    val miniMain = YYGhsWxMiniDialog.newInstance()
                                    LivePlayerManager.getInstance()
                                        .showDialog(fragmentManager, miniMain, "", 1000, LiveStatConstant.HOME_PAGE)
                                }
                            }
                            override fun onError(e: Throwable?) {}
                            override fun onException(exceptionModel: BaseModel<*>?) {}
                        })
                    }
                }
                // 预约 / 取消预约失败
                101014 -> {
                    mViewModel.dismissLoading()
                    // The reply data is a String prefix placed before the failure text.
                    ToastHelper.showMessage("${pToVData.data as String}失败")
                }
            }
        })
    }

    companion object {
        /**
         * Request and result codes that onActivityResult matches for the open-class detail page.
         */
        const val REQ_OPEN_COURSE = 27
        const val RES_OPEN_COURSE = 72
    }
}
