package com.evdanix.ai_class.ui_new.list.presenter

import android.content.Intent
import com.evdanix.ai_class.api.ClassApiService
import com.evdanix.ai_class.entity.ClassChapterBeam
import com.evdanix.ai_class.ui_new.list.contract.QbankListView
import com.evdanix.frame.AccountManager
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import java.util.HashMap

/**
 * A class's homework questions kept by the user, by chapter and lesson, from the class server:
 * the wrong ones (list type "CT") or the collected ones ("SC"); choosing papers to export.
 */
class QbankListPresenter(private val view: QbankListView) {

    private var classId = 0
    private var listType = "CT"
    private var chapters: List<ClassChapterBeam> = emptyList()

    /** Reads the class (classId) and the list type (listType, "CT" when none). */
    fun parseIntent(intent: Intent) {
        classId = intent.getIntExtra("classId", 0)
        listType = intent.getStringExtra("listType") ?: "CT"
    }

    fun getListType(): String = listType

    fun loadData(isExport: Boolean) {
        ServiceGenerator.getService(ClassApiService::class.java)
                .getQbankChapters(AccountManager.getUserId(), classId, listType)
                .compose(RxSchedulers.compose<BaseModel<List<ClassChapterBeam>>>())
                .subscribe(object : BaseObserver<List<ClassChapterBeam>>() {
                    override fun onSuccess(data: List<ClassChapterBeam>?) {
                        chapters = data?.filter { it.courseList.isNotEmpty() } ?: emptyList()
                        if (chapters.isEmpty()) view.showEmptyState(isExport)
                        else view.showChapterList(chapters, isExport)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view.showNetworkError(isExport)
                    }

                    override fun onException(model: BaseModel<*>) {
                        super.onException(model)
                        view.showNetworkError(isExport)
                    }
                })
    }

    fun selectAll(select: Boolean) {
        for (chapter in chapters) {
            chapter.isCheck = select
            for (course in chapter.courseList) course.isCheck = select
        }
        refreshExportState()
    }

    private fun chosen() = chapters.flatMap { it.courseList }.filter { it.isCheck }

    fun refreshExportState() {
        val all = chapters.flatMap { it.courseList }
        val chosen = chosen()
        view.updateExportState(chosen.isEmpty(), all.isNotEmpty() && chosen.size == all.size)
    }

    /** Opens the chosen papers' questions for export, then leaves the export mode. */
    fun exportQuestions() {
        val chosen = chosen()
        if (chosen.isEmpty()) return
        val map = HashMap<String, Any>()
        map["classId"] = classId
        map["paperIds"] = chosen.joinToString(",") { it.testPaperId ?: "" }
        view.goToAnswer(true, chosen[0], map)
        view.resetExportMode()
    }

    /** An AI lesson's paper is answered (type 1) and cleared (type 2) in the AI class only. */
    fun handleAiCourse(item: ClassChapterBeam.CourseListBean, type: Int) {
        ToastHelper.show(if (type == 1) "请在AI课中查看" + (item.courseName ?: "") else "AI课的题目请在AI课中清空")
    }
}
