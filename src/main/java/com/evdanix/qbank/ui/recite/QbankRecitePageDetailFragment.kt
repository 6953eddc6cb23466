/*
 * Shows one recite entry, picked by index from the list held by QbankReciteDataManager, and lets
 * the user reveal its answer and mark it as remembered or not. initData must run before initView,
 * because initView dereferences the entry and both dialogs that initData creates; initListener
 * needs the views that initView looks up. A click either flips the entry's isBtnState to hide or
 * show the answer locally, or builds a request in confirmRemember and hands it to RecitePresenter.
 * updateRememberState then restyles the buttons for the page type and stores the new whetherRember
 * value on the same entry, which later clicks read.
 */
package com.evdanix.qbank.ui.recite

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.recite.ReciteDetailVo
import com.evdanix.qbank.ui.recite.contract.ReciteView
import com.evdanix.qbank.ui.recite.data.QbankReciteDataManager
import com.evdanix.qbank.ui.recite.dialog.ReciteDialog
import com.evdanix.qbank.ui.recite.presenter.RecitePresenter
import com.evdanix.qbank.view.richtext.QbankRichTextView

class QbankRecitePageDetailFragment : QbankBaseFragment(), ReciteView, View.OnClickListener {


    /**
     * Built in initData with this fragment as its view, and separate from the base presenter that
     * createPresenter returns.
     */
    private var presenter: RecitePresenter? = null


    private var titleIndex = 0

    /**
     * Chooses the layout. 1 shows the entry with no buttons, 2 sets or clears the remember flag
     * from the main button, and 3 lets the main button hide or show the answer. A missing argument
     * gives 3.
     */
    private var pageType: Int = 0


    private var reciteBtnText: TextView? = null

    private var rememberBtn: TextView? = null

    private var btnDescribe: TextView? = null


    /**
     * Stays null when the manager's list is null or empty, yet later methods dereference it with
     * !!, so this page expects a non-empty list.
     */
    private var reciteDetail: ReciteDetailVo? = null

    private var rememberDialog: ReciteDialog? = null

    private var cancelRememberDialog: ReciteDialog? = null

    private var stemsView: QbankRichTextView? = null


    override fun createPresenter(): QbankBasePresenter = QbankBasePresenter()


    override fun initData(savedInstanceState: Bundle?) {
        presenter = RecitePresenter(this)
        // Index into the data manager's list; the default 0 picks the first entry.
        titleIndex = arguments!!.getInt("QBANK_TITLE_INDEX", 0)
        pageType = arguments!!.getInt("QBANK_RECITE_PAGE_TYPE", 3)
        val dataManager = QbankReciteDataManager.getInstance()
        val list = dataManager.getReciteDetailList()
        if (list != null && !list.isEmpty()) {
            reciteDetail = list[titleIndex]
        }
        rememberDialog = ReciteDialog(context)
        cancelRememberDialog = ReciteDialog(context)

    }


    override fun onLazyLoad() {
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_recite_answer
    }


