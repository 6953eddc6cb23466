/*
 * Shows the screen for a past course, built from a ClassListBean read from the launching intent.
 * The bean comes from a "scheme" bundle when there is one, and otherwise from a direct extra. A
 * CoursePastPresenter is built with four callbacks, and it drives the view through them: it
 * refreshes the title tip, reveals optional entries and finally picks the layout. Clicks are
 * sorted by view id into offline caching, dialogs or other activities. onDestroy hands cleanup to
 * the presenter.
 */
package com.evdanix.ai_class.ui_new.course_home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evdanix.ai_class.R
import com.evdanix.ai_class.dialog.ClassExpireDateDialog
import com.evdanix.ai_class.dialog.OtherCoursePastLGDialog
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.ui.addofflinecache.view.VideoAndPdfCacheActivity
import com.evdanix.ai_class.ui_new.course_home.presenter.CoursePastPresenter
import com.evdanix.library.duia_utils.NetUtils
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.module_frame.ai_class.TeacherDialogueBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.gyf.immersionbar.ImmersionBar
import java.util.ArrayList

class CoursePastActivity : DActivity() {
    /**
     * Set in initDataBeforeView and never left null there, so the !! reads in later handlers count
     * on that method having run.
     */
    var classListBean: ClassListBean? = null
    var iv_title_back_white: View? = null
    var tv_title_name: TextView? = null
    var tv_title_num: TextView? = null
    var tv_title_tip: TextView? = null
    var iv_title_tip: View? = null

    var cl_two_function: View? = null
    var iv_func_right: View? = null
    var iv_func_left: View? = null

    var sv_more_func: View? = null
    var cl_func_main: View? = null
    var cl_func_other: View? = null
    var cl_func_ms: View? = null
    var cl_func_yanqi: View? = null
    var pfl_course_past: ProgressFrameLayout? = null

    var presenter: CoursePastPresenter? = null


