/*
 * Shows a pull-to-refresh list of public live classes under a banner carousel, fed by a
 * PublicClassViewModel and a lazily built BannerViewModel. loadData and loadData2 ask both view
 * models to load, and the observers registered in observeViewModel fill the adapters, toggle the
 * error hint and may open a class whose id matches the shared selected id. Subscribing updates the
 * row at once, sends a network request that either corrects or rolls back that change, then writes
 * a calendar reminder once calendar permission is available. The companion object holds
 * process-wide state that other code reads and writes through its accessors. onViewCreated must
 * run before onActivityCreated, because the observers use the adapters and viewModel it assigns.
 */
package com.android.duia.courses.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.BannerAdapter
import com.android.duia.courses.adapter.PublicClassAdapter
import com.evdanix.tool_core.entity.BannerEntity
import com.android.duia.courses.model.CourseEventType
import com.android.duia.courses.net.api.CourseHelper
import com.android.duia.courses.state.LoadStatus
import com.android.duia.courses.utils.CalendarHelper
import com.android.duia.courses.utils.DateFormatter
import com.android.duia.courses.util.RepositoryProvider
import com.android.duia.courses.utils.DelayedLauncher
import com.android.duia.courses.utils.ResourceHelper
import com.android.duia.courses.viewmodel.BannerViewModel
import com.android.duia.courses.viewmodel.PublicClassViewModel
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.opencourse.info.OpenCourseDetailActivity
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.ssx_course_fragment_banner_recycler.*

