package com.evdanix.ai_class.ui_new.list.contract

import com.evdanix.ai_class.entity.ClassChapterBeam
import java.util.HashMap

/** The class's question list page as its presenter sees it. */
interface QbankListView {
    fun closePage()
    fun resetExportMode()
    fun showChapterList(chapterList: List<ClassChapterBeam>, isExport: Boolean)
    fun showEmptyState(isExport: Boolean)
    /** enable true: nothing chosen to export; isEmpty true: everything chosen. */
    fun updateExportState(enable: Boolean, isEmpty: Boolean)
    fun showNetworkError(isExport: Boolean)
    fun goToAnswer(isAll: Boolean, bean: ClassChapterBeam.CourseListBean, map: HashMap<String, Any>?)
    fun exportSelected(map: HashMap<String, Any>?)
}
