/*
 * Gives answer-page fragments two ViewModels: one scoped to the fragment and an
 * AnswerActivityViewModel taken from the host activity, so every page reads the same paper.
 * initViewModel fetches both and returns the fragment one as the presenter. Until it has run, the
 * paper getters throw, while answerViewModel and paper return null. initTitleEntity, or
 * selectTitle, picks the current question from that paper. initData runs observeData and then
 * bindData, which are empty hooks for subclasses.
 */
package com.evdanix.qbank.ui.answer

import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.viewmodel.AnswerActivityViewModel
import com.evdanix.qbank.ui.answer.viewmodel.AnswerFragmentViewModel

abstract class QbankBaseAnswerFragment : QbankBaseFragment() {
    //activity中的ViewModel
    private var paperViewModel: AnswerActivityViewModel? = null
    //当前可见fragment所在的中的ViewModel
    lateinit var mViewModle: AnswerFragmentViewModel
    //当前题目
    @JvmField
    protected var titleEntity: TitleEntity? = null

    /**
     * Set only in the type 1 branch of initTitleEntity; any other selection keeps its earlier
     * value, which starts at 0.
     */
    @JvmField
    protected var childTitleCount = 0

    fun observeViewModel(): AnswerActivityViewModel? {
        return paperViewModel
    }

    fun getPaperEntity(): PaperEntity {
        return paperViewModel!!.getPaper()!!
    }

    fun getPaperId(): Int {
        return paperViewModel!!.getPaperId()
    }

    fun getPaperPosition(): Int {
        return paperViewModel!!.getPaperPosition()
    }

    fun getPaperStatus(): Int {
        return paperViewModel!!.getPaperStatus()
    }

    fun getTitleEntity(): TitleEntity? {
        return titleEntity
    }

    fun getChildTitleCount(): Int {
        return childTitleCount
    }

    /**
     * Type 1 takes child titlePosition of the title at parentPosition and records that parent's
     * child count. Any other type treats titlePosition as a top-level position and ignores
     * parentPosition. For example, (2, 1, 1) picks element 2 of the childTitles of getTitle(1).
     */
    fun initTitleEntity(titlePosition: Int, parentPosition: Int = 0, type: Int = 0) {
        if (1 == type) {
            titleEntity = paperViewModel!!.getTitle(parentPosition).childTitles[titlePosition]
            childTitleCount = paperViewModel!!.getTitle(parentPosition).childTitles.size
        } else {
            titleEntity = paperViewModel!!.getTitle(titlePosition)
        }

    }

    // The names under which the answer pages reach the same things.
    val viewModel: AnswerFragmentViewModel get() = mViewModle
    val answerViewModel: AnswerActivityViewModel? get() = paperViewModel
    val paper: PaperEntity? get() = paperViewModel?.getPaper()
    val paper2: PaperEntity get() = getPaperEntity()
    val paperId: Int @JvmName("paperIdValue") get() = getPaperId()
    val paperStatus: Int @JvmName("paperStatusValue") get() = getPaperStatus()
    val paperPosition: Int @JvmName("paperPositionValue") get() = getPaperPosition()

    fun selectTitle(titlePosition: Int, parentPosition: Int = 0, type: Int = 0) = initTitleEntity(titlePosition, parentPosition, type)

    open fun getLayoutId2(): Int = 0

    override fun getLayoutId(): Int = getLayoutId2()

    open fun observeData() {}

    open fun bindData() {}

    override fun initData() {
        observeData()
        bindData()
    }

    /**
     * The fragment-scoped model lives with this page only, while the activity-scoped one is shared
     * by every fragment of the activity. activity!! throws if the fragment is not attached.
     */
    override fun initViewModel(): QbankBasePresenter {
        mViewModle = ViewModelProviders.of(this).get(AnswerFragmentViewModel::class.java)
        paperViewModel = ViewModelProviders.of(activity!!).get(AnswerActivityViewModel::class.java)
        return mViewModle
    }
}
