/*
 * Runs a paged answer screen. Each title gets its own fragment page, and the screen has a toolbar,
 * an answer-card overlay, a guide overlay and a time label. The activity parses the intent into
 * AnswerActivityViewModel, then subscribes to its LiveData streams in observeViewModel. It turns
 * each emission into visibility changes, pager updates, ExerciseLauncher launches or dialogs
 * chosen by an integer dialog type. Taps go back to the view model through throttled RxView click
 * streams, and most of these are gated by canClick(). The shared singletons QbankTimer,
 * ListLiveDataManager and EventBus carry time ticks, externally supplied title lists and
 * video-time events. Timer start and stop and bus registration follow onResume and onPause.
 */
package com.evdanix.qbank.ui.answer

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.KeyboardUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.QbankVideoTimerEvent
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.bean.livedata.ListLiveDataManager
import com.evdanix.qbank.ui.answer.viewmodel.AnswerActivityViewModel
import com.evdanix.qbank.utils.ApplicationsHelper
import com.evdanix.qbank.utils.QbankMediaManager
import com.evdanix.qbank.utils.QbankTimeUtils
import com.evdanix.qbank.utils.QbankTimer
import com.evdanix.qbank.view.ConfirmDialog
import com.evdanix.qbank.view.QbankAnswerGuideView
import com.evdanix.qbank.view.QbankAnswerMorePopupWindow
import com.evdanix.qbank.view.QbankNetErrorDialog
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QbankAnswerActivity : QbankBaseActivity() {
    /**
     * Built on first access, so the popup is only created once the more button is first tapped,
     * then reused for every later tap.
     */
    private val morePopupWindowLazy: QbankAnswerMorePopupWindow by lazy {
        QbankAnswerMorePopupWindow(this)
    }

    override fun getStatusBarColor(): Int {
        return R.color.nqbank_daynight_group27
    }

    private fun getMorePopupWindow(): QbankAnswerMorePopupWindow = morePopupWindowLazy

    /**
     * Every view reference stays null until initView assigns it. The observers and listeners below
     * dereference these with !!, so initView must have run before observeViewModel and
     * initListener.
     */
    private var finishButton: ImageView? = null
    private var cardText: TextView? = null
    private var titleLayout: RelativeLayout? = null
    private var collectButton: ImageView? = null
    private var tikaButton: ImageView? = null
    private var timeText: TextView? = null
    private var submitText: TextView? = null
    private var removeButton: ImageView? = null
    private var moreButton: ImageView? = null
    private var titleViewPager: ViewPager? = null
    private var liaoButton: ImageView? = null
    private var guideView: QbankAnswerGuideView? = null
    private var tikaView: View? = null
    private var tikaFinishButton: ImageView? = null
    private var tikaCardView: QbankAnswerCardView? = null
    private var tikaSubmitText: TextView? = null

    /**
     * Created once, on the first titles emission; later emissions only call notifyDataSetChanged
     * on it.
     */
    private var pagerAdapter: QbankAnswerActivity.TitlesPagerAdapter? = null

    /**
     * Assigned in initViewModel through ViewModelProviders, so it lives in the activity's
     * ViewModelStore; any read before that assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: AnswerActivityViewModel

    fun getViewModel(): AnswerActivityViewModel {
        return this.viewModel
    }

    /**
     * Opens the answer-card overlay. When paper status is 100, the card gets title type 1 and the
     * card's submit text is hidden; otherwise it gets type 0 and the submit text is left as it is.
     * Tapping an item with a non-null entity seeks the pager to that title and closes the overlay.
     * This keeps the view model's answer-card flag, which onBackPressed reads, in step with the
     * overlay's visibility.
     */
    private fun initViewModelLayout() {
        getViewModel().setAnswerCardShow(true)
        var titleType = 1
        if (getViewModel().getPaperStatus() == 100) {
            tikaSubmitText!!.visibility = View.GONE
        } else {
            titleType = 0
        }
        tikaCardView!!.setAnswerCardTitleType(titleType)
        tikaCardView!!.setCardDataTitle(getViewModel().getPaper()?.titleTypes)
        tikaCardView!!.setPaperStatus(getViewModel().getPaperStatus())
        tikaCardView!!.setOnItemClickListener(object : QbankAnswerCardView.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, titleEntity: TitleEntity?) {
                titleEntity?.let {
                    this@QbankAnswerActivity.seekToTitle(it.titleId)
                    getViewModel().setAnswerCardShow(false)
                    tikaView?.visibility = View.GONE
                }
            }

        })

        // The keyboard is hidden before the overlay appears, so an input opened on a question page
        // is not left showing over the card.
        KeyboardUtils.hideSoftInput(this)
        tikaView?.visibility = View.VISIBLE
    }

    /**
     * The view model doubles as the base activity's QbankBasePresenter, so the same object serves
     * both roles.
     */
    override fun initViewModel(): QbankBasePresenter {
        viewModel = ViewModelProviders.of(this).get(AnswerActivityViewModel::class.java)
        return getViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_answer
    }

    /**
     * The card views (tika*) are looked up from the activity root rather than from the included
     * layout, so their ids must be unique across the whole layout.
     */
    override fun initView(view: View?) {
        finishButton = findViewById(R.id.qbank_title_iv_finish)
        cardText = findViewById(R.id.qbank_title_tv_card)
        titleLayout = findViewById(R.id.qbank_title_rl_title)
        collectButton = findViewById(R.id.qbank_title_iv_collect)
        tikaButton = findViewById(R.id.qbank_title_iv_tika)
        timeText = findViewById(R.id.qbank_title_tv_time)
        submitText = findViewById(R.id.qbank_title_tv_submit)
        removeButton = findViewById(R.id.qbank_title_iv_remove)
        moreButton = findViewById(R.id.qbank_title_iv_more)
        titleViewPager = findViewById(R.id.qbank_answer_vp_title)
        liaoButton = findViewById(R.id.qbank_answer_iv_liao)
        guideView = findViewById(R.id.qbank_answer_agv_guide)
        tikaView = findViewById(R.id.qbank_answer_include_tika)
        tikaFinishButton = findViewById(R.id.qbank_tika_iv_finish)
        tikaCardView = findViewById(R.id.qbank_tika_acv_card)
        tikaSubmitText = findViewById(R.id.qbank_tika_tv_submit)
    }

    /**
     * The view model reads the paper parameters from the launching intent; the bundle argument is
     * not used.
     */
    override fun initData(bundle: Bundle?) {
        val intent = intent
        getViewModel().parseIntent(intent)
    }

    /**
     * There are three ways in. A locally held paper is restored once; its flag is cleared first,
     * so a later loadData call takes the network path. When ListLiveDataManager.mReceiver is 2,
     * titles arrive through that manager's live data, handled in observeViewModel, and no request
     * is made. Otherwise observers are attached first and then requestData fetches the paper.
     */
    override fun loadData() {
        if (getViewModel().isLocalPaper()) {
            getViewModel().setLocalPaper(false)
            val entity = getViewModel().getPaper()
            // Requires getPaper() to be non-null whenever isLocalPaper() is true; otherwise the !!
            // throws.
            getViewModel().restorePaper(entity!!)
            observeViewModel()
        } else {
            if (ListLiveDataManager.getInstance().mReceiver == 2) {
                observeViewModel()
            } else {
                observeViewModel()
                getViewModel().requestData()
            }
        }
    }

    /**
     * Retry simply calls requestData again with whatever paging state the view model holds.
     */
    override fun retryLoad() {
        getViewModel().requestData()
    }

    private fun observeViewModel() {
        // Only an emission arriving while mReceiver is 2 is used. It sets mReceiver to 1 and
        // clears change, so later emissions on this shared live data fall through. The entity's
        // titles are wrapped into a single TitleTypeEntity inside a fresh PaperEntity whose
        // totalCount is titleCount. The page number is copied from the manager before
        // addPaperData.
        ListLiveDataManager.getInstance().mListLiveData.observe(this, object :
            Observer<WrongTopicNewsetEntity> {
            override fun onChanged(newEntity: WrongTopicNewsetEntity?) {
                if (ListLiveDataManager.getInstance().mReceiver == 2) {
                    ListLiveDataManager.getInstance().mReceiver = 1
                    ListLiveDataManager.getInstance().change = false
                    getViewModel().setPageNum(ListLiveDataManager.getInstance().mPageNum)
                    val paperEntity = PaperEntity()
                    paperEntity.totalCount = newEntity!!.titleCount
                    val titleTypeEntity = TitleTypeEntity()
                    titleTypeEntity.titles = newEntity.titles
                    paperEntity.titleTypes = arrayListOf(titleTypeEntity)
                    getViewModel().addPaperData(paperEntity)
                }
            }
        })

        // Each visibility stream carries a View visibility constant that is assigned directly; a
        // null value throws on the !!.
        getViewModel().getSubmitVisibility().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                submitText!!.visibility = it!!

            }
        })
        getViewModel().getCardVisibility().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                cardText!!.visibility = it!!
            }
        })
        getViewModel().getTitleVisibility().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                titleLayout!!.visibility = it!!
            }

        })

        getViewModel().getTikaVisibility().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                tikaButton!!.visibility = it!!
            }
        })
        getViewModel().getTimeVisibility().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                timeText!!.visibility = it!!
            }
        })
        getViewModel().getRemoveVisibility().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                removeButton!!.visibility = it!!
            }
        })
        getViewModel().getLiaoVisibility().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                liaoButton!!.visibility = it!!
            }
        })
        // A collect state of 0 shows the not-collected icon; any other value, including null,
        // shows the collected one.
        getViewModel().getCollectState().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                when(it){
                    0 -> collectButton!!.setImageResource(R.drawable.nqbank_answer_not_collect_daynight)
                    else -> collectButton!!.setImageResource(R.drawable.nqbank_answer_collect_daynight)
                }
            }
        })
        getViewModel().getRemoveState().observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                // True shows the remove icon and false the not-remove icon; null throws on the !!.
                if(it!!){
                    removeButton!!.setImageResource(R.drawable.nqbank_answer_remove_daynight)
                }else{
                    removeButton!!.setImageResource(R.drawable.nqbank_answer_not_remove_daynight)
                }
            }
        })
        // The adapter keeps the list from the first emission, and later emissions only notify it.
        // Pages therefore change only when the view model mutates that same list instance. On
        // creation, a positive jump title id seeks by id, and -9 uses the stored jump position
        // instead. Any other value leaves the pager on page 0.
        getViewModel().getTitlesData().observe(this, object : Observer<java.util.ArrayList<TitleEntity>> {
            override fun onChanged(it: java.util.ArrayList<TitleEntity>?) {
                if(pagerAdapter == null){
                    pagerAdapter = TitlesPagerAdapter(it!!,supportFragmentManager)
                    titleViewPager!!.adapter = pagerAdapter
                    if (getViewModel().getJumpTitleId() > 0) {
                        seekToTitle(getViewModel().getJumpTitleId())
                    } else if (getViewModel().getJumpTitleId() ==-9L) {
                        setCurrentPosition(getViewModel().getJumpPosition())
                    }
                }else{
                    pagerAdapter!!.notifyDataSetChanged()
                }
            }
        })
        // On each paper emission, the time label shows the paper's useTime and the timer restarts
        // with the paper, mode and status. The collect and remove icons then refresh for the
        // current page. If the paper has a non-zero last-done title whose number is not 1, dialog
        // type 13 is posted to offer a jump back there.
        getViewModel().getPaperData().observe(this, object : Observer<PaperEntity> {
            override fun onChanged(it: PaperEntity?) {
                timeText!!.text = QbankTimeUtils.formatTime(it?.useTime,false)
                QbankTimer.getInstance().start(getViewModel().getPaper(),getViewModel().getPaperMode(),getViewModel().getPaperStatus())
                // Indexes mTitles with the pager's current item, which relies on mTitles sharing
                // indices with the pager pages.
                getViewModel().refreshCollectState(getViewModel().mTitles[titleViewPager!!.currentItem])
                getViewModel().refreshRemoveState(getViewModel().mTitles[titleViewPager!!.currentItem])
                if (getViewModel().getPaper()?.lastDoTitleId != 0L) {
                    if (getViewModel().getTitleNumber(getViewModel().getPaper()!!.lastDoTitleId) != 1) {
                        getViewModel().getDialogType().postValue(13)
                    }
                }
            }
        })
        // Submitting is cleared first, whatever the outcome. A result with status 2 just closes.
        // Paper type 9 before its end time, or paper type 4, also closes. Anything else launches
        // the next screen through ExerciseLauncher and then closes.
        getViewModel().getSubmitResult().observe(this, object : Observer<PaperEntity> {
            override fun onChanged(it: PaperEntity?) {
                getViewModel().setSubmitting(false)
                if(it != null && it!!.status == 2){
                    this@QbankAnswerActivity.closeActivity()
                }else{
                    // Example: paper type 9 with endTime still ahead of now closes with no launch;
                    // the same paper after endTime, with status 1, takes the launcher path.
                    if ((getViewModel().getPaperType() == 9 && QbankTimeUtils.currentTime() <= getViewModel().getEndTime())
                        || getViewModel().getPaperType() ==4
                    ) {
                        this@QbankAnswerActivity.closeActivity()
                    }else{
                        // The launcher gets the result's own status here, unlike the report path
                        // below, which always passes 100.
                        val launcher = ExerciseLauncher(mContext, getViewModel().getPaperType(), it!!.status)
                        launcher.setUserPaperId(it.userPaperId)
                        launcher.setSkuId(getViewModel().getSkuId())
                        launcher.setSubjectId(getViewModel().getSubjectId())
                        launcher.setClassId(getViewModel().getClassId())
                        launcher.setExamId(getViewModel().getExamId())
                        launcher.setChapterId(getViewModel().getChapterId())
                        launcher.setEndTime(getViewModel().getEndTime())
                        launcher.setPointId(getViewModel().getPointId())
                        launcher.setPaperName(it.name)
                        launcher.setSource(getViewModel().getSource())
                        launcher.setLiaoTopicId(getViewModel().getLiaoTopicId())
                        launcher.launch()
                        this@QbankAnswerActivity.closeActivity()
                    }
                }
            }
        })

        // A positive guide type shows the guide overlay configured for that type, then -1 is
        // posted. LiveData hands its latest value to any new observer, such as one attached after
        // the activity is recreated, so without the reset the guide would reappear.
        getViewModel().getGuideType().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                if(it!! > 0){
                    getViewModel().setGuideShow(true)
                    guideView!!.setViewModel(it)
                    guideView!!.visibility = View.VISIBLE
                    getViewModel().getGuideType().postValue(-1)
                }
            }
        })
        // Any report paper id opens the report through ExerciseLauncher with status 100, carrying
        // the report type, jump title id and the view model's ids, and then closes this screen.
        getViewModel().getReportPaperId().observe(this, object : Observer<String> {
            override fun onChanged(it: String?) {
                val launcher = ExerciseLauncher(this@QbankAnswerActivity,getViewModel().getPaperType(), 100)
                launcher.setReportType(getViewModel().getReportType())
                launcher.setUserPaperId(it)
                launcher.setJumpTitleId(getViewModel().getJumpTitleId())
                launcher.setSkuId(getViewModel().getSkuId())
                launcher.setSubjectId(getViewModel().getSubjectId())
                launcher.setClassId(getViewModel().getClassId())
                launcher.setExamId(getViewModel().getExamId())
                launcher.setPointId(getViewModel().getPointId())
                launcher.setChapterId(getViewModel().getChapterId())
                launcher.setEndTime(getViewModel().getEndTime())
                launcher.setSource(getViewModel().getSource())
                launcher.launch()

                this@QbankAnswerActivity.closeActivity()
            }

        })

        // Each positive dialog type maps to one dialog. Types 1, 2, 3, 5 and 6 call submitPaper(3)
        // from their submitting button, and types 4 and 10 call submitPaper(2). Type 7 removes the
        // current title, 8 only closes, 9 retries requestData, 11 retries submitPaper(3) and 13
        // offers a jump to the last-done title. Any other positive value, such as 12, shows
        // nothing.
        getViewModel().getDialogType().observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                when {
                    it!! > 0 -> {
                        if (it!!.toInt() == 1) {
                            val confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            // For type 1, the left button submits with code 3 and the right button
                            // only dismisses; touching outside does not cancel.
                            confirmDialog.setMessage("您尚未作答，是否交卷？")
                            confirmDialog.setButtonType(2)
                            confirmDialog.setLeftText("交卷")
                            confirmDialog.setTouchOutsideCancel(false)
                            confirmDialog.setRightText("继续做题")
                            confirmDialog.setOnConfirmListener(object : ConfirmDialog.ConfirmDialogListener{
                                override fun onLeftClick() {

                                    getViewModel().submitPaper(3)
                                }

                                override fun onRightClick() {

                                }
                            })
                            confirmDialog.show()
                        } else if (it!!.toInt() == 2) {
                            val confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            // Type 2 has the same buttons and actions as type 1; only the message
                            // differs.
                            confirmDialog.setMessage("您还有试题尚未完成，是否交卷？")
                            confirmDialog.setButtonType(2)
                            confirmDialog.setLeftText("交卷")
                            confirmDialog.setTouchOutsideCancel(false)
                            confirmDialog.setRightText("继续做题")
                            confirmDialog.setOnConfirmListener(object : ConfirmDialog.ConfirmDialogListener{
                                override fun onLeftClick() {

                                    getViewModel().submitPaper(3)
                                }

                                override fun onRightClick() {

                                }
                            })
                            confirmDialog.show()
                        } else if (it!!.toInt() == 3) {


                            // Type 3 swaps the sides: the left button only dismisses and the right
                            // button submits with code 3.
                            var confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            confirmDialog.setMessage("是否继续交卷？")
                            confirmDialog.setButtonType(2)
                            confirmDialog.setLeftText("检查")
                            confirmDialog.setTouchOutsideCancel(false)
                            confirmDialog.setRightText("交卷")
                            confirmDialog?.setOnConfirmListener(object : ConfirmDialog.ConfirmDialogListener{
                                override fun onRightClick() {
                                    getViewModel().submitPaper(3)
                                }

                                override fun onLeftClick() {
                                }
                            })
                            confirmDialog?.show()
                        }else if (it!!.toInt() == 4) {
                            // Types 4 and 5 share layout and a left button that closes without
                            // submitting. Their right button resubmits with code 2 for type 4 and
                            // code 3 for type 5.
                            val confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            confirmDialog.setMessage("当前无网络,如您退出,做题记录将不被保存,请谅解!")
                            confirmDialog.setButtonType(2)
                            confirmDialog.setLeftText("放弃练习")
                            confirmDialog.setTouchOutsideCancel(false)
                            confirmDialog.setRightText("再次提交")
                            confirmDialog.setOnConfirmListener(object : ConfirmDialog.ConfirmDialogListener {
                                override fun onLeftClick() {
                                    this@QbankAnswerActivity.closeActivity()
                                }

                                override fun onRightClick() {
                                    getViewModel().submitPaper(2)
                                }
                            })
                            confirmDialog.show()

                        } else if (it!!.toInt() == 5) {
                            val confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            confirmDialog.setMessage("世界上最闹心的事情就是准备提交报告了，网络却断了。")
                            confirmDialog.setButtonType(2)
                            confirmDialog.setLeftText("放弃练习")
                            confirmDialog.setTouchOutsideCancel(false)
                            confirmDialog.setRightText("再次提交")
                            confirmDialog.setOnConfirmListener(object : ConfirmDialog.ConfirmDialogListener {
                                override fun onLeftClick() {
                                    this@QbankAnswerActivity.closeActivity()
                                }

                                override fun onRightClick() {
                                    getViewModel().submitPaper(3)
                                }
                            })
                            confirmDialog.show()
                        } else if (it!!.toInt() == 6) {
                            val confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            confirmDialog.setMessage("考试时间已到,请交卷!")
                            // Button type 0 gives a single button, which submits with code 3; the
                            // timer's time-over listener below posts this type.
                            confirmDialog.setButtonType(0)
                            confirmDialog.setSingleButtonText("交卷")
                            confirmDialog.setTouchOutsideCancel(false)
                            confirmDialog.setOnDialogClickListener(object : ConfirmDialog.DialogClickListener {
                                override fun onClick() {
                                    getViewModel().submitPaper(3)
                                }
                            })
                            confirmDialog.show()
                        } else if (it!!.toInt() == 7) {
                            val confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            confirmDialog.setMessage("学会了?是否移除出错题集")
                            confirmDialog.setButtonType(2)
                            confirmDialog.setLeftText("取消")
                            // This is the only ConfirmDialog here that closes on an outside touch.
                            // Confirming removes the title at the pager's current item, read at
                            // the moment of the tap.
                            confirmDialog.setTouchOutsideCancel(true)
                            confirmDialog.setRightText("确认")
                            confirmDialog.setOnConfirmListener(object : ConfirmDialog.ConfirmDialogListener{
                                override fun onLeftClick() {

                                }

                                override fun onRightClick() {
                                    getViewModel().removeTitle(titleViewPager!!.currentItem)
                                }
                            })
                            confirmDialog.show()
                        }else if (it!!.toInt() == 8) {
                            val confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            confirmDialog.setMessage("试卷重复提交!")
                            confirmDialog.setButtonType(0)
                            confirmDialog.setSingleButtonText("确定")
                            confirmDialog.setTouchOutsideCancel(false)
                            confirmDialog.setOnDialogClickListener(object : ConfirmDialog.DialogClickListener {
                                // Type 8 has a single button that closes the screen without
                                // submitting.
                                override fun onClick() {
                                    this@QbankAnswerActivity.closeActivity()
                                }
                            })
                            confirmDialog.show()
                        }else if (it!!.toInt() == 9) {
                            // Types 9 to 11 reuse QbankNetErrorDialog and differ only in what
                            // retry runs: requestData for 9, submitPaper(2) for 10 and
                            // submitPaper(3) for 11.
                            val gestureDialog = QbankNetErrorDialog(this@QbankAnswerActivity)
                            gestureDialog.setOnRetryListener(object : QbankNetErrorDialog.OnRetryListener {
                                override fun onRetry(dialog: DialogInterface) {
                                    getViewModel().requestData()
                                }
                            })
                            gestureDialog.show()
                        }else if (it!!.toInt() == 10) {
                            val gestureDialog = QbankNetErrorDialog(this@QbankAnswerActivity)
                            gestureDialog.setOnRetryListener(object : QbankNetErrorDialog.OnRetryListener {
                                override fun onRetry(dialog: DialogInterface) {
                                    getViewModel().submitPaper(2)
                                }
                            })
                            gestureDialog.show()
                        }else if (it!!.toInt() == 11) {
                            val gestureDialog = QbankNetErrorDialog(this@QbankAnswerActivity)
                            gestureDialog.setOnRetryListener(object : QbankNetErrorDialog.OnRetryListener {
                                override fun onRetry(dialog: DialogInterface) {
                                    getViewModel().submitPaper(3)
                                }
                            })
                            gestureDialog.show()
                        }else if(it!!.toInt() == 13){
                            val confirmDialog = ConfirmDialog(this@QbankAnswerActivity)
                            // The question number comes from getTitleNumber on the paper's
                            // lastDoTitleId. Both buttons reset lastDoTitleId to 0, with confirm
                            // seeking first, so later emissions of the same paper object do not
                            // offer the jump again.
                            confirmDialog.setMessage("是否跳转到上次做题进度第" + getViewModel().getTitleNumber(getViewModel().getPaper()!!.lastDoTitleId) + "题")
                            confirmDialog.setButtonType(2)
                            confirmDialog.setLeftText("取消")
                            confirmDialog.setTouchOutsideCancel(false)
                            confirmDialog.setRightText("确认")
                            confirmDialog.setOnConfirmListener(object : ConfirmDialog.ConfirmDialogListener{
                                override fun onLeftClick() {
                                    getViewModel().getPaper()?.lastDoTitleId = 0
                                }

                                override fun onRightClick() {
                                    this@QbankAnswerActivity.seekToTitle(getViewModel().getPaper()!!.lastDoTitleId)
                                    getViewModel().getPaper()?.lastDoTitleId = 0
                                }
                            })
                            confirmDialog.show()
                        }
                        // Resets the type so a new observer does not reshow the dialog; postValue
                        // delivers on a later main-loop pass, after this dialog is already up.
                        getViewModel().getDialogType().postValue(-1)
                    }
                }
            }
         })
    }

    /**
     * Every click stream uses throttleFirst of two seconds: the first tap passes and taps in the
     * following two seconds are dropped. Example: taps at 0 s, 1 s and 2.5 s fire at 0 s and 2.5
     * s. Most streams also drop taps while canClick() is false, but the finish button, the card's
     * close button and the card's submit text skip that gate.
     */
    override fun initListener() {
        finishButton!!.let {
            RxView.clicks(it)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object :Consumer<Any>{
                    override fun accept(it: Any?) {
                        // Routed through onBackPressed, so the toolbar finish button follows the
                        // same overlay-first, submit-before-close order as the system back key.
                        this@QbankAnswerActivity.onBackPressed()
                    }

                })
        }
        submitText!!.let {
            RxView.clicks(it)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(object :Predicate<Any>{
                    override fun test(it: Any): Boolean {
                        return  getViewModel().canClick()
                    }

                })
                .subscribe(object :Consumer<Any>{
                    override fun accept(it: Any?) {
                        getViewModel().onSubmitClick()
                    }

                })
        }
        collectButton!!.let {
            RxView.clicks(it)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(object :Predicate<Any>{
                    override fun test(it: Any): Boolean {
                        return  getViewModel().canClick()
                    }

                })
                .subscribe(object :Consumer<Any>{
                    override fun accept(it: Any?) {
                        // Collect acts on the pager's current item, which must be a valid index
                        // into the view model's titles.
                        getViewModel().collectTitle(titleViewPager!!.currentItem)
                    }

                })
        }
        tikaButton!!.let {
            RxView.clicks(it)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(object :Predicate<Any>{
                    override fun test(it: Any): Boolean {
                        return  getViewModel().canClick()
                    }

                })
                .subscribe(object :Consumer<Any>{
                    override fun accept(it: Any?) {
                        // Opens the answer card, rebuilding its data from the current paper on
                        // every tap.
                        initViewModelLayout()
                    }

                })
        }
        removeButton!!.let {
            RxView.clicks(it)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(object :Predicate<Any>{
                    override fun test(it: Any): Boolean {
                        return  getViewModel().canClick()
                    }

                })
                .subscribe(object :Consumer<Any>{
                    override fun accept(it: Any?) {
                        // The view model receives the current page index.
                        getViewModel().onRemoveClick(titleViewPager!!.currentItem)
                    }

                })
        }
        moreButton!!.let {
            RxView.clicks(it).throttleFirst(2, TimeUnit.SECONDS)
                .filter(object :Predicate<Any>{
                    override fun test(it: Any): Boolean {
                        return  getViewModel().canClick()
                    }

                })
                .subscribe(object :Consumer<Any>{
                    override fun accept(e: Any?) {
                        // The popup is anchored to the more button and gets the current title plus
                        // paper type, paper mode and menu type.
                        getMorePopupWindow().showPopup(moreButton!!,getViewModel().mTitles[titleViewPager!!.currentItem],getViewModel().getPaperType(),getViewModel().getPaperMode(),getViewModel().getMoreMenuType())
                    }

                })
        }
        liaoButton!!.let {
            RxView.clicks(it).throttleFirst(2, TimeUnit.SECONDS)
                .filter(object :Predicate<Any>{
                    override fun test(it: Any): Boolean {
                        return  getViewModel().canClick()
                    }

                })
                .subscribe(object :Consumer<Any>{
                    override fun accept(e: Any?) {
                        // Sent as a local broadcast, so it reaches only receivers registered with
                        // LocalBroadcastManager in this process for the package-prefixed action.
                        // It carries action type 7 and the topic id.
                        val intent = Intent()
                        intent.action = ApplicationsHelper.context().packageName + ".QBANK_ACTION"
                        intent.putExtra("QBANK_ACTION_TYPE", 7)
                        intent.putExtra("qbank_action_liao_topic_id", getViewModel().getLiaoTopicId())
                        LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent)
                    }

                })

        }
        guideView!!.let {

            RxView.clicks(it).throttleFirst(2, TimeUnit.SECONDS)
                .filter(object :Predicate<Any>{
                    override fun test(it: Any): Boolean {
                        return  getViewModel().canClick()
                    }

                }).subscribe(object :Consumer<Any>{
                    override fun accept(it: Any?) {
                        // Tapping the guide dismisses it and clears the guide flag, matching what
                        // onBackPressed does.
                        getViewModel().setGuideShow(false)
                        guideView!!.visibility = View.GONE
                    }

                })
        }


        tikaFinishButton!!.let {
            RxView.clicks(it).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object :Consumer<Any>{
                    override fun accept(it: Any?) {
                        // Closing the card clears the answer-card flag along with the overlay, so
                        // onBackPressed no longer treats the card as open.
                        getViewModel().setAnswerCardShow(false)
                        tikaView?.visibility = View.GONE
                    }

                })
        }
        tikaSubmitText!!.let {
            RxView.clicks(it).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object :Consumer<Any>{
                    override fun accept(it: Any?) {
                        // Uses the same onSubmitClick as the toolbar submit, but without the
                        // canClick gate.
                        getViewModel().onSubmitClick()
                    }

                })
        }

        // Scroll state drives the view model's scrolling flag: true while dragging, and false once
        // settling or idle.
        titleViewPager?.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> getViewModel().setPageScrolling(true)
                    ViewPager.SCROLL_STATE_SETTLING -> getViewModel().setPageScrolling(false)
                    ViewPager.SCROLL_STATE_IDLE -> {
                        // On reaching idle at the last page, more titles are fetched only for
                        // paper types -101 and -100 and only when no load is running. Example:
                        // with 20 pages, currentItem 19 equals count minus 1, so page number n
                        // becomes n+1 and requestData runs.
                        if (titleViewPager?.currentItem == (titleViewPager?.adapter?.count?.minus(1))&& getViewModel().hasMorePage()) {
                          if(     (getViewModel().getPaperType() == -101 || getViewModel().getPaperType() == -100) &&!getViewModel().isLoadingMore() ) {
                              getViewModel().setPageNum(getViewModel().getPageNum()+1)
                              getViewModel().requestData()
                          }

                        } else {
                            val position = titleViewPager?.currentItem
                        }
                        getViewModel().setPageScrolling(false)
                    }
                }
            }

            // Called for every scroll frame, so the keyboard is dismissed from whichever view
            // holds focus as soon as a swipe starts. Any exception is printed and swallowed, so
            // the swipe continues.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Hide the soft keyboard while paging
                try {
                    val view = this@QbankAnswerActivity.currentFocus
                    if (view != null) {
                        val imm =
                            this@QbankAnswerActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        if (imm != null) {
                            imm?.hideSoftInputFromWindow(
                                view.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Keeps the toolbar icons and the view model's current position in step with the page
            // the user lands on; mTitles must have an entry at every pager position.
            override fun onPageSelected(position: Int) {
                getViewModel().refreshCollectState(getViewModel().mTitles[position])
                getViewModel().refreshRemoveState(getViewModel().mTitles[position])
                getViewModel().setCurrentPosition(position)
            }
        })

        QbankTimer.getInstance().setOnTimeChangeListener(object : QbankTimer.OnTimeChangeListener{
            override fun onTimeChange(timeSecond: Long) {
                // Only paper mode 3 changes the style. A value of exactly 300 seconds shows a
                // toast. Any value below 300 switches the label to the red color and icon,
                // reapplied on every callback, so 300 itself keeps the old style. The label text
                // is updated in every mode.
                if (getViewModel().getPaperMode() == 3 && timeSecond == 300L) {
                    this@QbankAnswerActivity.showToast("距离交卷剩余5分钟")
                } else if (getViewModel().getPaperMode() == 3 && timeSecond < 300) {
                    timeText!!.setTextColor(resources.getColor(R.color.nqbank_daynight_group19))
                    val drawable = resources.getDrawable(R.drawable.nqbank_answer_red_time_icon_daynight)
                    // setCompoundDrawables uses the drawable's existing bounds, so they are set to
                    // its minimum width and height before placing it above the text.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    timeText!!.setCompoundDrawables(null, drawable, null, null)
                }
                timeText!!.text = QbankTimeUtils.formatTime(timeSecond,false)
            }

        })

        // Time-over goes through the dialog-type LiveData; postValue may be called from any thread
        // and the dialog is then shown by the observer on the main thread.
        QbankTimer.getInstance().setOnTimeOverListener(object : QbankTimer.OnTimeOverListener{
            override fun onTimeOver() {
                getViewModel().getDialogType().postValue(6)
            }

        })

        // The listener body is empty, so this registration performs no action when the soft input
        // changes.
        KeyboardUtils.registerSoftInputChangedListener(this) { }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.nqbank_fragment_not_title
    }

    /**
     * Every close path in this class goes through this single finish call.
     */
    private fun closeActivity() {
        this.finish()
    }

    override fun onResume() {
        super.onResume()
        // EventBus throws if an already registered subscriber registers again, hence the check.
        // Registering also delivers a pending sticky QbankVideoTimerEvent to receiptTime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The timer restarts on every resume and is stopped in onPause, so it does not run while
        // the screen is in the background.
        QbankTimer.getInstance().start(getViewModel().getPaper(),getViewModel().getPaperMode(),getViewModel().getPaperStatus())

    }



    /**
     * The body is empty and does not call super, so nothing, including the fragment manager's
     * state, is written to the bundle. The annotation silences the lint check for the missing
     * super call.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Back is handled in priority order. It first closes the answer card, or else closes the
     * guide. Else it submits with code 2 when there are titles, paper status is not 100 and paper
     * mode is neither 4 nor 5. Otherwise it finishes. In the submit case the screen stays open
     * until the submit result observer or a dialog closes it.
     */
    override fun onBackPressed() {
         if(getViewModel().isAnswerCardShow()){
            getViewModel().setAnswerCardShow(false)
            tikaView?.visibility = View.GONE
        }else if(getViewModel().isGuideShow()){
            getViewModel().setGuideShow(false)
            guideView!!.visibility = View.GONE
        }else if (!getViewModel().mTitles.isNullOrEmpty()
            && getViewModel().getPaperStatus() != 100
            && getViewModel().getPaperMode() != 4
            && getViewModel().getPaperMode() != 5
        ) {
            getViewModel().submitPaper(2)
        } else {
            this@QbankAnswerActivity.closeActivity()
        }
    }

    /**
     * Unregisters from the bus and stops the timer. It then saves with submitPaper(2, false) under
     * the same conditions as onBackPressed plus isNeedSave(). Example: a paper with status 100 is
     * never saved here.
     */
    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        QbankTimer.getInstance().stop()
        if (!getViewModel().mTitles.isNullOrEmpty()
            && getViewModel().getPaperStatus() != 100
            && getViewModel().getPaperMode() != 4
            && getViewModel().getPaperMode() != 5
            && getViewModel().isNeedSave()
        ) {
            getViewModel().submitPaper(2, false)
        }
    }

    /**
     * Sticky, main-thread delivery means seconds posted before this screen registered still
     * arrive. They are added to the paper's useTime and the sticky event is removed, so the next
     * register in onResume does not add them twice. With no paper loaded, the seconds are dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun receiptTime(vo: QbankVideoTimerEvent) {
        getViewModel().getPaper()?.let {
            it.useTime += vo.senconds
        }
        EventBus.getDefault().removeStickyEvent(vo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared QbankMediaManager singleton when the activity is destroyed.
        QbankMediaManager.getInstance().release()
    }

    /**
     * Moves to the page for titleId at once, then after 300 ms refreshes the collect and remove
     * icons through SeekToTitleRunnable. Handler() binds to the calling thread's looper, so this
     * must be called on a thread that has one, such as the main thread.
     */
    fun seekToTitle(titleId : Long) {
        titleViewPager!!.setCurrentItem(getViewModel().getTitlePosition(titleId))
        Handler().postDelayed(SeekToTitleRunnable(titleId),300)
    }

    /**
     * Used on first adapter creation when the jump title id is -9, to move by stored position
     * instead of by id.
     */
    fun setCurrentPosition(position : Int){
        titleViewPager!!.setCurrentItem(position)
    }


    /**
     * Advances one page. At the last page the bound lets it request index size, which ViewPager
     * clamps to its last page.
     */
    fun goToNextTitle(){

        val currentPosition = titleViewPager?.currentItem
        if(currentPosition != null && currentPosition <= getViewModel().mTitles.size -1){
            titleViewPager?.setCurrentItem(currentPosition+1)
        }
    }

    /**
     * FragmentStatePagerAdapter destroys fragments that leave the offscreen range and rebuilds
     * them through getItem, so createFragment can be asked again for any position at any time.
     */
    inner class TitlesPagerAdapter(private val titles: java.util.ArrayList<TitleEntity>, fm: FragmentManager) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            return createFragment(position)
        }

        /**
         * Picks the fragment from the title. Id -9 gives a QbankTitleTypeFragment with paper name,
         * type name and tiJudge, and id -8 gives a QbankTitleCardFragment. typeModel 4 or 9 gives
         * a QbankAnswerCaiLiaoVPFragment, and anything else a QbankAnswerFragment; these last two
         * receive only the position.
         */
        fun createFragment(position :Int): Fragment {
            val newFragment: QbankBaseFragment
            val titleEntity = titles[position]
            if (titleEntity.titleId == -9L) {
                newFragment = QbankTitleTypeFragment
                    .newInstance(getViewModel().getPaper()?.name,titleEntity.typeName,titleEntity.tiJudge)
            }else if (titleEntity.titleId == -8L) {
                newFragment = QbankTitleCardFragment.create()
            }else if(titleEntity.typeModel == 4||titleEntity.typeModel == 9){
                newFragment = QbankAnswerCaiLiaoVPFragment.createInstance(position)
            }else{
                newFragment = QbankAnswerFragment.newInstance(position)
            }
            return newFragment
        }

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all attached
         * pages, so titles inserted or removed in the shared list show up at their new positions.
         */
        override fun getItemPosition(`object` : kotlin.Any) : Int{
            return androidx.viewpager.widget.PagerAdapter.POSITION_NONE
        }

    }

    /**
     * As an inner class it holds the activity. The position is looked up when it runs rather than
     * when posted, so it follows the titles list as it stands 300 ms later.
     */
    internal inner class SeekToTitleRunnable(val titleId : Long): Runnable{
        override fun run() {
            val position = getViewModel().getTitlePosition(titleId)
            // The looked-up position must be a valid index into mTitles.
            getViewModel().refreshCollectState(getViewModel().mTitles[position])
            getViewModel().refreshRemoveState(getViewModel().mTitles[position])
        }

    }
}
