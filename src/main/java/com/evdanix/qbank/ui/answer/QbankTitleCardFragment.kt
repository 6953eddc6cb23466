/*
 * Shows the answer card for the paper held in the activity-shared AnswerActivityViewModel and lets
 * the user submit or jump to a question. initViewModel takes that shared model and initView finds
 * the views. initData hides the title bar and fills the card, and the card is filled again each
 * time the page becomes visible to the user. A tap on a card item asks the host
 * QbankAnswerActivity to seek to that title id, and the submit button calls submit on the shared
 * model.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.ui.answer.viewmodel.AnswerActivityViewModel
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 答题卡Fragment
 */
class QbankTitleCardFragment : QbankBaseFragment() {
    lateinit var mViewModel: AnswerActivityViewModel
    private var titleLayout: RelativeLayout? = null
    private var cardView: QbankAnswerCardView? = null
    private var submitView: TextView? = null

    companion object {

        /**
         * The bundle stays empty, since initArgs reads nothing from it.
         */
        fun create(): QbankTitleCardFragment {
            val fragment = QbankTitleCardFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_title_card
    }

    override fun initArgs(arguments: Bundle?) {
    }

    override fun initViewModel(): QbankBasePresenter? {
        mViewModel = ViewModelProviders.of(activity!!).get(AnswerActivityViewModel::class.java)
        return mViewModel
    }

    override fun initView(view: View) {
        titleLayout = view.findViewById(R.id.qbank_tika_rl_title)
        cardView = view.findViewById(R.id.qbank_tika_acv_card)
        submitView = view.findViewById(R.id.qbank_tika_tv_submit)
    }

    override fun initData() {
        titleLayout!!.visibility = View.GONE
        useStatusLayout()

    }

    override fun initListener() {
        // throttleFirst lets the first click through and drops further clicks for two seconds, so
        // quick repeated taps call submit once.
        RxView.clicks(submitView!!).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            mViewModel.submit()
        }
    }

    /**
     * Refilling on every turn to visible makes the card reflect the paper's current state each
     * time it is shown.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            useStatusLayout()

        }
    }

    /**
     * 填充答题卡数据
     */
     private fun useStatusLayout() {
        // Paper status 100 switches the card to title type 1 and hides submit. Any other status
        // keeps type 0 and leaves the button's visibility as it was.
        var titleType = 0
        if (mViewModel.getPaperStatus() == 100) {
            titleType = 1
            submitView!!.visibility = View.GONE
        }
        cardView!!.setAnswerCardTitleType(titleType)
        val paperEntity = mViewModel.getPaper()
        // When getPaper returns null, the card receives null title types.
        cardView!!.setCardDataTitle(paperEntity?.getTitleTypes())
        cardView!!.setPaperStatus(mViewModel.getPaperStatus())
        cardView!!.setOnItemClickListener(object : QbankAnswerCardView.OnItemClickListener {
            override fun onItemClick(view: View, pos: Int, entity: TitleEntity?) {
                // Taps on items without an entity are ignored. The cast throws ClassCastException
                // if the host activity is not a QbankAnswerActivity.
                if (entity != null) {
                    (activity as QbankAnswerActivity).seekToTitle(entity.titleId)
                }
            }

        })

    }
}
