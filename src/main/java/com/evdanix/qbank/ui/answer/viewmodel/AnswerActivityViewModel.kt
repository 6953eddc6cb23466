/*
 * Drives the answer screen from launch to hand-in, and parseIntent must run first because the
 * later calls read the ids, type, status and mode it stores. requestData fetches the answer record
 * when there is a user paper id. loadPaper then fetches the paper, applyRecord merges the saved
 * answers into its titles, and showPaper builds mTitles and publishes it through LiveData. Wrong
 * and collected lists feed their pages through addPaperData instead. mTitles is shared with the
 * pager and mixes real titles, which have positive ids, with marker pages, so counting and hand-in
 * go through realTitles. Results and prompts reach the screen only as LiveData values, such as the
 * dialogType codes.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.api.QbankApi
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.base.QbankRequestPresenter
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.utils.AnswerUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

/**
 * The answer screen's paper: reads the launcher's extras, loads the paper (and, for a saved or
 * handed-in user paper, the user's answers), keeps the pager's titles (a part header first, the
 * answer card page last in exam mode), and hands in or saves the answers.
 *
 * Mode (getPaperMode, and getPaperId for the pages): 1 practice, each title judged when answered;
 * 3 exam, judged when handed in. Status: -1 new, 2 saved part-way, 100 the report.
 */
class AnswerActivityViewModel : QbankRequestPresenter() {

    @JvmField
    var mTitles = ArrayList<TitleEntity>()

    private var paper: PaperEntity? = null
    private var paperType = 0
    private var paperStatus = -1
    private var paperMode = 1
    private var paperId = 0L
    /**
     * Empty means no point; loadPaper then sends null for it.
     */
    private var pointId = ""
    /**
     * Empty for a new paper; submitPaper then creates a random UUID for the paper.
     */
    private var userPaperId = ""
    private var skuId = 0L
    private var subjectId = 0L
    private var classId = 0L
    private var examId = 0L
    private var chapterId = 0L
    private var endTime = 0L
    private var source = 0
    private var liaoTopicId = 0L
    private var reportType = 0
    private var jumpTitleId = 0L
    private var jumpPosition = 0
    private var currentPosition = 0
    private var childPosition = 0
    private var currentChildTitle: TitleEntity? = null
    private var pageNum = 1
    private var localPaper = false
    private var loadingMore = false
    /**
     * Set for the length of a request, so that a second submit is ignored and canClick returns
     * false.
     */
    private var submitting = false
    /**
     * Starts true; cleared only after a submit with dialogs succeeds, and set again by saveTitle.
     */
    private var needSave = true
    private var guideShow = false
    private var answerCardShow = false
    private var pageScrolling = false

    /**
     * Screen state is exposed only as LiveData and written with setValue, which LiveData requires
     * on the main thread.
     */
    private val submitVisibility = MutableLiveData<Int>()
    private val cardVisibility = MutableLiveData<Int>()
    private val titleVisibility = MutableLiveData<Int>()
    private val tikaVisibility = MutableLiveData<Int>()
    private val timeVisibility = MutableLiveData<Int>()
    private val removeVisibility = MutableLiveData<Int>()
    private val liaoVisibility = MutableLiveData<Int>()
    private val collectState = MutableLiveData<Int>()
    private val removeState = MutableLiveData<Boolean>()
    private val titlesData = MutableLiveData<ArrayList<TitleEntity>>()
    private val paperData = MutableLiveData<PaperEntity>()
    private val submitResult = MutableLiveData<PaperEntity>()
    private val guideType = MutableLiveData<Int>()
    private val reportPaperId = MutableLiveData<String>()
    /**
     * Codes used here: 1, 2 and 3 for none, some or all titles answered; 4 and 5 for saving or
     * handing in while offline; 7 to confirm a removal; 9 for a load failure or no network; 10 and
     * 11 for a failed save or hand-in.
     */
    private val dialogType = MutableLiveData<Int>()

