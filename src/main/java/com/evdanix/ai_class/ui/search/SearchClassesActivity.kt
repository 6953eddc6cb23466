/*
 * Lets the user search their enrolled classes by class title or teacher name and act on the
 * matches. Typed keywords are kept as one separator-joined history string through LoginStateHelper
 * and shown as tags. A search filters AiClassFrameHelper's class list on an IO coroutine, then
 * lists pinned classes first. The screen switches between history, result list and loading/empty
 * views through applySearchState. Item clicks and long clicks are routed to SearchPresenter, whose
 * constructor callbacks feed results such as deletion, pinning and live playback back into this
 * activity, so initDataBeforeView must build the presenter before any listener can fire.
 */
package com.evdanix.ai_class.ui.search

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.TwoBtContentDialog
import com.evdanix.ai_class.dialog.TwoBtTitleDialog
import com.evdanix.ai_class.entity.MockExamBean
import com.evdanix.ai_class.hepler.EditInputFilter
import com.evdanix.ai_class.hepler.LivingVodHelperProxy
import com.evdanix.ai_class.hepler.PayInstalmentHelper
import com.evdanix.ai_class.hepler.SobotHelper
import com.evdanix.ai_class.hepler.UrlHostHelper
import com.evdanix.ai_class.ui.home.adapter.ClassListAdapter
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent
import com.evdanix.ai_class.ui.home.view.ClassTopHelper
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean
import com.evdanix.tool_core.callback.RecentNoticeView
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.EventHelper
import com.evdanix.tool_core.helper.LoginStateHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.TrackHelper
import com.evdanix.tool_core.utils.StringUtils2
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.view.ProgressDialog
import com.evdanix.frame.AccountManager
import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.library.duia_utils.DpUtils
import com.evdanix.xntongji.XnTongjiCall
import com.gyf.immersionbar.BarHide
import com.safframework.kotlin.coroutines.IO
import com.safframework.kotlin.coroutines.extension.then
import com.safframework.lifecycle.extension.asyncWithLifecycle
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.ai_activity_search_classes.*
import kotlinx.coroutines.GlobalScope

/**
 * Acts as click listener for its own views and for the result adapter, and as long-click listener
 * for pinning classes.
 */
