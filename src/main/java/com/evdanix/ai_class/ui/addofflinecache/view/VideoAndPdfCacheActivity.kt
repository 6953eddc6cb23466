/*
 * Screen for picking material to cache offline, working in one of two modes chosen by the
 * launching intent. It reads the course parameters and a mode flag from the intent. In mode 1 it
 * loads chapters through CacheDownloadPresenter each time it starts, and onChaptersLoaded
 * broadcasts them in a ChaptersCacheEvent. In mode 2 it broadcasts the teacher dialogues passed in
 * the intent, after stamping each one with course identifiers. The broadcasts reach the tab pages
 * built by CacheTabAdapter, and a header shows storage usage for the volume selected by
 * DownConfig.mode.
 */
package com.evdanix.ai_class.ui.addofflinecache.view

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.evdanix.ai_class.R
import com.evdanix.ai_class.feature.offlinecache.adapter.CacheTabAdapter
import com.evdanix.ai_class.feature.offlinecache.presenter.CacheDownloadPresenter
import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.ai_class.event.ChaptersCacheEvent
import com.evdanix.module_frame.ai_class.TeacherDialogueBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.EventHelper
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.StorageUtils
import com.evdanix.tool_core.utils.StringUtils2
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.ScrollIndicatorView
import com.shizhefei.view.indicator.slidebar.LayoutBar
import com.shizhefei.view.indicator.slidebar.ScrollBar
import com.evdanix.ai_class.ui_new.report.view.IndicatorScrollListener

import kit.down.base.common.DownConfig

import java.util.ArrayList

class VideoAndPdfCacheActivity : DActivity() {
    var iv_title_back: View ?= null
    var tv_mycache: View ?= null
    private var storageProgress: ProgressBar ?= null
    private var storageInfo: TextView ?= null
    private var indicatorView: ScrollIndicatorView ?= null
    var frameLayout: ProgressFrameLayout ?= null
        private set
    private var viewPager: ViewPager ?= null

    var dialogueBeans : ArrayList<TeacherDialogueBean>? = null
        private set

    var learnParam: LearnParamBean? = null
        private set
    var chapters: ArrayList<ChapterBean>? = null
        private set

    var presenter: CacheDownloadPresenter? = null
        private set

