/*
 * Shows a banner carousel above a vertical list of courses, with pull-to-refresh and sign-up,
 * detail, banner and study actions. Data moves one way: CourseViewModel, BannerViewModel and
 * PayViewModel publish LiveData, and the observers registered in onActivityCreated push it into
 * adapters built in onViewCreated. Because onViewCreated runs before onActivityCreated, the
 * lateinit adapter and payViewModel already exist when the observers attach. Detail, banner and
 * login actions leave the fragment as local broadcasts whose extras sit in a Bundle under
 * COURSE_BUNDLE_NAME, while the study action starts an activity directly.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.BaseFragment
import com.android.duia.courses.R
import com.android.duia.courses.adapter.BannerAdapter
import com.android.duia.courses.adapter.CourseAdapter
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

import kotlinx.android.synthetic.main.ssx_course_fragment_banner_recycler.*

class SpecialSystemCoursesFragment : BaseFragment(),CourseAdapter.Listener, BannerAdapter.Listener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    private lateinit var adapter: CourseAdapter
    private lateinit var bannerAdapter: BannerAdapter
    // Created lazily on first access, with the current SKU id parsed to Int; loadData later resets
    // the id before each refresh.
    private val courseViewModel: CourseViewModel by viewModels { RepositoryProvider.courseViewModelFactory(SkuHelper.getSkuId(context).toInt(), 2) }
    // The banner slot comes from CoursesMainFragment.bannerPosition, read once, when the view
    // model is first created.
    private val bannerViewModel: BannerViewModel by viewModels { RepositoryProvider.bannerViewModelFactory(SkuHelper.getSkuId(context).toInt(), CoursesMainFragment.bannerPosition) }
    private lateinit var payViewModel:PayViewModel
    // Becomes true only at the end of onViewCreated, so setUserVisibleHint cannot refresh before
    // the views and adapters exist.
    private var isReady = false
    private fun observeViewModels() {
        // Each emission replaces the whole adapter data set and redraws every row, and it also
        // stops the pull-to-refresh spinner.
        courseViewModel.courseList.observe(viewLifecycleOwner, Observer {
            ssx_course_refresh.finishRefresh()
            adapter.setData(it)
            adapter.notifyDataSetChanged()
        })
        bannerViewModel.bannerList.observe(viewLifecycleOwner, Observer {
            // A null or empty banner list hides both the carousel and its indicator instead of
            // showing an empty pager.
            if (it==null||it.isEmpty()){
                ssx_course_bn.visibility=View.GONE
                ssx_course_indicator.visibility=View.GONE
            }else{
                ssx_course_bn.visibility=View.VISIBLE
                ssx_course_indicator.visibility=View.VISIBLE
                context?.let { ctx ->
                    bannerAdapter = BannerAdapter(ctx, it)
                    bannerAdapter.setListener(this)
                    ssx_course_bn.setAdapter(bannerAdapter)
                    bannerAdapter.notifyDataSetChanged()
                    ssx_course_bn.start()
                }
            }
        })
        // LOADING changes nothing. FAILED hides the list and shows an error hint whose retry
        // reloads both banners and courses. Any other status shows the list again.
        courseViewModel.loadState.observe(viewLifecycleOwner, Observer {
            ssx_course_refresh.finishRefresh()
            when(it.status){
                LoadStatus.LOADING->{
                }
                LoadStatus.FAILED->{
                    ssx_course_rv.visibility = View.GONE
                    showEmptyHint(R.drawable.ssx_course_net_error, R.string.ssx_course_net_error, R.drawable.ssx_course_click_retry, View.OnClickListener {
                        loadData()
                    })
                }
                else->{
                    ssx_course_rv.visibility = View.VISIBLE
                    hideEmptyHint()
                }
            }
        })
        // On success the whole page reloads so the course rows show the new sign-up state; any
        // other result shows the returned message and only redraws the existing rows.
        payViewModel.payResult.observe(viewLifecycleOwner, Observer {
            when(it.state){
                PayStatus.SUCCESS->{
                     Toast.makeText(context,"报名成功!",Toast.LENGTH_SHORT).show()
                    loadData()
                }
                else->{
                    Toast.makeText(context,it.msg, Toast.LENGTH_SHORT).show()
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
    // On becoming visible, only the banners are refreshed; the course list waits for a
    // pull-to-refresh or a retry.
    private fun loadCourseRefresh(){
        bannerViewModel.refresh()
    }

    // The SKU id is read again and pushed into both view models before refreshing, so a SKU that
    // changed since creation is used for the new request.
    override fun loadData() {
        courseViewModel.setSkuId(SkuHelper.getSkuId(context).toInt())
        bannerViewModel.setSkuId(SkuHelper.getSkuId(context).toInt())
        bannerViewModel.refresh()
        courseViewModel.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeViewModels()
        // This covers a fragment that is already visible when created; later visibility changes go
        // through setUserVisibleHint.
        if (userVisibleHint) {
            loadCourseRefresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ssx_course_fragment_banner_recycler, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inflateEmptyHint(R.id.ssx_course_cl_content)
        // A custom refresh header is installed only when refreshLayout is non-null; otherwise the
        // layout keeps its default header.
        if (refreshLayout!=null){
            ssx_course_refresh.setRefreshHeader(refreshLayout!!)
        }
        // Scoped to this fragment, so sign-up state is lost when the fragment is destroyed.
        payViewModel = ViewModelProvider(this).get(PayViewModel::class.java)
        ssx_course_refresh.setOnRefreshListener(this)
        ssx_course_rv.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        adapter = CourseAdapter(view.context, ArrayList())
        adapter.setListener(this)
        ssx_course_rv.adapter = adapter
        ssx_course_rv.adapter = adapter
        // Placeholder with an empty list, so the carousel has an adapter before any banner data
        // arrives.
        bannerAdapter = BannerAdapter(view.context, ArrayList())
        bannerAdapter.setListener(this)
        ssx_course_bn.setIndicator(ssx_course_indicator,false)
        isReady = true
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before onViewCreated finishes, isReady is false and the refresh is left to
        // onActivityCreated.
        if (isVisibleToUser && isReady) {
            loadCourseRefresh()

        }
    }
    //加购
    override fun onSignUpClick(position: Int, data: CourseItem) {
        val islogin = AccountManager.isLogin()
        // Users who are not logged in get no request; a COURSE_LOGIN_ACTION broadcast is sent
        // instead.
        if (islogin){
            // a new request is only started once the previous one has finished
            if (payViewModel.disposable!=null){
                // A disposable that exists but is not yet disposed means a request is still
                // running, so this tap is silently dropped.
                if (payViewModel.disposable!!.isDisposed)
                    payViewModel.signUp(data.id,data)
            }else{
                payViewModel.signUp(data.id,data)
            }
        }else{
            val intent = Intent("COURSE_LOGIN_ACTION")
            context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
        }
    }
    override fun onDetailClick(position: Int, data: CourseItem) {
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        // COURSE_TYPE is set only for courseType 1; for any other type the key is absent from the
        // bundle.
        if (data.courseType == 1) {
            bundle.putBoolean("COURSE_TYPE", true)
        }
        bundle.putInt("COURSE_JUMP_DETAIL", data.id)
        bundle.putInt("COURSE_EVENT_TYPE", CourseEventType.PAY_DETAIL.type)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }

    override fun onBannerClick(banner: BannerEntity?) {
        val intent = Intent("COURSE_ACTION")
        val bundle = Bundle()
        // The banner travels as a Gson JSON string; a null banner becomes the literal text "null".
        bundle.putString("COURSE_JUMP_BANNER", GsonBuilder().create().toJson(banner, BannerEntity::class.java))
        bundle.putInt("COURSE_EVENT_TYPE", CourseEventType.BANNER.type)
        bundle.putInt("COURSE_BANNER_POSITION", CoursesMainFragment.bannerPosition)
        intent.putExtra("COURSE_BUNDLE_NAME", bundle)
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }

    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        loadData()
    }

    override fun onStudyClick(position: Int, data: CourseItem) {
        // Scans classList for entries with courseType 1 and the tapped row's classTypeId. The
        // first match whose type is not 6 opens the class and returns. Each type-6 match shows an
        // expiry toast and the scan goes on, so several such matches give several toasts.
        context?.let { ctx ->
            courseViewModel.classList.value?.let { classBeans ->
                for (bean in classBeans) {
                    if (bean.courseType == 1 && bean.classTypeId == data.classTypeId) {
                        if (bean.type != 6) {
                            AiClassFrameHelper.jumpAiClassActivity(ctx, bean)
                            // One second after the jump, the parent switches to the tab titled
                            // "我的班级"; the cast throws if the parent is not a CoursesMainFragment.
                            Handler().postDelayed({
                                (parentFragment as CoursesMainFragment).selectTabByTitle("我的班级")
                            }, 1000L)
                            // The delay comes from a string resource parsed with toLong, so that
                            // resource must hold digits only.
                            val delayMillis = resources.getString(R.string.post_delay_millisecond_lp).toLong()
                            DelayedLauncher.sendDelayed(requireContext(), delayMillis, "COURSE_STUDY_IN_CLASS_LP_ACTION")
                            return
                        }
                        Toast.makeText(context,"课程已过期", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun getPageName(): String {
        return "专题/系统课"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
