/*
 * Shows a material-type question: a header, the stem text, an optional audio player, and a
 * ViewPager with one QbankAnswerFragment per child title. The fragment's page index arrives in the
 * "index" argument and is passed to selectTitle. The view model receives the selected child's
 * position and child title, but only while this fragment is the visible page; page changes, the
 * visibility hint and the initial setup all push it. A sticky CurrentTitleIdVo makes the pager
 * jump to a matching child. Audio pauses and resumes with the lifecycle and with visibility.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.CurrentTitleIdVo
import com.evdanix.qbank.view.QbankAnswerVoiceView
import com.evdanix.qbank.view.richtext.QbankRichTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QbankAnswerCaiLiaoVPFragment : QbankBaseAnswerFragment() {

    lateinit var vpChildTitle: ViewPager
    lateinit var tvQuestionsStems: QbankRichTextView
    lateinit var tvQuestionTypes: TextView
    lateinit var qbankVideo: QbankAnswerVoiceView
    /**
     * Index of the selected child page. It is used both for the view model's child position and as
     * an index into childTitles.
     */
    private var currentPage = 0
    lateinit var tvPaperName: TextView
    lateinit var tvPart: TextView
    lateinit var tvTitleCount: TextView
    /**
     * This fragment's position in the parent pager, read from arguments and passed to each child
     * as fatherIndex.
     */
    private var index: Int = 0

    lateinit var llPart: LinearLayout

    /**
     * 暂停音频
     */
    private fun pauseAudio() {
        if (titleEntity != null && !TextUtils.isEmpty(titleEntity!!.desAudio)) {
            // A progress below 1 means playback never advanced, so it stops; otherwise it pauses
            // on the desAudio track.
            if (titleEntity!!.currentProgress < 1) {
                qbankVideo.stop()
            } else {
                qbankVideo.pause(titleEntity!!.desAudio)
            }
        }
    }
    private fun resumeAudio() {
        if (titleEntity != null && !TextUtils.isEmpty(titleEntity!!.desAudio)) {
            // Resumes only when progress is strictly between 0 and 1000 and paperId is 3 with
            // paperStatus -1, 2 or 0; in any other case the audio stays paused.
            if (titleEntity!!.currentProgress > 0 && titleEntity!!.currentProgress < 1000) {
                if (paperId == 3 && (paperStatus == -1
                            || paperStatus == 2
                            || paperStatus == 0)) {
                    qbankVideo.resume()
                }
            }
        }
    }
    override fun getLayoutId2(): Int {
        return R.layout.nqbank_fragment_answer_cailiao_vp
    }

    /**
     * Creates one page per child title; for example, 3 child titles give 3 pages. A null or empty
     * list gives no pages. The adapter sets each page's arguments in getItem.
     */
    private fun buildChildFragments(): List<Fragment> {
        val list = ArrayList<Fragment>()
        if (!titleEntity!!.childTitles.isNullOrEmpty()) {
            titleEntity!!.childTitles.forEach { _ ->
                list.add(QbankAnswerFragment())
            }
        }
        return list
    }

    private fun bindHeader() {
        tvPart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        tvPart.setTextColor(activity!!.resources.getColor(R.color.qbank_c_909399))
        llPart.gravity = Gravity.CENTER_VERTICAL
        tvPaperName.text = paper2.name
        // When typeModel is 4 the part row is hidden; otherwise it shows the title's index and the
        // total count from the view model.
        if (titleEntity!!.typeModel == 4) {
            llPart.visibility = View.GONE
        } else {
            llPart.visibility = View.VISIBLE
            tvPart.text = observeViewModel()!!.getTitleIndex(titleEntity!!.titleId).toString()
            tvTitleCount.text = observeViewModel()!!.getTitleCount().toString()
        }
    }

    private fun bindQuestionContent() {
        tvQuestionTypes.text = titleEntity!!.typeName
        val des = titleEntity!!.des
        tvQuestionsStems.setRichText(des)
    }

    private fun bindAudioView() {
        if (TextUtils.isEmpty(titleEntity!!.desAudio)) {
            qbankVideo.visibility = View.GONE
        } else {
            qbankVideo.visibility = View.VISIBLE
            qbankVideo.setData(titleEntity!!, paperId, paperStatus)
        }
    }

    override fun bindData() {
        bindHeader()
        bindQuestionContent()
        bindAudioView()
    }

    override fun initListener() {
        //ViewPager滑动监听
        vpChildTitle.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // currentPage is always updated, but the view model is told only while this fragment
            // is visible, so a neighbouring page kept alive by the parent pager cannot overwrite
            // it.
            override fun onPageSelected(p0: Int) {
                currentPage = p0
                if (userVisibleHint) {
                    observeViewModel()!!.setChildPosition(currentPage)
                    selectCurrentChild()
                }
            }
        })
        // onPageSelected does not fire for the initial page, so page 0 is pushed here once if this
        // fragment is visible.
        if (currentPage == 0 && userVisibleHint) {
            observeViewModel()!!.setChildPosition(currentPage)
            selectCurrentChild()
        }
    }

    override fun initView(view: View?) {
        val rlPaper = view!!.findViewById<RelativeLayout>(R.id.rl_paper)
        tvPaperName = view.findViewById(R.id.tv_papername)
        tvPart = view.findViewById(R.id.tv_part)
        tvTitleCount = view.findViewById(R.id.tv_title_count)
        llPart = view.findViewById(R.id.ll_part)
        tvQuestionTypes = view.findViewById(R.id.tv_question_types)
        tvQuestionsStems = view.findViewById(R.id.tv_questions_stems)
        qbankVideo = view.findViewById(R.id.qbank_video)
        vpChildTitle = view.findViewById(R.id.vp_child_title)

        val adapter = CaiLiaoPagerAdapter(childFragmentManager)
        vpChildTitle.adapter = adapter
        adapter.setFragments(buildChildFragments())

        // Registered here and unregistered in onDestroy, so a sticky CurrentTitleIdVo already
        // posted is delivered as soon as the view is set up.
        EventBus.getDefault().register(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun jumpToCurrentPage(vo: CurrentTitleIdVo) {
        // When this fragment is not visible, the event is left sticky and this fragment ignores
        // it.
        if (userVisibleHint) {
            EventBus.getDefault().removeStickyEvent(vo)
            var to = 0
            // Scans every child and keeps the last one whose titleId matches; with no match it
            // goes to page 0. For example, child ids [a, b, c] with vo.titleId b go to page 1.
            // Only typeModel 4 jumps.
            if (titleEntity != null && titleEntity!!.typeModel == 4) {
                (0 until titleEntity!!.childTitles.size).forEach {curPos ->
                    if (titleEntity!!.childTitles[curPos].titleId == vo.titleId) {
                        to = curPos
                    }
                }

                vpChildTitle.currentItem = to
                currentPage = to
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        if(userVisibleHint) {
            pauseAudio()
        }
    }

    override fun onResume() {
        super.onResume()
        if(userVisibleHint) {
            resumeAudio()
        }
    }





    override fun onStart() {
        super.onStart()

    }

    /**
     * 进行下一页
     */
    fun goToNextPage() {
        // With 3 children and currentPage 1, it moves to page 2. From page 2 it asks the activity
        // for the next title instead.
        if (titleEntity!!.childTitles.size - 1 > currentPage) {
            vpChildTitle.currentItem = currentPage + 1
        } else {
            var answerActivity = activity as QbankAnswerActivity
            answerActivity.goToNextTitle()
        }
    }


    companion object {
        /**
         * The index is stored under "index", which readArguments reads back.
         */
        fun createInstance(index: Int): QbankAnswerCaiLiaoVPFragment {
            val caiLiaoFragment = QbankAnswerCaiLiaoVPFragment()
            val args = Bundle()
            args.putInt("index", index)
            caiLiaoFragment.arguments = args
            return caiLiaoFragment
        }
    }

    /**
     * The parent pager keeps neighbouring fragments alive, so visibility drives audio and the
     * child position. The view model and title are null-checked because this can be called before
     * they exist.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser){
            resumeAudio()
            if (observeViewModel() != null && titleEntity != null) {
                observeViewModel()!!.setChildPosition(currentPage)
                selectCurrentChild()
            }
        }else{
            pauseAudio()
        }
    }

    fun getPageIndex(): Int {
        return index
    }

    override fun readArguments(bundle: Bundle?) {
        // Reads the fragment's own arguments, not the bundle parameter.
        index = arguments!!.getInt("index")
        selectTitle(index)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun selectCurrentChild(){
        // Skipped for typeModel 9. currentPage must be within childTitles.
        if (titleEntity!!.typeModel != 9 && !titleEntity!!.childTitles.isNullOrEmpty()) {
            observeViewModel()!!.setCurrentChildTitle(titleEntity!!.childTitles[currentPage])
        }
    }


    inner class CaiLiaoPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private var fragments: List<Fragment> = ArrayList()

        /**
         * Each call replaces the page's arguments with its index i, typePage 1 and this fragment's
         * page index as fatherIndex.
         */
        override fun getItem(i: Int): Fragment {
            val fragment = fragments[i]
            val args = Bundle()
            args.putInt("index", i)
            args.putInt("typePage", 1)
            args.putInt("fatherIndex", getPageIndex())
            fragment.arguments = args
            return fragment
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Replaces the whole list and tells the pager its size may have changed.
         */
        fun setFragments(fragments: List<Fragment>) {
            this.fragments = fragments
            notifyDataSetChanged()
        }
    }


}
