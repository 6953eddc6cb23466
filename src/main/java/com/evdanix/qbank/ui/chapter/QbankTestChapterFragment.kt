/*
 * Lists the chapters of the current SKU and the papers of the chapter the user opens, fed by two
 * LiveData streams of ChapterViewModel. Arguments decide whether the title row and VIP badge show,
 * and they may carry a listener that is told when there is no data. initViewModel starts observing
 * and loads chapter 0 with third argument 1. A chapter click and onResume reload with the chosen
 * id and 2, and onRetry repeats the first load. chapterObserver builds a new ChapterAdapter for
 * each non-empty list, and paperObserver puts the first entry's papers into it.
 */
package com.evdanix.qbank.ui.chapter

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.chapter.ChapterAdapter
import com.evdanix.qbank.api.QbankApi
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.listener.ChapterItemClickListener
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.chapter.viewmodel.ChapterViewModel

/**
 * 描述：虚拟机试章节Fragment
 */
class QbankTestChapterFragment : QbankBaseFragment() {

    private lateinit var rv: RecyclerView
    lateinit var oneAdapter: ChapterAdapter
    lateinit var chapterCl: ConstraintLayout //切换用
    /**
     * The last chapter clicked, or 0 before any click; onResume reloads it.
     */
    var chapterId = 0L

    var notDataListener: QbankHomeNotDataListener? = null
    lateinit var ll_chapter_layout: LinearLayout
    var isVip = false

    lateinit var qbank_gv_vip: ImageView //VIP标志
    var showTitle = true //是否显示标题

    lateinit var qbankTestChapterViewModel: ChapterViewModel

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_list_chapter
    }

    /**
     * This is a member function, so it is called on an existing instance, and it only attaches the
     * bundle to a new fragment.
     */
    fun newInstance(bundle: Bundle): QbankTestChapterFragment {
        val fragment = QbankTestChapterFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getEmptyLayoutId(): Int {
        return R.layout.nqbank_fragment_not_title
    }

    override fun initView(view: View) {
        ll_chapter_layout = view.findViewById(R.id.ll_chapter_layout)
        qbank_gv_vip = view.findViewById(R.id.qbank_gv_vip)
        // An exception here is printed, and values not yet read keep their defaults. The as? cast
        // yields null for a parcelable that is not a QbankHomeNotDataListener.
        try {
            arguments?.let { it ->
                notDataListener = it.getParcelable<Parcelable>("flistener") as? QbankHomeNotDataListener
                isVip = it.getBoolean("model_vip_state", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Without arguments or without the key, the title row is shown.
        showTitle = arguments?.getBoolean("showTitle", true) ?: true
        if (showTitle) {
            ll_chapter_layout.visibility = View.VISIBLE
        } else {
            ll_chapter_layout.visibility = View.GONE
        }

        if (isVip) {
            qbank_gv_vip.visibility = View.VISIBLE
        } else {
            qbank_gv_vip.visibility = View.GONE
        }

        rv = view.findViewById(R.id.qbank_fragment_list_chapter_rv)
        chapterCl = view.findViewById(R.id.qbank_fragment_list_chapter_cl)
        rv.layoutManager = LinearLayoutManager(activity)

        statusHelper.setEmptyTopMargin(150f)
    }

    override fun initViewModel(): QbankBasePresenter {
        qbankTestChapterViewModel = ViewModelProviders.of(this).get(ChapterViewModel::class.java)
        // Both observers are tied to this fragment's lifecycle, so they receive values only while
        // it is started and are removed when it is destroyed.
        qbankTestChapterViewModel.chapterLiveData.observe(this, chapterObserver)
        qbankTestChapterViewModel.paperLiveData.observe(this, paperObserver)
        qbankTestChapterViewModel.loadChapters(QbankApi.SkuConfig.getSkuId(), 0L, 1)
        return qbankTestChapterViewModel
    }

    override fun initArgs(bundle: Bundle?) {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so it uses chapter 0 until a chapter is clicked and then reloads
        // the last one clicked, with third argument 2.
        qbankTestChapterViewModel.loadChapters(QbankApi.SkuConfig.getSkuId(), chapterId, 2)
    }

    override fun onRetry() {
        super.onRetry()
        // Retry repeats the first load from chapter 0 with 1 and leaves chapterId unchanged.
        qbankTestChapterViewModel.loadChapters(QbankApi.SkuConfig.getSkuId(), 0L, 1)
    }

    private val paperObserver = Observer<ArrayList<TestChapterEntity>> {
        try {
            // oneAdapter is only set once a non-empty chapter list arrives; before that, or with
            // no chapter opened (id 0 answers an empty list), there are no papers to show.
            if (!::oneAdapter.isInitialized || it.isNullOrEmpty()) return@Observer
            // Only the first entry's paperList is used; a null first element gives the adapter
            // null papers.
            oneAdapter.papers = it[0]?.paperList
            oneAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            // An exception from the update is printed and swallowed, and the adapter keeps its
            // earlier papers.
            e.printStackTrace()
        }

    }


    private val chapterObserver = Observer<ArrayList<TestChapterEntity>> {
        // Both null and empty lists notify the listener and hide the chapter container. With the
        // title hidden, null shows the error state and an empty list shows the empty state. With
        // the title shown, neither state is switched.
        if (null == it) { //无数据添加默认布局
            notDataListener?.onNotData()
            if (!showTitle) qbankTestChapterViewModel.showError()
            chapterCl.visibility = View.GONE
        } else if (it.size == 0) {
            notDataListener?.onNotData()
            if (!showTitle) qbankTestChapterViewModel.showEmpty()
            chapterCl.visibility = View.GONE
        } else {
            qbankTestChapterViewModel.showContent()
            chapterCl.visibility = View.VISIBLE
            // Each non-empty list replaces any earlier adapter, and later paper updates go to this
            // new one.
            oneAdapter = ChapterAdapter(it, itemClickListener, isVip, fragmentManager)
            rv.adapter = oneAdapter
        }
    }

    /**
     * 点击章节
     */
    var itemClickListener: ChapterItemClickListener = object : ChapterItemClickListener {
        // Stores the id for onResume and loads that chapter with 2; the result reaches the
        // observers above.
        override fun onItemClick(id: Long, pos: Int) {
            chapterId = id
            qbankTestChapterViewModel.loadChapters(QbankApi.SkuConfig.getSkuId(), id, 2)  //根据章节更新数据
        }
    }
}