    override fun initView(view: View?) {
        stemsView = view!!.findViewById(R.id.tv_questions_stems)
        stemsView?.initRichText()
        reciteBtnText = view.findViewById(R.id.tv_recite_btn_text)
        rememberBtn = view.findViewById(R.id.tv_rember_btn)
        btnDescribe = view.findViewById(R.id.rv_btn_describe)

        // A whetherRember of 0 gives the gray style, and any other value gives the green one.
        if (reciteDetail!!.whetherRember == 0) {
            rememberBtn?.setTextColor(resources.getColor(R.color.qbank_c_666666))
            rememberBtn?.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_gray_bg)
        } else {
            rememberBtn?.setTextColor(resources.getColor(R.color.qbank_c_47c88a))
            rememberBtn?.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_bg)
        }
        when {
            pageType == 2 -> {
                rememberBtn?.visibility = View.GONE
                btnDescribe?.visibility = View.INVISIBLE
                // The call with filInfo and true is used wherever the answer should be visible;
                // the hidden state passes null and false instead.
                stemsView?.showRichText(reciteDetail!!.entryInfo, null, listOf(), reciteDetail!!.filInfo, -100, true)
                if (1 == reciteDetail!!.whetherRember) {
                    reciteBtnText?.setText(R.string.qbank_recite_cancel_rember)
                    reciteBtnText?.setBackgroundResource((R.drawable.qbank_recite_btn_gray))
                } else {
                    reciteBtnText?.setText(R.string.qbank_recite_rember)
                    reciteBtnText?.setBackgroundResource((R.drawable.qbank_recite_btn))
                }

            }

            pageType == 1 -> {
                stemsView?.showRichText(reciteDetail!!.entryInfo, null, listOf(), reciteDetail!!.filInfo, -100, true)
                reciteBtnText?.visibility = View.GONE
                rememberBtn?.visibility = View.GONE
                btnDescribe?.visibility = View.GONE
            }

            pageType == 3 -> {
                reciteBtnText?.setText(R.string.qbank_recite_memorization)
                reciteBtnText?.setBackgroundResource(R.drawable.qbank_recite_btn)
                // When isBtnState is true, the answer is hidden and the remember button is
                // offered. When it is false, the answer is shown and only the main button remains.
                if (reciteDetail!!.isBtnState) {
                    stemsView?.showRichText(reciteDetail!!.entryInfo, null, listOf(), null, -100, false)
                    observeViewModel()
                } else {
                    stemsView?.showRichText(reciteDetail!!.entryInfo, null, listOf(), reciteDetail!!.filInfo, -100, true)
                    useStatusLayout()
                }
            }
        }

        rememberDialog!!.setContent("是否确认记牢？")
        rememberDialog!!.setNegative("否", null)
        // Both dialogs run confirmRemember, which reads whetherRember to decide whether to set or
        // clear the flag, so confirming either one toggles the current state.
        rememberDialog!!.setPositive("是") { di -> confirmRemember() }

        cancelRememberDialog!!.setContent("是否取消记牢？")
        cancelRememberDialog!!.setNegative("否", null)
        cancelRememberDialog!!.setPositive("是") { di -> confirmRemember() }

    }


    override fun initListener() {
        reciteBtnText!!.setOnClickListener(this)
        rememberBtn!!.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        if (v!!.id == R.id.tv_recite_btn_text) {
            // Only pages 2 and 3 react to the main button, since page 1 hides it.
            if (pageType == 2) {
                confirmRemember()
            } else if (pageType == 3) {
                toggleReciteState()
            }
        } else if (v.id == R.id.tv_rember_btn) {
            if (1 == reciteDetail!!.whetherRember) {
                rememberDialog!!.setContent("是否取消记牢？")
                cancelRememberDialog!!.show()
            } else {
                rememberDialog!!.setContent("是否确认记牢？")
                rememberDialog!!.show()
            }
        }
    }

    private fun confirmRemember() {
        val map = hashMapOf<String, Any?>()
        map["lemmaId"] = reciteDetail!!.entryId
        map["aiPointId"] = reciteDetail!!.examPointId
        // Type 0 asks to clear the flag and type 1 asks to set it. For example, an entry with
        // whetherRember 1 sends type 0 with its entryId and examPointId.
        if (1 == reciteDetail!!.whetherRember) {
            map["type"] = 0
        } else {
            map["type"] = 1
        }
        // Nothing on screen changes here; the buttons change only when updateRememberState is
        // called with the resulting state.
        presenter!!.changeRememberState(this, map)
    }

    /**
     * Hidden-answer state for page 3: the main button offers to check the answer, and the remember
     * button appears.
     */
    private fun observeViewModel() {
        reciteBtnText!!.setText(R.string.qbank_recite_check)
        rememberBtn!!.visibility = View.VISIBLE
        btnDescribe!!.text = "点击按钮，查看答案"

    }

    /**
     * Flips isBtnState and redraws. For example, true (answer hidden) becomes false, with
     * useStatusLayout applied and the answer shown, and the next click reverses it. The flag is
     * kept on the entry, so initView chooses the same state if it runs again for this entry.
     */
    private fun toggleReciteState() {
        if (reciteDetail!!.isBtnState) {
            useStatusLayout()
            reciteDetail!!.isBtnState = false
            stemsView?.showRichText(reciteDetail!!.entryInfo, null, listOf(), reciteDetail!!.filInfo, -100, true)

        } else {
            observeViewModel()
            reciteDetail!!.isBtnState = true
            stemsView?.showRichText(reciteDetail!!.entryInfo, null, listOf(), null, -100, false)

        }
    }


    /**
     * Shown-answer state for page 3: the remember button is removed, and the main button returns
     * to the memorization text.
     */
    private fun useStatusLayout() {
        reciteBtnText!!.setText(R.string.qbank_recite_memorization)
        rememberBtn!!.visibility = View.GONE
        btnDescribe!!.text = "点击按钮，开始默记"
    }


    /**
     * States 0 and 1 restyle whichever control carries the flag on this page type: the main button
     * on page 2 and the remember button on page 3. Page 1 only stores the value. Any other state
     * leaves the entry unchanged and shows a toast.
     */
    override fun updateRememberState(state: Int) {
        if (state == 0) { //未记牢
            if (pageType == 2) {
                reciteBtnText!!.setText(R.string.qbank_recite_rember)
                reciteBtnText!!.setBackgroundResource((R.drawable.qbank_recite_btn))
            } else if (pageType == 3) {
                rememberBtn!!.setTextColor(resources.getColor(R.color.qbank_c_666666))
                rememberBtn!!.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_gray_bg)
            }
            reciteDetail!!.whetherRember = 0

        } else if (state == 1) { // 已记牢
            if (pageType == 2) {
                reciteBtnText!!.setText(R.string.qbank_recite_cancel_rember)
                reciteBtnText!!.setBackgroundResource((R.drawable.qbank_recite_btn_gray))
            } else if (pageType == 3) {
                rememberBtn!!.setTextColor(resources.getColor(R.color.qbank_c_47c88a))
                rememberBtn!!.setBackgroundResource(R.drawable.qbank_shape_recite_rember_btn_bg)
            }
            reciteDetail!!.whetherRember = 1

        } else {
            showToast("异常状态")
        }
    }

    /**
     * Only a toast is shown; the button styles and whetherRember stay as they were.
     */
    override fun showNetworkError() {
        showToast(getString(R.string.qbank_nonetwork_toast))
    }
}