class PublicClassFragment : BaseFragment(), PublicClassAdapter.Listener,
    BannerAdapter.Listener, OnRefreshListener {

    companion object {

        /**
         * Read by the subscribeResult observer: while true, a result whose states is 1 opens the
         * live class. It is reset to false after every subscribeResult emission, so it acts at
         * most once per set.
         */
        private var sFirstLoad = false
        /**
         * -1 means no class is selected. It is compared with each id after every list emission and
         * then reset to -1, whether or not a match was found.
         */
        private var sSelectedId: Long = -1
        /**
         * Told whether the selected class was found; while it is null, no one is notified.
         */
        private var sRefreshCallback: RefreshCallback? = null

        fun setFirstLoad(first: Boolean) {
            sFirstLoad = first
        }

        fun isFirstLoad(): Boolean {
            return sFirstLoad
        }

        fun getSelectedId(): Long {
            return sSelectedId
        }

        fun setSelectedId(selectedId: Long) {
            this.sSelectedId = selectedId
        }

        fun getRefreshCallback(): RefreshCallback? {
            return sRefreshCallback
        }

    }

    // onMatched gets true for a live class (states 1) and false for a states 0 class. onFinished
    // runs after every list emission, even when nothing matched.
    interface RefreshCallback {
        fun onMatched(success: Boolean)
        fun onFinished()
    }

    // setUserVisibleHint can run before the view exists, and loading then would touch the lateinit
    // viewModel before it is assigned.
    private var hasViewCreated = false
    // Holds the class whose calendar entry is waiting on the permission result. Nothing clears it
    // afterwards.
    private var pendingPublicClass: OpenClassesEntity? = null

    // The property getter would otherwise be named getBannerViewModel, which clashes on the JVM
    // with the private method of that name further down.
    @get:JvmName("bannerViewModelByLazy")
    private val bannerViewModel: BannerViewModel by viewModels {
        // Runs on first access, so the sku id and banner position are read at that moment. It
        // needs a non-null context, so first access must come after attach.
        RepositoryProvider.provideBannerViewModelFactory(
            SkuHelper.getSkuId(context).toInt(),
            CoursesMainFragment.getBannerPosition()
        )
    }

    private lateinit var viewModel: PublicClassViewModel
    private lateinit var bannerAdapter: BannerAdapter
    private lateinit var adapter: PublicClassAdapter

    private fun observeViewModel() {


        // The pull-to-refresh spinner is stopped and the rows are replaced before the scan.
        // Example: with selected id 42, an item with id 42 and states 0 gives onMatched(false) and
        // opens the detail screen. Any other states value opens nothing.
        viewModel.publicClassList.observe(viewLifecycleOwner, Observer { list ->
            ssx_course_refresh.finishRefresh()
            adapter.updateData(list)
            adapter.notifyDataSetChanged()
            // break stops at the first matching id, so at most one screen is opened per emission.
            for (publicClass in list) {
                when {
                    publicClass.id == getSelectedId() && publicClass.states == 1 -> {
                        getRefreshCallback()?.onMatched(true)
                        onLiveClick(publicClass)
                        break
                    }

                    publicClass.id == getSelectedId() && publicClass.states == 0 -> {
                        getRefreshCallback()?.onMatched(false)
                        onOpenCourse(publicClass)
                        break
                    }
                }
            }
            getRefreshCallback()?.onFinished()
            // Without this reset, every later refresh would reopen the same class.
            setSelectedId(-1)
        })


        // A FAILED status hides the list and offers a retry that runs the full loadData. Every
        // other status shows the list again.
        viewModel.resultState.observe(viewLifecycleOwner, Observer { resultStatus ->
            ssx_course_refresh.finishRefresh()
            when (resultStatus.status) {
                LoadStatus.FAILED -> {
                    ssx_course_rv.visibility = View.GONE
                    showEmptyHint(
                        R.drawable.ssx_course_net_error,
                        R.string.ssx_course_net_error,
                        R.drawable.ssx_course_click_retry,
                        View.OnClickListener {
                            loadData()
                        }
                    )
                }

                else -> {
                    ssx_course_rv.visibility = View.VISIBLE
                    hideEmptyHint()
                }
            }
        })


        // When the list is non-empty, each emission builds a new banner adapter, replacing the
        // placeholder made in onViewCreated, and restarts auto-play. This only happens while a
        // context is attached.
        getBannerViewModel().banners.observe(viewLifecycleOwner, Observer { list ->
            if (list == null || list.isEmpty()) {
                ssx_course_bn.visibility = View.GONE
                ssx_course_indicator.visibility = View.GONE
            } else {
                ssx_course_bn.visibility = View.VISIBLE
                ssx_course_indicator.visibility = View.VISIBLE

                context?.run {
                    bannerAdapter = BannerAdapter(this, list)
                    bannerAdapter.setListener(this@PublicClassFragment)
                    ssx_course_bn.setAdapter(bannerAdapter)
                    bannerAdapter.notifyDataSetChanged()
                    ssx_course_bn.startAutoPlay()
                }
            }
        })


        viewModel.subscribeResult.observe(viewLifecycleOwner, Observer {
            if (isFirstLoad()) {
                when (it.states) {
                    1 -> {
                        onLiveClick(it)
                    }
                }
            }
            setFirstLoad(false)
        })
    }

    // Fixed name for this page, returned to BaseFragment.
    override fun getPageName(): String {
        return "直播公开课"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered here, after onViewCreated has set up the adapters and
        // viewModel. If the page is not yet visible, loading waits for setUserVisibleHint.
        observeViewModel()
        if (userVisibleHint) {
            loadData2()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 27 is the one onOpenCourse uses. With result code 72, the "open_course"
        // extra carries the updated class as JSON. A missing extra makes fromJson return null, so
        // nothing changes.
        if (requestCode == 27 && resultCode == 72) {
            data?.run {
                val stringExtra = getStringExtra("open_course")
                val openClassesEntity = Gson().fromJson(stringExtra, OpenClassesEntity::class.java)
                openClassesEntity?.let {
                    for (entity in adapter.data) {
                        // Every row with the same id takes the returned count and state, and each
                        // match sends its own subscribe broadcast.
                        if (entity.id == it.id) {
                            entity.subscribeNum = openClassesEntity.subscribeNum
                            entity.state = openClassesEntity.state
                            adapter.notifyDataSetChanged()
                            sendSubscribeAction()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ssx_course_fragment_banner_recycler, container, false
        )
    }

    // Full reload used by pull-to-refresh and by the error retry. Unlike loadData2, it pushes the
    // current sku id into the banner view model before refreshing.
    override fun loadData() {
        context?.run {
            viewModel.loadPublicClasses(SkuHelper.getSkuId(this).toInt())
            getBannerViewModel().setSkuId(SkuHelper.getSkuId(this).toInt())
            getBannerViewModel().refresh()
        }
    }

    // Visibility-driven load, which keeps whatever sku id the banner view model already holds.
    private fun loadData2() {
        context?.run {
            viewModel.loadPublicClasses(SkuHelper.getSkuId(this).toInt())
            getBannerViewModel().refresh()
        }
    }

    // Sent after a subscription changes, for any local receiver of "COURSE_SUBSCRIBE_ACTION".
    private fun sendSubscribeAction() {
        context?.run {
            val intent = Intent("COURSE_SUBSCRIBE_ACTION")
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                intent
            )
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Request code 1 matches requestCalendarPermission. The entry is written with delay true,
        // so the planner broadcast waits the configured time.
        pendingPublicClass?.run {
            if (requestCode == 1) {
                pendingPublicClass?.run {
                    addCalendarEvent(this, true)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inflateEmptyHint(R.id.ssx_course_cl_content)
        ssx_course_refresh.setOnRefreshListener(this)

        ssx_course_rv.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

        // Starts empty; the list observer fills it.
        adapter = PublicClassAdapter(view.context, ArrayList())
        adapter.setListener(this)
        ssx_course_rv.adapter = adapter

        // Placeholder adapter; the carousel only gets an adapter from the banner observer.
        bannerAdapter = BannerAdapter(view.context, ArrayList())
        bannerAdapter.setListener(this)
        ssx_course_bn.setIndicator(ssx_course_indicator, false)

        viewModel = ViewModelProvider(this).get(PublicClassViewModel::class.java)

        hasViewCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both conditions are needed, since the hint can flip before or after the view exists.
        if (isVisibleToUser && hasViewCreated) {
            loadData2()
        }
    }

    override fun onSubscribe(publicClass: OpenClassesEntity, position: Int) {
        // The order matters: subscribeRequest runs before the optimistic change, so it captures
        // the old values for rollback. Example: state 0 and count 10 show as 1 and 11; a failure
        // restores 0 and 10. When the user is not logged in, only a login broadcast is sent and
        // the row is left unchanged.
        val isLogin = AccountManager.isLogin()
        when {
            isLogin -> {
                subscribeRequest(publicClass, position)
                requestCalendarPermission(publicClass)
                publicClass.state = 1
                publicClass.subscribeNum += 1
                adapter.notifyDataSetChanged()
            }
            !isLogin -> {
                context?.run {
                    val intent = Intent("COURSE_LOGIN_ACTION")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(
                        intent
                    )
                }
            }
        }
    }

    private fun subscribeRequest(publicClass: OpenClassesEntity, position: Int) {
        val oldState = publicClass.state
        val oldNum = publicClass.subscribeNum
        // The request runs on the io scheduler and results arrive on the main thread. The
        // disposable goes to addDisposable for BaseFragment.
        val d: Disposable = CourseHelper.makeRequest()
            .subscribeCourse(publicClass.id, 0, AccountManager.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { e ->
                    publicClass.subscribeNum = e.data!!
                    adapter.notifyItemChanged(position)
                    sendSubscribeAction()
                },
                Consumer { t ->
                    publicClass.state = oldState
                    publicClass.subscribeNum = oldNum
                    adapter.notifyItemChanged(position)
                    ErrorLogger.accept(t)
                }
            )
        addDisposable(d)
    }

    private fun requestCalendarPermission(publicClass: OpenClassesEntity) {
        // Below Android M, permissions are granted at install, so the entry is written at once. On
        // newer versions, both calendar permissions must already be granted; otherwise the class
        // is parked and a request with code 1 is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity?.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED &&
                activity?.checkSelfPermission(Manifest.permission.READ_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                addCalendarEvent(publicClass, false)
            } else {
                pendingPublicClass = publicClass
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                    1
                )
            }
        } else {
            addCalendarEvent(publicClass, false)
        }
    }

    private fun addCalendarEvent(publicClass: OpenClassesEntity, delay: Boolean) {
        // Adds a reminder and an event with the same title and text. Times are built by appending
        // startDate to the formatted start or end time.
        CalendarHelper.addCalendarReminder(
            activity, DateFormatter.format(publicClass.startTime) + publicClass.startDate,
            ResourceHelper.getTitlePrefix(context) + "预约课程提醒",
            "<" + publicClass.title + ">"
                    + "开课了"
        )

        CalendarHelper.addCalendarEvent(
            activity,
            ResourceHelper.getTitlePrefix(context) + "预约课程提醒", "<" + publicClass.title + ">"
                    + "开课了",
            DateFormatter.format(publicClass.startTime) + publicClass.startDate,
            DateFormatter.format(publicClass.endTime) + publicClass.startDate
        )

        // The broadcast is immediate when permission was already held, and waits for the
        // resource-configured milliseconds when coming from the permission result.
        val milliseconds =
            if (delay) resources.getString(R.string.post_delay_millisecond).toLong()
            else 0L
        DelayedLauncher.sendDelayedBroadcast(
            requireContext(),
            milliseconds,
            "COURSE_SUBSCRIBE_LEARNING_PLANNER_ACTION"
        )
    }


    override fun onLiveClick(bean: OpenClassesEntity) {
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        // The class travels as JSON inside a bundle tagged LIVING on "COURSE_ACTION". Opening it
        // is left to whatever local receiver handles that action.
        val gsonPublicClass = GsonBuilder()
            .create()
            .toJson(
                bean,
                OpenClassesEntity::class.java
            )
        bundle.putString("COURSE_LIVE_EVENT", gsonPublicClass)
        bundle.putInt("COURSE_EVENT_TYPE", CourseEventType.LIVING.type)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.run {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                intent
            )
        }
    }

    override fun onOpenCourse(bean: OpenClassesEntity) {
        val intent = Intent(activity, OpenCourseDetailActivity::class.java)
        intent.putExtra("open_course", Gson().toJson(bean))
        // The result code 27 is matched in onActivityResult to copy back the updated subscription.
        startActivityForResult(intent, 27)
    }

    override fun onBannerClick(bean: BannerEntity?) {
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        // bean may be null, and Gson then writes the JSON text "null". The current banner position
        // is sent too, so the receiver knows which carousel was clicked.
        val gsonBannerBean = GsonBuilder()
            .create()
            .toJson(
                bean,
                BannerEntity::class.java
            )
        bundle.putString("COURSE_JUMP_BANNER", gsonBannerBean)
        bundle.putInt("COURSE_EVENT_TYPE", CourseEventType.BANNER.type)
        bundle.putInt("COURSE_BANNER_POSITION", CoursesMainFragment.getBannerPosition())
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.run {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                intent
            )
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh uses the full reload, which also refreshes the banner sku id.
        loadData()
    }

    private fun getBannerViewModel(): BannerViewModel {
        return bannerViewModel
    }

    // Failure handler for subscribeRequest, which only prints the stack trace after the rollback.
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

}
