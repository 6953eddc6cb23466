/*
 * Shows a chapter-grouped list of courses for either wrong questions (list type "CT") or
 * favourites. From it the user can open a course to answer it, enter an export mode to pick
 * chapters or courses, or clear the whole list. The presenter loads data and reports back through
 * showChapterList, showEmptyState, showNetworkError and updateExportState, and this activity keeps
 * its widgets in step with those calls. Selection is stored on the ClassChapterBeam and
 * CourseListBean items themselves, so the presenter's selectAll, refreshExportState and
 * exportQuestions act on the same objects the adapter draws. The presenter must exist before
 * initView reads its list type, and views must be found before listeners are bound or data is
 * loaded.
 */
package com.evdanix.ai_class.ui_new.list

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.TwoBtContentDialog
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.hepler.QbankHelper
import com.evdanix.ai_class.ui_new.list.contract.QbankListView
import com.evdanix.ai_class.ui_new.list.adapter.ClassChapterAdapter
import com.evdanix.ai_class.ui_new.list.presenter.QbankListPresenter
import com.evdanix.ai_class.view.ExportPopupWindow
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.qbank_transfer.QbankCallback
import com.evdanix.qbank_transfer.QbankListSource
import com.evdanix.qbank_transfer.QbankListType
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.gyf.immersionbar.ImmersionBar
import java.util.HashMap

/**
 * 练习列表
 */
class QbankListActivity : DActivity(), QbankListView {

    private lateinit var presenter: QbankListPresenter

    private lateinit var finishButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var moreButton: ImageView
    private lateinit var errorLayout: ConstraintLayout //错误视图布局
    private lateinit var errorInfoView: TextView //错误信息文字
    private lateinit var errorImage: ImageView //错误图片
    private lateinit var recyclerView: RecyclerView

    private lateinit var shadeView: View //阴影视图
    private lateinit var bottomBarLayout: ConstraintLayout //底部操作栏布局
    private lateinit var selectAllLayout: LinearLayout //全选布局
    private lateinit var selectAllIcon: ImageView //全选按钮图标
    private lateinit var selectAllText: TextView //全选按钮文字
    private lateinit var confirmExportText: TextView //确认导出文字
    private lateinit var cancelExportText: TextView //取消导出文字

    /**
     * Holds the last list given to showChapterList. exportSelected walks this list, so while it is
     * still null, clearing does nothing.
     */
    private var chapterList: List<ClassChapterBeam>? = null

    private var adapter: ClassChapterAdapter? = null
    /**
     * Each of the three display callbacks sets this. Until one of them has run, onResume does not
     * start a second load on top of the first one.
     */
    private var dataLoaded = false //用于动态刷新，都加载完成后才可以刷新数据

    //导出对话框
    private val dialogLazy by lazy { ExportPopupWindow(this@QbankListActivity) }

    private var exportMode = false //是否是进入导出模式
    /**
     * The meaning is inverted: true blocks confirm and shows a toast instead. updateExportState
     * writes it and greys the confirm text whenever it is true.
     */
    private var exportEnabled = true //为true时不可导出

    override fun closePage() {
        finish()
    }

    /**
     * Leaves export mode and reloads the normal list. Clearing selectedPosition and
     * expandedChapterId first makes the reloaded list appear collapsed. This method also hides the
     * shade and bottom bar and puts the select-all label back.
     */
    override fun resetExportMode() {
        adapter?.selectedPosition = -1
        adapter?.expandedChapterId = -1
        exportMode = false
        moreButton.visibility = View.VISIBLE
        presenter.loadData(false)
        shadeView.visibility = View.GONE
        bottomBarLayout.visibility = View.GONE
        selectAllText.text = "全选"
        selectAllIcon.setImageResource(R.drawable.ai_class_wrong_select_all)
    }

