/*
 * Drives the question-bank home screen by filling its views from QbankHomeViewModel's LiveData and
 * swapping a child fragment into the content frame. Loads start in initData, and run again on
 * resume, on pull-to-refresh, after a retry and on EventBus events. The observers set the stats
 * row, the exam countdown, the subject popup and the module grid, and several of them save the
 * values in the "qbank-setting" SPUtils store under keys built from sku code and subject id. When
 * there is no connection, loadOfflineData reads those same keys back, so the screen shows the last
 * loaded data. The observers and initData use the bound views and qbankHomeViewModel, so initView
 * and createPresenter must have run first. Scroll position moves a floating consult bar and a
 * Lottie robot, and a few boolean flags guard those slides.
 */
package com.evdanix.qbank.ui.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.library.duia_utils.DpUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.module_frame.integral.IntegralExportCallback
import com.evdanix.module_frame.integral.IntegralVipSkuEntity
import com.evdanix.onlineconfig.api.OnlineConfig
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankUserUtils
import com.evdanix.qbank.api.SkuConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBasePresenter
import com.evdanix.qbank.bean.event.RefreshVipEvent
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.listener.QbankNetWorkRetryListener
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment
import com.evdanix.qbank.ui.home.dialog.ExamCityDialog
import com.evdanix.qbank.ui.home.fragment.QbankNetWorkErrorFragment
import com.evdanix.qbank.ui.home.fragment.QbankNotDataFragment
import com.evdanix.qbank.ui.home.popup.QbankHomeMorePopup
import com.evdanix.qbank.ui.home.popup.QbankSubjectPopup
import com.evdanix.qbank.ui.home.viewmodel.QbankHomeViewModel
import com.evdanix.qbank.ui.list.QbankBetActivity
import com.evdanix.qbank.ui.list.QbankHistoryActivity
import com.evdanix.qbank.ui.list.QbankPSCListActivity
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment
import com.evdanix.qbank.ui.training.QbankFastTrainActivity
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity
import com.evdanix.qbank.utils.ApplicationsHelper
import com.evdanix.qbank.utils.FadeUtils
import com.evdanix.qbank.utils.QbankEventUtils
import com.evdanix.qbank.utils.QbankIntegralUtils
import com.evdanix.qbank.utils.QbankNumberUtils
import com.evdanix.qbank.utils.UrlUtils
import com.evdanix.qbank.view.ConfirmDialog
import com.evdanix.qbank.view.QbankFocusOnWxDialog
import com.evdanix.qbank.view.ServerBusyDialog
import com.evdanix.qbank_transfer.QbankCallback
import com.evdanix.qbank_transfer.QbankServerConfig
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo
import com.evdanix.qbank_transfer.bean.QbankZTToAppletEvent
import com.evdanix.qbank_transfer.helper.bridge.QbankTransferHelper
import com.evdanix.tool_core.utils.StringUtils2
import com.example.ad_banner.AdBannerFragment
import com.example.ad_banner.AdBannerListener
import com.example.ad_banner.AdClickListener
import com.example.ad_banner.event.AdClickEvent
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.gridviewpager.GridViewPager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mars.xlog.Log

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own banner listener, which shows or hides the banner container, and as its own
 * ad-click listener. It is also the shared View.OnClickListener, and onClick tells the header,
 * toggle, countdown and consult views apart by view id.
 */
class QbankHomeFragment : QbankBaseFragment(), AdBannerListener, AdClickListener, View.OnClickListener {
    fun showLoadingDialog(value: Boolean) {}

    /**
     * Built in initView with a dismiss callback that calls loadHomeData, so closing the busy
     * dialog starts the home loads again.
     */
    lateinit var serverBusyDialog: ServerBusyDialog
    lateinit var qbankHomeHeadIv: ImageView
    lateinit var qbankHomeNameTv: TextView
    lateinit var qbankHomeBackIv: ImageView
    lateinit var qbankHomeMoreIv: ImageView
    lateinit var qbankHomeTitlePullCl: ConstraintLayout
    lateinit var qbankHomeExamCountDownLl: LinearLayout
    lateinit var qbankHomeRlLoginText: RelativeLayout
    /**
     * Set only from the integral-shop lookup in loadHomeData. When it is non-null, a non-VIP tap
     * on a VIP-only module opens the integral dialog instead of the consult dialog.
     */
    private var integralVipSku: IntegralVipSkuEntity? = null
    lateinit var llMockLayout: LinearLayout
    lateinit var llMock: LinearLayout
    lateinit var llGufen: LinearLayout

    lateinit var ivZixun: ImageView
    lateinit var ivWechat: ImageView
    lateinit var qbankHomeToggle: ImageView

    lateinit var llZxLayout: LinearLayout
    lateinit var qbankHomeIvRobotZx: LottieAnimationView
    lateinit var qbankHomeFlRobotZx: FrameLayout
    lateinit var nqbankRlGuideWrongUpdate: RelativeLayout
    /**
     * Both slide animators are created the first time the scroll listener needs them and are
     * reused after that. The ::isInitialized checks there depend on these being lateinit.
     */
    lateinit var tranRobotZxLeft: ObjectAnimator
    lateinit var tranRobotZxRight: ObjectAnimator
    /**
     * True while scrollY is past 1700 px. QbankEventUtils.onScrollStateChanged therefore fires
     * only when that line is crossed, not on every scroll tick.
     */
    var scrolledFar = false
    /**
     * True while the consult bar sits in its shown position. It flips when scrollY crosses 500, so
     * FadeUtils.translate runs once per crossing.
     */
    var scrollCheckEnabled = true
    /**
     * Either robot animator clears this flag on start and sets it again on end, so no slide begins
     * while another is still running.
     */
    var leftAnimationEnabled = true
    /**
     * True while the robot is at its resting offset. The right slide clears it when it ends and
     * the left slide sets it, so each slide plays only from the opposite state.
     */
    var rightAnimationEnabled = true

    lateinit var qbankHomeRlLogin: RelativeLayout //登录遮罩
    /**
     * Login state taken in initArgs. onResume compares it with AccountManager.isLogin() to choose
     * between reloading the user info and reloading all home data, and updates it when the two
     * differ.
     */
    private var userLoginStatus:Boolean = false
    /**
     * Holds the online-config value "learning_consultant". "4", an empty value or sku VIP status
     * gives ivZixun the share icon and share action; other values give the consult icon and
     * consult action. It stays "4" until refreshConsultIcon or a type-3 event reads the config.
     */
    private var learningConsultant = "4"

    private lateinit var qbankHomeViewModel: QbankHomeViewModel
    /**
     * Null when no subject list is available; a tap on the title then does nothing.
     */
    private var titlePopup: QbankSubjectPopup? = null
    private lateinit var morePopup: QbankHomeMorePopup
    private lateinit var focusOnWxDialog: QbankFocusOnWxDialog
    private lateinit var shadowView: View
    /**
     * Built only when the exam-info list holds more than one entry. A tap on the countdown opens
     * it only while it is non-null.
     */
    private var examCityDialog: ExamCityDialog? = null