    /**
     * The value 1 means chapters are fetched through the presenter and 2 means dialogues come from
     * the intent; any other value posts an event whose chapter and dialogue lists are both null.
     */
    var downType = 1
        private set

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        iv_title_back = FBIA(R.id.iv_title_back)
        tv_mycache = FBIA(R.id.tv_mycache)
        storageProgress = FBIA(R.id.pb_storager_progress) as ProgressBar?
        storageInfo = FBIA(R.id.tv_storage_info) as TextView?
        indicatorView = FBIA(R.id.idx_video_pdf) as ScrollIndicatorView?
        viewPager = FBIA(R.id.vp_video_pdf) as ViewPager?
        frameLayout = FBIA(R.id.pfl_video_pdf) as ProgressFrameLayout?
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_video_pdf_cache
    }

    override fun initDataAfterView() {
        // Mode 3 shows SD card usage; every other mode, including the 2 set by the reset dialog
        // listeners, shows phone storage.
        if (DownConfig.mode == 3) {
            storageInfo?.text = "SD卡存储：" + StorageUtils.getSizeInfo(StorageUtils.sdcardStoragePath)
            // The used fraction is scaled by 100 and truncated, so 0.456 becomes a progress of 45.
            storageProgress?.progress = (StorageUtils.getUsedPercent(StorageUtils.sdcardStoragePath) * 100).toInt()
        } else {
            storageInfo?.text = "手机存储：" + StorageUtils.getSizeInfo(StorageUtils.phoneStoragePath)
            storageProgress?.progress = (StorageUtils.getUsedPercent(StorageUtils.phoneStoragePath) * 100).toInt()
        }
    }

    override fun initDataBeforeView() {
        // If the extra is missing, the mode falls back to 1.
        downType = intent.getIntExtra("downType", 1)
        learnParam = intent.getSerializableExtra("learnParamBean") as LearnParamBean?
        if (learnParam == null) {
            learnParam = LearnParamBean()
            ToastHelper.show("参数异常")
            finish()
        }

        when(downType) {
            1 -> {

            }
            2 -> {
                dialogueBeans = intent.getParcelableArrayListExtra("dialogueBeans")
                // As with learnParam, an empty list stands in so the loop below and the later
                // broadcast do not hit null while the activity finishes.
                if (dialogueBeans == null) {
                    dialogueBeans = ArrayList()
                    ToastHelper.show("参数异常")
                    finish()
                }

                // Each dialogue gets the course's skuId, className and classId, plus its list
                // position as orderNum, so the third entry gets 2.
                dialogueBeans!!.forEachIndexed { index, teacherDialogueBean ->
                    teacherDialogueBean.skuId = learnParam!!.skuId
                    teacherDialogueBean.className = learnParam!!.className
                    teacherDialogueBean.classId = learnParam!!.classId
                    teacherDialogueBean.orderNum = index
                }
            }

            else -> {}
        }

        // The third callback routes the presenter's chapter result to onChaptersLoaded; the other
        // two toggle frameLayout, and the safe calls make them do nothing if that view was not
        // bound.
        presenter = CacheDownloadPresenter(
            { frameLayout?.showLoading() }, { frameLayout?.showContent() }, { onChaptersLoaded(it) })
    }

    override fun initListener() {
        // Both views route their clicks to this activity's onClick.
        ClickHelper.setListener(iv_title_back, this)
        ClickHelper.setListener(tv_mycache, this)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // 指示器配置
        val selectColor = StringUtils2.getColor(R.color.cl_13110f)
        val unSelectColor = StringUtils2.getColor(R.color.cl_333333)
        val transition = IndicatorScrollListener().setSize(18f, 14f).setColor(selectColor, unSelectColor)
        indicatorView?.setOnTransitionListener(transition)
        indicatorView?.setScrollBar(LayoutBar(this, R.layout.ai_tab_video_pdf_layout, ScrollBar.Gravity.BOTTOM_FLOAT))
        val indicatorViewPager = IndicatorViewPager(indicatorView, viewPager)
        indicatorViewPager.setAdapter(CacheTabAdapter(supportFragmentManager, this, downType))
        // Bolds the selected tab and resets the previous one to normal on each page change.
        indicatorViewPager.setOnIndicatorPageChangeListener(TabPageChangeListener(indicatorViewPager))

        // Bolds the tab current at setup, because TabPageChangeListener restyles tabs only when it
        // receives a page change.
        val indicator = indicatorViewPager.getIndicatorView()
        val curItem = indicator.getItemView(viewPager!!.currentItem) as TextView?
        curItem?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_title_back) {
            onBackPressed()
        } else if (v?.id == R.id.tv_mycache) {
            IntentHelper.jumpPage(61556, null)
        }
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the activity becomes visible, so mode 1 refetches chapters on
        // every return to this screen.
        when(downType) {
            1 -> {
                presenter?.loadChapters(learnParam!!)
            }
            else -> {
                // The event is deferred to a later main-thread message instead of being posted
                // synchronously during onStart.
                Handler(Looper.getMainLooper()).post {
                    EventHelper.post(ChaptersCacheEvent(null, learnParam, dialogueBeans))
                }
            }
        }
    }

    /**
     * A non-empty result replaces the stored chapters and is broadcast. A null or empty result
     * leaves an earlier non-empty list in place without any change to the screen. The error page
     * appears only when no chapters have been loaded yet.
     */
    fun onChaptersLoaded(chapters: ArrayList<ChapterBean>?) {
        if (StringUtils2.isNotEmpty(chapters)) {
            this@VideoAndPdfCacheActivity.chapters = chapters

            Handler(Looper.getMainLooper()).post {
                EventHelper.post(ChaptersCacheEvent(this@VideoAndPdfCacheActivity.chapters, learnParam, null))
            }
        } else if (!StringUtils2.isNotEmpty(this@VideoAndPdfCacheActivity.chapters)) {
            // Normalizes an empty list to null, so the stored value is either null or non-empty.
            this@VideoAndPdfCacheActivity.chapters = null

            frameLayout?.showErrorImage(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", ""
                , View.OnClickListener {
                    // Retry works only in mode 1, the only mode that loads chapters through the
                    // presenter.
                    if (downType == 1) presenter?.loadChapters(learnParam!!)
                })
        }
    }

    private class TabPageChangeListener(private val indicatorViewPager: IndicatorViewPager) : IndicatorViewPager.OnIndicatorPageChangeListener {
        override fun onIndicatorPageChange(preItem: Int, currentItem: Int) {
            // A negative preItem is skipped so getItemView is never asked for it.
            if (preItem >= 0) {
                val lastItem = indicatorViewPager.getIndicatorView().getItemView(preItem) as TextView?
                lastItem?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            val item = indicatorViewPager.getIndicatorView().getItemView(currentItem) as TextView?
            item?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }
}
