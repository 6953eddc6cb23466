/*
 * Shows a pull-to-refresh list of courses under a banner carousel and keeps both filled from view
 * models keyed by the current sku id. A third view model handles enrollment payments. Taps on a
 * course's details, on a banner or on an owned class become local broadcasts with string actions
 * and bundles, so the host can handle navigation. onViewCreated must run before observeViewModels,
 * because the observers read adapter and payViewModel, which are only set there. Loading starts
 * from loadData (pull-to-refresh, retry, payment success), while becoming visible refreshes only
 * the banners.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.BannerAdapter
import com.android.duia.courses.adapter.CourseAdapter
import com.android.duia.courses.customize.RectAngleIndicator
import com.android.duia.courses.customize.banner.Banner
import com.evdanix.tool_core.entity.BannerEntity
import com.android.duia.courses.model.CourseEventType
import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.PayStatus
import com.android.duia.courses.state.LoadStatus
import com.android.duia.courses.utils.DelayedLauncher
import com.android.duia.courses.util.RepositoryProvider
import com.android.duia.courses.viewmodel.BannerViewModel
import com.android.duia.courses.viewmodel.CourseViewModel
import com.android.duia.courses.viewmodel.PayViewModel
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.google.gson.GsonBuilder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SpecialCoursesFragment : BaseFragment(), CourseAdapter.Listener, BannerAdapter.Listener,
    com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    /**
     * Created lazily on first access and scoped to this fragment; the factory gets the sku id as
     * an Int and the special position shared with CoursesMainFragment.
     */
    private val mainViewModel: BannerViewModel by viewModels {
        RepositoryProvider.provideBannerViewModelFactory(
            SkuHelper.getSkuId(context).toInt(),
            CoursesMainFragment.specialPosition
        )
    }
    /**
     * Also keyed by sku id; loadData later pushes a fresh sku id into it before each refresh.
     */
    private val courseViewModel: CourseViewModel by viewModels {
        RepositoryProvider.provideCourseViewModelFactory(
            SkuHelper.getSkuId(context).toInt(),
            1
        )
    }

    /**
     * Starts as an empty placeholder from onViewCreated and is replaced with a new instance each
     * time a non-empty banner list arrives.
     */
    private lateinit var bAdapter: BannerAdapter
    private lateinit var adapter: CourseAdapter
    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var payViewModel: PayViewModel

    override fun getPageName(): String {
        return "专题课"
    }

    /**
     * Lets setUserVisibleHint skip the refresh until the view and adapters exist; nothing shown
     * sets it back to false.
     */
    private var isViewCreated: Boolean = false

    /**
     * Observers are bound to viewLifecycleOwner, so they are dropped with the view and re-added
     * the next time onActivityCreated runs.
     */
    private fun observeViewModels() {
        // Both this observer and the courseState one end the refresh spinner, so whichever arrives
        // first stops it.
        courseViewModel.courseList.observe(viewLifecycleOwner) {
            val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh)
            refreshLayout.finishRefresh()
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        }
        mainViewModel.bannerList.observe(viewLifecycleOwner) {
            // A null or empty list hides both the banner and its indicator rather than showing an
            // empty carousel.
            if (it.isNullOrEmpty()) {
                val banner = requireView().findViewById<Banner>(R.id.ssx_course_bn)
                banner.visibility = View.GONE

                val indicator =
                    requireView().findViewById<RectAngleIndicator>(R.id.ssx_course_indicator)
                indicator.visibility = View.GONE
            } else {
                val banner = requireView().findViewById<Banner>(R.id.ssx_course_bn)
                banner.visibility = View.VISIBLE

                val indicator =
                    requireView().findViewById<RectAngleIndicator>(R.id.ssx_course_indicator)
                indicator.visibility = View.VISIBLE

                // When detached the context is null, so the banner is left without new data;
                // otherwise a fresh adapter is attached and the carousel restarts.
                context?.let { context ->
                    bAdapter =
                        BannerAdapter(
                            context,
                            it
                        )
                    bAdapter.setListener(this)
                    val banner =
                        requireView().findViewById<Banner>(R.id.ssx_course_bn)
                    banner.setAdapter(bAdapter)
                    bAdapter.notifyDataSetChanged()
                    requireView().findViewById<Banner>(R.id.ssx_course_bn).start()
                }
            }
        }
        // LOADING leaves the screen as is, FAILED swaps the list for a retry hint that calls
        // loadData, and every other status shows the list and removes the hint.
        courseViewModel.courseState.observe(viewLifecycleOwner) {
            val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh)
            refreshLayout.finishRefresh()

            when (it.loadStatus) {
                LoadStatus.LOADING -> {
                }
                LoadStatus.FAILED -> {
                    val rv = requireView().findViewById<RecyclerView>(R.id.ssx_course_rv)
                    rv.visibility = View.GONE
                    showEmptyHint(
                        imgId = R.drawable.ssx_course_net_error,
                        text = R.string.ssx_course_net_error,
                        btnDrawable = R.drawable.ssx_course_click_retry,
                        onClickListener = View.OnClickListener { loadData() })
                }
                else -> {
                    val rv = requireView().findViewById<RecyclerView>(R.id.ssx_course_rv)
                    rv.visibility = View.VISIBLE
                    reloadData()
                }
            }
        }
        // On success the lists are reloaded so the course's new state shows; any other result
        // shows the returned message and redraws the rows.
        payViewModel.payResult.observe(viewLifecycleOwner) {
            when (it.state) {
                PayStatus.SUCCESS -> {
                    Toast.makeText(context, "报名成功!", Toast.LENGTH_SHORT).show()
                    loadData()
                }
                else -> {
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /** Shows the loaded list again in place of the empty hint. */
    private fun reloadData() {
        hideEmptyHint()
        adapter.notifyDataSetChanged()
    }

    /**
     * Only the banner view model is refreshed here; the course list is refreshed through loadData.
     */
    private fun refreshIfVisible() {
        mainViewModel.refresh()
    }

    /**
     * The sku id is read again on every call and set before refresh, so a changed sku is used by
     * that same refresh.
     */
    override fun loadData() {
        courseViewModel.setSkuId(SkuHelper.getSkuId(context).toInt())
        mainViewModel.setSkuId(SkuHelper.getSkuId(context).toInt())
        mainViewModel.refresh()
        courseViewModel.refresh()
    }

    /**
     * This callback follows onViewCreated, so adapter and payViewModel are set when the observers
     * attach; the hint check covers a fragment that is already visible at creation.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModels()
        if (userVisibleHint) {
            refreshIfVisible()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_banner_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inflateEmptyHint(R.id.ssx_course_cl_content)
        // When the inherited refreshLayout header is non-null it becomes the SmartRefreshLayout's
        // header; the local val shadows it only inside this block.
        refreshLayout?.let {
            val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh)
            refreshLayout.setRefreshHeader(it)
        }

        payViewModel = ViewModelProvider(this).get(PayViewModel::class.java)


        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.ssx_course_refresh)
        refreshLayout.setOnRefreshListener(this)

        val rv = requireView().findViewById<RecyclerView>(R.id.ssx_course_rv)
        rv.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        // Starts with an empty list; the courseList observer fills it later.
        adapter =
            CourseAdapter(
                view.context,
                arrayListOf()
            )
        adapter.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.ssx_course_rv).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.ssx_course_rv).adapter = adapter

        // Gives bAdapter a value before any banner data arrives; the Banner view gets an adapter
        // only from the bannerList observer.
        bAdapter = BannerAdapter(
            view.context,
            arrayListOf()
        )
        bAdapter.setListener(this)

        requireView().findViewById<Banner>(R.id.ssx_course_bn).setIndicator(
            requireView().findViewById(R.id.ssx_course_indicator),
            false
        )

        isViewCreated = true
    }

    /**
     * May be called before the view exists; the isViewCreated check defers the refresh in that
     * case to onActivityCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && isViewCreated) {
            refreshIfVisible()
        }
    }

    /**
     * A tap while logged in starts a payment only when there is no previous payment disposable or
     * it is already disposed, so a second tap during a running payment is ignored.
     */
    override fun onBuyClick(position: Int, data: CourseItem) {
        val isLogin = AccountManager.isLogin()
        if (isLogin) {
            if (payViewModel.payDisposable != null) {
                if (payViewModel.payDisposable!!.isDisposed) {
                    payViewModel.pay(data.courseId, data)
                }
            } else {
                payViewModel.pay(data.courseId, data)
            }
        } else {
            // When not logged in, the host receives COURSE_LOGIN_ACTION and nothing else happens
            // here.
            if (!isLogin) {
                val intent = Intent("COURSE_LOGIN_ACTION")
                context?.let {
                    LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Sends the course id with the PAY_DETAIL event type, wrapped in a bundle under
     * COURSE_BUNDLE_NAME; nothing is sent if the fragment is detached.
     */
    override fun onDetailClick(position: Int, data: CourseItem) {
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        bundle.putBoolean("COURSE_TYPE", true)
        bundle.putInt("COURSE_JUMP_DETAIL", data.courseId)
        bundle.putInt(
            "COURSE_EVENT_TYPE",
            CourseEventType.PAY_DETAIL.type
        )
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    /**
     * The banner travels as a Gson JSON string; a null banner is serialized as the literal "null".
     */
    override fun onBannerClick(banner: BannerEntity?) {
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        bundle.putString(
            "COURSE_JUMP_BANNER",
            GsonBuilder().create().toJson(
                banner,
                BannerEntity::class.java
            )
        )
        bundle.putInt(
            "COURSE_EVENT_TYPE",
            CourseEventType.BANNER.type
        )
        // The special position tells the receiver which page's banner was tapped.
        bundle.putInt("COURSE_BANNER_POSITION", CoursesMainFragment.specialPosition)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
        }
    }

    /**
     * Pull-to-refresh reloads both banners and courses, not only the banners as refreshIfVisible
     * does.
     */
    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Scans the class list for entries with courseType 1 and the tapped classTypeId; a null list
     * does nothing.
     */
    override fun onClassClick(position: Int, data: CourseItem) {
        context?.let {
            // 根据courseType和classTypeId在班级列表中查找对应班级
            if (courseViewModel.getClassBeans().value != null) {
                for (classBean in courseViewModel.getClassBeans().value!!) {
                    if (classBean.courseType == 1 && classBean.classTypeId == data.classTypeId) {
                        // 班级已过期不要跳转
                        if (classBean.type != 6) {
                            // The first usable match opens the class, then returns, so later
                            // matches are never checked.
                            AiClassFrameHelper.jumpAiClassActivity(requireContext(), classBean)
                            // Handler() posts on the current thread's looper; after 1000 ms the
                            // parent tab changes.
                            Handler().postDelayed({
                                (parentFragment as CoursesMainFragment).selectTabByTitle("我的班级")
                            }, 1000L)
                            // The broadcast delay comes from a string resource parsed as Long, so
                            // that resource must hold digits only.
                            DelayedLauncher.sendBroadcast(
                                requireContext(),
                                resources.getString(R.string.post_delay_millisecond_lp).toLong(),
                                "COURSE_STUDY_IN_CLASS_LP_ACTION"
                            )
                            return
                        } else {
                            // A type 6 match only shows this toast and the loop keeps going, so
                            // several such matches each show one.
                            Toast.makeText(context, "课程已过期", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