    fun parseIntent(intent: Intent) {
        paperType = intent.getIntExtra("QBANK_ANSWER_TYPE", 0)
        paperStatus = intent.getIntExtra("QBANK_ANSWER_STATUS", -1)
        // Types 3, 5 and 9 default to exam mode 3 and all others to practice mode 1, unless the
        // extra is given; for example, type 5 with no mode extra gives mode 3.
        paperMode = intent.getIntExtra("QBANK_ANSWER_MODE", if (paperType == 3 || paperType == 5 || paperType == 9) 3 else 1)
        pointId = intent.getStringExtra("QBANK_POINT_ID") ?: ""
        // A new paper (-1) starts empty, under a user paper id of its own.
        userPaperId = if (paperStatus == -1) "" else intent.getStringExtra("QBANK_USER_PAPER_ID") ?: ""
        paperId = intent.getLongExtra("QBANK_PAPER_ID", 0)
        skuId = intent.getLongExtra("QBANK_SKU_ID", 0)
        subjectId = intent.getLongExtra("QBANK_SUBJECT_ID", 0)
        classId = intent.getLongExtra("QBANK_CLASS_ID", 0)
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0)
        chapterId = intent.getLongExtra("QBANK_CHAPTER_ID", 0)
        endTime = intent.getLongExtra("QBANK_END_TIME", 0)
        source = intent.getIntExtra("QBANK_SOURCE", 0)
        liaoTopicId = intent.getLongExtra("QBANK_LIAO_TOPIC_ID", 0)
        reportType = intent.getIntExtra("QBANK_REPORT_TYPE", 0)
        jumpTitleId = intent.getLongExtra("QBANK_JUMP_TITLE_ID", 0)
        // A report (status 100) hides submit and the timer and shows the answer card.
        val report = paperStatus == 100
        submitVisibility.value = if (report) View.GONE else View.VISIBLE
        cardVisibility.value = if (report) View.VISIBLE else View.GONE
        titleVisibility.value = View.VISIBLE
        tikaVisibility.value = View.VISIBLE
        timeVisibility.value = if (report) View.GONE else View.VISIBLE
        // Only types -100 and -101 show the remove button.
        removeVisibility.value = if (paperType == -100 || paperType == -101) View.VISIBLE else View.GONE
        liaoVisibility.value = if (liaoTopicId > 0) View.VISIBLE else View.GONE
    }

    /**
     * Loads the user's answers when there is a user paper, then the paper: the one that the user
     * paper was answered on (its record names it), else the launcher's.
     */
    fun requestData() {
        // Types -100 and -101 fetch nothing here, so mTitles stays as other calls such as
        // addPaperData fill it.
        if (paperType == -100 || paperType == -101) {
            return
        }
        if (!NetworkUtils.isConnected()) {
            dialogType.value = 9
            return
        }
        // 1 while loading; each path sets 3 when it ends, and 4 when the paper comes back empty.
        loadingState.value = 1
        val api = QbankApiHelper.getApi()
        if (userPaperId.isEmpty()) {
            loadPaper(api, null)
            return
        }
        disposables.add(QbankApiHelper.request(api.getAnswerRecord(userPaperId, AccountManager.getUserId())).subscribe({ record ->
            record.resInfo?.let { if (it.paperId > 0) paperId = it.paperId else pointId = it.pointId ?: pointId }
            loadPaper(api, record.resInfo)
        }, {
            loadingState.value = 3
            dialogType.value = 9
        }))
    }

    private fun loadPaper(api: QbankApi, record: QbankApi.AnswerRecord?) {
        // Sends null for an unset id (paperId 0 or an empty pointId), so the request carries only
        // the ids that are known.
        disposables.add(QbankApiHelper.request(api.getPaper(if (paperId > 0) paperId else null, if (pointId.isEmpty()) null else pointId))
                .subscribe({ model ->
                    loadingState.value = 3
                    val loaded = model.resInfo
                    if (loaded == null) {
                        loadingState.value = 4
                        return@subscribe
                    }
                    // Merges the saved answers before showPaper, so the titles already carry them
                    // when the pager first draws.
                    record?.let { applyRecord(loaded, it) }
                    showPaper(loaded)
                }, {
                    loadingState.value = 3
                    dialogType.value = 9
                }))
    }

    private fun applyRecord(loaded: PaperEntity, record: QbankApi.AnswerRecord) {
        loaded.userPaperId = record.userPaperId
        loaded.useTime = record.useTime
        // Malformed JSON gives no answers instead of failing the load; Gson returns null for null
        // input, which the elvis turns into an empty list.
        val answers: List<TitleAnswer> = try {
            Gson().fromJson(record.answers, object : TypeToken<List<TitleAnswer>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        for (titleType in loaded.titleTypes) {
            for (title in titleType.titles) {
                // Titles without a saved answer keep their defaults; if two entries share an id,
                // the first one is used.
                val answer = answers.firstOrNull { it.titleId == title.titleId } ?: continue
                title.userAnswers = answer.userAnswers
                title.status = answer.status
                title.userScore = answer.userScore
                if (paperStatus == 100) title.isAnalysisState = true
                // Ends at the last title in paper order whose saved status is not -1; for example,
                // with statuses 1, -1 and 0 it is the third title.
                if (answer.status != -1) loaded.lastDoTitleId = title.titleId
            }
        }
        // A report clears it to 0.
        if (paperStatus == 100) loaded.lastDoTitleId = 0
    }

    private fun showPaper(loaded: PaperEntity) {
        paper = loaded
        // The launcher's user paper id, when given, wins over the one applyRecord set.
        if (userPaperId.isNotEmpty()) loaded.userPaperId = userPaperId
        loaded.status = paperStatus
        mTitles.clear()
        val first = loaded.titleTypes.firstOrNull()
        // The header page with id -9 always comes first and takes the first part's type and rule;
        // with no parts, both are null.
        val header = TitleEntity()
        header.titleId = -9L
        header.typeName = first?.typeName
        header.tiJudge = first?.tiJudge
        mTitles.add(header)
        for (titleType in loaded.titleTypes) {
            mTitles.addAll(titleType.titles)
        }
        // The answer card page (id -8) is added only in exam mode outside a report.
        if (paperMode == 3 && paperStatus != 100) {
            val card = TitleEntity()
            card.titleId = -8L
            mTitles.add(card)
        }
        // Counts real titles only; for example, two parts of 10 titles plus the header and the
        // card make 22 pages but a totalCount of 20.
        loaded.totalCount = getTitleCount()
        titlesData.value = mTitles
        paperData.value = loaded
        // The guide is shown once per install and never on a report; the flag is saved before
        // guideType is posted, so the guide does not appear again even if the screen closes at
        // once.
        if (paperStatus != 100 && !SPUtils.getInstance("qbank-setting").getBoolean("QBANK_ANSWER_GUIDE_SHOWN", false)) {
            SPUtils.getInstance("qbank-setting").put("QBANK_ANSWER_GUIDE_SHOWN", true)
            guideType.value = paperMode
        }
    }

    /** Adds a page of titles handed over by a wrong or collected list. */
    fun addPaperData(entity: PaperEntity) {
        loadingMore = false
        // The first page becomes the paper and gets a header without type text and no answer card;
        // later pages add their parts and take the entity's totalCount.
        if (paper == null) {
            paper = entity
            entity.status = paperStatus
            val header = TitleEntity()
            header.titleId = -9L
            mTitles.add(header)
        } else {
            paper!!.titleTypes.addAll(entity.titleTypes)
            paper!!.totalCount = entity.totalCount
        }
        for (titleType in entity.titleTypes) {
            mTitles.addAll(titleType.titles)
        }
        titlesData.value = mTitles
        // paperData is set only once, by the first page.
        if (paperData.value == null) paperData.value = paper
    }

    fun restorePaper(entity: PaperEntity) {
        // Runs the same path as a fetched paper, so the restored paper also gets its header, an
        // answer card in exam mode, and the guide check.
        showPaper(entity)
    }

    fun onSubmitClick() {
        val titles = realTitles()
        // Counts answered real titles; for example, 0 of 20 gives 1, 12 of 20 gives 2 and 20 of 20
        // gives 3. An empty paper gives 1.
        val done = titles.count { isAnswered(it) }
        dialogType.value = when {
            done == 0 -> 1
            done < titles.size -> 2
            else -> 3
        }
    }

    fun submit() = onSubmitClick()

    /**
     * Code 3 hands the paper in and opens its report; code 2 saves it part-way and closes. With
     * showDialog false (leaving the screen) the save is quiet.
     */
    @JvmOverloads
    fun submitPaper(code: Int, showDialog: Boolean = true) {
        // Does nothing without a paper or while a submit is already running.
        val current = paper ?: return
        if (submitting) return
        if (!NetworkUtils.isConnected()) {
            if (showDialog) dialogType.value = if (code == 3) 5 else 4
            return
        }
        // Set before the request and reset on both success and failure.
        submitting = true
        if (code == 3) {
            // Judges each real title and turns on its analysis before the answers are built, so
            // the statuses sent and rightCount reflect the judging.
            for (title in realTitles()) {
                judge(title)
                title.isAnalysisState = true
            }
        }
        // The new id is kept on the paper, so a later save reuses it.
        if (current.userPaperId.isEmpty()) current.userPaperId = UUID.randomUUID().toString()
        val answers = realTitles().map { TitleAnswer(it.titleId, it.userAnswers, it.status, it.userScore) }
        val fields = hashMapOf<String, Any>(
                "userPaperId" to current.userPaperId,
                "paperId" to current.paperId,
                "pointId" to pointId,
                "userId" to AccountManager.getUserId(),
                "classId" to classId,
                "type" to paperType,
                "name" to (current.name ?: ""),
                "status" to if (code == 3) 100 else 2,
                "useTime" to current.useTime,
                "rightCount" to realTitles().count { it.status == 1 },
                "answers" to Gson().toJson(answers))
        if (showDialog) loadingState.value = 1
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().submitPaper(fields)).subscribe({ model ->
            if (showDialog) loadingState.value = 3
            submitting = false
            // A quiet save changes no screen state and leaves needSave as it was.
            if (!showDialog) return@subscribe
            needSave = false
            if (code == 3) {
                // Uses the server's user paper id if it returns one, else the local id.
                reportPaperId.value = model.resInfo?.userPaperId ?: current.userPaperId
            } else {
                // Without a result from the server, the local paper is returned, marked saved
                // (status 2).
                submitResult.value = model.resInfo ?: current.also { it.status = 2 }
            }
        }, {
            submitting = false
            if (showDialog) {
                loadingState.value = 3
                dialogType.value = if (code == 3) 11 else 10
            }
        }))
    }

    private fun realTitles() = mTitles.filter { it.titleId > 0 }

    /**
     * For example, a title with status -1 and no answers but a userScore of 0 counts as answered,
     * because 0 > -1.
     */
    private fun isAnswered(title: TitleEntity): Boolean =
            title.status != -1 || !title.userAnswers.isNullOrEmpty() || title.userScore > -1

    /** Judges a choice title against its answers; a subjective title keeps its self-assessment. */
    private fun judge(title: TitleEntity) {
        if (title.typeModel == 6 || title.typeModel == 7 || title.typeModel == 10) return
        // Status 5, or -1 with an answer, is judged to 1 or 0; status -1 without an answer stays
        // -1, and 0 or 1 stay as they are.
        if (title.status == 5 || (title.status == -1 && !title.userAnswers.isNullOrEmpty())) {
            title.status = if (AnswerUtils.isSameAnswer(title.answers, title.userAnswers)) 1 else 0
        }
    }

    /** Keeps a title the user handed in on its own as the last one done. */
    fun saveTitle(title: TitleEntity) {
        paper?.lastDoTitleId = title.titleId
        needSave = true
    }

    fun collectTitle(position: Int) {
        val title = mTitles.getOrNull(position) ?: return
        // Marker pages cannot be collected; the local flag changes only after the server succeeds.
        if (title.titleId <= 0) return
        val collect = if (title.collect == 1) 0 else 1
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().collectTitle(title.titleId, AccountManager.getUserId(), collect))
                .subscribe({
                    title.collect = collect
                    collectState.value = collect
                    showToast(if (collect == 1) "收藏成功" else "取消收藏")
                }, { showToast("网络异常，请稍后重试") }))
    }

    fun refreshCollectState(title: TitleEntity?) {
        collectState.value = title?.collect ?: 0
    }

    fun refreshRemoveState(title: TitleEntity?) {
        // Removal is offered only for a title judged right (status 1).
        removeState.value = title != null && title.status == 1
    }

    fun onRemoveClick(position: Int) {
        // Opens confirmation dialog 7 only for a real title, not for the -9 or -8 marker pages.
        if (mTitles.getOrNull(position)?.titleId ?: 0 > 0) dialogType.value = 7
    }

    fun removeTitle(position: Int) {
        val title = mTitles.getOrNull(position) ?: return
        disposables.add(QbankApiHelper.request(QbankApiHelper.getApi().removeWrongTitle(title.titleId, AccountManager.getUserId()))
                .subscribe({
                    // Removes the title by identity, then flags ListLiveDataManager so the lists
                    // reload, and publishes the same list again.
                    mTitles.remove(title)
                    com.evdanix.qbank.bean.livedata.ListLiveDataManager.getInstance().change = true
                    titlesData.value = mTitles
                    showToast("移除成功")
                }, { showToast("网络异常，请稍后重试") }))
    }

    /**
     * Blocks clicks while a submit runs, while the pager scrolls, or before any page exists.
     */
    fun canClick(): Boolean = !submitting && !pageScrolling && mTitles.isNotEmpty()

    fun getTitle(position: Int): TitleEntity = mTitles[position]

    /**
     * An id that is not found gives 0, the header's position.
     */
    fun getTitlePosition(titleId: Long): Int = mTitles.indexOfFirst { it.titleId == titleId }.coerceAtLeast(0)

    /** A title's number among the paper's titles, from 1. */
    fun getTitleNumber(titleId: Long): Int = realTitles().indexOfFirst { it.titleId == titleId } + 1

    /**
     * Same as getTitleNumber; an id that is not found, or a marker id, gives 0.
     */
    fun getTitleIndex(titleId: Long): Int = getTitleNumber(titleId)

    fun getTitleCount(): Int = realTitles().size

    fun getPaper(): PaperEntity? = paper
    fun getPaperEntity(): PaperEntity? = paper
    fun getPaperId(): Int = paperMode
    fun getPaperMode(): Int = paperMode
    fun getPaperStatus(): Int = paperStatus
    fun getPaperType(): Int = paperType
    fun getPaperPosition(): Int = currentPosition
    fun getSkuId(): Long = skuId
    fun getSubjectId(): Long = subjectId
    fun getClassId(): Long = classId
    fun getExamId(): Long = examId
    fun getChapterId(): Long = chapterId
    fun getEndTime(): Long = endTime
    fun getPointId(): String = pointId
    fun getSource(): Int = source
    fun getLiaoTopicId(): Long = liaoTopicId
    fun getReportType(): Int = reportType
    fun getJumpTitleId(): Long = jumpTitleId
    fun getJumpPosition(): Int = jumpPosition
    fun getMoreMenuType(): Int = if (paperStatus == 100) 1 else 0
    fun getPageNum(): Int = pageNum
    fun setPageNum(pageNum: Int) { this.pageNum = pageNum }
    /**
     * More pages remain while the total reported for the list exceeds the real titles loaded; for
     * example, 45 against 20.
     */
    fun hasMorePage(): Boolean = (paper?.totalCount ?: 0) > getTitleCount()
    fun isLoadingMore(): Boolean = loadingMore
    fun isLocalPaper(): Boolean = localPaper
    fun setLocalPaper(localPaper: Boolean) { this.localPaper = localPaper }
    fun isNeedSave(): Boolean = needSave
    fun setSubmitting(submitting: Boolean) { this.submitting = submitting }
    fun isGuideShow(): Boolean = guideShow
    fun setGuideShow(show: Boolean) { guideShow = show }
    fun isAnswerCardShow(): Boolean = answerCardShow
    fun setAnswerCardShow(show: Boolean) { answerCardShow = show }
    fun setPageScrolling(scrolling: Boolean) { pageScrolling = scrolling }
    /**
     * Moving the pager also updates the jump position.
     */
    fun setCurrentPosition(position: Int) { currentPosition = position; jumpPosition = position }
    fun setChildPosition(position: Int) { childPosition = position }
    fun setCurrentChildTitle(title: TitleEntity) { currentChildTitle = title }

    fun getSubmitVisibility() = submitVisibility
    fun getCardVisibility() = cardVisibility
    fun getTitleVisibility() = titleVisibility
    fun getTikaVisibility() = tikaVisibility
    fun getTimeVisibility() = timeVisibility
    fun getRemoveVisibility() = removeVisibility
    fun getLiaoVisibility() = liaoVisibility
    fun getCollectState() = collectState
    fun getRemoveState() = removeState
    fun getTitlesData() = titlesData
    fun getPaperData() = paperData
    fun getSubmitResult() = submitResult
    fun getGuideType() = guideType
    fun getReportPaperId() = reportPaperId
    fun getDialogType() = dialogType

    /** A title's answer as handed in. */
    class TitleAnswer(val titleId: Long, val userAnswers: List<String>?, val status: Int, val userScore: Double)
}
