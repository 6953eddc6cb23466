/*
 * Displays one kind of class learning report (course, homework, video or question bank, chosen by
 * reportType) in a RecyclerView for the class passed in the arguments. On every resume the
 * presenter loads data and calls back into showReportList, emptyView, showNetErrorIfEmpty or
 * updateSectionTitles. These store the data in fields and post a numeric message to a Handler,
 * which then updates the adapter, the progress layout or the section decorations. Item clicks
 * check the class state through AiClassFrameHelper and then ask the presenter to open the matching
 * record screen.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.ai_class.ui.report.adapter.ReportAdapter
import com.evdanix.ai_class.ui.report.presenter.ReportPresenter
import com.evdanix.ai_class.view.HeaderItemDecoration
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.tool_core.base.DFragment
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.videotransfer.entity.UploadBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

class LearnReportFragment : DFragment(), LearnReportView {


    /**
     * Set from the "index" argument: 0 course, 1 homework, 2 video, 3 question bank; it picks the
     * empty text, load-more support and click handling.
     */
    var reportType: Int = 0
    lateinit var adapter: ReportAdapter
    lateinit var presenter: ReportPresenter

    private var classBean: ClassListBean? = null

    lateinit var progressLayout: ProgressFrameLayout
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var footer: ClassicsFooter
    /**
     * Latest batch from the presenter, kept so the Handler can read it when its message runs.
     */
    var items: List<Any> = mutableListOf()
    var sectionTitles: HashMap<Int, String> = hashMapOf()


    /**
     * Message codes: 1 replaces the list, 2 shows the empty state, 3 shows the network error with
     * retry, 4 adds section headers, 5 appends a loaded page.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            when (msg!!.what) {
                1 ->
                    //刷新列表数据
                    adapter.setItems(items.toMutableList(), reportType)
                2 -> {
                    //空布局
                    var name = ""
                    // Any type outside 0..3 leaves the empty text blank.
                    when (reportType) {
                        0 -> name = "暂无课程学习记录"
                        1 -> name = "暂无作业学习记录"
                        2 -> name = "暂无视频学习记录"
                        3 -> name = "暂无题库学习记录"
                    }
                    progressLayout!!.showEmpty(R.drawable.ai_v510_ic_def_empty, name, "", null)
                }
                3 ->

                    progressLayout.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            //无网络重新加载
                            presenter.loadReportData(reportType, classBean!!, false)


                        }
                    })
                4 -> {
                    //添加分组
                    recyclerView!!.addItemDecoration(HeaderItemDecoration(sectionTitles))
                }
                5 -> adapter.addItems(items.toMutableList(), reportType)

            }
        }
    }


    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        progressLayout = inflateView!!.findViewById(R.id.progressLoading)
        recyclerView = inflateView.findViewById(R.id.ai_report_rc_list)
        refreshLayout = inflateView.findViewById(R.id.srl_refesh_classrecord)
        footer = inflateView.findViewById(R.id.footer_classes)

        // Pull-to-refresh is off; the list is reloaded from onResume instead.
        refreshLayout.setEnableRefresh(false)
        //题库启用上拉加载
        if (reportType == 3) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }

    }

    override fun showNetErrorIfEmpty() {
        // Items already on screen are kept after a failed load; the error page appears only when
        // the list is empty.
        if (adapter?.getItems()!!.size > 0) {
            return
        }
        handler.sendEmptyMessage(3)
    }
 override fun emptyView() {
        handler.sendEmptyMessage(2)
    }


    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_fragment_banji_report
    }

    override fun initDataAfterView() {
        val mLinearLayoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = mLinearLayoutManager
        recyclerView.adapter = adapter
    }

    override fun initDataBeforeView() {
        //接收实体类
        arguments?.let {
            // A missing key yields 0, the course report.
            reportType = it.getInt("index")
            classBean = it.getParcelable<ClassListBean>("classBean")
        }
        adapter = ReportAdapter()
        presenter = ReportPresenter(this)

    }

    override fun initListener() {
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            // The type check here repeats the findView setting, so other report types ignore
            // load-more.
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                //判断是否是题库的数据
                if (reportType == 3) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        presenter.loadReportData(reportType, classBean!!, true)
                    } else {
                        ToastHelper.showToast("网络连接失败，请检查网络设置")
                        //刷新失败 关闭刷新
                        refreshLayout.finishLoadMore()
                    }
                }
            }
        })
        adapter.setOnItemClickListener(object : ReportAdapter.ItemClickListener {

            // pos indexes adapter.getItems(), and each branch casts that element to the bean type
            // for reportType, so the adapter contents must match reportType.
            override fun onItemClick(pos: Int) {
                when (reportType) {
                    0 -> {
                        val index = adapter.getItems()[pos] as VideoRecordingBean
                        // Course records carry their own classId; a class not in the helper's list
                        // is treated as an auditing class and is refused.
                        var classInTheBean = AiClassFrameHelper.findClassById(index!!.classId)

                        if (classInTheBean == null) {
                            ToastHelper.showToast("旁听班级暂不支持")
                            return
                        } else {
                            // Checks run in order: suspended, then expired (type 6 or isShow 1),
                            // then installment expired (type 4); the record opens only if all of
                            // them pass.
                            if (classInTheBean?.suspend == 1) {
                                ToastHelper.showToast("本班级暂时无法进入，请联系教务")
                                return
                            }

                            if (classInTheBean?.type == 6 || classInTheBean?.isShow == 1) {
                                ToastHelper.showToast("班级已过期")
                                return
                            } else
                                if (classInTheBean?.type == 4) {
                                    ToastHelper.showToast("该班级分期已过期，不能继续学习")
                                    return
                                } else

                                    presenter.openCourseRecord(index!!, classInTheBean!!.classStudentId, classInTheBean.classTypeId)

                        }
                    }
                    1 -> {
                        // Homework looks up the class through the fragment's classBean, not
                        // through the clicked item.
                        val classInTheBean = AiClassFrameHelper.findClassById(classBean!!.classId)
                        if (classInTheBean == null) {
                            ToastHelper.showToast("旁听班级暂不支持")
                            return
                        }

                        //判断是ai类型还是普通类型  ai的话直接跳入
                        var temp: ClassLearnHWorkBean? = adapter.getItems()[pos] as ClassLearnHWorkBean
                        // AI homework opens straight away with the class student and type ids,
                        // without the expiry check below.
                        if (temp!!.isAItype()) {
                            presenter.openAiHomework(temp, classInTheBean!!.classStudentId, classInTheBean.classTypeId, classInTheBean)
                        } else {

                            //跟据classID获取到入参中的SkuID
                            var bean: ClassListBean? = AiClassFrameHelper.findClassById(classInTheBean!!.classId)
                            if (bean == null || bean.type == 6 || bean.isShow == 1) {
                                ToastHelper.showToast("班级已过期")
                                return
                            }
                            AiClassFrameHelper.getInstance().resetTkSkuInfo(bean!!.skuId)
                            presenter.openHomework(temp!!, bean!!.classId, bean.skuId)


                        }


                    }

                    2 -> {
                        var temp: UploadBean? = adapter.getItems()[pos] as UploadBean
                        // Video records only need the class skuId to open.
                        presenter.openVideoRecord(temp!!, classBean!!.skuId)
                    }
                    3 -> {
                        //将skuID改变
                        var temp: ClassLearnTkuBean = adapter.getItems()[pos] as ClassLearnTkuBean
                        //细化权限
                        if (temp.paperType == QbankTransferHelper.classPaperType()) {
                            var bean = AiClassFrameHelper.findClassById(classBean!!.classId)

                            if (bean == null || bean!!.type == 6 || bean!!.isShow == 1) {
                                ToastHelper.showToast("班级已过期")
                                return
                            }
                        } else if (temp.paperType == QbankTransferHelper.vipPaperType() || temp.paperType == QbankTransferHelper.vipSpecialPaperType()) {
                            if (classBean!!.skuId >0) {
                                if (!AccountManager.isSkuVip(classBean!!.skuId)) {
                                    ToastHelper.showFormattedToast("只有本项目的VIP学员才可以学习")
                                    return
                                }
                            }

                        }

                        // Sku and subject are reset before opening so the question bank opens on
                        // this class's sku and the item's subject.
                        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean!!.skuId)

                        AiClassFrameHelper.getInstance().resetTkSubjectData(classBean!!.skuId, SkuHelper.getSubjectName(activity, classBean!!.skuId, temp.subId),temp.subId)

                        presenter.openTikuRecord(temp, classBean!!.classId)

                    }

                }
            }
        })

    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping queued messages stops the Handler from touching views after they are torn down.
        handler?.removeCallbacksAndMessages(null)
        sectionTitles.clear()
    }

    override fun onClick(v: View?) {
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a record screen reloads the first page.
        presenter.loadReportData(reportType, classBean!!, false)

    }

    /**
     * Example: a load-more call with noMoreData false posts 5 and appends the batch. With
     * noMoreData true, the footer is only marked finished and that batch is not added. A first
     * load posts 1 and replaces the whole list.
     */
    override fun showReportList(list: List<Any>, pages: Int, noMoreData: Boolean, loadmore: Boolean) {
        progressLayout.showContent()
        items = list
        if (loadmore) {
            if (noMoreData) {
                footer.setNoMoreData(noMoreData)
            } else {
                handler.sendEmptyMessage(5)
            }
            // Only the load-more path ends the footer's loading state; first loads never start it.
            refreshLayout.finishLoadMore()
        } else {
            handler.sendEmptyMessage(1)

        }

    }

    override fun updateSectionTitles(map: HashMap<Int, String>) {
        // The old map is emptied before the presenter's map takes its place; message 4 then adds
        // headers built from the new map.
        sectionTitles.clear()
        sectionTitles = map
        handler.sendEmptyMessage(4)
    }
}
