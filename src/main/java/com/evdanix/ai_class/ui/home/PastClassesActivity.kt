/*
 * Shows the past system classes, driven by a presenter that takes three callbacks: show loading,
 * show content and deliver the class list. Views are looked up in findView and set up in initView.
 * initDataAfterView starts the presenter, so it needs the presenter built in initDataBeforeView
 * first; calls on it are null-safe and would otherwise do nothing. Each list result goes to
 * refreshList, and tapping a row opens that class's course home.
 */
package com.evdanix.ai_class.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.ui.home.adapter.ClassListAdapter
import com.evdanix.ai_class.ui.home.presenter.ClassListPresenter2
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.utils.StringUtils2
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView

/**
 *功能描述: 过期班级列表页面
 */
class PastClassesActivity : DActivity(), OnItemClickListener<Any> {


    private var recyclerView: RecyclerView? = null
    private var titleView: TitleView? = null
    private var adapter: ClassListAdapter? = null
    var progressLayout: ProgressFrameLayout? = null
    private var presenter: ClassListPresenter2? = null
    /**
     * Only ClassListBean items lead anywhere; a null item or any other type is ignored.
     */
    override fun OnItemClick(position: Int, t: Any?, type: Int) {
        if (t is ClassListBean) {
            AiClassFrameHelper.jumpSysCourseHomeActivity(t)
        }
    }
    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView = FBIA(R.id.title_view) as TitleView?
        progressLayout = FBIA(R.id.state_past_class) as ProgressFrameLayout?
        recyclerView = FBIA(R.id.rlv_course_home) as RecyclerView?
    }

    override fun onClick(v: View?) {

    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_past_class_list
    }

    override fun initDataAfterView() {
        presenter?.initData()
    }

    override fun initDataBeforeView() {
        // The callbacks run in this order of roles: loading state, content state, then the list
        // handed to refreshList.
        presenter = ClassListPresenter2({
            progressLayout?.showLoading()
        }, {
            progressLayout?.showContent()
        }, {
            refreshList(it)
        })

    }

    override fun initListener() {
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // Tapping the title's right-side image closes the page.
        titleView?.setTitleTvText("过期系统班", 18, R.color.cl_333333)?.setRightTv(R.drawable.tc_v3_0_title_back_img_black, object : TitleView.OnTitleClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // With no item animator, rows redraw without change animations when refreshList calls
        // notifyDataSetChanged.
        recyclerView?.itemAnimator = null
    }

    /**
     *描述:刷新列表
     */
    private fun refreshList(it: List<ClassListBean>?) {
        // A list that StringUtils2 reports as empty skips the adapter and shows the empty image
        // with its message instead.
        if (StringUtils2.isNotEmpty(it)) {
            // The adapter is built and attached only for the first non-empty result; later results
            // clear and replace its data in the same adapter.
            if (adapter == null) {
                adapter = ClassListAdapter(this@PastClassesActivity, it, true, this@PastClassesActivity, null, null)
                recyclerView?.adapter = adapter
            } else {
                adapter?.mDataArrayList?.clear()
                adapter?.setmDataArrayList(it)
                adapter?.notifyDataSetChanged()
            }
        } else {
            //无系统班
            progressLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty,"暂无过期系统班","",null)
        }
    }
}
