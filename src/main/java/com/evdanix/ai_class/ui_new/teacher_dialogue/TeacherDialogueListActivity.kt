/*
 * Shows a class's teacher dialogue sessions in a list, loads them through a presenter, and lets
 * each entry's courseware be cached and opened. The presenter is built first with five callbacks
 * into the activity: show and hide the loading dialog, deliver the list, redraw every row, and
 * show the red dialog with a list of strings. onResume asks the presenter to reload whenever
 * classId and skuId are both positive, so the list is fetched again each time the screen returns.
 * Row clicks arrive through OnItemClick, which either forwards to the presenter or starts a
 * courseware download whose completion callback asks the presenter to update download states. A
 * courseware download event marks the finished entry as cached, and the adapter, created on the
 * first non-empty list, is reused for later refreshes.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popup.state.PopupStateManager
import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.OneBtTitleDialog
import com.evdanix.ai_class.hepler.CourseWareRecordHelper
import com.evdanix.ai_class.ui.aiclass.view.CourseDownloadStarter
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.module_frame.ai_class.TeacherDialogueBean
import com.evdanix.textdown.TextDownBean
import com.evdanix.textdown.download.courseware.CourseWareDownloadEvent
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.contract.ShareLoadingView
import com.evdanix.tool_core.dialog.CourseLivingRedDialog
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.CommonUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.evdanix.tool_core.view.TitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class TeacherDialogueListActivity : DActivity(), OnItemClickListener<TeacherDialogueBean>, ShareLoadingView {

    private val emptyTip = "暂无课程"

    private var titleView: TitleView? = null;
    private var recyclerView: RecyclerView? = null
    private var stateLayout: ProgressFrameLayout? = null
    var presenter: TeacherDialoguePresenter? = null
        private set
    private var adapter: TeacherDialogueAdapter? = null
    private var loadingDialog: ProgressDialog? = null
    /**
     * Stays -1 when the intent lacks the extra, and onResume only loads when both classId and
     * skuId are above 0.
     */
    private var classId = -1         //班次ID
    private var skuId = -1           //产品线ID
    private var className = ""      //班次名称

    override fun getCreateViewLayoutId(): Int = R.layout.ai_activity_teacher_dialogue_list

    override fun initDataBeforeView() {
        // The lambdas are matched to the presenter's constructor by position. The fourth one
        // redraws all rows without replacing data, and only when the adapter already holds items.
        presenter = TeacherDialoguePresenter(
                { showShareLoading() },
                { hideShareLoading() },
                { showDialogueList(it) },
                { if (CommonUtils.hasData(adapter?.getData())) adapter?.notifyItemRangeChanged(0, adapter?.getData()!!.size) },
                { showLivingRedDialog(it) }
        )
        classId = intent.getIntExtra("classId", -1)
        skuId = intent.getIntExtra("skuId", -1)
        className = intent.getStringExtra("className")
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        recyclerView = FBIA(R.id.rlv_tdl_list) as RecyclerView?
        stateLayout = FBIA(R.id.state_layout) as ProgressFrameLayout?
        titleView = FBIA(R.id.tdl_title) as TitleView?
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        titleView!!.setBgColor(R.color.cl_ffffff)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, 10, 17) { finish() }
                .setMiddleTv("佳课有约", 17, R.color.cl_303133)
                .setRightImageView(R.drawable.ai_course_top_dowload_black) {
                    // The current list is attached only when it is non-empty, so with no data the
                    // target screen gets downType 2 but no "dialogueBeans" extra.
                    IntentHelper.createIntent(61574, null)
                            .putExtra("downType", 2)
                            .apply {
                                if (CommonUtils.hasData(adapter?.getData()))
                                    putParcelableArrayListExtra("dialogueBeans", adapter!!.getData())
                            }
                            .let { startActivity(it) }
                }
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        // Adds the top gap above the first row; see ItemSpacingDecoration.
        recyclerView!!.addItemDecoration(ItemSpacingDecoration())
    }

    override fun onResume() {
        super.onResume()
        if (classId > 0 && skuId > 0) {
            // The full-screen loading state appears only while nothing is shown yet. On later
            // resumes the old rows stay visible while the reload runs.
            if (adapter == null || !CommonUtils.hasData(adapter?.getData())) stateLayout?.showLoading()
            // Runs on every resume, so returning from the download or file screens refetches the
            // list.
            presenter?.loadDialogueList(classId, skuId, className)
        } else stateLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, emptyTip, "", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its own work once the activity is gone.
        presenter?.onDestroy()
    }

    override fun initDataAfterView() {

    }

    override fun initListener() {

    }

    // 课件下载完成后，将对应条目标记为已缓存并刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CourseWareDownloadEvent?) {
        if (event == null) return
        // Only status 0 with a finished-item record is handled; every other status is ignored.
        if (event.getStatus() == 0 && event.getCurrentfinishInfo() != null) {
            if (!CommonUtils.hasData(adapter?.getData())) return
            val list = adapter?.getData()
            // The finished record's video id is converted to Int and compared with each bean id;
            // only the first match is updated.
            val bean = list!!.find { it.id == event.getCurrentfinishInfo().getVideoId().toInt() }
            if (bean != null) {
                // Setting statePdf to 2 makes a later click on this row take the branch that looks
                // up the local download record.
                bean.statePdf = 2
                adapter?.notifyItemRangeChanged(0, adapter?.getData()!!.size)
            }
        }
    }

    override fun onClick(v: View?) {

    }

    fun getAdapter(): TeacherDialogueAdapter? = adapter
    fun getClassName(): String = className
    fun getSkuId(): Int = skuId

    override fun onShareSubscribe(d: io.reactivex.disposables.Disposable?) {

    }

    override fun showShareLoading() {
        // The dialog is built once and reused on later calls; a touch outside it cancels it.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog()
            loadingDialog!!.setOutsideCancelable(true)
            loadingDialog!!.setMessage("加载中...")
        }
        loadingDialog?.show(supportFragmentManager, null)
    }

    override fun hideShareLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * A single shared listener: each dismissal of the red dialog reports to PopupStateManager,
     * balancing the dialogShown call made when it opened.
     */
    private object DismissListener : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            PopupStateManager.getInstance().dialogDismissed()
        }
    }

    /**
     * A null or empty list shows the network error toast instead of the dialog.
     */
    fun showLivingRedDialog(it: ArrayList<String>?) {
        if (CommonUtils.hasData(it)) {
            CourseLivingRedDialog
                    .getInstance(true, false, Gravity.CENTER)
                    .setData(it)
                    .apply { setDismissListener(DismissListener) }
                    .show(supportFragmentManager, "")
            // Reported after show so the popup state counts this dialog until DismissListener
            // fires.
            PopupStateManager.getInstance().dialogShown()
        } else ToastHelper.showMessage(getString(R.string.ai_str_duia_d_net_error_tip))
    }

    private fun showDialogueList(it: ArrayList<TeacherDialogueBean>?) {
        // On a null or empty result the empty state is shown and any existing adapter keeps its
        // old data.
        if (!CommonUtils.hasData(it)) stateLayout?.showEmptyImage(R.drawable.ai_v510_ic_def_empty, emptyTip, "", null)
        else {
            // The presenter handles the list before it is shown or compared with the adapter's
            // data.
            presenter?.handleDialogueList(it!!)
            stateLayout?.showContent()
            if (adapter == null) {
                adapter = TeacherDialogueAdapter(this, skuId, it!!, this)
                recyclerView?.adapter = adapter
            } else {
                // The string forms of the new and current lists are compared. When they match, the
                // rebind is skipped, so an unchanged reload on resume does not redraw the list.
                if (it!!.toString() != adapter!!.getData().toString()) {
                    adapter!!.setData(it)
                    adapter?.notifyDataSetChanged()
                }

            }
        }
    }

    /**
     * Actions 86 and 83 go straight to the presenter, 82 opens or caches the row's courseware, and
     * any other code is ignored.
     */
    override fun OnItemClick(position: Int, bean: TeacherDialogueBean, action: Int) {
        when (action) {
            86 -> presenter?.onCompleteClick()
            83 -> presenter?.onDownloadStateClick(bean)
            82 -> {
                // statePdf above 0 means a local record is consulted first. At 0 or below, the
                // download starts directly, as in the last branch.
                if (bean.statePdf > 0) {
                    val download: TextDownBean? = presenter?.getDownloadBean(classId, bean.id)
                    if (download != null) {
                        // 课件链接未变化时直接打开本地文件，否则需重新缓存
                        if (download.getDownloadUrl() == CommonUtils.formatDownloadUrl(bean.pptUrl)) {
                            // Download state 1 opens the local file by name and path; any other
                            // state only shows a toast.
                            if (download.getDownloadState() == 1) {
                                IntentHelper.createIntent(61569, null)
                                        .putExtra("fileName", download.getFileName())
                                        .putExtra("filePath", download.getFilePath())
                                        .let { startActivity(it) }
                            } else ToastHelper.showFormattedMessage("下载中")
                        } else {
                            // The stale record is deleted before the dialog appears, so the row no
                            // longer counts as cached even if no new download follows.
                            CourseWareRecordHelper.delRecord(download.getFilePath(), classId, bean.id, bean?.name, bean?.name)
                            OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                                    .setActionTv("知道了")
                                    .setTitleTv("老师更新了课件内容，需要重新缓存")
                                    .setOnClickListener {
                                        // The new download starts only when the dialog button is
                                        // tapped. Its completion callback reads the adapter's data
                                        // at that moment through getAdapter.
                                        CourseDownloadStarter.start(
                                                this@TeacherDialogueListActivity,
                                                null,
                                                bean.classId,
                                                bean.id,
                                                bean.orderNum,
                                                getClassName(),
                                                bean.name,
                                                bean.pptUrl
                                        ) {
                                            presenter?.updateDownloadState(
                                                    getClassName(), getSkuId(), bean.classId, getAdapter()?.getData(), true
                                            )
                                        }
                                    }
                                    .show(supportFragmentManager, null)
                        }
                    } else {
                        // statePdf is set but no local record exists, so the courseware is
                        // downloaded as new.
                        CourseDownloadStarter.start(
                                this,
                                null,
                                bean.classId,
                                bean.id,
                                bean.orderNum,
                                getClassName(),
                                bean.name,
                                bean.pptUrl
                        ) {
                            presenter?.updateDownloadState(
                                    getClassName(), getSkuId(), bean.classId, getAdapter()?.getData(), true
                            )
                        }
                    }
                } else {
                    // Nothing is cached for this row yet, so the download starts at once with the
                    // same completion refresh.
                    CourseDownloadStarter.start(
                            this,
                            null,
                            bean.classId,
                            bean.id,
                            bean.orderNum,
                            getClassName(),
                            bean.name,
                            bean.pptUrl
                    ) {
                        presenter?.updateDownloadState(
                                getClassName(), getSkuId(), bean.classId, getAdapter()?.getData(), true
                        )
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 装饰器
     */
    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Only the item at adapter position 0 gets an 8dp top offset. Every other row keeps the
         * offsets left by super, so the gap appears once above the list.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = CommonUtils.dp2px(8f)
            }
        }
    }
}
