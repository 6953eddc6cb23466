/*
 * Shows a banner carousel above a vertical course list, with pull-to-refresh and an error hint
 * that has a retry button. Two lazily built view models, both keyed by the SKU id, publish
 * LiveData. The observers registered in observeViewModels push that data into the adapters and
 * switch between the list and the hint. Loading starts once the view exists and the page is
 * visible, and again on pull-to-refresh or retry. A banner tap is turned into JSON and sent as a
 * local broadcast.
 */
package com.android.duia.courses.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.BannerAdapter
import com.android.duia.courses.adapter.CourseListAdapter
import com.android.duia.courses.util.RepositoryProvider
import com.evdanix.tool_core.entity.BannerEntity
import com.android.duia.courses.model.CourseEventType
import com.android.duia.courses.state.LoadStatus
import com.android.duia.courses.viewmodel.BannerViewModel
import com.android.duia.courses.viewmodel.CourseViewModel
import com.evdanix.frame.SkuHelper
import com.google.gson.GsonBuilder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.ssx_course_fragment_banner_recycler.*

class SystemClassFragment : BaseFragment(), OnRefreshListener, BannerAdapter.BannerClickListener {
    // Replaced with a new adapter each time a non-empty banner list arrives while a context is
    // present; it is never read before then.
    private lateinit var bAdapter: BannerAdapter
    // Stays null until onViewCreated, so course data that arrives earlier is skipped by the safe
    // call below.
    private var courseAdapter: CourseListAdapter? = null
    // The factory runs on first access, so the view model keeps the SKU id read at that moment;
    // loadData pushes newer ids through setSkuId.
    private val courseViewModel by viewModels<CourseViewModel>(
        factoryProducer = { RepositoryProvider.provideCourseViewModelFactory(SkuHelper.getSkuId(context).toInt(), 0) })

    // Also keyed by the banner position reported by CoursesMainFragment, the same value
    // onBannerClick broadcasts.
    private val bannerViewModel by viewModels<BannerViewModel>(
        factoryProducer = {
            RepositoryProvider.provideBannerViewModelFactory(
                SkuHelper.getSkuId(context).toInt(),
                CoursesMainFragment.getBannerPosition()
            )
        })
    // Set at the end of onViewCreated so setUserVisibleHint, which can be called before the view
    // exists, never starts a load against missing views.
    private var viewCreated: Boolean = false

    // Called from onActivityCreated, after the view exists, because the observers use
    // viewLifecycleOwner and the synthetic view references.
    private fun observeViewModels() {
        //课程列表数据监听
        courseViewModel.courses.observe(viewLifecycleOwner, Observer { courses ->
            ssx_course_refresh.finishRefresh()
            // Copies the list into a new ArrayList and redraws everything; the list is not diffed.
            courseAdapter?.let { adapter ->
                adapter.setData(ArrayList(courses))
                adapter.notifyDataSetChanged()
            }
        })

        // Both this observer and the course observer stop the refresh spinner, so whichever event
        // arrives first ends it.
        courseViewModel.loadState.observe(viewLifecycleOwner, Observer { result ->
            ssx_course_refresh.finishRefresh()
            when (result.status) {
                // LOADING changes nothing, so the current list or hint stays on screen.
                LoadStatus.LOADING -> {

                }
                LoadStatus.FAILED -> {
                    ssx_course_rv.visibility = View.GONE
                    showEmptyHint(R.drawable.ssx_course_net_error,
                        R.string.ssx_course_net_error,
                        R.drawable.ssx_course_click_retry,
                        object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // Retry reloads both banners and courses, not only the failed
                                // list.
                                loadData()
                            }
                        })

                }
                else -> {
                    // Every status other than LOADING and FAILED shows the list and hides the
                    // hint.
                    ssx_course_rv.visibility = View.VISIBLE
                    hideEmptyHint()
                }
            }
        })

        // A null or empty list hides both the carousel and its indicator.
        bannerViewModel.banners.observe(viewLifecycleOwner, Observer { banners ->
            if (!banners.isNullOrEmpty()) {
                ssx_course_bn.visibility = View.VISIBLE
                ssx_course_indicator.visibility = View.VISIBLE
                context?.let {
                    bAdapter = BannerAdapter(it, banners)
                    bAdapter.setBannerClickListener(this)
                    ssx_course_bn.setAdapter(bAdapter)
                    bAdapter.notifyDataSetChanged()
                    ssx_course_bn.start()
                }
            } else {
                ssx_course_bn.visibility = View.GONE
                ssx_course_indicator.visibility = View.GONE
            }
        })
    }

    // Refreshes only the banners; the course list is not requested here.
    private fun loadBannerData() {
        bannerViewModel.refresh()
    }

    // Both view models get the current SKU id before refreshing, so a changed SKU takes effect on
    // this reload; banners are refreshed before courses.
    override fun loadData() =//刷新 Banner 和 课程列表
        courseViewModel.run {
            setSkuId(SkuHelper.getSkuId(context).toInt()) //更新 Sku id
            bannerViewModel.setSkuId(SkuHelper.getSkuId(context).toInt())//更新 Sku id
            bannerViewModel.refresh()
            refresh()
        }


    override fun getPageName(): String = "系统班"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModels()
        // Loads banners now only if the page is already visible; otherwise setUserVisibleHint
        // triggers the load later.
        if (userVisibleHint) {
            loadBannerData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_banner_recycler, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A custom refresh header is applied only when refreshLayout is non-null.
        refreshLayout?.let {
            ssx_course_refresh.setRefreshHeader(it)
        }
        // Sets up the container that showEmptyHint and hideEmptyHint use.
        inflateEmptyHint(R.id.ssx_course_cl_content)
        courseAdapter = CourseListAdapter()
        ssx_course_rv.run {
            adapter = courseAdapter
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        // Only pull-down refresh is enabled; there is no paging on scroll.
        ssx_course_refresh.setEnableLoadMore(false)
        ssx_course_refresh.setOnRefreshListener(this)
        ssx_course_bn.setIndicator(ssx_course_indicator, false)
        viewCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Both conditions are needed: visible but not yet created would touch views that don't
        // exist yet.
        if (isVisibleToUser && viewCreated) {
            loadBannerData()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    override fun onBannerClick(bannerBean: BannerEntity?) {
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        // If bannerBean is null, Gson writes the string "null".
        bundle.putString(
            "COURSE_JUMP_BANNER", GsonBuilder().create()
                .toJson(bannerBean, BannerEntity::class.java)
        )
        bundle.putInt("COURSE_EVENT_TYPE", CourseEventType.BANNER.type)
        bundle.putInt("COURSE_BANNER_POSITION", CoursesMainFragment.getBannerPosition())
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        // Nothing is sent when the fragment has no context; the broadcast reaches only receivers
        // in this app.
        context?.let { androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
