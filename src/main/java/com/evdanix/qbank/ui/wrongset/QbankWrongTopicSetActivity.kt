/*
 * Hosts a wrong-question screen whose pager holds two or three list fragments, with a row of three
 * tags that mirror and drive the selected page. Intent extras set wrongType, sourceId, info and
 * the start page, and a type of 0 or no extras at all starts a topic load. The view model's
 * hasTopicsData then rebuilds the pager pages, and pointsData sets hasTopics, which decides what
 * the "more" popup is told. Export mode and select mode hide the "more" button; export mode also
 * locks paging and is written both to QbankWrongViewModel.isExporting and to
 * QbankWrongTopicSetViewModel.setSelectMode. A ChangeExportPdfStateEvent with a false state leaves
 * export mode the same way cancelExportMode does.
 */
package com.evdanix.qbank.ui.wrongset

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.SkuConfig
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.ChangeExportPdfStateEvent
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetWrongListFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankRandomWrongListFragment
import com.evdanix.qbank.ui.wrongset.fragment.QbankWrongTopicSetFragment
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongTopicSetViewModel
import com.evdanix.qbank.ui.wrongset.viewmodel.QbankWrongViewModel
import com.evdanix.qbank.view.ConfirmDialog
import com.evdanix.qbank.view.QbankNoScrollViewPager
import com.evdanix.qbank.view.QbankWrongMorePopupWindow
import com.evdanix.qbank_transfer.QbankServerConfig
import com.jakewharton.rxbinding2.view.RxView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class QbankWrongTopicSetActivity : QbankBaseActivity(), View.OnClickListener {

    /**
     * True from startExport until cancelExportMode or a false export event; while set, tag clicks,
     * the "more" popup and pager swiping are blocked.
     */
    var exporting = false
        private set

    /**
     * Read from the "type" extra; 0 triggers a topic load, and the value is also passed to
     * deleteWrongTopics.
     */
    var wrongType: Int = 0
        private set
    /**
     * Set by pointsObserver; the popup's flag can only be true when this is true and the pager
     * shows page 2.
     */
    var hasTopics = false
    lateinit var viewPager: QbankNoScrollViewPager
    /**
     * Defaults to 2 and is replaced by the "currentPage" extra; pagesObserver applies it unless it
     * is -1 or only one page exists.
     */
    var currentPage = 2
        private set
    lateinit var tagLeft: TextView
    lateinit var tagCentre: TextView
    lateinit var tagRight: TextView
    lateinit var qbankWrongsMore: ImageView
    lateinit var nqbank_rl_guide_wrong_more: RelativeLayout
    lateinit var netError: View
    lateinit var qbankWrongTopicSetViewModel: QbankWrongViewModel

    lateinit var retry: TextView
    override fun getLayoutId(): Int =
        R.layout.nqbank_activity_wrong_topic_set

    override fun getFragmentLayoutId(): Int =
        R.layout.nqbank_fragment_not_title
    override fun initView(view: View) {
        view.let {
            tagLeft = it.findViewById(R.id.qbank_wrong_tag_left)
            tagCentre = it.findViewById(R.id.qbank_wrong_tag_centre)
            tagRight = it.findViewById(R.id.qbank_wrong_tag_right)
            viewPager = it.findViewById(R.id.qbank_wrong_vp)
            qbankWrongsMore = it.findViewById(R.id.qbank_wrongs_more)
            qbankWrongsMore.visibility = View.VISIBLE
            netError = it.findViewById(R.id.qbank_net_error_wrong_set)
            retry = it.findViewById(R.id.qbank_status_retry)
            nqbank_rl_guide_wrong_more = it.findViewById(R.id.nqbank_rl_guide_wrong_more)
        }
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters, so export events reach this
     * activity only while it lives.
     */
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        loadIntentData()
        // Read after loadIntentData, so the extras are read in two separate passes.
        currentPage = intent.getIntExtra("currentPage", 2)
    }

    /**
     * 加载意图传递的数据
     */
    private fun loadIntentData() {
        // A failed read or cast of "info" is caught, leaving info as the empty map and any fields
        // already assigned unchanged.
        try {
            intent.extras?.let {
                wrongType = it.getInt("type", 0)
                // Falls back to SkuConfig.getSkuId() when the "mId" extra is missing.
                sourceId = it.getLong("mId", SkuConfig.getSkuId())
                if (it.getSerializable("info") != null) {
                    info = it.getSerializable("info") as HashMap<String, Any>
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The load below uses SkuConfig.getSkuId() rather than sourceId. A non-zero type skips the
        // load and posts false directly, so pagesObserver builds only the two list pages.
        intent.extras?.let {
            if (it.getInt("type", 0) == 0) {
                qbankWrongTopicSetViewModel.loadWrongTopics(SkuConfig.getSkuId())
            } else {
                qbankWrongTopicSetViewModel.hasTopicsData.value = false
            }
        } ?: qbankWrongTopicSetViewModel.loadWrongTopics(SkuConfig.getSkuId())
    }

    override fun initListener() {
        // Clicks are throttled to one per 2 seconds and dropped while exporting or loading. The
        // popup flag is the server config's isEnabled only when page 2 is shown and hasTopics is
        // true, and false otherwise.
        RxView.clicks(qbankWrongsMore)
            .throttleFirst(2, TimeUnit.SECONDS)
            .filter { !exporting && !qbankWrongTopicSetViewModel.isLoading }
            .subscribe {
                (mMorePopupWindow.show(qbankWrongsMore, if (viewPager.currentItem == 2) {
                    if (hasTopics) {
                        QbankServerConfig.getInstance(mContext).isEnabled
                    } else {
                        false
                    }
                } else {
                    false
                }))
            }
        RxView.clicks(nqbank_rl_guide_wrong_more)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Any tap on the guide overlay dismisses it.
                nqbank_rl_guide_wrong_more.visibility = View.GONE
            }
        qbankWrongTopicSetViewModel.notEmptyData.observe(this, Observer<Boolean> {
            // Only hides the button; a later true value does not show it again.
            if (!it) {
                qbankWrongsMore.visibility = View.GONE
            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Gives the selected tag its _sel background and white text and the other two their
            // _nor background and dark text; positions other than 0 to 2 change nothing.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_sel)
                    tagCentre.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_centre_nor)
                    tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_nor)
                    tagLeft.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                    tagCentre.setTextColor(resources.getColor(R.color.qbank_c_303133))
                    tagRight.setTextColor(resources.getColor(R.color.qbank_c_303133))
                } else if (position == 1) {
                    tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_nor)
                    tagCentre.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_centre_sel)
                    tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_nor)
                    tagLeft.setTextColor(resources.getColor(R.color.qbank_c_303133))
                    tagCentre.setTextColor(resources.getColor(R.color.qbank_c_ffffff))
                    tagRight.setTextColor(resources.getColor(R.color.qbank_c_303133))
                } else if (position == 2) {
                    tagLeft.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_left_nor)
                    tagCentre.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_centre_nor)
                    tagRight.background = resources.getDrawable(R.drawable.nqbank_wrong_tag_right_sel)
                    tagLeft.setTextColor(resources.getColor(R.color.qbank_c_303133))
                    tagCentre.setTextColor(resources.getColor(R.color.qbank_c_303133))
                    tagRight.setTextColor(resources.getColor(R.color.qbank_c_ffffff))

                }
            }

        })
        // Retry reaches onClick, which reruns loadIntentData and so repeats the load or the false
        // post.
        retry.setOnClickListener(this)
    }

    var sourceId: Long = SkuConfig.getSkuId()
        private set
    /**
     * Runs on the main thread and handles only a false state, repeating the steps of
     * cancelExportMode; a true state is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onExportPdfStateChange(state: ChangeExportPdfStateEvent) {
        if (!state.isState) {
            exporting = false
            qbankWrongsMore.visibility = View.VISIBLE
            viewPager.setNoScroll(exporting)
            qbankWrongTopicSetViewModel.isExporting = exporting
            ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java).setSelectMode(exporting)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both observers are tied to this activity's lifecycle, so callbacks stop after it is
     * destroyed.
     */
    override fun initViewModel(): QbankBasePresenter? {
        qbankWrongTopicSetViewModel = ViewModelProviders.of(this).get(QbankWrongViewModel::class.java)
        qbankWrongTopicSetViewModel.apply {
            hasTopicsData.observe(this@QbankWrongTopicSetActivity, pagesObserver)
            pointsData.observe(this@QbankWrongTopicSetActivity, pointsObserver)
        }
        return qbankWrongTopicSetViewModel
    }

    private var pointsObserver = Observer<ArrayList<TestingPointsEntity>> {
        // A null or empty list gives false; a list of size 1 or more gives true.
        hasTopics = if (it != null && it.size > 0) {
            true
        } else {
            false
        }
    }

    private var pagesObserver = Observer<Boolean> {
        // With false and no network, only the error view is shown and the existing adapter is
        // kept; with true, pages are built even offline.
        if (!it && !NetworkUtils.isConnected()) {
            netError.visibility = View.VISIBLE
            return@Observer
        }
        netError.visibility = View.GONE
        // For example, true gives the list, random and topic-set pages with the tag row shown, and
        // currentPage 2 opens on the topic-set page; false gives two pages and hides the tag row.
        var list = arrayListOf<Fragment>()
        if (it) {
            list.add(QbankNewsetWrongListFragment())
            list.add(QbankRandomWrongListFragment())
            list.add(QbankWrongTopicSetFragment())
            viewPager.offscreenPageLimit = 3
            findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.VISIBLE
        } else {
            list.add(QbankNewsetWrongListFragment())
            list.add(QbankRandomWrongListFragment())
            viewPager.offscreenPageLimit = 2
            findViewById<LinearLayout>(R.id.qbank_wrong_ll).visibility = View.GONE
        }
        // A new adapter is set on every emission, replacing the previous fragments.
        viewPager.adapter = QbankCollectSetActivity.PageAdapter(supportFragmentManager, list)
        if (currentPage != -1 && list.size > 1) {
            viewPager.currentItem = currentPage
        }
    }

    /**
     * Read from the "info" extra and passed unchanged to deleteWrongTopics when clearing.
     */
    var info = HashMap<String, Any>()
        private set

    /**
     * 标签点击事件
     */
    fun wrongClick(view: View) {
        // The back button always finishes; tag taps change the page only outside export mode, and
        // onPageSelected then updates the tag styles.
        when (view.id) {
            R.id.qbank_wrongs_back_iv -> {
                finish()
            }
            R.id.qbank_wrong_tag_left -> {
                if (!exporting) {
                    viewPager.currentItem = 0
                }
            }
            R.id.qbank_wrong_tag_centre -> {
                if (!exporting) {
                    viewPager.currentItem = 1
                }
            }
            R.id.qbank_wrong_tag_right -> {
                if (!exporting) {
                    viewPager.currentItem = 2
                }
            }

        }
    }

    /**
     * Created on first use, which is the first "more" click that passes the filter.
     */
    private val mMorePopupWindow by lazy {
        QbankWrongMorePopupWindow(this)
    }


    override fun hideMoreButton() {
        qbankWrongsMore.visibility = View.GONE
    }

    /**
     * 退出导出错题模式
     */
    fun cancelExportMode() {
        exporting = false
        qbankWrongsMore.visibility = View.VISIBLE
        viewPager.setNoScroll(exporting)
        qbankWrongTopicSetViewModel.isExporting = exporting
        ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java).setSelectMode(exporting)
    }

    /**
     * 展示确认清空错题的对话框
     */
    fun showClearAllDialog() {
        // Outside touches do not dismiss the dialog; only confirm deletes, using sourceId, zeros
        // for the three numeric arguments, wrongType and info.
        val dialog = ConfirmDialog(this)
        dialog.setOutsideCancelable(false)
        dialog.setMode(2)
        dialog.setMessage("您是否要清空全部错题?")
        dialog.setCancelText("取消")
        dialog.setConfirmText("确定")
        dialog.setListener(object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
                qbankWrongTopicSetViewModel.deleteWrongTopics(sourceId, 0, 0, 0, wrongType, info)
            }

            override fun onCancel() {

            }
        })
        dialog.show()
    }

    /**
     * 进入导出错题模式
     */
    fun startExport() {
        // When offline, only a toast is shown and no state changes.
        if (NetworkUtils.isConnected()) {
            // The tip shows on the first export only, because the flag is stored as false right
            // after the dialog opens; export mode is entered while the tip is still shown.
            if (SPUtils.getInstance("qbank-setting").getBoolean("qbank_first_click_export_btn", true)) {
                showExportTipDialog()
                SPUtils.getInstance("qbank-setting").put("qbank_first_click_export_btn", false)
            }
            // Same steps as cancelExportMode with true: hides "more", locks paging and turns
            // select mode on in the topic-set view model.
            exporting = true
            qbankWrongsMore.visibility = View.GONE
            viewPager.setNoScroll(exporting)
            qbankWrongTopicSetViewModel.isExporting = exporting
            ViewModelProviders.of(this).get(QbankWrongTopicSetViewModel::class.java).setSelectMode(exporting)
        } else {
            showToast(resources.getString(R.string.qbank_no_network))
        }
    }

    private fun showExportTipDialog() {
        val dialog = ConfirmDialog(this)
        dialog.setMessage("错题导出功能适用的题型为：单项选择题、多项选择题、判断题。")
        // Mode 0 with a single button; both callbacks do nothing, so the dialog only informs.
        dialog.setMode(0)
        dialog.setPositiveText("知道了")
        dialog.setOutsideCancelable(false)
        dialog.setListener(object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
            }

            override fun onCancel() {
            }

        })
        dialog.show()
    }

    /**
     * 进入选择模式
     */
    fun enterSelectMode() {
        // Hides "more" without touching exporting or paging.
        qbankWrongTopicSetViewModel.isSelectMode = true
        qbankWrongsMore.visibility = View.GONE
    }

    /**
     * 退出选择模式
     */
    fun exitSelectMode() {
        qbankWrongTopicSetViewModel.isSelectMode = false
        // While exporting, "more" stays hidden; otherwise it returns and the one-time guide may
        // appear.
        if (exporting) {
            qbankWrongsMore.visibility = View.GONE
        } else {
            qbankWrongsMore.visibility = View.VISIBLE
            showGuideOnce()
        }

    }

    /**
     * "更多"按钮引导，只展示一次
     */
    fun showGuideOnce() {
        // The flag is saved before the overlay is shown, so the guide appears at most once per
        // stored setting.
        if (!SPUtils.getInstance("qbank-setting").getBoolean("QBANK_IS_SHOW_WRONG_MORE_GUIDE", false)) {
            SPUtils.getInstance("qbank-setting").put("QBANK_IS_SHOW_WRONG_MORE_GUIDE", true)
            nqbank_rl_guide_wrong_more.visibility = View.VISIBLE
        }

    }

    override fun onClick(v: View?) {
        // Only the retry view is handled; other clicks are ignored.
        if (v!!.id == R.id.qbank_status_retry) {
            loadIntentData()
        }
    }
}