    private lateinit var handIv: ImageView
    private lateinit var handVipIv: ImageView
    lateinit var examDay1: TextView
    lateinit var examDay2: TextView
    lateinit var examDay3: TextView
    lateinit var examTv1: TextView
    lateinit var examTv2: TextView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var scrollView: NestedScrollView
    lateinit var maintainClose: ImageView
    lateinit var maintainTime: TextView
    lateinit var maintainView: View
    lateinit var maintainLl: LinearLayout
    lateinit var titlePullIv: ImageView
    lateinit var titleText: TextView
    /**
     * Puts the done-question count and the accuracy into the stats row. It also saves both display
     * strings under keys built from sku code and subject id, which are the keys loadOfflineData
     * reads. A null entity shows and saves "0" and "0%".
     */
    private val userInfoObserver = Observer<HomeUserInfoEntity> { b ->
        //主题数
        rootView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).text = if (b == null) {
            "0"
        } else {
            b.doTitleCount.toString()
        }

        //准确率
        rootView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).text = if (b == null) {
            "0%"
        } else {
            // The formatted accuracy gets a "%" suffix before it is shown and saved, so
            // loadOfflineData can set the saved string on the view as it is.
            QbankNumberUtils.formatAccuracy(b.accuracy) + "%"
        }
        //存储用户数据
        SPUtils.getInstance("qbank-setting").put("qbank_home_user_topic_quantity_" + SkuConfig.getSkuCode() + "_" + SkuConfig.getSubjectId(), if (b == null) "0" else b.doTitleCount.toString())
        SPUtils.getInstance("qbank-setting").put("qbank_home_user_accuracy_" + SkuConfig.getSkuCode() + "_" + SkuConfig.getSubjectId(), if (b == null) "0%" else QbankNumberUtils.formatAccuracy(b.accuracy) + "%")
    }
    /**
     * Decides what the countdown shows from the number of entries. With one entry it shows that
     * entry and saves its city. With several it shows the entry whose city matches the saved one
     * and builds a city picker. With none, or a null list, it hides the countdown and drops the
     * picker.
     */
    private val examInfoObserver = Observer<ArrayList<HomeExamInfosEntity>> { b ->
        if (b != null) {
            if (b.size == 1) {
                qbankHomeExamCountDownLl.visibility = View.VISIBLE
                if (b[0].getCityName() != null) {
                    // Saved per subject id, so getExamCity can match it when a later load returns
                    // several cities.
                    SPUtils.getInstance("qbank-setting").put("qbank_home_exam_city_" + SkuConfig.getSubjectId(), b[0].getCityName())
                }
                showExamInfo(b[0])
                examCityDialog = null
            } else if (b.size > 1) {
                qbankHomeExamCountDownLl.visibility = View.VISIBLE
                var isHaveExamCity = false
                // Every entry whose city matches is shown in turn, so when city names repeat, the
                // last match is what stays on screen.
                for (infosEntity in b) {
                    if (infosEntity.getCityName() == getExamCity()) {
                        isHaveExamCity = true
                        showExamInfo(infosEntity)
                    }
                }
                // No entry matches the saved city, for example on the first load that returns
                // several cities. Dashes stay in place until the user picks a city in the dialog.
                if (!isHaveExamCity) {
                    showExamInfo(null)
                }
                // The dialog's onSelect indexes this same list b with the chosen position. It
                // shows that entry and saves its city, so the next multi-city load selects it.
                examCityDialog = ExamCityDialog(context!!, b, object : ExamCityDialog.OnCitySelectListener {
                    override fun onSelect(position: Int) {
                        showExamInfo(b[position])
                        SPUtils.getInstance("qbank-setting").put("qbank_home_exam_city_" + SkuConfig.getSubjectId(), b[position].getCityName())
                    }

                    override fun onCancel() {}
                })
            } else {
                showExamInfo(null)
                qbankHomeExamCountDownLl.visibility = View.GONE
                examCityDialog = null
            }
        } else {
            showExamInfo(null)
            qbankHomeExamCountDownLl.visibility = View.GONE
            examCityDialog = null
        }
    }
    /**
     * Handed to the network-error fragment. onRetry rebuilds the banner and starts the home loads
     * again. describeContents and writeToParcel are overridden because the listener types are
     * Parcelable; notDataListener, for example, goes into a Bundle through putParcelable.
     */
    private val retryListener = object : QbankNetWorkRetryListener {
        override fun onRetry() {
            loadBannerAd()
            loadHomeData()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {

        }

    }
    /**
     * Passed to module fragments under the "flistener" bundle key. When one of them reports no
     * data, the content frame is replaced with QbankNotDataFragment.
     */
    private val notDataListener = object  : QbankHomeNotDataListener{
        override fun onNoData() {

            childFragmentManager.beginTransaction()
                    .replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel?, flags: Int) {

        }

    }


    /**
     * Passes the subject list to showSubjectPopup, which clears titlePopup when the list is empty.
     */
    private val subjectObserver = Observer<ArrayList<HomeSubjectEntity>> { b -> showSubjectPopup(b!!) }
    /**
     * Only an entity whose isAlert is 1 opens the notice dialog, with its details as the text.
     */
    private val pointsObserver = Observer<HomePointsUpdateEntity> { b ->
        if (b != null && b.isAlert == 1) {
            showNoticeDialog(b.details)
        }
    }
    /**
     * Every emission shows the maintenance overlay. A null string hides the time row; any other
     * string is shown as the maintenance time. The overlay's close button finishes the activity.
     */
    private val maintainObserver = Observer<String> { s ->
        maintainView.visibility = View.VISIBLE
        if (s == null) {
            maintainLl.visibility = View.GONE
        } else {
            maintainLl.visibility = View.VISIBLE
            maintainTime.text = s
        }
    }
    private val modelObserver = Observer<ArrayList<HomeModelInfoEntity>> { b -> showModelGrid(b) }
    /**
     * Shows or hides the mock-exam block. The ViewModel is asked for this state only when the
     * server config has the toggle enabled.
     */
    private val mockVisibilityObserver = Observer<Boolean> { b ->
        if (b) {
            llMockLayout.visibility = View.VISIBLE
        } else {
            llMockLayout.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_home
    }

    /**
     * Registers with EventBus first, so sticky home-page events are delivered to this fragment.
     * EventBus rejects a second registration of the same subscriber, and onDestroy is where it is
     * removed.
     */
    override fun initData() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        // The "data" argument must be a serializable ArrayList of HomeSubjectEntity, or absent.
        // When it is absent or empty, the subjects are requested from the ViewModel instead.
        val subjectEntities = arguments?.getSerializable("data") as ArrayList<HomeSubjectEntity>?
        updateTitle(SkuConfig.getSubjectName())
        if (NetworkUtils.isConnected()) {
            if (subjectEntities != null && subjectEntities.size > 0) {
                showSubjectPopup(subjectEntities)
            } else {
                qbankHomeViewModel.loadSubjects(SkuConfig.getSkuCode(), false)
            }
            qbankHomeViewModel.loadPointsUpdate(SkuConfig.getSubjectId())
            loadHomeData()
            registerLoginListener()
        } else {
            loadOfflineData()
        }
        // The WeChat follow button is shown only when SkuConfig.getAppType() is one of these
        // listed values; otherwise it keeps its layout visibility.
        if (arrayOf(9, 10, 56, 11, 21, 14).contains(SkuConfig.getAppType())) {
            ivWechat.visibility = View.VISIBLE
        }
        refreshUserInfo()
        // Starts the scroll view at the top, which matches the initial false state of scrolledFar
        // and the true state of scrollCheckEnabled.
        scrollView.scrollTo(0, 0)
        loadBannerAd()

        // First-run guide. The flag is written as true before the guide is shown, so the guide
        // appears once per settings store. Tapping the guide hides it.
        val qbankIsShowHomeMoreGuide = SPUtils.getInstance("qbank-setting")
                .getBoolean("QBANK_IS_SHOW_HOME_MORE_GUIDE", false)
        if (!qbankIsShowHomeMoreGuide) {
            SPUtils.getInstance("qbank-setting").put(
                    "QBANK_IS_SHOW_HOME_MORE_GUIDE", true)
            nqbankRlGuideWrongUpdate.visibility = View.VISIBLE
        }
    }

    /**
     * Called by the ad banner when it has content, so the banner container appears only then.
     */
    override fun onBannerShow() {
        val banner = rootView!!.findViewById<FrameLayout>(R.id.qbank_home_banner_gg)
        banner.visibility = View.VISIBLE
    }

    override fun onBannerHide() {
        val banner = rootView!!.findViewById<FrameLayout>(R.id.qbank_home_banner_gg)
        banner.visibility = View.GONE
    }

    /**
     * Sets a fixed event name and source on the ad click event passed in; nothing else happens
     * here.
     */
    override fun onAdClick(adClickEvent: AdClickEvent) {
        adClickEvent.setEventName("c_xn_ad")
        adClickEvent.setSource("other")
    }

    /**
     * Sticky subscriber. Type 1 reloads the title, subjects, banner, home data and consult state.
     * Type 2 scrolls back to the top. Type 3 reads the consult config again. Every event,
     * including other types, is removed from the sticky store afterwards, so a later registration
     * does not receive it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun changeHomePageState(vo: QbankHomePageStateChangeEventVo) {
        if (1 == vo.type) {
            updateTitle(SkuConfig.getSubjectName())
            qbankHomeViewModel.loadSubjects(SkuConfig.getSkuCode(), false)
            loadBannerAd()
            loadHomeData()
            registerLoginListener()
            refreshConsultIcon()
            refreshRobotAnimation()
        } else if (2 == vo.type) {
            // A fling with zero velocity, then a smooth scroll to the top. scrolledFar is cleared
            // at once, so the scroll listener does not report the move back under 1700 px during
            // this scroll.
            scrollView.fling(0)
            scrollView.smoothScrollTo(0, 0)
            scrolledFar = false
        } else if (3 == vo.type) {
            val transfer = QbankServerConfig.getInstance(context)
            if (transfer!!.isConsultEnabled()) {
                learningConsultant = OnlineConfig.getInstance().getConfigValue(context, "learning_consultant")
                // Only the values "1" and "2" show the consult bar; any other value hides it. When
                // consult is disabled, the bar is left as it is.
                if (learningConsultant == "1" || learningConsultant == "2") {
                    llZxLayout.setVisibility(View.VISIBLE)
                } else {
                    llZxLayout.setVisibility(View.GONE)
                }
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(vo)
    }

    override fun initListener() {
        // Reloads the banner and the home data. loadHomeData calls finishRefresh, which closes the
        // refresh indicator right after the loads start.
        smartRefreshLayout.setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener { refreshlayout ->
            loadBannerAd()
            loadHomeData()
        })
        maintainClose.setOnClickListener { activity?.finish() }

        qbankHomeHeadIv.setOnClickListener(this)
        qbankHomeNameTv.setOnClickListener(this)
        qbankHomeBackIv.setOnClickListener(this)
        qbankHomeToggle.setOnClickListener(this)
        qbankHomeMoreIv.setOnClickListener(this)
        qbankHomeTitlePullCl.setOnClickListener(this)
        qbankHomeExamCountDownLl.setOnClickListener(this)
        qbankHomeRlLoginText.setOnClickListener(this)
        llMock.setOnClickListener(this)
        llGufen.setOnClickListener(this)
        // RxView.clicks sets its own click listener on the view, which replaces the
        // setOnClickListener(this) above. Clicks pass through at most once per 1000 ms to
        // LoginCheckFirst and LoginCheckSecond.
        com.jakewharton.rxbinding2.view.RxView.clicks(llMock).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(LoginCheckFirst)
        com.jakewharton.rxbinding2.view.RxView.clicks(llGufen).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(LoginCheckSecond)
        com.jakewharton.rxbinding2.view.RxView.clicks(ivWechat).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe { focusOnWxDialog.show(fragmentManager!!,
                focusOnWxDialog.javaClass.getSimpleName()) }
        com.jakewharton.rxbinding2.view.RxView.clicks(nqbankRlGuideWrongUpdate).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            nqbankRlGuideWrongUpdate.setVisibility(View.GONE)
        }

        ivZixun.setOnClickListener(this)
        qbankHomeIvRobotZx.setOnClickListener(this)
        llZxLayout.setOnClickListener(this)

        // Runs three separate checks on each scroll change: the 1700 px report, the 500 px
        // consult-bar slide, and the robot slide chosen by scroll direction.
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // Scrolling from 1690 to 1710 sends true once. Scrolling back to 1699 or less
                // sends false once. Later ticks on the same side send nothing.
                if (scrollY > 1700) {
                    if (!scrolledFar) {
                        scrolledFar = true
                        QbankEventUtils.onScrollStateChanged(true)
                    }

                } else {
                    if (scrolledFar) {
                        scrolledFar = false
                        QbankEventUtils.onScrollStateChanged(false)
                    }
                }

                // Past 500 px the consult bar moves down from 0 to 100 dp; back at 500 or less it
                // returns to 0. The flag keeps this to one translate call per crossing.
                if (scrollY > 500) {
                    if (scrollCheckEnabled) {
                        scrollCheckEnabled = false
                        FadeUtils.translate(llZxLayout, 0f, DpUtils.dp2px(context, 100f), 2)
                    }
                } else {
                    if (!scrollCheckEnabled) {
                        scrollCheckEnabled = true
                        FadeUtils.translate(llZxLayout, DpUtils.dp2px(context, 100f), 0f, 2)
                    }
                }

                // A negative delta means the user is scrolling up; the robot then moves back from
                // a 40.18 dp offset to 0 and its Lottie animation resumes. Any other delta, zero
                // included, moves it out to 40.18 dp and pauses the Lottie animation. Both slides
                // happen only while the robot container is shown on screen.
                if (scrollY - oldScrollY < 0) {
                    if (qbankHomeFlRobotZx.isShown()) {
                        if (leftAnimationEnabled) {
                            if (!::tranRobotZxLeft.isInitialized) {
                                tranRobotZxLeft = ObjectAnimator.ofFloat(qbankHomeIvRobotZx, "translationX",
                                        StringUtils2.dp2px(40.18f), 0f)
                                tranRobotZxLeft.setDuration(300)
                                tranRobotZxLeft.addListener(object : Animator.AnimatorListener {

                                    override fun onAnimationStart(animation: Animator) {
                                        leftAnimationEnabled = false
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        rightAnimationEnabled = true
                                        leftAnimationEnabled = true
                                    }

                                    override fun onAnimationCancel(animation: Animator) {

                                    }

                                    override fun onAnimationRepeat(animation: Animator) {

                                    }
                                })
                            }
                            // Plays only when the right slide has left the robot at its offset
                            // (rightAnimationEnabled false). Otherwise it is already at 0 and
                            // upward scrolling does nothing.
                            if (!rightAnimationEnabled) {
                                qbankHomeIvRobotZx.resumeAnimation()
                                tranRobotZxLeft.start()
                            }
                        }

                    }
                } else {
                    if (qbankHomeFlRobotZx.isShown()) {
                        if (leftAnimationEnabled) {
                            // Both directions check leftAnimationEnabled, which either animator
                            // clears on start. This prevents a slide from starting while the other
                            // one is still running.
                            if (!::tranRobotZxRight.isInitialized) {
                                tranRobotZxRight = ObjectAnimator.ofFloat(qbankHomeIvRobotZx, "translationX",
                                        0f, StringUtils2.dp2px(40.18f))
                                tranRobotZxRight.setDuration(300)
                                tranRobotZxRight.addListener(object : Animator.AnimatorListener {

                                    override fun onAnimationStart(animation: Animator) {
                                        leftAnimationEnabled = false
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        rightAnimationEnabled = false
                                        leftAnimationEnabled = true
                                    }

                                    override fun onAnimationCancel(animation: Animator) {

                                    }

                                    override fun onAnimationRepeat(animation: Animator) {

                                    }
                                })
                            }
                            // Runs only from the resting position. After it ends,
                            // rightAnimationEnabled is false, so further downward ticks do not
                            // start it again until a left slide has run.
                            if (rightAnimationEnabled) {
                                if (qbankHomeIvRobotZx.isAnimating()) {
                                    qbankHomeIvRobotZx.pauseAnimation()
                                }
                                tranRobotZxRight.start()
                            }
                        }
                    }
                }


            }
        })
    }

    /**
     * Binds every lateinit view from the inflated layout. It must run before initData and
     * initListener, which read these fields.
     */
    override fun initView(view: View?) {
        titlePullIv = view!!.findViewById<View>(R.id.qbank_home_title_pull_iv) as ImageView
        shadowView = view.findViewById(R.id.qbank_home_shadow_iv)
        titleText = view.findViewById<View>(R.id.qbank_home_title_tv) as TextView
        handIv = view.findViewById<View>(R.id.qbank_home_head_iv) as ImageView
        handVipIv = view.findViewById<View>(R.id.qbank_home_head_vip_iv) as ImageView
        examDay1 = view.findViewById<View>(R.id.qbank_home_exam_day1) as TextView
        examDay2 = view.findViewById<View>(R.id.qbank_home_exam_day2) as TextView
        examDay3 = view.findViewById<View>(R.id.qbank_home_exam_day3) as TextView
        examTv1 = view.findViewById<View>(R.id.qbank_home_exam_tv1) as TextView
        examTv2 = view.findViewById<View>(R.id.qbank_home_exam_tv2) as TextView
        smartRefreshLayout = view.findViewById<View>(R.id.qbank_home_srl) as SmartRefreshLayout
        scrollView = view.findViewById<View>(R.id.qbank_home_sv) as NestedScrollView
        maintainClose = view.findViewById<View>(R.id.qbank_maintain_close) as ImageView
        maintainTime = view.findViewById<View>(R.id.qbank_maintain_time) as TextView
        maintainView = view.findViewById(R.id.qbank_home_maintain_view)
        maintainLl = view.findViewById<View>(R.id.qbank_maintain_ll) as LinearLayout

        qbankHomeIvRobotZx = view.findViewById(R.id.qbank_home_iv_robot_zx)
        qbankHomeFlRobotZx = view.findViewById(R.id.qbank_home_fl_robot_zx)
        nqbankRlGuideWrongUpdate = view.findViewById(R.id.nqbank_rl_guide_wrong_update)

        // The robot's Lottie animation uses hardware rendering, repeats forever and restarts from
        // the first frame each cycle. playAnimation in refreshRobotAnimation starts it.
        qbankHomeIvRobotZx.setRenderMode(RenderMode.HARDWARE)
        qbankHomeIvRobotZx.setRepeatCount(LottieDrawable.INFINITE)
        qbankHomeIvRobotZx.setRepeatMode(LottieDrawable.RESTART)

        qbankHomeHeadIv = view.findViewById<View>(R.id.qbank_home_head_iv) as ImageView
        qbankHomeNameTv = view.findViewById<View>(R.id.qbank_home_name_tv) as TextView
        qbankHomeBackIv = view.findViewById<View>(R.id.qbank_home_back_iv) as ImageView
        qbankHomeMoreIv = view.findViewById<View>(R.id.qbank_home_more_iv) as ImageView
        qbankHomeTitlePullCl = view.findViewById<View>(R.id.qbank_home_title_pull_cl) as ConstraintLayout
        qbankHomeExamCountDownLl = view.findViewById<View>(R.id.qbank_home_exam_count_down_ll) as LinearLayout
        qbankHomeToggle = view.findViewById<View>(R.id.qbank_home_toggle) as ImageView
        qbankHomeRlLogin = view.findViewById(R.id.qbank_home_rl_login)
        qbankHomeRlLoginText = view.findViewById<View>(R.id.qbank_home_rl_login_text) as RelativeLayout
        // When the server config has the toggle enabled, the toggle button replaces the back
        // button; exactly one of the two is visible.
        val transfer = QbankServerConfig.getInstance(context!!)
        if (transfer!!.isToggleEnabled()) {
            qbankHomeToggle.visibility = View.VISIBLE
            qbankHomeBackIv.visibility = View.GONE
        } else {
            qbankHomeToggle.visibility = View.GONE
            qbankHomeBackIv.visibility = View.VISIBLE
        }
        llMockLayout = view.findViewById(R.id.ll_mock_layout)
        llMock = view.findViewById(R.id.ll_mock)
        llGufen = view.findViewById(R.id.ll_gufen)
        ivZixun = view.findViewById(R.id.iv_zixun)
        ivWechat = view.findViewById(R.id.iv_wechat)
        llZxLayout = view.findViewById(R.id.ll_zx_layout)


        val transfer2 = QbankServerConfig.getInstance(context!!)
        if (transfer2!!.isConsultEnabled()) {
            ivZixun.visibility = View.VISIBLE
        } else ivZixun.visibility = View.GONE

        // run returns this, so serverBusyDialog holds the dialog with its dismiss callback already
        // set.
        serverBusyDialog = ServerBusyDialog(context!!).run{
            setOnDismissListener(object : ServerBusyDialog.DismissCallback {
                override fun onDismiss(dialog: DialogInterface) {
                    loadHomeData()
                }

            })
            this
        }
    }

    /**
     * Records the login state that onResume compares against, and creates the more popup and the
     * WeChat dialog. activity!! requires the fragment to be attached at this point.
     */
    override fun initArgs(bundle: Bundle?) {
        userLoginStatus = AccountManager.isLogin()
        morePopup = QbankHomeMorePopup(activity!!)
        focusOnWxDialog = QbankFocusOnWxDialog()
    }

    /**
     * Creates the ViewModel scoped to this fragment and subscribes every observer with the
     * fragment as lifecycle owner. initData calls load methods on qbankHomeViewModel, so this must
     * run first. The ViewModel is returned as the presenter.
     */
    override fun createPresenter(): QbankBasePresenter {
        qbankHomeViewModel = ViewModelProviders.of(this).get(QbankHomeViewModel::class.java)
        qbankHomeViewModel.getSubjects().observe(this, subjectObserver)
        qbankHomeViewModel.getExamInfos().observe(this, examInfoObserver)
        qbankHomeViewModel.getUserInfo().observe(this, userInfoObserver)
        qbankHomeViewModel.getModelInfos().observe(this, modelObserver)
        qbankHomeViewModel.getPointsUpdate().observe(this, pointsObserver)
        qbankHomeViewModel.getMaintainInfo().observe(this, maintainObserver)

        // After the dialog is shown, the value is set back to false, so a later redelivery of the
        // same LiveData value does not show the dialog again. The false value only reaches this
        // observer and does nothing.
        qbankHomeViewModel.getServerBusy().observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                if (it!!) {
                    serverBusyDialog.show()
                    qbankHomeViewModel.getServerBusy().setValue(false)
                }
            }
        })
        qbankHomeViewModel.getMockVisible().observe(this, mockVisibilityObserver)


        return qbankHomeViewModel
    }

    /**
     * 更新标题
     *
     * @param subname
     */
    private fun updateTitle(subname: String) {
        // The length limit is 7 characters when consult is enabled and 10 otherwise. For example,
        // a 12-character name becomes its first 10 characters plus "..." with consult off, or its
        // first 7 plus "..." with consult on. Shorter names are left unchanged.
        var subname = subname
        Log.e("QBankLog", "QbankHomeFragment-subname:$subname")
        val transfer = QbankServerConfig.getInstance(activity)
        if (transfer!!.isConsultEnabled()) {
            if (subname.length > 7) {
                subname = subname.substring(0, 7) + "..."
            }
            titleText.text = subname
        } else {
            if (subname.length > 10) {
                subname = subname.substring(0, 10) + "..."
            }
            titleText.text = subname
        }
        Log.e("QBankLog", "QbankHomeFragment-subname-after:" + titleText.text)
    }

    /**
     * First makes all digit views and the unit label visible, then fills them from ext according
     * to type. Type 1 splits a two-character month: ext "03" becomes "0" and "3", and the third
     * digit is hidden. Other types split a three-character day count, so "045" becomes "0", "4"
     * and "5", while "000" hides the digits and shows a fixed message. A null entity shows dashes.
     */
    fun showExamInfo(examInfo: HomeExamInfosEntity?) {
        examDay1.visibility = View.VISIBLE
        examDay2.visibility = View.VISIBLE
        examDay3.visibility = View.VISIBLE
        examTv2.visibility = View.VISIBLE
        qbankHomeExamCountDownLl.visibility = View.VISIBLE
        if (examInfo != null) {
            examTv1.text = if (examInfo.type == 1) "预计开考" else "考试倒计时"
            // Type 1 uses the month unit, with a next-year suffix when isNextYear is set; every
            // other type uses the day unit.
            examTv2.text = if (examInfo.type == 1) if (!examInfo.isNextYear) "月" else "月 (次年)" else "天"
            if (examInfo.type == 1) {
                if (examInfo.ext.toString().length == 2) {
                    examDay1.text = examInfo.ext.substring(0, 1)
                    examDay2.text = examInfo.ext.substring(1, 2)
                    examDay3.visibility = View.GONE
                }
            } else if (examInfo.ext.toString() == "000") {
                examTv1.text = "今日考试，祝星河学员旗开得胜！"
                examDay1.visibility = View.GONE
                examDay2.visibility = View.GONE
                examDay3.visibility = View.GONE
                examTv2.visibility = View.GONE
            } else if (examInfo.ext.toString().length == 3) {
                examDay1.text = examInfo.ext.substring(0, 1)
                examDay2.text = examInfo.ext.substring(1, 2)
                examDay3.text = examInfo.ext.substring(2, 3)
            }
            // These checks run after the type branches, so "-1" and "-2" override what those
            // branches set. For type 1, "-1" is two characters long and is first split into "-"
            // and "1", then replaced with three dashes. "-2" also hides the whole countdown.
            if (examInfo.ext.toString() == "-1") {
                examTv1.text = "考试倒计时"
                examTv2.text = "天"
                examDay1.text = "-"
                examDay2.text = "-"
                examDay3.text = "-"
                examDay3.visibility = View.VISIBLE
            } else if (examInfo.ext.toString() == "-2") {
                examTv1.text = "考试倒计时"
                examTv2.text = "天"
                examDay1.text = "-"
                examDay2.text = "-"
                examDay3.text = "-"
                examDay3.visibility = View.VISIBLE
                qbankHomeExamCountDownLl.visibility = View.GONE
            }
        } else {
            examTv1.text = "考试倒计时"
            examTv2.text = "天"
            examDay1.text = "-"
            examDay2.text = "-"
            examDay3.text = "-"
            examDay3.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the title dropdown. The current position is the last entry whose name equals
     * SkuConfig's subject name, or -1 when no entry matches.
     */
    private fun showSubjectPopup(b: ArrayList<HomeSubjectEntity>?) {
        if (b != null && b.size > 0) {
            titlePullIv.visibility = View.VISIBLE
            var currentSubjectPosition = -1
            for (i in b.indices) {
                if (b[i].getSubName() == SkuConfig.getSubjectName()) {
                    currentSubjectPosition = i
                }
            }
            val finalB = b
            titlePopup = QbankSubjectPopup(context!!, b, currentSubjectPosition, object : QbankSubjectPopup.OnSubjectClickListener {
                // Sets SkuConfig's subject id and name before calling loadHomeData, because every
                // load and cache key reads the subject from SkuConfig.
                override fun onClick(position: Int) {
                    updateTitle(finalB[position].getSubName())
                    SkuConfig.setSubjectId(finalB[position].getId())
                    SkuConfig.setSubjectName(finalB[position].getSubName())
                    loadHomeData()
                }
            }, object : QbankSubjectPopup.OnPopupDismissListener {
                // Fades the shadow out and turns the arrow back, undoing what the title click did
                // when it opened the popup.
                override fun onDismiss() {
                    shadowView.startAnimation(AnimationUtils.loadAnimation(context,
                            R.anim.nqbank_home_pop_fade_out))
                    shadowView.visibility = View.GONE
                    qbankHomeViewModel.rotateArrow(titlePullIv, false)
                }
            })
        } else {
            titlePopup = null
        }
    }

    /**
     * An entry with isDefault 1 chooses the child fragment for the content frame by its code.
     * Non-default entries whose code is in the accepted list become grid items. The whole list is
     * then cached as JSON for offline use.
     */
    private fun showModelGrid(b: ArrayList<HomeModelInfoEntity>?) {
        if (b != null && b.size > 0) {
            var homeModelInfosFragmentState = false
            val array = ArrayList<HomeModelInfoEntity>()
            for (i in b.indices) {
                if (b[i].getIsVip()
                        == 2) {
                }
                // Each default entry commits its own replace, so when several entries are
                // defaults, the last one's fragment ends up in the frame.
                if (b[i].getIsDefault() == 1) {
                    if (NetworkUtils.isConnected()) {
                        // Every module fragment receives the shared notDataListener and a VIP flag
                        // that is true when the entry's isVip is 2.
                        var bundle = Bundle()
                        bundle.putParcelable("flistener", notDataListener)
                        bundle.putBoolean("model_vip_state", b[i].isVip == 2)
                        Log.e("homepagemodle", b[i].code.toString())
                        // Code 2 loads the chapter fragment, 8 the special list and 21 the
                        // testing-points fragment. Codes 3, 5, 12 and any other code load the
                        // no-data fragment.
                        when (b[i].code) {
                            3 -> {
                                childFragmentManager.beginTransaction()
                                        .replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
                            }
                            2 -> childFragmentManager.beginTransaction()
                                    .replace(R.id.qbank_home_frame, QbankTestChapterFragment().withArguments(bundle))
                                    .commit()
                            8 -> childFragmentManager.beginTransaction()
                                    .replace(R.id.qbank_home_frame, QbankSpecialListFragment().withArguments(bundle)).commit()
                            5, 12 -> childFragmentManager.beginTransaction()
                                    .replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
                            21 -> childFragmentManager.beginTransaction()
                                        .replace(R.id.qbank_home_frame, QbankTestingPointsFragmentNew().withArguments(bundle))
                                        .commit()
                            else -> childFragmentManager.beginTransaction()
                                    .replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()

                        }

                    } else {
                        // Without a connection, the default module's slot shows the network error
                        // fragment instead.
                        childFragmentManager.beginTransaction()
                                .replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment()).commit()
                    }
                    homeModelInfosFragmentState = true
                } else {
                    // Only codes 1, 2, 3, 5, 8, 12, 20 and 21 become grid items. A default entry
                    // is never added, even when its code is in this list.
                    if (b[i].getCode() == 8 || b[i].getCode() == 21 || b[i].getCode() == 2 || b[i].getCode() == 3 || b[i].getCode() == 5 || b[i].getCode() == 20 || b[i].getCode() == 1 || b[i].getCode() == 12) {
                        array.add(b[i])
                    }
                }
            }

            // No entry was a default, so the content frame falls back to the no-data fragment.
            if (!homeModelInfosFragmentState) {
                childFragmentManager.beginTransaction()
                        .replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
            }
            // The grid shows 4 columns and is filled with the filtered array, not with the full
            // list.
            rootView?.findViewById<GridViewPager>(R.id.qbank_home_gv)?.setColumnCount(4)?.setOnItemClickListener(object : GridViewPager.OnItemClickListener<HomeModelInfoEntity> {
                override fun onItemClick(page: Int, position: Int, homeModelInfo: HomeModelInfoEntity) {
                    // Event id passed to the login flow. Codes without a case keep the general id
                    // "r_tiku".
                    var umengId = "r_tiku"
                    when (homeModelInfo.getCode()) {
                        8 -> umengId = "r_ztmkzczx_tikuregister"
                        21 -> umengId = "r_ztmkzckd_tikuregister"
                        2 -> umengId = "r_ztmkzczj_tikuregister"
                        3 -> umengId = "r_ztmkzczt_tikuregister"
                        5 -> umengId = "r_ztmkzcmn_tikuregister"
                    }
                    if (!AccountManager.isLogin()) {
                        QbankEventUtils.toLogin(umengId)
                        return
                    }
                    //判断是否是vip用户 是vip用户 才可以访问该模块
                    if (!QbankUserUtils.isVip() && homeModelInfo.getIsVip() == 2) {
                        // When loadHomeData has stored an integral VIP sku, the integral dialog
                        // opens; otherwise the consult dialog does.
                        if (integralVipSku != null) {
                            QbankIntegralUtils.showIntegralDialog(context, childFragmentManager)
                        } else {
                            showConsultDialog()
                        }
                        return
                    }
                    // This intent is shared by codes 2, 8 and 21. Grid code 21 opens the list with
                    // the extra "code" set to 10, while 2 and 8 pass their own code.
                    val intent = Intent(context, QbankPSCListActivity::class.java)
                    when (homeModelInfo.getCode()) {
                        1 -> QbankEventUtils.openHomeModule()
                        2 -> startActivity(intent.putExtra("code", 2))
                        3 -> {
                            // When the online config "Pop_ups_test" is exactly "true" and the
                            // provider reports the applet as open, an event is posted instead of
                            // opening the history screen.
                            val testJson = OnlineConfig.getInstance().getConfigValue(context, "Pop_ups_test")
                            if (testJson == "true" && QbankTransferHelper.getInstance().getProvider().isAppletOpen()) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(QbankZTToAppletEvent())
                            } else {
                                startActivity(Intent(context, QbankHistoryActivity::class.java))
                            }
                        }
                        5 -> startActivity(Intent(context, QbankBetActivity::class.java))
                        8 -> startActivity(intent.putExtra("code", 8))
                        21 -> startActivity(intent.putExtra("code", 10))
                        12 -> startActivity(Intent(context, QbankFastTrainActivity::class.java))
                        20 ->
                            startActivity(Intent(context, QbankTopicTrainingActivity::class.java))
                    }
                }
            })
                    ?.setOnItemLongClickListener(object : GridViewPager.OnItemLongClickListener<HomeModelInfoEntity> {
                        override fun onItemLongClick(page: Int, position: Int, homeModelInfo: HomeModelInfoEntity) {}
                    })
                    ?.setDataList(array)

            rootView!!.findViewById<GridViewPager>(R.id.qbank_home_gv).visibility = View.VISIBLE

            // The full list b is cached, default entry included, so the offline showModelGrid call
            // rebuilds the same frame and grid for this sku and subject.
            SPUtils.getInstance("qbank-setting").put("qbank_home_moodel_infos_" + SkuConfig.getSkuCode() + "_" + SkuConfig.getSubjectId(), Gson().toJson(b)) //存储
        } else {
            // A null or empty list hides the grid and shows the no-data fragment.
            rootView!!.findViewById<GridViewPager>(R.id.qbank_home_gv).visibility = View.GONE
            childFragmentManager.beginTransaction()
                    .replace(R.id.qbank_home_frame, QbankNotDataFragment()).commit()
        }
    }

    fun onSkuStateChanged(state: Boolean) {

    }

    /**
     * Returns the integral VIP sku last stored by setIntegralVipSku, or null if none has been
     * stored.
     */
    fun observeViewModel(): IntegralVipSkuEntity? {
        return integralVipSku
    }

    /**
     * Called from the integral-shop callback in loadHomeData with a non-null entity.
     */
    fun setIntegralVipSku(integralVipSku: IntegralVipSkuEntity?) {
        this.integralVipSku = integralVipSku
    }

    /**
     * Notice dialog that cannot be closed by touching outside it. The confirm listener adds no
     * action of its own.
     */
    fun showNoticeDialog(content: String) {
        val dialog = ConfirmDialog(context!!)
        dialog.setContent(content)
        dialog.setStyle(0)
        dialog.setCancelOutside(false)
        dialog.setTitleText("通 知")
        dialog.setConfirmText("我知道了")
        dialog.setOnConfirmClickListener(object : ConfirmDialog.DialogClickListener {
            override fun onClick() {}
        })
        dialog.show()
    }


    /**
     * Offline path. The content frame shows the network error fragment wired to retryListener, the
     * countdown shows dashes, and the stats row, subject popup and module grid are rebuilt from
     * the SPUtils caches.
     */
    private fun loadOfflineData() {
        childFragmentManager.beginTransaction()
                .replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment().getInstance().setRetryListener(retryListener)).commit()

        showExamInfo(null)
        val qbankUserTopicQuantity = SPUtils.getInstance("qbank-setting").getString("qbank_home_user_topic_quantity_" + SkuConfig.getSkuCode() + "_" + SkuConfig.getSubjectId())
        val qbankAccuracy = SPUtils.getInstance("qbank-setting").getString("qbank_home_user_accuracy_" + SkuConfig.getSkuCode() + "_" + SkuConfig.getSubjectId())
        // Both cached strings must be non-empty; otherwise the stats row shows "0" and "0%", as it
        // does for a null user info.
        if (qbankUserTopicQuantity.length > 0 && qbankAccuracy.length > 0) {
            rootView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).setText(qbankUserTopicQuantity)
            rootView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).setText(qbankAccuracy)
        } else {
            rootView!!.findViewById<TextView>(R.id.qbank_home_topic_quantity_tv).setText("0")
            rootView!!.findViewById<TextView>(R.id.qbank_home_accuracy_tv).setText("0%")
        }
        // 读取缓存的科目列表 (on the calling main thread: the popup and views need it)
        run {
            // The subject list is keyed by sku code only, unlike the stats and modules, which are
            // also keyed by subject id.
            val subjectDatas = SPUtils.getInstance("qbank-setting").getString("qbank_transfer_subject_data_" + SkuConfig.getSkuCode())
            if (subjectDatas.length > 0) {
                val parser = JsonParser()
                // Gson maps each element of the JSON array to a HomeSubjectEntity. The stored
                // value must be a JSON array, or getAsJsonArray throws.
                val element = parser.parse(SPUtils.getInstance("qbank-setting").getString("qbank_transfer_subject_data_" + SkuConfig.getSkuCode()))
                val jsonArray = element.getAsJsonArray()
                val gson = Gson()
                val subjectsArray = ArrayList<HomeSubjectEntity>()
                for (subjectElement in jsonArray) {
                    val subject = gson.fromJson(subjectElement, HomeSubjectEntity::class.java)
                    subjectsArray.add(subject)
                }
                showSubjectPopup(subjectsArray)
            } else {
                showSubjectPopup(null)
            }
        }

        // 读取缓存的首页模块
        run {
            // Reads the list that showModelGrid cached, so the offline frame and grid match the
            // last online load for this sku and subject.
            val modelData = SPUtils.getInstance("qbank-setting").getString("qbank_home_moodel_infos_" + SkuConfig.getSkuCode() + "_" + SkuConfig.getSubjectId())
            if (modelData.length > 0) {
                val parser = JsonParser()
                val element = parser.parse(SPUtils.getInstance("qbank-setting").getString("qbank_home_moodel_infos_" + SkuConfig.getSkuCode() + "_" + SkuConfig.getSubjectId()))
                val jsonArray = element.getAsJsonArray()
                val gson = Gson()
                val infos = ArrayList<HomeModelInfoEntity>()
                for (subjectElement in jsonArray) {
                    val subject = gson.fromJson(subjectElement, HomeModelInfoEntity::class.java)
                    infos.add(subject)
                }
                showLoadingDialog(false)
                showModelGrid(infos)
            } else {
                showLoadingDialog(false)
                showModelGrid(null)
            }
        }
    }

    /**
     * Reads the exam city that examInfoObserver or the city dialog saved for the current subject
     * id.
     */
    fun getExamCity(): String {
        return SPUtils.getInstance("qbank-setting").getString("qbank_home_exam_city_" + SkuConfig.getSubjectId())
    }


    /**
     * Sends each click to its action by view id. The head, the name and the login text only start
     * the login flow, and only when the user is logged out.
     */
    override fun onClick(v: View?) {
        val i = v!!.id
        if (i == R.id.qbank_home_head_iv || i == R.id.qbank_home_name_tv || i == R.id.qbank_home_rl_login_text) {

            if (!AccountManager.isLogin()) {
                QbankEventUtils.toLogin("r_tiku")
            }
        } else if (i == R.id.qbank_home_back_iv) {

            activity?.finish()


        } else if (i == R.id.qbank_home_toggle) {
            // Sends a local broadcast with the action built from the app package name plus
            // ".QBANK_ACTION" and type 11. Only receivers registered through LocalBroadcastManager
            // in this process receive it.
            val transfer = QbankServerConfig.getInstance(context!!)
            if (transfer!!.isToggleEnabled()) {
                val intent = Intent()
                intent.setAction(ApplicationsHelper.context().getPackageName() + ".QBANK_ACTION")
                intent.putExtra("QBANK_ACTION_TYPE", 11)
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ApplicationsHelper.context()).sendBroadcast(intent)
            }
        } else if (i == R.id.qbank_home_more_iv) {

            if (!AccountManager.isLogin()) {
                QbankEventUtils.toLogin("r_tiku")
            } else {
                morePopup.show(v)
            }
        } else if (i == R.id.qbank_home_title_pull_cl) {
            if (titlePopup != null) {
                qbankHomeViewModel.rotateArrow(titlePullIv, true)
                titlePopup?.show(v)
                shadowView.startAnimation(AnimationUtils.loadAnimation(context,
                        R.anim.nqbank_home_pop_fade_in))
                shadowView.visibility = View.VISIBLE
            }
        } else if (i == R.id.qbank_home_exam_count_down_ll) {
            if (examCityDialog != null) {
                examCityDialog!!.show()
            }
        } else if (i == R.id.iv_zixun) {
            // Uses the same condition as refreshConsultIcon, so the action always matches the
            // icon: share for "4", an empty value or a sku VIP, and consult otherwise, which also
            // hides the consult bar.
            if (learningConsultant == "4" || TextUtils.isEmpty(learningConsultant) || AccountManager.isSkuVip(SkuConfig.getSkuCode())) {
                QbankEventUtils.share(this, "SHARE_SOURCE_QBANK_HOME")
            } else {
                hideZxLayout()
                QbankEventUtils.openConsult("c_guide_login")
            }
        } else if (i == R.id.qbank_home_iv_robot_zx) {
            QbankEventUtils.openConsult("c_guide_login")
        } else if (i == R.id.ll_zx_layout) {
            hideZxLayout()
            QbankEventUtils.openConsult("c_guide_login")
        }

    }

    /**
     * Tells a non-VIP user that the module is VIP-only. Confirm opens consult only when
     * SkuConfig.isConsultOpen() is true; otherwise it shows a toast.
     */
    fun showConsultDialog() {
        val dialog = ConfirmDialog(context!!)
            dialog.setContent("本项目只有VIP成员可以学习哈!")
            dialog.setStyle(1)
            dialog.setConfirmText("点击咨询")

        dialog.setConfirmIcon(R.drawable.nqbank_dialog_common_consult)
        dialog.setShowIcon(true)
        dialog.setCancelOutside(false)
        dialog.setOnConfirmClickListener(object : ConfirmDialog.DialogClickListener {
            override fun onClick() {
                if (SkuConfig.isConsultOpen()) {
                    QbankEventUtils.openConsult("c_guide_vip")
                } else {
                    showToast("暂未开通咨询功能")
                }
            }
        })
        dialog.show()

    }

    /**
     * Unregisters the EventBus subscription made in initData, pairing that registration with this
     * teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    /**
     * Registers the login listener again on every resume. Online, it refreshes user info, the
     * consult icon and the robot. Offline, loadHomeData shows the network error fragment.
     */
    override fun onResume() {
        super.onResume()
        registerLoginListener()
        if (NetworkUtils.isConnected()) {
            Log.e("onResume-user", "isLogin:" + AccountManager.isLogin() + "   userStatus" + userLoginStatus)
            // If the login state has not changed, only user info reloads. If it has, for example
            // after logging in on another screen, all home data reloads and userLoginStatus is
            // updated to the new state.
            if (AccountManager.isLogin() == userLoginStatus) {
                qbankHomeViewModel.loadUserInfo(SkuConfig.getSkuCode(), SkuConfig.getSubjectId())
                refreshUserInfo()
            } else {
                loadHomeData()
                refreshUserInfo()
                userLoginStatus = AccountManager.isLogin()
            }
            refreshConsultIcon()
            refreshRobotAnimation()
        } else {
            loadHomeData()
        }

    }

    /**
     * Each call commits a new AdBannerFragment into the banner frame, so every refresh and retry
     * rebuilds the banner.
     */
    fun loadBannerAd() {
        childFragmentManager.beginTransaction()
                .replace(R.id.qbank_home_banner_frame,
                        AdBannerFragment.newInstance(15, -1, 1035, 263, R.drawable.nqbank_home_banner_empty)).commit()
    }

    /**
     * Starts the ViewModel loads whose results reach the observers registered in createPresenter.
     * Offline, it shows the network error fragment wired to retryListener. Both branches call
     * finishRefresh right away instead of waiting for the loads to finish.
     */
    fun loadHomeData() {
        if (NetworkUtils.isConnected()) {
            qbankHomeViewModel.loadModelInfos(SkuConfig.getSkuCode(), SkuConfig.getSubjectId())
            qbankHomeViewModel.loadUserInfo(SkuConfig.getSkuCode(), SkuConfig.getSubjectId())
            qbankHomeViewModel.loadExamInfos(SkuConfig.getSkuCode(), SkuConfig.getSubjectId())
            val transfer2 = QbankServerConfig.getInstance(context)
            // The mock-exam state is requested only when the toggle is enabled, the same flag that
            // decides the toggle and back buttons in initView.
            if (transfer2!!.isToggleEnabled()) {
                qbankHomeViewModel.loadMockState(context!!, SkuConfig.getSkuCode())
            }

            //获取是否有积分商城
            IntegralAExportHelper.getInstance().getVipBySkuAndTime(1, object : IntegralExportCallback{
                override fun onException(errorCode: Int) {

                }

                // A non-null entity is stored and the integral-shop flag is set to true. A null
                // entity only writes false; integralVipSku keeps whatever value it had.
                override fun onSuccess(entity: IntegralVipSkuEntity?) {
                    if (entity != null) {
                        setIntegralVipSku(entity)
                        SPUtils.getInstance("qbank-setting").put("sp_qbank_have_integral_shop", true)
                    } else {
                        SPUtils.getInstance("qbank-setting").put("sp_qbank_have_integral_shop", false)
                    }
                }

                override fun onError(e: Throwable?) {

                }

            })


        } else {
            childFragmentManager.beginTransaction()
                    .replace(R.id.qbank_home_frame, QbankNetWorkErrorFragment().getInstance().setRetryListener(retryListener)).commit()
        }
        smartRefreshLayout.finishRefresh()

    }

    /**
     * Shows the login mask while logged out and loads the avatar as a circle, using the default
     * user image as placeholder and on error. It shows the VIP badge only for a logged-in user
     * with app type 1 and a non-null icon URL. It sets either the user name or the login prompt.
     */
    fun refreshUserInfo() {
        if (AccountManager.isLogin()) {
            qbankHomeRlLogin.visibility = View.GONE
        } else {

            qbankHomeRlLogin.visibility = View.VISIBLE
        }
        Glide.with(this)
                .load(UrlUtils.getFullUrl(QbankUserUtils.getAvatar()))
                .placeholder(R.drawable.nqbank_user_img)
                .error(R.drawable.nqbank_user_img)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(handIv)

        val vipIconUrl = UrlUtils.getFullUrl(SkuHelper.getVipIcon(activity))
        if (AccountManager.isLogin() && SkuConfig.getAppType() == 1 && vipIconUrl != null) {
            handVipIv.visibility = View.VISIBLE
            Glide.with(this)
                    .load(vipIconUrl)
                    .into(handVipIv)
        }

        val mUserName = QbankUserUtils.getUserName()
        if (AccountManager.isLogin()) {
            qbankHomeNameTv?.text = mUserName
        } else {
            qbankHomeNameTv?.text = "登录/注册"
        }
    }

    /**
     * Non-sticky subscriber, delivered on the main thread. A VIP change updates the consult icon
     * and the robot visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVip(vo: RefreshVipEvent) {
        Log.e("refreshVip", "接收到EventBus")
        refreshConsultIcon()
        refreshRobotAnimation()
    }

    /**
     * The provider's robot-consult switch decides the robot's state: on shows the container and
     * plays the Lottie loop, off hides it and cancels any animation that is running.
     */
    private fun refreshRobotAnimation(){
        val kfSwitch = QbankTransferHelper.getInstance().getProvider().isRobotConsultOpen()
        if(kfSwitch){
            qbankHomeFlRobotZx.setVisibility(View.VISIBLE)
            qbankHomeIvRobotZx.playAnimation()

        }else{
            qbankHomeFlRobotZx.setVisibility(View.GONE)
            if(qbankHomeIvRobotZx.isAnimating()){
                qbankHomeIvRobotZx.cancelAnimation()
            }
        }
    }

    /**
     * Reads the online config again only when consult is enabled. The icon follows the same rule
     * onClick uses for iv_zixun, so the share icon appears exactly when a tap shares.
     */
    private fun refreshConsultIcon(){
        val transfer = QbankServerConfig.getInstance(context)
        if (transfer!!.isConsultEnabled()) {
            learningConsultant = OnlineConfig.getInstance().getConfigValue(context,
                    "learning_consultant")
            if (learningConsultant == "4" || TextUtils.isEmpty(learningConsultant) || AccountManager.isSkuVip(SkuConfig.getSkuCode())) {
                ivZixun.setImageResource(R.drawable.nqbank_sy_icon_fx)
            } else {
                ivZixun.setImageResource(R.drawable.nqbank_sy_icon_kf)
            }
        }
    }

    private fun hideZxLayout(){
        llZxLayout.setVisibility(View.GONE)
    }

    /**
     * Each call passes a new callback to the provider's observeState; calls come from initData,
     * onResume and type-1 events. A true result updates the consult icon and the robot, while
     * false and errors are ignored.
     */
    private fun registerLoginListener() {
        val loginListener = QbankTransferHelper.getInstance().getProvider()
        loginListener.observeState(object : QbankCallback<Boolean> {
            override fun onSuccess(t: Boolean) {
                if (t) {
                    onSkuStateChanged(true)
                    refreshConsultIcon()
                    refreshRobotAnimation()
                }
            }

            override fun onError() {

            }
        })
    }
}