class SearchClassesActivity : DActivity(), OnItemClickListener<Any>, RecentNoticeView,
    OnItemLongClickListener<ClassListBean> {

    /**
     * Joins history entries into the one string stored by LoginStateHelper and splits that string
     * again when reading.
     */
    private val tagSeparator = "#@LG@#"
    /**
     * Caps the saved history, counting the new keyword, so at most six entries are stored.
     */
    private val maxTagCount = 6 //最大数量
    /**
     * Used as the LengthFilter cap on et_search.
     */
    private val maxInputLength = 50 //限制50字
    /**
     * Holds pixels, not sp: set from 13sp in initDataBeforeView and used to measure tag text.
     */
    private var textSize = 0 //默认文字大小

    /**
     * Created on the first showShareLoading and reused afterwards.
     */
    private var progressDialog: ProgressDialog? = null
    lateinit var presenter: SearchPresenter
    /**
     * Mirrors the stored history in display order, newest first; set to null when nothing is
     * stored, so callers check it before use.
     */
    var historyTags: MutableList<String>? = ArrayList()
        private set
    /**
     * Built on the first non-empty search and only given new data on later searches.
     */
    var resultAdapter: ClassListAdapter? = null
    private var maxTextWidth = 0 //标签文字最大宽度
    /**
     * Created lazily on the first long click and reused for every later one.
     */
    var popupWindow: PopupWindow? = null
        private set
    /**
     * Root of the popup content, scaled in by the long-click animation.
     */
    private var popupRootView: View? = null

    //记录搜索
    private var searchResults = mutableListOf<ClassListBean>()

    //搜索到的所有班级，置顶时重新刷新列表使用
    private var allClasses = mutableListOf<ClassListBean>()


    /**
     * Runs before the views exist, so only presenter wiring and size math happen here.
     */
    override fun initDataBeforeView() {
        // Each lambda forwards one presenter outcome to the activity method it calls: planner
        // dialog, loading show and hide, delete result, course live, mock live and pin refresh.
        presenter = SearchPresenter(
            { value ->
                showPlannerDialog(value)
            },
            {
                showShareLoading()
            },
            {
                hideShareLoading()
            },
            { id, msg ->
                deleteClass(id, msg)
            },
            { classItemBean, teachInfo ->
                playCourseLive(classItemBean, teachInfo)

            },
            { classItemBean, mockExamBean ->
                playMockLive(classItemBean, mockExamBean)

            },
            { topIds -> refreshTopClasses(topIds) },
        )
        // Tag text may take the screen width less 20dp and 30dp; on a 1080px screen at density 3
        // that is 1080 - 60 - 90 = 930px.
        val scrrenWidth = DpUtils.getScreenWidth(this) //屏幕宽度
        textSize = DpUtils.sp2px(this, 13f)
        //最大过长字长
        maxTextWidth =
            scrrenWidth - DpUtils.dip2px(this, 20f) * 1 - DpUtils.dip2px(this, 30f)
    }


    override fun initDataAfterView() {
        // The screen opens on the history view.
        applySearchState(1)
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_search_classes
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        // Results scroll in a vertical list.
        rlv_search_classes.layoutManager = LinearLayoutManager(this)
        rlv_search_classes.isNestedScrollingEnabled = true
        // Keeps touches on the list from pulling focus into it.
        rlv_search_classes.isFocusableInTouchMode = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // All three views route to onClick below.
        ClickHelper.setClickListener(tv_cancel, this)
        ClickHelper.setClickListener(iv_del, this)
        ClickHelper.setClickListener(iv_search_his_del, this)

        // EditInputFilter runs first, then input is cut at maxInputLength characters.
        et_search.filters = arrayOf(
            EditInputFilter(), InputFilter.LengthFilter(maxInputLength)
        )

        et_search.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Re-shows the cursor that clearSearchFocus hid.
                et_search.isCursorVisible = true
                val editTextContent = et_search.text.toString()
                if (StringUtils2.isNotEmpty(editTextContent.trim())) {
                    // Places the cursor at the length of the trimmed text, so "ab " puts it after
                    // b.
                    et_search.setSelection(et_search.text.toString().trim().length)
                }
                // Returning false lets the EditText handle the touch normally.
                return false
            }
        })

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                //当搜索的文本不为空时，X删除按钮显示
                val content = et_search.text.toString()
                // The clear button shows only when the text has non-whitespace content.
                if (!TextUtils.isEmpty(content.trim())) {
                    iv_del.visibility = View.VISIBLE
                } else {
                    iv_del.visibility = View.GONE
                }
            }
        })

        et_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Only the key-down half of Enter triggers a search, so one press searches once.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        val tag = et_search.text.toString().trim()
                        if (StringUtils2.isNotEmpty(tag)) {
                            // 当搜索内容不为空时搜索
                            val stringBuffer = StringBuffer()
                            stringBuffer.append(tag)
                            // 将搜索内容保存到搜索历史中
                            if (StringUtils2.isNotEmptyList(historyTags)) {
                                // Starts at 1 because the new keyword already counts toward
                                // maxTagCount.
                                var tagCount = 1
                                for (i in 0 until historyTags!!.size) {
                                    if (tagCount < maxTagCount) {
                                        // Older copies of the same keyword are skipped, so it
                                        // moves to the front instead of repeating; history a, b, c
                                        // with keyword b becomes b, a, c.
                                        if (historyTags!![i] != tag) {
                                            stringBuffer.append(tagSeparator)
                                            stringBuffer.append(historyTags!![i])
                                            tagCount++
                                        }
                                    } else {
                                        // Once six entries are collected, the rest of the old
                                        // history is dropped.
                                        break
                                    }
                                }
                            }

                            // Persists history before searching, and historyTags is rebuilt from
                            // the same string so both match.
                            LoginStateHelper.setSearchHistory(stringBuffer.toString())
                            historyTags = stringBuffer.toString().split(tagSeparator).toMutableList()
                            searchClasses(tag)
                        } else {
                            // An empty or blank keyword returns to the history view with a toast.
                            applySearchState(1)
                            ToastHelper.show("搜索内容不能为空！")
                        }
                    }
                }

                // Returning false lets Enter keep its default handling as well.
                return false
            }
        })
    }

    /**
     * Every click first hides the keyboard and cursor.
     */
    override fun onClick(v: View?) {
        // 无论点击何时：清除输入框中的焦点
        clearSearchFocus()

        when (v?.id) {
            R.id.tv_cancel -> finish()

            R.id.iv_del -> {
                // Clearing the text also hides iv_del through the TextWatcher.
                et_search.setText("")
                applySearchState(1)
            }

            // The confirm dialog appears only when some history exists.
            R.id.iv_search_his_del -> if (StringUtils2.isNotEmptyList(historyTags)) {
                val dialog = TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER)
                dialog.setActionLeftTv("取消")
                    .setActionRightTv("确认")
                    .setActionRightColor(R.color.cl_e3be77)
                    .setTitleTv("确认删除全部搜索历史？")
                    .setOnRightClickListener {
                        // Clears stored history; applySearchState(1) then rereads the empty value
                        // and hides the history block.
                        LoginStateHelper.setSearchHistory("")
                        applySearchState(1)
                    }

                dialog.show(supportFragmentManager, "")
            }

            else -> {
            }
        }
    }

    /**
     * 显示加载框
     */
    override fun showShareLoading() {
        // The dialog is built once; later calls just show it again.
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
            // A touch outside cancels the dialog.
            progressDialog!!.setCanceledOnTouchOutside(true)
            progressDialog!!.setLoadingText("加载中...")
        }
        progressDialog!!.show(supportFragmentManager, null)
    }

    /**
     * 隐藏加载框
     */
    override fun hideShareLoading() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null) progressDialog!!.dismiss()
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {}

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its work once the activity is gone.
        presenter.destroy()
    }

    override fun onShareSubscribe(d: io.reactivex.disposables.Disposable?) {}

    // 1: 搜索历史  2: 搜索结果  3: 加载/空状态
    private fun applySearchState(state: Int) {
        // Each state sets every container so that only one of them is visible; in state 1 the
        // history container's visibility is left to showSearchHistory.
        when (state) {
            1 -> {
                showSearchHistory()
                cl_result.visibility = View.GONE
                // Going back to history drops the previous results; allClasses and the adapter's
                // data are left as they were.
                searchResults = mutableListOf()
                state_search.visibility = View.GONE
            }
            2 -> {
                cl_history.visibility = View.GONE
                cl_result.visibility = View.VISIBLE
                state_search.visibility = View.GONE
            }

            3 -> {
                cl_history.visibility = View.GONE
                cl_result.visibility = View.GONE
                state_search.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * 1.显示搜索历史
     */
    private fun showSearchHistory() {
        //显示搜索历史
        val searchHistoryTag = LoginStateHelper.getSearchHistory()
        // A null or empty stored value means no history, which the else branch handles.
        if (StringUtils2.isNotEmpty(searchHistoryTag)) {
            cl_history.visibility = View.VISIBLE

            historyTags = searchHistoryTag!!.split(tagSeparator).toMutableList()
            // The adapter is rebuilt on every call, so the tags always reflect the latest stored
            // history.
            tfl_tag.adapter = object : TagAdapter<String>(historyTags) {
                override fun getView(parent: FlowLayout, position: Int, s: String): View {
                    val view = View.inflate(parent.context, R.layout.ai_view_search_classes_tag, null)
                    val tv = view.findViewById(R.id.tv_search_tag) as TextView
                    // Long keywords are shortened for display only; the full keyword stays in
                    // historyTags.
                    val str = ellipsizeText(s)
                    tv.text = str
                    return view
                }
            }

            tfl_tag.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
                override fun onTagClick(
                    view: View?,
                    position: Int,
                    parent: FlowLayout?,
                ): Boolean {
                    // Tapping a tag fills the box and searches the full keyword, but does not
                    // reorder or save history; only Enter does that.
                    et_search.setText(historyTags!![position])
                    searchClasses(historyTags!![position])
                    return true
                }
            })
        } else {
            // Null tells the Enter and delete handlers that there is no history.
            historyTags = null
            cl_history.visibility = View.GONE
        }
    }


    /**
     * 省略字符
     */
    private fun ellipsizeText(tvString: String): String {
        // Measures at textSize, which is 13sp converted to pixels.
        val textPaint = TextPaint()
        textPaint.textSize = textSize.toFloat()
        if (!TextUtils.isEmpty(tvString)) {
            // Text that fits within maxTextWidth is returned unchanged.
            if (textPaint.measureText(tvString) > maxTextWidth) {// 当字符串过长时，进行自适应处理
                // 循环处理
                for (i in tvString.length - 1 downTo 1) {
                    val str = tvString.substring(0, i) + "..."
                    if (textPaint.measureText(str) < maxTextWidth) {
                        return str
                    }
                }
            } else {
                return tvString
            }
        }

        // Reached for empty input, or when not even the first character plus "..." fits.
        return ""
    }


    /**
     * 2.按班级名称、所带老师搜索班级
     */
    private fun searchClasses(keyword: String) {
        // Hides the keyboard and shows the loading view before the background work starts.
        clearSearchFocus()
        applySearchState(3)
        state_search.showLoading()

        // Matching runs on an IO coroutine tied to this activity's lifecycle; the then block
        // receives the returned list for the UI.
        GlobalScope.asyncWithLifecycle(this, IO) {
            var resultList = mutableListOf<ClassListBean>()
            // Searches only the classes AiClassFrameHelper already holds; no request is made here.
            val classes = AiClassFrameHelper.getInstance().workLists
            if (StringUtils2.isNotEmptyList(classes)) {
                classes.forEach {
                    //匹配班级名
                    if (StringUtils2.isNotEmpty(it.classTypeTitle)) {
                        // Matching is a plain case-sensitive contains on the title; a title match
                        // skips the teacher check, so each class is added at most once.
                        if (it.classTypeTitle.contains(keyword)) {
                            resultList.add(it)
                            return@forEach
                        }
                    }

                    if (StringUtils2.isNotEmptyList(it.teacherInfo)) {
                        for (teacher in it.teacherInfo) {
                            //匹配老师name
                            if (StringUtils2.isNotEmpty(teacher.teacherName) && teacher.teacherName.contains(keyword)) {
                                resultList.add(it)
                                break
                            }
                        }
                    }
                }

            }
            // Keeps the match order from before pinning, so refreshTopClasses can reorder from it
            // later.
            allClasses = resultList

            if (StringUtils2.isNotEmptyList(resultList)) {
                // Reorders so pinned classes come first in classTopIds order, then the rest in
                // match order; matches with ids 5, 7, 9 and top ids 9, 5 give 9, 5, 7.
                val topIds = AiClassFrameHelper.getInstance().classTopIds
                val resultTopList: MutableList<ClassListBean> = ArrayList()
                for (topsId in topIds) {
                    for (classItem in resultList) {
                        if (topsId == classItem.classStudentId) {
                            // Sets the pin flag on the bean itself so the adapter can show it.
                            classItem.isTop = 1
                            resultTopList.add(classItem)
                            break
                        }
                    }
                }

                // Unpinned matches keep their original order and have the flag cleared.
                resultList.forEach {
                    if (!topIds.contains(it.classStudentId)) {
                        it.isTop = 0
                        resultTopList.add(it)
                    }
                }
                resultList = resultTopList
            }

            resultList
        }.then {

            // Non-empty results replace searchResults and switch to the list view.
            if (StringUtils2.isNotEmptyList(it)) {
                searchResults = it
                applySearchState(2)
                // On first creation the adapter receives searchResults directly; later searches
                // pass the new list through setData.
                if (resultAdapter == null) {
                    resultAdapter = ClassListAdapter(
                        this,
                        searchResults,
                        true,
                        this,
                        null,
                        this
                    )
                    rlv_search_classes.adapter = resultAdapter
                } else {
                    // Unchecked cast, because the adapter's setData takes a list of Any.
                    resultAdapter!!.setData(searchResults as MutableList<Any>)
                    resultAdapter!!.notifyDataSetChanged()
                }
            } else {
                // With no match, the loading view stays and shows the empty image.
                searchResults = mutableListOf()
                state_search.showEmptyImage(
                    R.drawable.ai_v535_ic_search_empty, "暂无数据", "",
                    null, null
                )
            }
        }
    }

    /**
     * Handles taps on result items; type tells which part was tapped, and data must be a
     * ClassListBean or the cast throws.
     */
    override fun OnItemClick(position: Int, data: Any?, type: Int) {
        val bean = data as ClassListBean
        // type 为列表项的点击类型
        when (type) {
            // These two types only show a tip.
            16711940 -> {
                ToastHelper.show(getString(R.string.ai_class_leave_class_tip))
                return
            }
            16711942 -> {//过期
                ToastHelper.show(getString(R.string.ai_class_pay_past_tip))
                return

            }
        }

        // Type 16711939 on a courseType 1 class, or type 16711957 on any class, is handled as
        // expired and ends here.
        if (type == 16711939 && bean.courseType == 1 ||
            type == 16711957
        ) {
            //过期
            if (bean.classCourseType == 8) {
                // Classes with classCourseType 8 are checked by the presenter first; all others go
                // straight to the expired dialog.
                presenter.checkExpiredClass(bean)
            } else {
                showExpiredDialog(bean)
            }
            return
        }

        if (type == 16711956) {
            // No return follows, but none of the later branches match this type.
            PayInstalmentHelper.jumpToPaymentOrder(this, "" + bean.orderId)
        }

        // Because courseType 1 already returned above for 16711939, SpecialActivity is only opened
        // here for type 16715793.
        if (type == 16711939 || type == 16715793) {
            if (bean.courseType == 1) {
                val intent = Intent(this, SpecialActivity::class.java)
                intent.putExtra("classId", bean.classId)
                intent.putExtra("classBean", bean)
                startActivity(intent)
            } else {
                val intent = Intent(this, CourseHomeActivity::class.java)
                intent.putExtra("classId", bean.classId)
                intent.putExtra("classBean", bean)
                startActivity(intent)
            }
        } else if (type == 16711941) {
            // These presenter requests need a connection, so a missing one ends with a toast.
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip))
                return
            }
            presenter.requestLearnPlan(bean)
        } else if (type == 16711938) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip))
                return
            }
            presenter.applyChangeClass(bean)
        } else if (type == 16711945) {
            UrlHostHelper.jumpToAppointmentDetail(this, "" + bean.classStudentId)

        } else if (type == 16711944) {
            UrlHostHelper.jumpToAppointmentList(this, "" + bean.classStudentId)

        } else if (type == 16711943) {
            if (!NetworkUtils.isNetworkConnected(this)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip))
                return
            }
            // Only classes with hasService 1 open the service chat.
            if (bean.hasService == 1) {
                SobotHelper.serviceByNet(
                    this,
                    15855875,
                    bean.skuId, this, "" + bean.classScheduleId
                )
            } else {
                ToastHelper.show("暂未开通教务服务")
            }
        }
    }


    /**
     * Offers to delete an expired class through the presenter.
     */
    private fun showExpiredDialog(bean: ClassListBean) {
        val dialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER)
        dialog.setDismissListener { }
        dialog.setContentTv("该班级已过期，不能继续学习")
            .setActionLeftTv("取消")
            .setActionRightTv("删除班级")
            .setActionRightColor(R.color.cl_E1BB69)
            .setOnRightClickListener {
                // Dismisses before the request so the dialog is gone while it runs.
                dialog.dismiss()
                presenter.deleteClass(bean.classStudentId)
            }

        dialog.show(supportFragmentManager, "")
    }


    /**
     * 联系课程规划师弹窗
     */
    private fun showPlannerDialog(value: Boolean) {
        // True shows the planner offer; false falls back to the expired dialog for the presenter's
        // current class.
        if (value) {
            val plannerDialog = TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER)
            plannerDialog.setDismissListener { }
            plannerDialog.setTitleTv("联系学习规划师\n课程服务期可延长7天")
                .setActionLeftTv("取消")
                .setActionRightTv("联系规划师")
                .setTitleLines(2)
                .setActionRightColor(R.color.cl_e3be77)
                .setOnLeftClickListener {
                    // Both buttons report the consultation only when the presenter has a current
                    // class; the last argument is 2 here and 1 for the right button.
                    if (presenter.getCurrentClass() != null) {
                        XnTongjiCall.consultation(
                            this@SearchClassesActivity,
                            presenter.getCurrentClass()!!.skuId,
                            "study_index",
                            "c_lbbjgqzx_studyconsult",
                            "econsult",
                            "" + TimeHelper.getTime(),
                            "" + AccountManager.getUserId(),
                            AccountManager.getUserName(),
                            "-1",
                            5,
                            presenter.getCurrentClass()!!.classId,
                            presenter.getCurrentClass()!!.classTypeTitle, 2
                        )
                    }

                }
                .setOnRightClickListener {
                    // The right button also dismisses and confirms with a toast before reporting.
                    plannerDialog.dismiss()
                    ToastHelper.show("3小时内学习规划师会联系你")
                    if (presenter.getCurrentClass() != null) {
                        XnTongjiCall.consultation(
                            this@SearchClassesActivity,
                            presenter.getCurrentClass()!!.skuId,
                            "study_index",
                            "c_lbbjgqzx_studyconsult",
                            "econsult",
                            "" + TimeHelper.getTime(),
                            "" + AccountManager.getUserId(),
                            AccountManager.getUserName(),
                            "-1",
                            5,
                            presenter.getCurrentClass()!!.classId,
                            presenter.getCurrentClass()!!.classTypeTitle, 1
                        )
                    }
                }

            plannerDialog.show(supportFragmentManager, "")

        } else {
            // Nothing is shown when there is no current class.
            if (presenter.getCurrentClass() != null) showExpiredDialog(presenter.getCurrentClass()!!)

        }
    }

    /**
     * 播放课程直播
     */
    private fun playCourseLive(
        bean: ClassListBean,
        teachInfo: CourseExtraInfoBean?,
    ) {

        // Without course details, nothing is played or tracked.
        if (teachInfo == null) return
        val teachInfoType = teachInfo.classType

        // Interview classes, matched ignoring case, use a separate player; teachInfo.type 2 ends
        // with a toast instead.
        if ("INTERVIEW_CLASS".equals(
                teachInfoType,
                ignoreCase = true
            )
        ) {
            if (teachInfo.type == 2) {
                ToastHelper.show("请到官网上课")
                return
            }
            LivingVodHelperProxy.toMNChapterLiving(bean.classId, bean.todayCourseId, teachInfo)
        } else {
            // Other classes go to AiClassFrameHelper, with the class type id passed as text and
            // classChat 1 as the chat flag.
            val classTypeId = bean.classTypeId.toString()

            AiClassFrameHelper.playCourseLiving(
                false,
                0,
                bean.classId,
                bean.todayCourseId,
                bean.classTypeTitle,
                teachInfo.scheduleChapterName,
                teachInfo.scheduleLectureName,
                teachInfo.startTime,
                teachInfo.endTime,
                classTypeId,
                bean.classChat == 1,
                bean.redpackNotice,
                teachInfo.type, teachInfo, bean.skuId
            )
        }
        // Recorded only when one of the two players was called.
        TrackHelper.record("班级列表", "1")
    }

    /**
     * 模考直播
     */
    private fun playMockLive(bean: ClassListBean, mockInfo: MockExamBean?) {
        //模考
        mockInfo?.run {
            // Copies the day's course fields from the bean onto mockInfo, formatting the times as
            // HH:mm; each step is skipped when mockInfo is null.
            classId = bean.classId
        }
        mockInfo?.run {
            classStartTime = DateUtils.formatTime(bean.todayCourseStartTime, "HH:mm")
        }
        mockInfo?.run {
            classEndTime = DateUtils.formatTime(bean.todayCourseEndTime, "HH:mm")
        }
        mockInfo?.run {
            id = bean.todayCourseId
        }

        mockInfo?.run {
            name = bean.todayCourseName
        }

        // Plays only type 1 with a ccRoomId or type 2 with a liveRoomId; any other case, including
        // a null mockInfo, shows the failure toast.
        if (mockInfo != null && (mockInfo.type == 1 && StringUtils2.isNotEmpty(mockInfo.ccRoomId) /*cc直播*/
                    || mockInfo.type == 2 && StringUtils2.isNotEmpty(mockInfo.liveRoomId))
        ) {
            AiClassFrameHelper.playMockLiving(
                mockInfo.classStartTime,
                mockInfo.classEndTime,
                mockInfo.classId,
                mockInfo.id,
                mockInfo.type,
                mockInfo.ccRoomId,
                mockInfo.playPass,
                mockInfo.genseeId,
                mockInfo.name,
                mockInfo.authorityUserId,
                mockInfo.teacherName,
                mockInfo.liveRoomSignature,
                1,
                false,
                mockInfo.redpackNotice,
                bean.skuId
            )
        } else {
            ToastHelper.showFormat("打开直播失败！")
        }
    }

    /**
     * 刷新置顶/取消置顶
     */
    private fun refreshTopClasses(topIds: List<Int?>?) {
        // Runs only after a search has built the adapter and found matches.
        if (resultAdapter != null && StringUtils2.isNotEmptyList(allClasses)) {
            // Reads the current classTopIds from AiClassFrameHelper and rebuilds the order from
            // allClasses with the same rule as searchClasses.
            val topIds = AiClassFrameHelper.getInstance().classTopIds
            val newResultList: MutableList<ClassListBean?> = ArrayList()
            for (topsId in topIds) {
                for (classItem in allClasses) {
                    if (topsId == classItem.classStudentId) {
                        classItem.isTop = 1
                        newResultList.add(classItem)
                        break
                    }
                }
            }

            allClasses.forEach {
                if (!topIds.contains(it.classStudentId)) {
                    it.isTop = 0
                    newResultList.add(it)
                }
            }

            // Replaces searchResults with the new list, which the adapter then receives.
            searchResults = newResultList as MutableList<ClassListBean>

            resultAdapter!!.setData(searchResults as MutableList<Any>)
            // Refreshes every row in place rather than notifying a data set change.
            resultAdapter!!.notifyItemRangeChanged(0, searchResults.size)
        }
    }


    /**
     * 删除班级
     */
    private fun deleteClass(id: Long, msg: String?) {
        // A non-empty message means the delete failed; the lists are left as they were.
        if (StringUtils2.isNotEmpty(msg)) { //有字符串:错误
            ToastHelper.show(msg!!)
            return
        } else {
            ToastHelper.show("删除成功")
            // Other screens learn of the deletion through this event.
            EventHelper.post(DelPastClassEvent(id))
            //删除搜索结果中班级
            var currentItem: ClassListBean? =
                searchResults.find { it.classStudentId.toLong() == id }
            // Removes the bean matched by classStudentId, compared as Long, from both lists; when
            // nothing matches, nothing changes.
            currentItem?.run {
                searchResults.remove(currentItem)
                allClasses.remove(currentItem)
            }

            // Removing the last result switches to the empty view.
            if (searchResults.size == 0) {
                applySearchState(3)
                state_search.showEmptyImage(
                    R.drawable.ai_v535_ic_search_empty, "暂无数据", "",
                    null, null
                )
            } else {
                val adapter = rlv_search_classes.adapter
                if (adapter != null) {
                    // Otherwise the list is redrawn from the adapter's data.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Opens the pin/unpin popup for the long-pressed class; bean must be non-null.
     */
    override fun OnItemLongClick(position: Int, bean: ClassListBean?, type: Int) {

        if (popupWindow == null) {
            // The dismiss listener restores white status and navigation bars.
            popupWindow = ClassTopHelper.initPop(this, PopupWindow.OnDismissListener {
                mImmersionBar?.run {
                    statusBarDarkFont(true)
                    statusBarColor(R.color.cl_ffffff)
                    navigationBarColor(R.color.cl_ffffff)
                    hideBar(BarHide.FLAG_SHOW_BAR)
                    init()
                }
            })
            popupRootView = popupWindow!!.contentView.findViewById(R.id.cl_pop_root)
        }

        val view: View = popupWindow!!.contentView
        // The popup content is refreshed for this bean on every long press.
        ClassTopHelper.resetPopData(
            this,
            view, bean!!,
            object : BaseView {
                override fun onClick(v: View?) {
                    // Toggles the pin: isTop 0 asks for 1 and any other value asks for 0; the
                    // presenter's pin result is wired to refreshTopClasses.
                    presenter.setClassTop(
                        bean.classStudentId,
                        if (bean.isTop == 0) 1 else 0
                    )
                    popupWindow!!.dismiss()
                }

            }
        )
        // Shown centered over the content view.
        popupWindow!!.showAtLocation(
            window.decorView.findViewById<View>(android.R.id.content),
            Gravity.CENTER,
            0,
            0
        )
        // Scales the popup from 80% to full size in 200ms.
        ObjectAnimator.ofPropertyValuesHolder(
            popupRootView,
            PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f),
            PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f)
        ).setDuration(200).start()

        // Darkens the status and navigation bars while the popup is up; the dismiss listener above
        // sets them back.
        mImmersionBar?.run {
            statusBarDarkFont(true)
            statusBarColor(R.color.cl_99000000)
            navigationBarColor(R.color.cl_99000000)
            hideBar(BarHide.FLAG_SHOW_BAR)
            init()
        }
    }


    /**
     * Called before every click action and every search, so the keyboard and cursor are hidden.
     */
    private fun clearSearchFocus() {
        et_search.clearFocus() // 清除焦点

        et_search.isCursorVisible = false

        StringUtils2.hideSoftKeyboard(this)
    }
}
