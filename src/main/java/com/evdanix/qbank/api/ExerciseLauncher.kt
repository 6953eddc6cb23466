/*
 * Gathers the answer screen's settings through chained setters; start then packs them as intent
 * extras for QbankAnswerActivity, named by a class string. Every QBANK_ extra is sent even when it
 * was never set, carrying its default: 0, empty text or a null name. The list settings go into a
 * separate bundle under their own keys and are merged after the fixed extras. launch and several
 * setters are aliases that convert their argument and forward to another setter.
 */
package com.evdanix.qbank.api

import android.content.Context
import android.content.Intent

/**
 * Opens the answer page for a paper of a module (type, e.g. 2 chapters, 21 knowledge points) in
 * the given state (the paper's last status, -1 for a new try, 100 for its report).
 */
class ExerciseLauncher(private val context: Context, private val type: Int, private val status: Int) {

    /**
     * Kept as empty text rather than null, so these extras are always strings.
     */
    private var pointId: String = ""
    private var userPaperId: String = ""
    private var paperId: Long = 0
    private var skuId: Long = 0
    private var subjectId: Long = 0
    private var classId: Long = 0
    private var examId: Long = 0
    private var chapterId: Long = 0
    private var endTime: Long = 0
    private var paperName: String? = null
    private var source: Int = 0
    private var liaoTopicId: Long = 0
    private var reportType: Int = 0
    private var jumpTitleId: Long = 0
    /**
     * -1 means not set; start sends QBANK_ANSWER_MODE only for 0 or more.
     */
    private var mode: Int = -1
    /**
     * Filled by the list setters at any point before start, then copied into the intent by
     * putExtras.
     */
    private val extras = android.os.Bundle()

    fun setPointId(pointId: String) = apply { this.pointId = pointId }

    /**
     * A null id becomes empty text.
     */
    fun setUserPaperId(userPaperId: String?) = apply { this.userPaperId = userPaperId ?: "" }

    fun setPaperId(paperId: Long) = apply { this.paperId = paperId }

    fun setSkuId(skuId: Long) = apply { this.skuId = skuId }

    fun setSubjectId(subjectId: Long) = apply { this.subjectId = subjectId }

    fun setClassId(classId: Long) = apply { this.classId = classId }

    fun setExamId(examId: Long) = apply { this.examId = examId }

    fun setChapterId(chapterId: Long) = apply { this.chapterId = chapterId }

    fun setEndTime(endTime: Long) = apply { this.endTime = endTime }

    fun setPaperName(paperName: String?) = apply { this.paperName = paperName }

    fun setSource(source: Int) = apply { this.source = source }

    fun setLiaoTopicId(liaoTopicId: Long) = apply { this.liaoTopicId = liaoTopicId }

    fun setReportType(reportType: Int) = apply { this.reportType = reportType }

    fun setJumpTitleId(jumpTitleId: Long) = apply { this.jumpTitleId = jumpTitleId }

    fun setPointId(pointId: Long) = setPointId(pointId.toString())

    /**
     * Text that is not a number, such as "abc", gives 0, while "12" gives 12.
     */
    fun setSkuId(skuId: String) = setSkuId(skuId.toLongOrNull() ?: 0)

    fun setSku(sku: String) = setSkuId(sku)

    /** The answer mode (QBANK_ANSWER_MODE); the type's own when not set. */
    fun setMode(mode: Int) = apply { this.mode = mode }

    /** The title to open first (a wrong or collected list's tapped title). */
    fun setTitleId(titleId: Long) = setJumpTitleId(titleId)

    // The wrong and collected lists' settings, handed on as they are.
    fun setMId(mId: String) = apply { extras.putString("mId", mId) }

    fun setSourceId(sourceId: String) = apply { extras.putString("sourceId", sourceId) }

    fun setTitleName(titleName: String) = apply { extras.putString("titleName", titleName) }

    fun setExtraInfo(info: HashMap<String, Any>) = apply { extras.putSerializable("info", info) }

    fun setWrongType(wrongType: Int) = apply { extras.putInt("type", wrongType) }

    /**
     * Writes the extras' "type" key, not the constructor's type, which goes out as
     * QBANK_ANSWER_TYPE.
     */
    fun setType(type: Int) = setWrongType(type)

    fun setWrongMode(wrongMode: Boolean) = apply { extras.putBoolean("wrongMode", wrongMode) }

    fun setRandom(random: Boolean) = apply { extras.putBoolean("random", random) }

    fun setCollectMode(collectMode: Boolean) = apply { extras.putBoolean("collectMode", collectMode) }

    fun launch() = start()

    fun start() {
        // The class is named by a string, so this file does not reference the screen's class.
        val intent = Intent().setClassName(context, "com.evdanix.qbank.ui.answer.QbankAnswerActivity")
                .putExtra("QBANK_ANSWER_TYPE", type)
                .putExtra("QBANK_ANSWER_STATUS", status)
                .putExtra("QBANK_POINT_ID", pointId)
                .putExtra("QBANK_USER_PAPER_ID", userPaperId)
                .putExtra("QBANK_PAPER_ID", paperId)
                .putExtra("QBANK_SKU_ID", skuId)
                .putExtra("QBANK_SUBJECT_ID", subjectId)
                .putExtra("QBANK_CLASS_ID", classId)
                .putExtra("QBANK_EXAM_ID", examId)
                .putExtra("QBANK_CHAPTER_ID", chapterId)
                .putExtra("QBANK_END_TIME", endTime)
                .putExtra("QBANK_PAPER_NAME", paperName)
                .putExtra("QBANK_SOURCE", source)
                .putExtra("QBANK_LIAO_TOPIC_ID", liaoTopicId)
                .putExtra("QBANK_REPORT_TYPE", reportType)
                .putExtra("QBANK_JUMP_TITLE_ID", jumpTitleId)
                .putExtras(extras)
        // Mode 0 is sent, while -1 is left out, so the screen receives no mode.
        if (mode >= 0) intent.putExtra("QBANK_ANSWER_MODE", mode)
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