    /**
     * Filled only by the presenter's third callback and forwarded as "dialogueBeans"; it stays
     * null until that callback fires.
     */
    var msList: ArrayList<TeacherDialogueBean>? = null
    /**
     * The `as TextView?` and `as ProgressFrameLayout?` casts let a null lookup through as null,
     * but a view of another type throws ClassCastException.
     */
    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        iv_title_back_white = FBIA(R.id.iv_title_back_white)
        tv_title_name = FBIA(R.id.tv_title_name) as TextView?
        tv_title_num = FBIA(R.id.tv_title_num) as TextView?
        tv_title_tip = FBIA(R.id.tv_title_tip) as TextView?
        iv_title_tip = FBIA(R.id.iv_title_tip)
        cl_two_function = FBIA(R.id.cl_two_function)
        iv_func_right = FBIA(R.id.iv_func_right)
        iv_func_left = FBIA(R.id.iv_func_left)
        sv_more_func = FBIA(R.id.sv_more_func)
        cl_func_main = FBIA(R.id.cl_func_main)
        cl_func_other = FBIA(R.id.cl_func_other)
        cl_func_ms = FBIA(R.id.cl_func_ms)
        cl_func_yanqi = FBIA(R.id.cl_func_yanqi)
        pfl_course_past = FBIA(R.id.pfl_course_past) as ProgressFrameLayout?
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.ai_activity_course_past
    }

    override fun initDataAfterView() {
        // With no network, no requests are made: content is shown at once and the two-button
        // layout is used, the same as the presenter's false outcome.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastHelper.showToast("网络不给力，请检查网络设置")
            pfl_course_past?.showContent()
            sv_more_func?.visibility = View.GONE
            cl_two_function?.visibility = View.VISIBLE
        } else {
            // The loading state lasts until the presenter's fourth callback calls showContent.
            pfl_course_past?.showLoading()
            presenter?.getClassDateInfo()
            // The !! is safe only because initDataBeforeView puts an empty bean in place of a
            // missing one.
            presenter?.getTeacherDialogueList(classListBean!!.classId, classListBean!!.skuId)
        }
    }

    override fun initDataBeforeView() {
        // A bundle under "scheme" takes precedence; the plain "classBean" extra is read only when
        // that bundle is absent.
        val bun = intent.getBundleExtra("scheme")
        classListBean = if (bun != null) {
            bun.getParcelable("classBean")
        } else {
            intent.getParcelableExtra("classBean")
        }

        // An empty bean is put in place before finish() so that code reached during finishing does
        // not fail on the !! reads.
        if (classListBean == null) {
            classListBean = ClassListBean()
            finish()
        }
        // The callbacks are, in order: title tip refresh, show cl_func_yanqi, store the dialogue
        // list and show cl_func_ms, and load finished. In the last one, true shows the scrolling
        // list and false shows the two-button row.
        presenter = CoursePastPresenter(classListBean, {
            resetTitleTip()
        }, {
            cl_func_yanqi?.visibility = View.VISIBLE
        }, {
            msList = it
            cl_func_ms?.visibility = View.VISIBLE
        }, {
            pfl_course_past?.showContent()
            if (it) {
                sv_more_func?.visibility = View.VISIBLE
                cl_two_function?.visibility = View.GONE
            } else {
                sv_more_func?.visibility = View.GONE
                cl_two_function?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The second ImmersionBar chain runs after the first and sets the status bar colour again,
     * along with a dark-font alpha of 0.2f.
     */
    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            statusBarColor(com.evdanix.tool_core.R.color.cl_ffffff)
            fitsSystemWindows(false)
            keyboardEnable(false)
            init()
        }

        ImmersionBar.with(this).apply {
            statusBarDarkFont(true, 0.2f)
            statusBarColorInt(ContextCompat.getColor(this@CoursePastActivity, R.color.cl_13110f))
            init()
        }
    }

    /**
     * The title tip views are not registered here; resetTitleTip attaches or removes their
     * listeners.
     */
    override fun initListener() {
        ClickHelper.setOnClickListener(iv_title_back_white, this)
        ClickHelper.setOnClickListener(iv_func_right, this)
        ClickHelper.setOnClickListener(iv_func_left, this)
        ClickHelper.setOnClickListener(cl_func_main, this)
        ClickHelper.setOnClickListener(cl_func_other, this)
        ClickHelper.setOnClickListener(cl_func_ms, this)
        ClickHelper.setOnClickListener(cl_func_yanqi, this)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        tv_title_name?.text = classListBean?.classTypeTitle
        tv_title_num?.text = classListBean?.classNo
        // Sets the first tip text from the presenter; the tip icon stays hidden until
        // resetTitleTip decides otherwise.
        tv_title_tip?.text = presenter?.getCourseTip()
        iv_title_tip?.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // Dispatch goes by id: the left icon and the main card share one action, and the right
        // icon and the other card share another.
        if (v?.id == R.id.iv_title_back_white) {
            onBackPressed()
        } else if (v?.id == R.id.tv_title_tip || v?.id == R.id.iv_title_tip) {
            showDateInfoDialog()
        } else if (v?.id == R.id.iv_func_left || v?.id == R.id.cl_func_main) {
            AiClassHelper.jumpAddOfflineCacheActivity(
                this,
                classListBean!!.classId,
                classListBean,
                null,
                true
            )
        } else if (v?.id == R.id.iv_func_right || v?.id == R.id.cl_func_other) {
            // The dialog opens even when offline; the network check here only adds a toast.
            showOtherCoursePastDialog()
            if (!NetUtils.isNetworkAvailable(this)) {
                ToastHelper.showToast("网络连接异常，请检查您的网络")
            }
        } else if (v?.id == R.id.cl_func_ms) {
            // The cl_func_ms entry stops when offline and never opens the cache screen.
            if (!NetUtils.isNetworkAvailable(this)) {
                ToastHelper.showToast("网络连接异常，请检查您的网络")
                return
            }
            val intent = Intent(this, VideoAndPdfCacheActivity::class.java)
            intent.putExtra("downType", 2)
            intent.putExtra(
                "learnParamBean",
                AiClassHelper.getLearnParamBean(classListBean, null)
            )
            intent.putParcelableArrayListExtra("dialogueBeans", msList)
            startActivity(intent)
        } else if (v?.id == R.id.cl_func_yanqi) {
            // The cl_func_yanqi entry also returns early when offline, before building the intent.
            if (!NetUtils.isNetworkAvailable(this)) {
                ToastHelper.showToast("网络连接异常，请检查您的网络")
                return
            }
            // The target comes from IntentHelper by numeric key. Its extras carry the sku,
            // student, class ids and the whole bean.
            val intent = IntentHelper.getIntent(61552, null)
            intent.putExtra("h5js", 0)
            intent.putExtra("projectType", 2)
            intent.putExtra("skuId", classListBean?.skuId)
            intent.putExtra("classStudentId", classListBean?.classStudentId)
            intent.putExtra("classId", classListBean?.classId)
            intent.putExtra("classListBean", classListBean)
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release whatever it holds once the activity is gone.
        presenter?.destory()
    }

    /**
     * Called from the presenter's first callback. isShowMore decides whether tapping the tip opens
     * the date dialog; passing null listeners makes both tip views ignore taps.
     */
    fun resetTitleTip() {
        tv_title_tip!!.text = presenter!!.getCourseTip()
        if (presenter!!.isShowMore) {
            iv_title_tip!!.visibility = View.VISIBLE
            ClickHelper.setOnClickListener(tv_title_tip, this)
            ClickHelper.setOnClickListener(iv_title_tip, this)
        } else {
            iv_title_tip!!.visibility = View.GONE
            ClickHelper.setOnClickListener(tv_title_tip, null)
            ClickHelper.setOnClickListener(iv_title_tip, null)
        }
    }

    /**
     * 点击右侧功能入口时显示的弹窗
     */
    private fun showOtherCoursePastDialog() {
        // The dialog receives the ids and a label of the form "（yy.MM.dd-yy.MM.dd）", built from
        // the presenter's warrantyStart and warrantyEnd.
        val classId: Int = classListBean!!.classId
        val classStudentId: Int = classListBean!!.classStudentId
        val classTypeId: Int = classListBean!!.classTypeId
        OtherCoursePastLGDialog.newInstance(
            classId, classStudentId, classTypeId,
            "（" + DateUtils.formatDate(
                presenter!!.warrantyStart,
                "yy.MM.dd"
            ) + "-" + DateUtils.formatDate(presenter!!.warrantyEnd, "yy.MM.dd") + "）"
        )
            .show(supportFragmentManager, "")
    }


    /**
     * 班级有效期说明弹窗
     */
    private fun showDateInfoDialog() {
        // allowGua == 1 selects the wording. date1 is filled only when classShortInfo exists and
        // classEnd is above zero, and otherwise stays empty.
        val isAllowGuaDate = presenter?.classShortInfo?.allowGua == 1
        var date1 = if (presenter?.classShortInfo != null && presenter!!.classShortInfo!!.classEnd > 0) {
            ((if (isAllowGuaDate) "本期" else "").toString() + "直播课至" + DateUtils.formatDate(
                presenter!!.classShortInfo!!.classEnd
            ) + "结课")
        } else ""
        // date2 uses deadLine when allowGua is 1 and classStopTime otherwise, and is empty when
        // classShortInfo is missing.
        var date2 = if (isAllowGuaDate && presenter?.classShortInfo != null) {
            "重修服务期如满足延期条件，至" + DateUtils.formatDate(presenter!!.classShortInfo!!.deadLine)
        } else if (!isAllowGuaDate && presenter?.classShortInfo != null) {
            "重修服务期至" + DateUtils.formatDate(presenter!!.classShortInfo!!.classStopTime)
        } else ""

        val classNo: String = presenter?.classShortInfo?.classTypeTitle + "-" +
                presenter?.classShortInfo?.classNo
        // Both date lines and the class label go to ClassExpireDateDialog before it is shown.
        val dialog = ClassExpireDateDialog.getInstance()
        dialog.setDateInfo(date1, date2, classNo)
        dialog.show(supportFragmentManager, "")
    }


}