    /**
     * 显示清空错题弹窗
     */
    fun showClearAllDialog() {
        // The right button dismisses the dialog and calls exportSelected with a null map. That
        // removes every listed course whose aiStatus is 0, or hands the last AI course to the
        // presenter.
        val b = TwoBtContentDialog.getInstance(true, false, Gravity.CENTER)
        b.setContentTv("您是否要清空全部错题？")
            .setActionLeftTv("取消")
            .setActionRightTv("确定")
            .setActionRightColor(R.color.cl_E1BB69)
            .setOnRightClickListener(object : BaseView {
                override fun onClick(view: View) {
                    b.dismiss()
                    exportSelected(null)
                }
            })
            .show(supportFragmentManager, "")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.class_qbank_list_finish -> {
                finish()
            }
            R.id.class_qbank_list_iv_more -> {
                getExportPopup().show(moreButton, AiClassFrameHelper.getInstance().isShowExportQBank)
            }
            R.id.class_qbank_list_ll_select_all -> {
                // The label doubles as the state. "全选" means not everything is selected; after
                // selecting all, the label is blanked, so the next tap takes the else branch and
                // deselects. Because selectAll changes item flags in place, the list is redrawn at
                // the end.
                if (selectAllText.text == "全选") {
                    selectAllText.text = ""
                    selectAllIcon.setImageResource(R.drawable.ai_class_wrong_select_all)
                    presenter.selectAll(true)
                } else { //为空的时候点击取消全选
                    selectAllText.text = "全选"
                    selectAllIcon.setImageResource(R.drawable.ai_class_wrong_unselect_all)
                    presenter.selectAll(false)
                }
                adapter?.notifyDataSetChanged()
            }
            R.id.class_qbank_list_tv_confirm_export -> {
                // Export goes ahead only when exportEnabled is false, which follows the inverted
                // meaning of that field.
                if (!exportEnabled) {
                    presenter.exportQuestions()
                } else {
                    showToast("请先选中要导出的题目！")
                }
            }
            R.id.class_qbank_list_tv_cancel_export -> {
                exitExportMode()
            }
        }
    }

    /**
     * 退出导出模式
     */
    fun exitExportMode() {
        // Unlike resetExportMode, this leaves the shade and bottom bar alone. They are hidden
        // again when a later display callback runs with isExport false, or when the empty or error
        // state is shown.
        adapter?.selectedPosition = -1
        adapter?.expandedChapterId = -1
        exportMode = false
        moreButton.visibility = View.VISIBLE
        presenter.loadData(false)
    }

    /**
     * 进入导出模式
     */
    fun enterExportMode() {
        // The confirm text starts grey, the same colour updateExportState uses while export is
        // blocked.
        adapter?.selectedPosition = -1
        adapter?.expandedChapterId = -1
        exportMode = true
        moreButton.visibility = View.GONE
        presenter.loadData(true)
        selectAllText.text = "全选"
        selectAllIcon.setImageResource(R.drawable.ai_class_wrong_unselect_all)
        confirmExportText.setTextColor(resources.getColor(R.color.cl_a1a1a1))
    }

    //导出提示弹窗
    private fun getExportPopup() = dialogLazy

    /**
     * Shows either the list or export-mode chrome depending on isExport, then rebinds the
     * adapter's listeners and data.
     */
    override fun showChapterList(chapterList: List<ClassChapterBeam>, isExport: Boolean) {
        this.chapterList = chapterList
        errorLayout.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        if (isExport) {
            shadeView.visibility = View.VISIBLE
            bottomBarLayout.visibility = View.VISIBLE
        } else {
            shadeView.visibility = View.GONE
            bottomBarLayout.visibility = View.GONE
            // Only the wrong-question list shows the more button again; favourites keep it hidden,
            // as initView set it.
            if (presenter.getListType() == "CT")
                moreButton.visibility = View.VISIBLE
        }
        dataLoaded = true
        // Every call sets the listeners again, replacing the old ones. The lambdas capture this
        // call's chapterList, which must match the adapter data.
        adapter?.run {
            // A second tap on the same row collapses it. For example, selectedPosition 2 tapped at
            // 2 becomes -1, while a tap at 3 makes it 3 and expands that chapter's id.
            setOnItemClickListener { adapter, _, position ->
                this@QbankListActivity.adapter?.selectedPosition =
                    if (this@QbankListActivity.adapter?.selectedPosition == position) -1 else position
                this@QbankListActivity.adapter?.expandedChapterId =
                    if (this@QbankListActivity.adapter?.expandedChapterId == chapterList[position].chapterId) -1 else chapterList[position].chapterId
                adapter.notifyDataSetChanged()

            }

            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.class_qbank_list_exported_select_iv) {
                    // Ticking a chapter sets every course in it to the chapter's new flag. The
                    // presenter then re-evaluates whether export is allowed.
                    val item = adapter!!.data[position] as ClassChapterBeam
                    //改变选择状态
                    item.isCheck = !item.isCheck
                    //遍历子item
                    for (bean in item.courseList) {
                        bean.isCheck = item.isCheck
                    }
                    //设置是否可以点击
                    presenter.refreshExportState()
                    adapter.notifyDataSetChanged()
                }
            }

            setOnRvClickListener(object : ClassChapterAdapter.RvClickListener {
                override fun onRvClick(adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, position: Int) {
                    val item = adapter!!.data[position] as ClassChapterBeam.CourseListBean
                    // In export mode, taps on course rows do nothing here; course selection goes
                    // through the course export listener instead.
                    if (!exportMode) {
                        // A course with aiStatus 0 opens the answer page directly. Any other
                        // course goes to the presenter with mode 1, while exportSelected uses mode
                        // 2.
                        if (item.aiStatus == 0) {
                            goToAnswer(false, item, null)
                        } else {
                            presenter.handleAiCourse(item, 1)
                        }
                    }
                }
            })

            //导出选择点击事件
            setOnCourseExportClickListener(object : ClassChapterAdapter.CourseExportClickListener {
                override fun onCourseExportClick(adapter: BaseQuickAdapter<ClassChapterBeam.CourseListBean, *>?, view: View?, position: Int) {
                    // This toggles only the course itself. The parent chapter's flag is not
                    // changed here.
                    val item = adapter!!.data[position] as ClassChapterBeam.CourseListBean

                    //改变选择状态
                    item.isCheck = !item.isCheck
                    //设置是否可以点击
                    presenter.refreshExportState()
                    this@QbankListActivity.adapter?.notifyDataSetChanged()
                }
            })
            // The export flag is copied before setNewData so that rows bind in the correct mode.
            this.exportMode = this@QbankListActivity.exportMode
            setNewData(chapterList)
        }
    }

    /**
     * The text depends on the list type. The more button is hidden so that neither export nor
     * clear can be reached on an empty list.
     */
    override fun showEmptyState(isExport: Boolean) {
        dataLoaded = true
        if (presenter.getListType() == "CT") {
            errorInfoView.text = "暂无错题"
        } else {
            errorInfoView.text = "暂无收藏"
        }
        errorImage.setImageResource(R.drawable.class_qbank_list_error)
        errorLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        shadeView.visibility = View.GONE
        bottomBarLayout.visibility = View.GONE
        moreButton.visibility = View.GONE
    }

    /**
     * enable true greys the confirm text and blocks export through exportEnabled. isEmpty true
     * blanks the select-all label, which the select-all click then reads as "all selected".
     */
    override fun updateExportState(enable: Boolean, isEmpty: Boolean) {
        exportEnabled = enable
        if (enable) {
            confirmExportText.setTextColor(resources.getColor(R.color.cl_a1a1a1))
        } else {
            confirmExportText.setTextColor(resources.getColor(R.color.cl_303133))
        }

        if (isEmpty) {
            selectAllText.text = ""
            selectAllIcon.setImageResource(R.drawable.ai_class_wrong_select_all)
        } else {
            selectAllText.text = "全选"
            selectAllIcon.setImageResource(R.drawable.ai_class_wrong_unselect_all)
        }
    }

    /**
     * Uses the same error layout as the empty state, with different text and image, and hides
     * every export control.
     */
    override fun showNetworkError(isExport: Boolean) {
        dataLoaded = true
        errorInfoView.text = "网络连接失败"
        errorImage.setImageResource(R.drawable.class_qbank_list_empty)
        errorLayout.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        shadeView.visibility = View.GONE
        bottomBarLayout.visibility = View.GONE
        moreButton.visibility = View.GONE
    }

    /**
     * Picks the wrong-question or collection type from the list type. With isAll, it passes a
     * fixed id ("0" for wrong questions, "00" for favourites), 18 and the caller's map; otherwise
     * it passes the single course's testPaperId, 1 and no map.
     */
    override fun goToAnswer(isAll: Boolean, bean: ClassChapterBeam.CourseListBean, map: HashMap<String, Any>?) {
        if (presenter.getListType() == "CT") {
            if (isAll)
                QbankHelper.goListAnswer(this, QbankListType.wrongQuestion(), QbankListSource.classSource(), "0", 18, map)
            else
                QbankHelper.goListAnswer(this, QbankListType.wrongQuestion(), QbankListSource.classSource(), bean.testPaperId, 1, null)
        } else {
            if (isAll) {
                QbankHelper.goListAnswer(this, QbankListType.collection(), QbankListSource.classSource(), "00", 18, map)

            } else {
                QbankHelper.goListAnswer(this, QbankListType.collection(), QbankListSource.classSource(), bean.testPaperId, 1, null)
            }
        }
    }

    /**
     * Dark status-bar icons on the given colour. The content is not padded for the system bars.
     */
    override fun initImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(R.color.cl_13110f)
        immersionBar.keyboardEnable(false)
        immersionBar.fitsSystemWindows(false)
        immersionBar.init()
    }

    /**
     * The presenter is built here and reads the intent, so getListType is ready before initView
     * runs.
     */
    override fun initDataBeforeView() {
        presenter = QbankListPresenter(this)
        presenter.parseIntent(intent)
    }

    /**
     * The adapter is attached empty; showChapterList fills it and sets its listeners after the
     * first load.
     */
    override fun initDataAfterView() {
        //设置RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ClassChapterAdapter()
        recyclerView.adapter = adapter

        //显示数据
        presenter.loadData(false)
    }

    /**
     * Title and more-button visibility depend on whether the list type is "CT".
     */
    override fun initView(mContentView: View?, savedInstanceState: Bundle?) {
        if (presenter.getListType() == "CT") {
            titleView.text = "我的错题"
            moreButton.visibility = View.VISIBLE
        } else {
            titleView.text = "我的收藏"
            moreButton.visibility = View.GONE
        }
    }

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_qbank_list

    override fun findView(mContentView: View?, savedInstanceState: Bundle?) {
        finishButton = findViewById(R.id.class_qbank_list_finish)
        titleView = findViewById(R.id.class_qbank_list_title)
        moreButton = findViewById(R.id.class_qbank_list_iv_more)
        errorLayout = findViewById(R.id.class_qbank_list_error)
        errorInfoView = findViewById(R.id.class_qbank_list_error_info)
        errorImage = findViewById(R.id.class_qbank_list_error_img)
        recyclerView = findViewById(R.id.class_qbank_list_recyclerview)
        shadeView = findViewById(R.id.class_qbank_list_shade)
        bottomBarLayout = findViewById(R.id.class_qbank_list_cl_bottom_btn)
        selectAllLayout = findViewById(R.id.class_qbank_list_ll_select_all)
        selectAllIcon = findViewById(R.id.class_qbank_list_iv_select_all_icon)
        selectAllText = findViewById(R.id.class_qbank_list_tv_select_all)
        confirmExportText = findViewById(R.id.class_qbank_list_tv_confirm_export)
        cancelExportText = findViewById(R.id.class_qbank_list_tv_cancel_export)
    }

    /**
     * Binding the select-all layout makes its icon and text respond as one click target.
     */
    override fun initListener() {
        ClickHelper.bindClick(finishButton, this)
        ClickHelper.bindClick(selectAllLayout, this)
        ClickHelper.bindClick(cancelExportText, this)
        ClickHelper.bindClick(confirmExportText, this)
        ClickHelper.bindClick(moreButton, this)
    }

    fun showToast(info: String) {
        ToastHelper.show(info, 1)
    }

    /**
     * Walks every course in chapterList. Courses with aiStatus 0 have their testPaperId appended
     * with a trailing comma. When map is null, any other course is remembered, and the last one
     * found wins. If such a course was found, it goes to the presenter with mode 2 and nothing is
     * removed; otherwise the collected ids are removed. A null or empty list does nothing.
     */
    override fun exportSelected(map: HashMap<String, Any>?) {
        chapterList?.run {
            if (size > 0) {
                val builder = StringBuilder()
                var bean:ClassChapterBeam.CourseListBean? = null
                for (item in this) {
                    for (bean2 in item.courseList) {
                        if (bean2.aiStatus != 0) {
                            // With a non-null map, AI courses are skipped, so only plain courses
                            // can be removed.
                            if (map == null)
                                bean = bean2
                        } else {
                            builder.append(bean2.testPaperId).append(",")
                        }
                    }
                }
                if (bean != null) {
                    // A remembered AI course takes priority over removal, even when plain ids were
                    // collected.
                    presenter.handleAiCourse(bean!!, 2)
                } else if (builder.isNotEmpty()) {
                    // The trailing comma is cut off, so "11,12," is sent as "11,12". After a
                    // successful removal the normal list is reloaded; on failure a toast is shown.
                    QbankTransferHelper.getInstance().removeQuestions(builder.substring(0, builder.lastIndexOf(",")), map, object : QbankCallback<String> {
                        override fun onSuccess(data: String) {
                            //刷新
                            presenter.loadData(false)
                        }

                        override fun onError() {
                            showToast("删除失败")
                        }
                    })
                }
            }
        }
    }

    /**
     * Refreshes the list when returning to the page, but only after the first load. It skips
     * export mode so the user's ticks are not wiped out.
     */
    override fun onResume() {
        super.onResume()
        if (dataLoaded && !exportMode) //非导出模式下切换增加刷新
            presenter.loadData(false)
    }

    companion object
}
