/*
 * Shows one question from an answering session and redraws it through refreshAll whenever the
 * answer, self-assessment, grade, mark or analysis state of the current titleEntity changes.
 * initArguments picks the title from the fragment arguments, initView binds the views, and
 * initListener wires the clicks. observeData follows mark-state updates and settles status values
 * left at 5 before the first redraw. refreshAll runs ten update steps in a fixed order, and later
 * steps read visibility set by earlier ones. While the page is visible it is registered with
 * EventBus and AnswerTimer; on hiding or pausing it stops the analysis view, pauses audio and
 * destroys any speech recognizer, whose results are appended to selectLayout's edit text.
 */
package com.evdanix.qbank.ui.answer

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankDlppAdapter
import com.evdanix.qbank.bean.KeyBoardStateEvent
import com.evdanix.qbank.utils.AnswerTimer
import com.evdanix.qbank.utils.AnswerUtils
import com.evdanix.qbank.utils.AsrResultParser
import com.evdanix.qbank.utils.ScoreFormatUtils
import com.evdanix.qbank.view.QbankAnalyzeView
import com.evdanix.qbank.view.QbankAnswerVoiceView
import com.evdanix.qbank.view.QbankGradeDialog
import com.evdanix.qbank.view.QbankSelectLayout
import com.evdanix.qbank.view.QbankSizeChangeTextView
import com.evdanix.qbank.view.richtext.QbankRichTextView
import com.evdanix.qbank.view.richtext.QbankTianKongTextView
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Most state lives in the inherited titleEntity, paperId, paperStatus and view models; this class
 * reads and changes titleEntity in place and then calls refreshAll, so every click handler must
 * leave titleEntity consistent before redrawing.
 */
class QbankAnswerFragment : QbankBaseAnswerFragment(), View.OnClickListener, AnswerTimer.Listener {
    /**
     * Shown by updateSpeechLayout for typeModel 6 or 10, or whenever checkAnalyzeText is visible,
     * and hidden whenever paperStatus is 100.
     */
    lateinit var caViewLayout: RelativeLayout

    /**
     * Holds the speech and keyboard input controls; visible only for typeModel 6 or 10 whose
     * status is neither 0 nor 1 and whose paperStatus is not 100.
     */
    lateinit var speechInputLayout: LinearLayout

    /**
     * Switches between keyboard and speech entry; its image is set from
     * titleEntity.isSpeechInputState, so the mode is kept per question.
     */
    lateinit var changeInputIcon: ImageView

    /**
     * Meta-data key read from the application manifest, used only when no language choice has been
     * stored in the "qbank-setting" preferences.
     */
    private val asrLanguageKey = "ASR_LANGUAGE"
    val defaultAsrLanguage = "zh_cn"
    val englishLanguage = "en_us"
    /**
     * The language passed to the recognizer; the language icon toggles it only between
     * defaultAsrLanguage and englishLanguage, and each toggle is stored under "asrLanguageByUser".
     */
    var asrLanguage: String? = defaultAsrLanguage
    /**
     * Created on the first speech tap and destroyed and set to null by releaseRecognizer after a
     * final result, an error, a pause, hiding, or a switch to keyboard entry, so each session
     * starts from a fresh instance.
     */
    var recognizer: SpeechRecognizer? = null
    lateinit var speechInputButton: LinearLayout
    lateinit var zipingView: View
    lateinit var mkIcon: ImageView

    lateinit var zipingLayout: LinearLayout

    lateinit var speechTextView: TextView
    lateinit var zhangwoText: TextView
    lateinit var buliaojieText: TextView
    lateinit var panfenText: TextView
    lateinit var zipingResultText: TextView
    lateinit var languageIcon: ImageView
    lateinit var gradeDialog: QbankGradeDialog
    lateinit var fenLayout: LinearLayout
    lateinit var gradeFenText: TextView
    lateinit var tijiaoView: View

    lateinit var submitAnswerText: TextView
    lateinit var dlppRecycler: RecyclerView
    lateinit var dlppAdapter: QbankDlppAdapter
    /**
     * Position read from the "index" argument; for typeModel 9 children in pageType 1 it gives the
     * shown part number and decides whether this is the last child.
     */
    private var index = 0
    /**
     * Position of the parent title in answerViewModel; typeModel 9 handlers read and write the
     * parent through it.
     */
    var fatherIndex = 0
        private set
    lateinit var checkAnalyzeText: QbankSizeChangeTextView
    lateinit var mainLayout: LinearLayout
    lateinit var paperLayout: RelativeLayout
    lateinit var paperNameText: QbankSizeChangeTextView
    lateinit var partText: QbankSizeChangeTextView
    lateinit var titleCountText: QbankSizeChangeTextView
    lateinit var markIcon: ImageView
    lateinit var answerScrollView: NestedScrollView
    lateinit var questionTypeText: QbankSizeChangeTextView
    lateinit var questionStemsView: QbankRichTextView
    lateinit var videoView: QbankAnswerVoiceView
    lateinit var selectLayout: QbankSelectLayout
    /**
     * Nullable in type, but showAnalysisView dereferences it with !!, so the layout must contain
     * qbank_analyze_view.
     */
    private var analyzeView: QbankAnalyzeView? = null
    /**
     * Read from the "typePage" argument; 1 means the host is a QbankAnswerCaiLiaoVPFragment
     * (navigateBack casts to it), so dialogs and the analysis view use childFragmentManager.
     */
    private var pageType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_answer
    }

    /**
     * Subscribes to mark-state updates and then settles any status left pending before drawing the
     * page for the first time.
     */
    override fun observeData() {

        // Only 0 and 1 are handled; null and any other value leave both hadMarked and the icon
        // unchanged, so the icon changes only after the mark request reports back here.
        viewModel!!.getMarkState().observe(this, Observer<Int> { integer ->
            if (integer == null) {
                return@Observer
            }
            if (integer == 0) {
                if (null != titleEntity) {
                    titleEntity!!.hadMarked = 0
                }

                markIcon.setImageResource(R.drawable.nqbank_bj_wxz_daynight)
            } else if (integer == 1) {
                if (null != titleEntity) {
                    titleEntity!!.hadMarked = 1
                }

                markIcon.setImageResource(R.drawable.nqbank_bj_xz_daynight)
            }
        })

        // For paperId 1, typeModel 1 or 3 still at status 5 is judged now: answers ["A"] and
        // userAnswers ["A"] give status 1, and a null userAnswers gives 0. Both outcomes also
        // switch the question into analysis.
        if (paperId == 1) {
            if (titleEntity!!.typeModel == 1 || titleEntity!!.typeModel == 3) {
                if (titleEntity!!.status == 5) {
                    if (titleEntity!!.userAnswers != null && AnswerUtils.isSameAnswer(titleEntity!!.answers, titleEntity!!.userAnswers)) {
                        titleEntity!!.status = 1
                    } else {
                        titleEntity!!.status = 0
                    }
                    titleEntity!!.isAnalysisState = true
                }
            }
        }
        // For paperId 3, a graded typeModel 10, 6 or 7 (userScore above -1) gets status 1 only
        // when the grade equals the full score exactly: score 5.0 with userScore 3.0 gives 0.
        if (paperId == 3) {
            if (titleEntity!!.typeModel == 10 || titleEntity!!.typeModel == 6 || titleEntity!!.typeModel == 7) {
                if (titleEntity!!.userScore > -1) {
                    if (titleEntity != null && titleEntity!!.score == titleEntity!!.userScore) {
                        titleEntity!!.status = 1
                    } else {
                        titleEntity!!.status = 0
                    }
                    refreshAll()
                    // Returning here keeps refreshAll from running a second time below.
                    return
                }
            }
        }
        refreshAll()
    }

    /**
     * Each call adds one to useTime and does nothing while titleEntity is null.
     */
    override fun addUseTime() {

        if (null != titleEntity) {
            titleEntity!!.useTime = titleEntity!!.useTime + 1
        }
    }

    /**
     * Sets up every click and answer callback; each one changes titleEntity and then either
     * redraws or saves through answerViewModel.
     */
    override fun initListener() {
        checkAnalyzeText.setOnClickListener(this)
        // For paperId 1, any status other than 0 (or a missing title) moves to the next question,
        // and analysis is entered in every case. For other papers only a status other than -1
        // moves on, and navigateBack itself does nothing for paperId 4.
        selectLayout.setOnAnswerClickLis {
            if (paperId == 1) {
                if (titleEntity == null || titleEntity!!.status != 0) {
                    navigateBack()
                }
                enterAnalysis()
            } else {
                if (titleEntity == null || titleEntity!!.status != -1) {
                    navigateBack()
                }
            }
        }

        zhangwoText.setOnClickListener(this)

        buliaojieText.setOnClickListener(this)
        panfenText.setOnClickListener(this)

        // The returned grade is parsed as a Double and compared exactly with the full score: score
        // 10.0 with "10" gives status 1, and "9.5" gives 0. Storing userScore makes
        // updateZipingViews show the grade in place of the grading button.
        gradeDialog.setOnGradeBackListener(object : QbankGradeDialog.OnGradeBackListener {
            override fun onGradeBack(num: String) {
                if (titleEntity != null && titleEntity!!.score == num.toDouble()) {
                    titleEntity?.status = 1
                } else {
                    titleEntity?.status = 0
                }
                titleEntity?.userScore = num.toDouble()
                refreshAll()
            }

        })

        // A finished match answer goes into slot 0 of userAnswers (a new list when it is null or
        // empty), and both this child and its parent at fatherIndex get status 5. The adapter is
        // then handed the updated answers without a full redraw.
        dlppAdapter.setOnAnswerFinishListener { answer ->
            val userAnswers = titleEntity?.userAnswers
            if (userAnswers == null || userAnswers.isEmpty()) {
                titleEntity?.userAnswers = mutableListOf(answer)
            } else {
                // set(0, ...) needs the stored list to be mutable.
                titleEntity!!.userAnswers.set(0, answer)
            }
            titleEntity!!.status = 5
            answerViewModel!!.getTitle(fatherIndex).status = 5
            dlppAdapter.setAnswers(titleEntity!!.userAnswers, titleEntity!!.answers)
        }

        // Fill-in answers replace userAnswers as a whole and set status 5; nothing is redrawn
        // here, so the new answer shows up in styling only after the next refreshAll.
        questionStemsView.setOnUserAnswerChangeListener(object : QbankTianKongTextView.OnUserAnswerChangeListener {
            override fun onUserAnswerChange(answers: List<String>) {
                titleEntity!!.status = 5
                titleEntity!!.userAnswers = answers
            }
        })

        submitAnswerText.setOnClickListener(this)
        markIcon.setOnClickListener(this)
    }

    /**
     * Binds every view from the inflated layout; gradeDialog is created here rather than found,
     * and one instance is reused by showGradeDialog.
     */
    override fun initView(view: View?) {
        mainLayout = view!!.findViewById(R.id.ll_main_view)
        paperLayout = view.findViewById(R.id.rl_paper)
        paperNameText = view.findViewById(R.id.tv_papername)
        partText = view.findViewById(R.id.tv_part)
        titleCountText = view.findViewById(R.id.tv_title_count)
        markIcon = view.findViewById(R.id.iv_mark)
        answerScrollView = view.findViewById(R.id.qbank_answer_sv)
        questionTypeText = view.findViewById(R.id.tv_question_types)
        questionStemsView = view.findViewById(R.id.tv_questions_stems)
        videoView = view.findViewById(R.id.qbank_video)
        selectLayout = view.findViewById(R.id.select_layout)
        analyzeView = view.findViewById(R.id.qbank_analyze_view)
        checkAnalyzeText = view.findViewById(R.id.tv_check_Analyze)
        caViewLayout = view.findViewById(R.id.rl_ca_vi)
        speechInputLayout = view.findViewById(R.id.ll_speech_input_layout)
        changeInputIcon = view.findViewById(R.id.iv_change_input_type)
        speechInputButton = view.findViewById(R.id.ll_speech_input_btn)
        mkIcon = view.findViewById(R.id.iv_mk)
        speechTextView = view.findViewById(R.id.tv_speech_text)
        languageIcon = view.findViewById(R.id.iv_language_type)
        val rlZiping: RelativeLayout = view.findViewById(R.id.rl_ziping)
        val panfenTextView: TextView = view.findViewById(R.id.tv_panfen_text)
        zipingLayout = view.findViewById(R.id.ll_ziping)
        zhangwoText = view.findViewById(R.id.tv_zhangwo)
        buliaojieText = view.findViewById(R.id.tv_buliaojie)
        panfenText = view.findViewById(R.id.tv_panfen)
        val yinyinView: View = view.findViewById(R.id.v_yinyin)
        zipingResultText = view.findViewById(R.id.tv_ziping_result)
        gradeDialog = QbankGradeDialog()
        fenLayout = view.findViewById(R.id.ll_fen)
        gradeFenText = view.findViewById(R.id.tv_grade_fen)
        zipingView = view.findViewById(R.id.v_ziping)
        tijiaoView = view.findViewById(R.id.v_tijiao)

        submitAnswerText = view.findViewById(R.id.tv_submit_answer)

        dlppRecycler = view.findViewById(R.id.rcv_dlpp)
        // The match grid uses six columns.
        dlppRecycler.layoutManager = GridLayoutManager(context, 6)
        dlppAdapter = QbankDlppAdapter()
        dlppRecycler.adapter = dlppAdapter
    }

    /**
     * Dispatches by view id; the self-assessment buttons set status 1 or 0 directly, and for
     * paperId 4 the result is also saved through answerViewModel.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_check_Analyze -> enterAnalysis()
            R.id.tv_zhangwo ->

                //自评掌握点击事件
                if (paperId == 4) {
                    titleEntity?.status = 1
                    refreshAll()
                    answerViewModel!!.saveTitle(titleEntity!!)
                } else {
                    titleEntity?.status = 1
                    refreshAll()
                }
            R.id.tv_buliaojie ->

                //自评不理解点击事件
                if (paperId == 4) {
                    titleEntity?.status = 0
                    refreshAll()
                    answerViewModel!!.saveTitle(titleEntity!!)
                } else {
                    titleEntity?.status = 0
                    refreshAll()
                }
            R.id.tv_panfen ->
                //判分点击事件
                showGradeDialog()
            // For typeModel 9 the parent's userAnswers is rebuilt from each child's first answer,
            // with "" for a child that has none: children holding ["B"], null and ["D"] give ["B",
            // "", "D"]. That list is compared with the parent's answers, and every child gets the
            // same status and analysis state.
            R.id.tv_submit_answer -> {

                //单题提交点击事件
                // typeModel 2 is judged only here, on submit, and not when an option is chosen.
                if (titleEntity!!.typeModel == 2) {
                    if (AnswerUtils.isSameAnswer(titleEntity!!.answers, titleEntity!!.userAnswers)) {
                        titleEntity!!.status = 1
                    } else {
                        titleEntity!!.status = 0
                    }
                }
                if (titleEntity!!.typeModel == 9) {
                    val childList = answerViewModel!!.getTitle(fatherIndex).childTitles
                    answerViewModel!!.getTitle(fatherIndex).userAnswers = ArrayList()
                    for (i in childList.indices) {
                        val answerStatement = childList[i].userAnswers?.getOrNull(0) ?: ""
                        answerViewModel!!.getTitle(fatherIndex).userAnswers.add(i, answerStatement)
                    }

                    if (AnswerUtils.isSameAnswer(answerViewModel!!.getTitle(fatherIndex).answers, answerViewModel!!.getTitle(fatherIndex).userAnswers)) {
                        for (i in childList.indices) {
                            childList[i].status = 1
                            childList[i].isAnalysisState = true
                        }
                    } else {
                        for (i in childList.indices) {
                            childList[i].status = 0
                            childList[i].isAnalysisState = true
                        }
                    }
                    // For typeModel 9 the parent title is saved rather than this child, because
                    // the combined answer and judgement live on the parent.
                    answerViewModel!!.saveTitle(answerViewModel!!.getTitle(fatherIndex))
                } else {
                    answerViewModel!!.saveTitle(titleEntity!!)
                }


                // enterAnalysis redraws while isDanTiSubmitState is still false, so
                // updateSubmitButton shows tijiaoView again; hiding it afterwards and then setting
                // the flag keeps the button gone now and on later redraws.
                enterAnalysis()
                tijiaoView.visibility = View.GONE
                titleEntity!!.isDanTiSubmitState = true
            }
            // Sends the opposite of the current mark to markTitle; hadMarked and the icon are
            // updated only when getMarkState reports back in observeData.
            R.id.iv_mark -> {
                if (titleEntity!!.hadMarked == 1) {
                    viewModel!!.markTitle(titleEntity!!.titleId, 0, paper!!.userPaperId)

                } else {
                    viewModel!!.markTitle(titleEntity!!.titleId, 1, paper!!.userPaperId)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs on the main thread, and only while this page is registered, because registration
     * happens in setUserVisibleHint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyBoardStateChange(state: KeyBoardStateEvent) {
        // Ignored for hidden pages, a missing title, paperStatus 100, and any typeModel other than
        // 6, 7 or 10.
        if (!userVisibleHint)return
        if (titleEntity == null)return
        if (paperStatus == 100)return
        if (!(titleEntity!!.typeModel == 7 || titleEntity!!.typeModel == 10 || titleEntity!!.typeModel == 6))return
        // While the keyboard is up the self-assessment view is hidden and a tap on mainLayout
        // closes the keyboard; when it goes down, updateZipingViews restores the view and the tap
        // handler is removed.
        if (state.isState()) {
            zipingView.visibility = View.GONE
            mainLayout.isClickable = true
            mainLayout.setOnClickListener { KeyboardUtils.hideSoftInput(activity!!) }
        }else{
            //收起键盘，处理自评布局消失的情况
            updateZipingViews()
            mainLayout.setOnClickListener(null)
            mainLayout.isClickable = false

        }

    }

    /**
     * Only the visible page releases its audio, analysis playback and recognizer; pages kept off
     * screen were already released when they were hidden.
     */
    override fun onPause() {
        super.onPause()
        if (!userVisibleHint)return
            stopAnalyzeView()
            pauseVoice()
            releaseRecognizer()
    }

    /**
     * Playback resumes only for the visible page and only under the conditions checked in
     * resumeVoice.
     */
    override fun onResume() {
        super.onResume()
        if (!userVisibleHint)return
        resumeVoice()
    }

    /**
     * Destroys the recognizer and clears the reference so the next speech tap creates a new one;
     * safe to call when none exists.
     */
    fun releaseRecognizer() {
        if (recognizer != null) {
            recognizer!!.destroy()
            recognizer = null
        }
    }


    /**
     * Registration and release follow the visibility hint. EventBus refuses to register the same
     * subscriber twice, so these calls depend on the hint switching between true and false.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            EventBus.getDefault().register(this)
            AnswerTimer.getInstance().addListener(this)
            resumeVoice()
            if (titleEntity != null) {
                // A child of typeModel 9 in pageType 1 for paperId 4 is redrawn on becoming
                // visible, because a submit made on a sibling page can change every child's
                // status.
                if (pageType == 1) {
                    if (paperId == 4) {
                        if (titleEntity!!.isAnalysisState) {
                            if (titleEntity!!.typeModel == 9) {
                                refreshAll()
                            }
                        }
                    }
                }
            }
        } else {
            EventBus.getDefault().unregister(this)
            AnswerTimer.getInstance().removeListener(this)
            stopAnalyzeView()
            pauseVoice()
            releaseRecognizer()

        }
    }

    /**
     * Reads from getArguments() rather than args. Arguments made by newInstance hold only "index",
     * so pageType and fatherIndex are read as 0 and the single-argument selectTitle is used.
     */
    override fun initArguments(args: Bundle?) {
        index = getArguments()!!.getInt("index")
        pageType = getArguments()!!.getInt("typePage")
        fatherIndex = getArguments()!!.getInt("fatherIndex")
        if (1 == pageType) {
            selectTitle(index, fatherIndex, pageType)
        } else {
            selectTitle(index)
        }
    }

    /**
     * Stops analysis playback only while the view is visible.
     */
    fun stopAnalyzeView() {
        if (analyzeView != null) {
            if (analyzeView!!.visibility == View.VISIBLE) {
                analyzeView!!.stop()
            }
        }
    }

    /**
     * Replaces both self-assessment buttons with the result label.
     */
    private fun showNotUnderstood() {
        zipingResultText.text = "不了解"
        zipingResultText.visibility = View.VISIBLE
        buliaojieText.visibility = View.GONE
        zhangwoText.visibility = View.GONE
    }

    /**
     * Status 1 and status 0 each have their own header colours; any other status leaves the
     * current colours untouched, so callers that need defaults set them themselves.
     */
    private fun applyStatusColors() {
        if (titleEntity != null && 1 == titleEntity!!.status) {

            paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group4))

            paperNameText.setTextColor(resources.getColor(R.color.nqbank_daynight_group13))
            partText.setTextColor(resources.getColor(R.color.nqbank_daynight_group13))

        } else if (titleEntity != null && titleEntity!!.status == 0) {
            paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group5))
            paperNameText.setTextColor(resources.getColor(R.color.nqbank_daynight_group19))
            partText.setTextColor(resources.getColor(R.color.nqbank_daynight_group19))
        }

    }

    /**
     * Sets the look of a listening session; showVoiceInputIdle reverts it.
     */
    private fun showSpeechListening() {
        speechInputButton.background = context?.resources?.getDrawable(R.drawable.nqbank_speech_input_btn_select_bg)
        mkIcon.setImageResource(R.drawable.nqbank_mk2)
        speechTextView.text = "点击按钮，暂停输入"
        speechTextView.setTextColor(context!!.resources.getColor(R.color.qbank_c_ffffff))
    }

    /**
     * Also makes mkIcon visible again, because keyboard mode hides it.
     */
    private fun showVoiceInputIdle() {
        mkIcon.visibility = View.VISIBLE
        speechInputButton.background = context?.resources?.getDrawable(R.drawable.nqbank_speech_input_btn_bg)
        mkIcon.setImageResource(R.drawable.nqbank_mk)
        speechTextView.text = "点击按钮，语音输入"
        speechTextView.setTextColor(context!!.resources.getColor(R.color.nqbank_daynight_group40))
    }

    /**
     * isAnalysisState is read by the analysis button, analysis view, match list, header colours
     * and select layout, so the flag is set before the redraw.
     */
    private fun enterAnalysis() {
        titleEntity?.isAnalysisState = true
        refreshAll()
    }

    /**
     * Shows the formatted userScore in place of the grading button.
     */
    private fun showScore() {
        fenLayout.visibility = View.VISIBLE
        panfenText.visibility = View.GONE
        gradeFenText.text = ScoreFormatUtils.format(titleEntity!!.userScore)
    }

    private fun showMastered() {
        zipingResultText.text = "掌握"
        zipingResultText.visibility = View.VISIBLE
        buliaojieText.visibility = View.GONE
        zhangwoText.visibility = View.GONE
    }

    /**
     * Resumes only questions with audio whose saved progress lies strictly between 0 and 1000, on
     * paperId 3 with paperStatus -1, 2 or 0; a progress of 0 or 1000 is not resumed.
     */
    private fun resumeVoice() {
        if (titleEntity != null && !TextUtils.isEmpty(titleEntity!!.desAudio)) {
            if (titleEntity!!.currentProgress > 0 && titleEntity!!.currentProgress < 1000 && paperId == 3
                    && (paperStatus == -1 || paperStatus == 2 || paperStatus == 0)) {
                videoView.resume()
            }
        }
    }

    /**
     * Three rules apply in order, and later ones win: typeModel 6, 7 or 10 shows the button,
     * paperId 1 always shows it, and paperStatus 100 or analysis state hides it. Example: paperId
     * 1, typeModel 2, not in analysis gives visible.
     */
    private fun updateAnalyzeButton() {
        if (titleEntity?.typeModel == 6
                || titleEntity?.typeModel == 7
                || titleEntity?.typeModel == 10) {
            checkAnalyzeText.visibility = View.VISIBLE
        } else {
            checkAnalyzeText.visibility = View.GONE
        }
        if (paperId == 1) {
            checkAnalyzeText.visibility = View.VISIBLE
        }
        if (paperStatus == 100 || titleEntity!!.isAnalysisState) {
            checkAnalyzeText.visibility = View.GONE
        }
    }

    /**
     * The analysis view is shown and filled for paperStatus 100 or analysis state; its fragment
     * manager matches the host chosen by pageType.
     */
    private fun showAnalysisView() {
        if (paperStatus == 100 || titleEntity!!.isAnalysisState) {
            analyzeView!!.visibility = View.VISIBLE
            analyzeView!!.setData(titleEntity!!, paperStatus, paperId, paperPosition)
            if (pageType == 1) {
                analyzeView!!.setFragmentManager(childFragmentManager)
            } else {
                analyzeView!!.setFragmentManager(fragmentManager!!)
            }
        } else {
            analyzeView!!.visibility = View.GONE
        }
    }

    /**
     * The order matters: updateSpeechLayout reads the checkAnalyzeText visibility set by
     * updateAnalyzeButton just before it, and updateSubmitButton runs last so that later changes
     * to tijiaoView by callers take precedence.
     */
    private fun refreshAll() {
        updateTitleInfo()
        updateQuestionContent()
        updateVideoView()
        updateSelectLayout()
        updateAnalyzeButton()
        updateSpeechLayout()
        showAnalysisView()
        updateZipingViews()
        updateDlppList()
        updateSubmitButton()
    }

    /**
     * Analysis mode is only switched on here and never back off, so an adapter stays in analysis
     * mode once a redraw has set it.
     */
    private fun updateDlppList() {
        if (paperStatus == 100 || titleEntity!!.isAnalysisState) {
            dlppAdapter.setAnalysisMode(true)
        }
        // The match list is shown only for typeModel 9; saved answers are passed back to the
        // adapter only when at least one exists.
        if (titleEntity?.typeModel == 9) {
            dlppRecycler.visibility = View.VISIBLE
            dlppAdapter.setNewData(titleEntity?.paragraphMatchs)
            val userAnswers = titleEntity?.userAnswers
            if (userAnswers != null && !userAnswers.isEmpty()) {
                dlppAdapter.setAnswers(titleEntity!!.userAnswers, titleEntity!!.answers)
            }
        } else {
            dlppRecycler.visibility = View.GONE
        }
    }

    /**
     * Matches the icon to hadMarked, where 1 means marked and anything else means unmarked.
     */
    private fun updateMarkIcon() {
        if (titleEntity!!.hadMarked == 1) {
            markIcon.setImageResource(R.drawable.nqbank_bj_xz_daynight)
        } else {
            markIcon.setImageResource(R.drawable.nqbank_bj_wxz_daynight)
        }
    }

    /**
     * Fills the header with position, count and mark icon, then picks its colours from
     * paperStatus, paperId, typeModel and status.
     */
    private fun updateTitleInfo() {
        if (pageType == 1) {
            paperNameText.text = "本大题共" + childTitleCount + "小题"
            // A typeModel 9 child counts within its parent: index 2 of 5 children shows "3" and
            // "5", and no mark icon is offered.
            if (titleEntity!!.typeModel == 9) {
                partText.text = (index + 1).toString() + ""
                titleCountText.text = childTitleCount.toString() + ""
                markIcon.visibility = View.GONE
            } else {
                partText.text = answerViewModel!!.getTitlePosition(titleEntity!!.titleId).toString() + ""
                titleCountText.text = answerViewModel!!.getTitleCount().toString() + ""
                // The mark icon is hidden for paperId 4, 5 or 6 and for paperStatus 100.
                if (paperId == 6
                        || paperStatus == 100 || paperId == 5 || paperId == 4) {
                    markIcon.visibility = View.GONE
                } else {
                    markIcon.visibility = View.VISIBLE
                    updateMarkIcon()
                }
            }

        } else {
            val paperEntity = answerViewModel!!.getPaperEntity()
            paperNameText.text = paperEntity?.name
            partText.text = answerViewModel!!.getTitlePosition(titleEntity!!.titleId).toString() + ""
            titleCountText.text = answerViewModel!!.getTitleCount().toString() + ""
            if (paperId == 6
                    || paperStatus == 100 || paperId == 5 || paperId == 4) {
                markIcon.visibility = View.GONE
            } else {
                markIcon.visibility = View.VISIBLE
                updateMarkIcon()
            }

        }
        // paperStatus 100 always uses the status colours; for paperId 1 and 4 the colours depend
        // on analysis state and typeModel, and other papers always get the default colours.
        if (paperStatus == 100) {
            answerScrollView.setBackgroundColor(activity!!.resources.getColor(R.color.nqbank_daynight_group33))
            applyStatusColors()
        } else {
            answerScrollView.setBackgroundColor(activity!!.resources.getColor(R.color.nqbank_daynight_group11))
            if (1 == paperId) {
                if (titleEntity!!.isAnalysisState) {
                    if (titleEntity!!.status != -1) {
                        applyStatusColors()

                    } else {
                        paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group11))
                        paperNameText.setTextColor(resources.getColor(R.color.qbank_c_909399))
                        partText.setTextColor(resources.getColor(R.color.nqbank_daynight_group22))
                    }
                } else {//未进入解析页
                    if (titleEntity!!.typeModel == 1 || titleEntity!!.typeModel == 3) {
                        // A status of 5 passes this check, but applyStatusColors changes nothing
                        // for it, so the previous header colours stay.
                        if (titleEntity!!.status != -1) {
                            applyStatusColors()
                        } else {
                            //恢复默认值
                            paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group11))
                            paperNameText.setTextColor(resources.getColor(R.color.qbank_c_909399))
                            partText.setTextColor(resources.getColor(R.color.nqbank_daynight_group22))
                        }

                    } else if (titleEntity!!.typeModel == 6
                            || titleEntity!!.typeModel == 7
                            || titleEntity!!.typeModel == 10) {
                        if (titleEntity!!.status == 0) {
                            applyStatusColors()
                        } else if (titleEntity!!.status == 1) {
                            applyStatusColors()
                        } else {
                            //恢复默认值
                            paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group11))
                            paperNameText.setTextColor(resources.getColor(R.color.qbank_c_909399))
                            partText.setTextColor(resources.getColor(R.color.nqbank_daynight_group22))
                        }
                    } else {
                        //恢复默认值
                        paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group11))
                        paperNameText.setTextColor(resources.getColor(R.color.qbank_c_909399))
                        partText.setTextColor(resources.getColor(R.color.nqbank_daynight_group22))
                    }

                }
            } else if (4 == paperId) {
                // For paperId 4 no branch resets the colours, so a question that is neither in
                // analysis nor judged keeps whatever the header last showed.
                if (titleEntity!!.isAnalysisState) {
                    applyStatusColors()
                }
                if (titleEntity!!.typeModel == 6
                        || titleEntity!!.typeModel == 7
                        || titleEntity!!.typeModel == 10) {
                    if (titleEntity!!.status == 0 || titleEntity!!.status == 1) {
                        applyStatusColors()
                    }
                }
            } else {
                paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group11))
                paperNameText.setTextColor(resources.getColor(R.color.qbank_c_909399))
                partText.setTextColor(resources.getColor(R.color.nqbank_daynight_group22))
            }
        }
    }

    /**
     * Hides the type name for typeModel 9 children in pageType 1; typeModel 7 and 8 get the rich
     * layout with options and answers.
     */
    private fun updateQuestionContent() {
        if (pageType == 1 && titleEntity != null && titleEntity!!.typeModel == 9) {
            questionTypeText.visibility = View.GONE
        } else {
            questionTypeText.visibility = View.VISIBLE
            questionTypeText.text = titleEntity?.typeName
        }
        if (titleEntity?.typeModel == 8 || titleEntity?.typeModel == 7) {
            // The answers are revealed for paperStatus 100, status 0 or 1, or a grade above -1:
            // status 5 with userScore -1 gives false.
            val isAnswer = if (paperStatus == 100) {
                true
            } else if (titleEntity!!.status == 1) {
                true
            } else if (titleEntity!!.status == 0) {
                true
            } else {
                titleEntity!!.userScore > -1
            }

            questionStemsView.setContent(titleEntity!!.des, titleEntity?.options, titleEntity?.answers, titleEntity?.userAnswers, titleEntity!!.typeModel, isAnswer)
        } else {
            questionStemsView.setContent(titleEntity!!.des)
        }
    }

    /**
     * typeModel 7, 8 and 9 have no select layout. Otherwise the third setData flag is true for
     * paperStatus 100, for paperId 1 except typeModel 2, for paperId 4 in analysis, and for
     * typeModel 6 or 10 in analysis.
     */
    private fun updateSelectLayout() {
        if (titleEntity?.typeModel == 8) {
            selectLayout.visibility = View.GONE
            return
        } else if (titleEntity?.typeModel == 7) {
            selectLayout.visibility = View.GONE
            return
        } else if (titleEntity?.typeModel == 9) {
            selectLayout.visibility = View.GONE
            return
        }
        selectLayout.visibility = View.VISIBLE
        if (paperStatus == 100) {
            selectLayout.setData(titleEntity!!, paperId, true)
            //禁用点击事件
            mainLayout.setOnClickListener(null)
            mainLayout.isClickable = false
        } else {
            // An ungraded, unjudged question (status neither 0 nor 1, userScore -1 or lower) is
            // drawn with the flag false.
            if (titleEntity!!.status != 1 && titleEntity!!.status != 0 && !(titleEntity!!.userScore > -1)) {
                selectLayout.setData(titleEntity!!, paperId, false)
            } else {
                if (paperId == 1 && titleEntity!!.typeModel != 2) {
                    selectLayout.setData(titleEntity!!, paperId, true)
                } else if (paperId == 4
                        && !(titleEntity!!.typeModel == 2 && titleEntity!!.typeModel == 1 && titleEntity!!.typeModel == 9)
                        && titleEntity!!.isAnalysisState) {
                    selectLayout.setData(titleEntity!!, paperId, true)
                } else {
                    if (titleEntity!!.typeModel == 6 || titleEntity!!.typeModel == 10) {
                        if (titleEntity!!.isAnalysisState) {
                            selectLayout.setData(titleEntity!!, paperId, true)
                        } else {
                            // typeModel 6 or 10 that has been judged but is not yet in analysis
                            // uses the four-argument form with an extra false.
                            selectLayout.setData(titleEntity!!, paperId, false, false)
                        }
                    } else {
                        selectLayout.setData(titleEntity!!, paperId, false)
                    }
                }
            }
        }
    }

    /**
     * Speech input is offered only for typeModel 6 or 10 before judgement and outside paperStatus
     * 100; each time it is offered, initAsrLanguage runs again and replaces the language, mode and
     * speech listeners.
     */
    private fun updateSpeechLayout() {
        if (titleEntity?.typeModel == 6 || titleEntity?.typeModel == 10 || checkAnalyzeText.visibility == View.VISIBLE) {
            if (paperStatus != 100) {

                caViewLayout.visibility = View.VISIBLE
            } else {

                caViewLayout.visibility = View.GONE
            }
        } else {
            caViewLayout.visibility = View.GONE
        }
        if (titleEntity?.typeModel == 6 || titleEntity?.typeModel == 10) {
            if (titleEntity!!.status == 1 || titleEntity!!.status == 0 || paperStatus == 100) {
                speechInputLayout.visibility = View.GONE
            } else {
                speechInputLayout.visibility = View.VISIBLE
                initAsrLanguage()
            }
        } else {
            speechInputLayout.visibility = View.GONE
        }

    }

    /**
     * The single-question submit appears only for paperId 4, typeModel 1, 2, 3, 8 or 9, before
     * isDanTiSubmitState is set. A typeModel 9 child shows it only on the last page:
     * childTitleCount 4 with index 3 shows it.
     */
    private fun updateSubmitButton() {
        if (paperId == 4) {
            if (titleEntity!!.typeModel == 1 || titleEntity!!.typeModel == 2 || titleEntity!!.typeModel == 3 || titleEntity!!.typeModel == 8 || titleEntity!!.typeModel == 9) {
                if (!titleEntity!!.isDanTiSubmitState) {
                    if (pageType == 1 && titleEntity!!.typeModel == 9) {
                        if (childTitleCount == (index + 1)) {
                            tijiaoView.visibility = View.VISIBLE
                        } else {
                            tijiaoView.visibility = View.GONE
                        }
                    } else {
                        tijiaoView.visibility = View.VISIBLE
                    }
                } else {
                    tijiaoView.visibility = View.GONE
                }
            } else {
                tijiaoView.visibility = View.GONE
            }
        } else {
            tijiaoView.visibility = View.GONE
        }
    }

    /**
     * Question audio is never shown inside pageType 1, and otherwise only when desAudio is
     * non-empty.
     */
    private fun updateVideoView() {
        if (1 == pageType) {
            videoView.visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(titleEntity?.desAudio)) {
                videoView.visibility = View.GONE
            } else {
                videoView.visibility = View.VISIBLE
                videoView.setData(titleEntity!!, paperId, paperStatus)
            }
        }
    }

    /**
     * Chooses the recognizer language in this order: the stored user choice, then the manifest
     * meta-data value, then defaultAsrLanguage. If the package lookup fails or no meta-data
     * exists, asrLanguage keeps its current value.
     */
    private fun initAsrLanguage() {
        val userAsrSpUtils = SPUtils.getInstance("qbank-setting")
        val userAsrLanguage = userAsrSpUtils.getString("asrLanguageByUser", "")
        if (TextUtils.isEmpty(userAsrLanguage)) {
            var applicationInfo: ApplicationInfo? = null
            try {
                applicationInfo = activity!!.packageManager
                        .getApplicationInfo(activity!!.packageName,
                                PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            if (applicationInfo != null && applicationInfo.metaData != null) {
                asrLanguage = applicationInfo.metaData
                        .getString(asrLanguageKey)
                if (TextUtils.isEmpty(asrLanguage)) {
                    asrLanguage = defaultAsrLanguage
                }
            }
        } else {
            asrLanguage = userAsrLanguage
        }

        if (asrLanguage == englishLanguage) {
            languageIcon.setImageResource(R.drawable.nqbank_language_en_daynight)
        } else {
            languageIcon.setImageResource(R.drawable.nqbank_language_ch_daynight)
        }
        // A running session is stopped before the switch so the next one starts with the new
        // language, and the choice is stored so later questions start with it.
        languageIcon.setOnClickListener {
            //               手动停止当前识别
            if (recognizer != null) {
                if (recognizer!!.isListening) {
                    recognizer!!.stopListening()
                }
            }
            //               切换语言
            if (asrLanguage == englishLanguage) {
                asrLanguage = defaultAsrLanguage
                languageIcon.setImageResource(R.drawable.nqbank_language_ch_daynight)
            } else if (asrLanguage == defaultAsrLanguage) {
                asrLanguage = englishLanguage
                languageIcon.setImageResource(R.drawable.nqbank_language_en_daynight)
            }
            //               进行存储当前语言
            userAsrSpUtils.put("asrLanguageByUser", asrLanguage)

        }
        // The stored per-question mode decides whether the edit box is editable and which prompt
        // the speech button shows.
        if (titleEntity!!.isSpeechInputState) {
            selectLayout.setEditState(false)
            changeInputIcon.setImageResource(R.drawable.nqbank_change_keyboard_daynight)
            showVoiceInputIdle()
        } else {
            selectLayout.setEditState(true)
            changeInputIcon.setImageResource(R.drawable.nqbank_change_seppch_daynight)
            speechInputButton.background = context?.resources?.getDrawable(R.drawable.nqbank_transparent_bg)
            mkIcon.visibility = View.GONE
            speechTextView.text = "请在输入框内填写答案"
            speechTextView.setTextColor(context!!.resources.getColor(R.color.nqbank_daynight_group15))
        }
        // Switching to keyboard entry focuses the edit box and destroys any recognizer; switching
        // to speech removes focus from the edit box and shows the idle prompt.
        changeInputIcon.setOnClickListener(View.OnClickListener {
            if (titleEntity!!.isSpeechInputState) {//显示为语音输入状态
                titleEntity!!.isSpeechInputState = false
                selectLayout.setEditState(true)
                selectLayout.setEtFocus(true)
                changeInputIcon.setImageResource(R.drawable.nqbank_change_seppch_daynight)
                //切换为键盘输入的时候，要释放操作
                releaseRecognizer()
                speechInputButton.background = context?.resources?.getDrawable(R.drawable.nqbank_transparent_bg)
                mkIcon.visibility = View.GONE
                speechTextView.text = "请在输入框内填写答案"
                speechTextView.setTextColor(context!!.resources.getColor(R.color.nqbank_daynight_group15))
            } else {
                titleEntity!!.isSpeechInputState = true
                changeInputIcon.setImageResource(R.drawable.nqbank_change_keyboard_daynight)
                selectLayout.setEditState(false)
                selectLayout.setEtFocus(false)
                showVoiceInputIdle()
            }
        })

        // Taps do nothing in keyboard mode. Without a network a toast is shown and nothing else
        // happens, and recording also needs the audio permission.
        speechInputButton.setOnClickListener {
            if (titleEntity!!.isSpeechInputState) {
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(context, getString(R.string.qbank_no_network), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                val rxPermissions = RxPermissions(activity!!)
                rxPermissions
                        .request(Manifest.permission.RECORD_AUDIO)
                        .subscribe { aBoolean ->
                            if (aBoolean!!) {
                                // A tap during a running session only stops listening; the
                                // recognizer is kept until the final result or an error releases
                                // it.
                                if (recognizer != null) {
                                    if (recognizer!!.isListening) {//如果已经开始，就是停止
                                        recognizer!!.stopListening()
                                        return@subscribe
                                    }
                                }
                                //第一次或者非重复点击的事件
                                if (recognizer == null) {
                                    recognizer = SpeechRecognizer.createRecognizer(activity, null)
                                }
                                showSpeechListening()
                                // The parameters are set again on every start, so a language
                                // change made between sessions takes effect.
                                recognizer?.setParameter("cloud_grammar", null)
                                recognizer?.setParameter("subject", null)
                                recognizer?.setParameter("engine_type", "cloud")
                                recognizer?.setParameter("result_type", "json")
                                recognizer?.setParameter("vad_eos", "10000")
                                // 设置语言
                                recognizer?.setParameter("language", asrLanguage)
                                recognizer?.setParameter("asr_ptt", "1")
                                recognizer?.setParameter("engine_mode", null)
                                // 开始识别并设置监听器
                                recognizer?.startListening(object : RecognizerListener {
                                    override fun onVolumeChanged(i: Int, bytes: ByteArray?) {
                                        Log.e("SpeechRecognizer", "onVolumeChanged i = $i")
                                    }

                                    override fun onBeginOfSpeech() {
                                        Log.e("SpeechRecognizer", "onBeginOfSpeech")
                                    }

                                    override fun onEndOfSpeech() {
                                        Log.e("SpeechRecognizer", "onEndOfSpeech")
                                    }

                                    // Each partial result is parsed and appended to the edit box
                                    // with the cursor moved to the end; the last result returns
                                    // the button to idle and destroys the recognizer.
                                    override fun onResult(recognizerResult: RecognizerResult?, isLast: Boolean) {
                                        var text = recognizerResult?.resultString
                                        text = AsrResultParser.parse(text)
                                        Log.e("SpeechRecognizer", text)
                                        selectLayout.getEt().append(text)
                                        // 光标移动到最后
                                        selectLayout.getEt().setSelection(selectLayout.getEt().text.toString().length)
                                        if (isLast) {
                                            showVoiceInputIdle()
                                            releaseRecognizer()
                                        }
                                    }

                                    // Any error shows a toast, resets the button and destroys the
                                    // recognizer, so the next tap starts from a fresh instance.
                                    override fun onError(speechError: SpeechError?) {
                                        Toast.makeText(context, "语音识别失败，请重试", Toast.LENGTH_SHORT).show()
                                        showVoiceInputIdle()
                                        releaseRecognizer()
                                        Log.e("SpeechRecognizer", "onError" + speechError?.errorCode + "," + speechError?.errorDescription + " , " + speechError?.message)

                                    }

                                    override fun onEvent(i: Int, i1: Int, i2: Int, bundle: Bundle?) {
                                        Log.e("SpeechRecognizer", "onEvent i=$i, i1 = $i1 , i2 = $i2")
                                    }
                                })
                            } else {
                                Toast.makeText(context, "拒绝了怎么录音啊，亲。如果您点击了不再提示，需要在设置里打开权限开关噢", Toast.LENGTH_SHORT).show()
                            }
                        }
            }
        }
    }

    /**
     * The self-assessment area exists only for typeModel 6, 7 or 10 outside paperStatus 100.
     * paperId 3 uses grading through gradeDialog, and other papers use the two self-assessment
     * buttons.
     */
    private fun updateZipingViews() {
        if (titleEntity?.typeModel == 6 || titleEntity?.typeModel == 10 || titleEntity?.typeModel == 7) {
            if (paperStatus != 100) {
                zipingView.visibility = View.VISIBLE
            } else {
                zipingView.visibility = View.GONE
                return
            }
        } else {
            zipingView.visibility = View.GONE
            return
        }
        if (paperId == 3) {
            zipingLayout.visibility = View.VISIBLE
            zhangwoText.visibility = View.GONE
            buliaojieText.visibility = View.GONE
            panfenText.visibility = View.VISIBLE
            // A grade above -1 means the question has been graded, so the score replaces the
            // grading button.
            if (titleEntity!!.userScore > -1) {
                showScore()
            } else {
                fenLayout.visibility = View.GONE
                panfenText.visibility = View.VISIBLE
            }
        } else {
            zipingLayout.visibility = View.VISIBLE
            zhangwoText.visibility = View.VISIBLE
            buliaojieText.visibility = View.VISIBLE
            panfenText.visibility = View.GONE
            // A status other than 1 or 0 leaves both buttons visible and does not change
            // zipingResultText.
            if (titleEntity?.status == 1) {
                showMastered()
            } else if (titleEntity?.status == 0) {
                showNotUnderstood()
            }
        }
    }

    /**
     * Moves to the next question by way of the host; paperId 4 never moves here. The casts throw a
     * ClassCastException if the host is of another type.
     */
    private fun navigateBack() {
        if (paperId == 4) {
            return
        }

        if (pageType == 1) {
            (parentFragment as QbankAnswerCaiLiaoVPFragment).goToNextPage()
        } else {
            (activity as QbankAnswerActivity).goToNextTitle()
        }
    }

    /**
     * The one gradeDialog instance receives fresh arguments before each show, with the full score
     * as "max_num", and is shown through the fragment manager that matches pageType.
     */
    private fun showGradeDialog() {
        val arguments = Bundle()
        arguments.putDouble("max_num", titleEntity!!.score)
        gradeDialog.arguments = arguments
        if (pageType == 1) {
            gradeDialog.show(childFragmentManager, "data_grade_dialog")
        } else {
            gradeDialog.show(fragmentManager!!, "data_grade_dialog")
        }
    }

    /**
     * Pauses only questions that have audio, passing the audio source to the view.
     */
    private fun pauseVoice() {
        if (titleEntity != null && !TextUtils.isEmpty(titleEntity!!.desAudio)) {
            videoView.pause(titleEntity!!.desAudio)
        }
    }

    companion object {

        /**
         * Sets only "index", so fragments made here take the pageType 0 path in initArguments.
         */
        fun newInstance(index: Int): QbankAnswerFragment {
            val fragment = QbankAnswerFragment()
            val args = Bundle()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }
}
