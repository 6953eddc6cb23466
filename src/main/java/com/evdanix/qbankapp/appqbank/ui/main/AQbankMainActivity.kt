/*
 * Runs the app's main screen: a bottom tab bar that swaps the home, course, integral and me
 * fragments held in the view model's mFragmentMap, and a start-side drawer whose SKU list changes
 * the current SKU and its first subject. Setup is spread over the base activity's hooks:
 * initOnCreate registers with EventBus and installs transferProvider, initView binds the views,
 * initListener registers receivers and listeners, and initData observes the view model, builds the
 * fragments and handles the launch intent. Popups are built asynchronously into nullable dialog
 * fields, each paired with a Shown flag, and showPendingDialogs queues the unqueued ones with
 * PuwManager only while the home tab is current. Push notices arrive through EventBus and
 * NoticeHelper polling, come back through the NoticeCallback methods, and are recorded in the
 * notice DAO so that onJpushEvent does not offer a message already marked shown.
 */
package com.evdanix.qbankapp.appqbank.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.duia.courses.model.CourseEventType
import com.android.duia.courses.ui.HalfScreenNotifyFragment
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evdanix.frame.SkuHelper
import com.evdanix.frame.UserHelper
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.module_frame.offline.OfflineFrameHelper
import com.evdanix.notice.listener.NoticeCallback
import com.evdanix.notice.listener.NoticeClickListener
import com.evdanix.notice.model.JpushMessageEntity
import com.evdanix.notice.utils.JpushMessageDialog
import com.evdanix.notice.utils.NoticeHelper
import com.evdanix.onlineconfig.core.OnlineConfigAgent
import com.evdanix.onlineconfig.core.OnlineDialogManager
import com.evdanix.privacyguide.core.PrivacyGuideManager
import com.evdanix.privacyguide.tools.PrivacyFragment
import com.evdanix.qbank.api.QbankApiHelper
import com.evdanix.qbank.ui.home.QbankHomeFragment
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.qbank_transfer.TransferCallback
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo
import com.evdanix.qbank_transfer.bean.QbankZTToAppletEvent
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.adapters.AQbankNavigationAdapter
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity
import com.evdanix.qbankapp.appqbank.base.AQbankBaseViewModel
import com.evdanix.qbankapp.appqbank.bean.BigMainBean
import com.evdanix.qbankapp.appqbank.bean.MockTipEntity
import com.evdanix.qbankapp.appqbank.bean.event.JpushEvent
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent
import com.evdanix.qbankapp.appqbank.bean.event.SelectTabEvent
import com.evdanix.qbankapp.appqbank.helper.ClassJumpHelper
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper
import com.evdanix.qbankapp.appqbank.ui.course.AQbankCourseFragment
import com.evdanix.qbankapp.appqbank.ui.main.viewmodel.AQbankMainViewModel
import com.evdanix.qbankapp.appqbank.ui.other.SsxZxSecondActivity
import com.evdanix.qbankapp.appqbank.utils.AQbankAppHelper
import com.evdanix.qbankapp.appqbank.utils.AQbankHelper
import com.evdanix.qbankapp.appqbank.utils.BigMainHelper
import com.evdanix.qbankapp.appqbank.utils.ConsultHelper
import com.evdanix.qbankapp.appqbank.utils.GhsWxMiniHelper
import com.evdanix.qbankapp.appqbank.utils.NoticeJumpHelper
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout
import com.evdanix.qbankapp.appqbank.view.GhsWxMiniDialog
import com.evdanix.qbankapp.appqbank.view.MockTipDialog
import com.evdanix.tool_core.base.DelayCallback
import com.evdanix.tool_core.base.OnViewClickListener
import com.evdanix.tool_core.entity.BannerEntity
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.evdanix.tool_core.helper.ApplicationHelper
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.TimerHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.StringUtils
import com.evdanix.tool_core.utils.UrlUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.xn.MeiQiaActivity
import com.evdanix.xn.MeiQiaHelper
import com.evdanix.xntongji.XnTongjiCall
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import com.tencent.mars.xlog.Log

import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.helper.PerfectWeixinHelper

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import popup.window.manager.PuwManager
import popup.window.manager.PuwPageConfig
import popup.window.manager.PuwPriority

/**
 * 主界面（包含首页、课程table、我的）
 */
class AQbankMainActivity : AQbankBaseActivity(), NoticeCallback {
    /**
     * Assigned in createViewModel; a read before that hook has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: AQbankMainViewModel

    private var drawerLayout: androidx.drawerlayout.widget.DrawerLayout? = null
    private var skuRecyclerView: RecyclerView? = null
    private var praiseTextView: TextView? = null
    private var tabLayout: AQbankTabLayout? = null
    private var navigationAdapter: AQbankNavigationAdapter? = null
    /**
     * Each receiver stays null until its register method builds it. The xn, meiqia and course
     * methods return early when their field is already set, so a repeat call never registers a
     * second instance; onDestroy unregisters only the non-null fields, each with the manager it
     * was registered with.
     */
    private var xnReceiver: BroadcastReceiver? = null
    private var meiqiaReceiver: BroadcastReceiver? = null
    private var courseReceiver: BroadcastReceiver? = null
    private var netReceiver: BroadcastReceiver? = null

    /**
     * The app's answers to the question bank: its applet is open as the mini program state of the
     * logged-in user (appletUser) last said (/ghs/mini/state), its robot consult with the consult switch.
     */
    private val transferProvider = object : com.evdanix.qbank_transfer.helper.bridge.QbankTransferProvider() {
        // appletOpen is written only by requestAppletState's success callback. appletUser records
        // whose state that is: onResume compares it with UserHelper.getUserId() and, on a change,
        // stores the new id, drops appletOpen to false and asks again if someone is logged in, so
        // the previous user's value is not kept.
        var appletOpen = false
        var appletUser = 0L
        // Answers from the stored flag, so it reports false until a state request has succeeded
        // for the current user.
        override fun isAppletOpen() = appletOpen
        // Read from QbankServerConfig on every call rather than cached; initOnCreate switches it
        // on before the provider is installed.
        override fun isRobotConsultOpen() = com.evdanix.qbank_transfer.QbankServerConfig.getInstance(mContext).isConsultEnabled()
    }
    /**
     * Handle of the pending 10-minute polling restart, set through TimerHelper's callback; null
     * when none is pending.
     */
    private var delayDisposable: Disposable? = null
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private var lastBackPressTime: Long = 0

    /**
     * 跳转到微信小程序弹框
     */
    private var ghsDialog: GhsWxMiniDialog? = null
    /**
     * Each dialog field in this group pairs with a Shown flag: the field holds a built dialog, and
     * the flag records whether showPendingDialogs has already handed that instance to PuwManager,
     * so repeated calls queue it at most once. The ghs and push builders reset their flag for each
     * new instance; the tip flags are reset on dismissal and in dismissTipDialogs.
     */
    private var ghsDialogShown: Boolean = false

    /**
     * 极光推送
     */
    private var popupBitmap: Bitmap? = null
    /**
     * Built by showJpushDialog around popupBitmap; its dismiss listener clears this field only if
     * it still holds the same instance, so a newer push dialog is kept.
     */
    private var jpushDialog: JpushMessageDialog? = null
    private var jpushDialogShown: Boolean = false
    /**
     * The push message's image string, reused as the PuwManager tag under which the push dialog is
     * queued and later removed, both when a newer push replaces it and in onResume after
     * checkNotice.
     */
    private var jpushImage = ""

    /***
     * 新用户弹框
     */
    private var newUserDialog: BaseDialogHelper? = null
    private var newUserDialogShown: Boolean = false
    private var newUserGiftDialog: BaseDialogHelper? = null
    private var newUserGiftDialogShown: Boolean = false

    /**
     * mock弹框
     */
    private var mockTipDialog: MockTipDialog? = null
    //知识考前弹框
    private var estimateTipDialog: MockTipDialog? = null
    private var mockTipDialogShown: Boolean = false
    private var estimateTipDialogShown: Boolean = false
    /**
     * mockTipTag and estimateTipTag hold the id, as a string, of the tip dialog built last; empty
     * means none. The observer compares them to skip reloading the same id, showPendingDialogs
     * queues under them, and dismissTipDialogs removes by them.
     */
    private var mockTipTag = ""
    private var estimateTipTag = ""
    /**
     * Set once the online-config dialog from OnlineDialogManager has been shown and never cleared
     * here, so that dialog appears at most once per activity instance.
     */
    private var puwDialogShown: Boolean = false

    /**
     * Receives mockTipLiveData, requested for the current SKU in initData. For each emission it
     * reads the ids of tips already dismissed, skips those, loads the popup image through Glide
     * and builds the dialog only once the bitmap is ready, then asks showPendingDialogs to queue
     * it; dismissal appends the id to the stored list so it is not offered again.
     */
    private val mockTipObserver = object : Observer<MockTipEntity> {
        override fun onChanged(data: MockTipEntity?) {
            // The dismissed-id list is stored as JSON written by the dismiss listeners below;
            // while the string is empty, mockIds stays null and no id counts as seen.
            val mockIdsJson = SPUtils.getInstance("aqbank_sp_setting").getString("aqbank_sp_mock_tip_ids")
            var mockIds: List<Int>? = null
            if (mockIdsJson.isNotEmpty()) {
                mockIds = Gson().fromJson<List<Int>>(mockIdsJson, object : TypeToken<List<Int>>() {}.type)
            }
            // data!! throws on a null emission. A missing mock or id 0 returns here, before the
            // estimate block, so an estimate is only considered alongside a real mock.
            if (data!!.mock == null || data.mock.id == 0) {
                return
            }
            val mock = data.mock
            // An already dismissed mock id also returns before the estimate; e.g. with "[12]"
            // stored, an emission with mock id 12 ends here.
            if (mockIds != null) {
                //已显示弹框id列表不为空
                if (mockIds.contains(mock.id)) {
                    return
                }
            }
            // A tag equal to this id means the dialog for this mock was already built, so the
            // image is not loaded again; e.g. tag "12" with mock id 12 skips, while "" or "9"
            // loads.
            if (!StringUtils.isEqual(mockTipTag, "" + mock.id.toString())) {
                //之前没有排期
                Glide.with(this@AQbankMainActivity).asBitmap().load(UrlUtils.getImageUrl(data.mock?.popUpsUrl)).into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        mockTipDialog = MockTipDialog.getInstance(true, false, Gravity.CENTER)
                        mockTipDialog!!.setBitmap(Bitmap.createBitmap(resource))
                            .setOnClickListener(object : OnViewClickListener {
                                override fun onClick(view: View) {
                                    // The estimate dialog passes 2 instead of 1; ReceiverEvent
                                    // types 4 and 5 make the same two calls.
                                    mViewModel.toMockExam(mContext, SkuHelper.getSkuId(mContext).toInt(), 1)
                                }
                            })
                        mockTipDialog!!.setDismissListener(object : DialogInterface.OnDismissListener {
                            override fun onDismiss(dialog: DialogInterface) {
                                // Appends this id to the list stored at dismissal and
                                // writes the whole list back; for example, [12] with id 15 is
                                // stored as "[12,15]".
                                val savedIdsJson = SPUtils.getInstance("aqbank_sp_setting").getString("aqbank_sp_mock_tip_ids")
                                val mockIdList = mutableListOf<Int?>()
                                if (savedIdsJson.isNotEmpty()) {
                                    mockIdList.addAll(Gson().fromJson<List<Int>>(savedIdsJson, object : TypeToken<List<Int>>() {}.type))
                                }
                                mockIdList.add(mock.id)
                                SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_mock_tip_ids", Gson().toJson(mockIdList))
                                // Clearing these fields lets a later emission with a new id build a
                                // fresh dialog.
                                mockTipTag = ""
                                mockTipDialog = null
                                mockTipDialogShown = false
                            }
                        })
                        // Set only after the dialog exists; showPendingDialogs queues it under
                        // this same string so dismissTipDialogs can later remove it.
                        mockTipTag = "" + mock.id.toString()
                        //判断是否有待显示的弹窗
                        showPendingDialogs()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            }
            // Reached only after the mock checks above passed. The estimate is checked against the
            // same stored list and both dismiss listeners append to it, so a mock and an estimate
            // with the same id share one record; e.g. after estimate 15 is dismissed, a later mock
            // with id 15 returns at the mock check.
            if (null != data.estimate && data.estimate.id != 0) {
                //知识考前
                val estimate = data.estimate
                if (mockIds != null) {
                    //已显示弹框id列表不为空
                    if (mockIds.contains(estimate.id)) {
                        return
                    }
                }
                // Same build-once check as the mock, keyed on estimateTipTag.
                if (!StringUtils.isEqual(estimateTipTag, "" + estimate.id.toString())) {
                    //之前没有排期
                    Glide.with(this@AQbankMainActivity).asBitmap().load(UrlUtils.getImageUrl(estimate.popUpsUrl)).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            estimateTipDialog = MockTipDialog.getInstance(true, false, Gravity.CENTER)
                            estimateTipDialog!!.setBitmap(Bitmap.createBitmap(resource))
                                .setOnClickListener(object : OnViewClickListener {
                                    override fun onClick(view: View) {
                                        //跳知识考前
                                        mViewModel.toMockExam(mContext, SkuHelper.getSkuId(mContext).toInt(), 2)
                                    }
                                })
                            // Same read-append-write as the mock's dismissal, into the same key,
                            // after which the estimate's tag, field and flag are cleared.
                            estimateTipDialog!!.setDismissListener(object : DialogInterface.OnDismissListener {
                                override fun onDismiss(dialog: DialogInterface) {
                                    val savedIdsJson = SPUtils.getInstance("aqbank_sp_setting").getString("aqbank_sp_mock_tip_ids")
                                    val mockIdList = mutableListOf<Int?>()
                                    if (savedIdsJson.isNotEmpty()) {
                                        mockIdList.addAll(Gson().fromJson<List<Int>>(savedIdsJson, object : TypeToken<List<Int>>() {}.type))
                                    }
                                    mockIdList.add(estimate.id)
                                    SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_mock_tip_ids", Gson().toJson(mockIdList))
                                    estimateTipTag = ""
                                    estimateTipDialog = null
                                    estimateTipDialogShown = false
                                }
                            })
                            estimateTipTag = "" + estimate.id.toString()
                            //判断是否有待显示的弹窗
                            showPendingDialogs()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })
                }

            }

        }

    }

    //显示弹窗
    private fun showPendingDialogs() {
        // Popups are queued only on the home tab; on any other tab pending dialogs stay in their
        // fields until a later call finds home current, e.g. from handleIntent, a builder, or the
        // online dialog's dismissal.
        if (tabLayout?.getCurrentTag() != "tag_tab_home") {
            return
        }
        // The online-config dialog bypasses the queue: it is shown directly when PuwManager is not
        // locked, and PuwManager stays locked until its dismissal unlocks it and calls this method
        // again to queue the rest. If the manager is already locked, it is not shown on this call.
        val d = OnlineDialogManager.getInstance().getDialog(mContext)
        if(d!=null && !puwDialogShown) {
            if(!PuwManager.getInstance().isLocked()) {
                d!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(p0: DialogInterface?) {
                        PuwManager.getInstance().unlock()
                        showPendingDialogs()
                    }
                })
                d!!.show()
                puwDialogShown = true
                PuwManager.getInstance().lock()
            }
        }
        // While it is showing nothing else is queued; the call from its dismiss listener picks the
        // others up. When it is not showing, queuing continues below.
        if(d!=null && d!!.isShowing()) {
            return;
        }

        //有待显示的跳转到微信小程序弹框
        if (ghsDialog != null && !ghsDialogShown) {
            // Each instance is queued at most once; showGhsWxMiniDialog resets the flag for a new
            // one.
            ghsDialogShown = true
            PuwManager.getInstance().addDialog(supportFragmentManager, ghsDialog, "", 1000, PuwPageConfig.PageType.HOME_PAGE)
        }
        if (newUserDialog != null && !newUserDialogShown) {
            //有待显示的新用户弹框
            newUserDialogShown = true
            PuwManager.getInstance().addDialog(supportFragmentManager, newUserDialog, "", PuwPriority.NEW_USER_FULI.getmPriority(), PuwPageConfig.PageType.HOME_PAGE)
        }
        if (newUserGiftDialog != null && !newUserGiftDialogShown) {
            //有待显示的新用户弹框
            newUserGiftDialogShown = true
            PuwManager.getInstance().addDialog(supportFragmentManager, newUserGiftDialog, "", PuwPriority.NEW_USER_FULI.getmPriority(), PuwPageConfig.PageType.HOME_PAGE)
        }
        if (jpushDialog != null && !jpushDialogShown) {
            //有待显示的极光push弹框
            jpushDialogShown = true

            PuwManager.getInstance().addDialog(supportFragmentManager, jpushDialog, jpushImage, PuwPriority.IMPORTANCE_NOTIFY.getmPriority(), PuwPageConfig.PageType.HOME_PAGE)
        }
        //mock弹框
        if (mockTipDialog != null && !mockTipDialogShown) {
            mockTipDialogShown = true
            PuwManager.getInstance().addDialog(supportFragmentManager, mockTipDialog, mockTipTag, PuwPriority.OPEN_LIVE_ALERT.getmPriority(), PuwPageConfig.PageType.HOME_PAGE)
        }
        //知识考前弹框
        if (estimateTipDialog != null && !estimateTipDialogShown) {
            estimateTipDialogShown = true
            PuwManager.getInstance().addDialog(supportFragmentManager, estimateTipDialog, estimateTipTag, PuwPriority.OPEN_LIVE_ALERT.getmPriority(), PuwPageConfig.PageType.HOME_PAGE)
        }
    }

    //线上配置打开后，按展示次数检查小程序弹框
    private fun showPopupIfTestEnabled() {
        // Both online flags must read exactly "true". The saved mini entity's num picks the step:
        // num 1 shows the dialog unless isFirstShow is set, num 2 opens the second page unless
        // isSecondShow is set and only when Pop_up6_page is also "true"; any other num, or no
        // entity, does nothing. E.g. num 2, isSecondShow false and Pop_up6_page "false" does
        // nothing.
        val popupTest = OnlineConfigAgent.getInstance().getConfigParams(ApplicationHelper.getApplication(), "Pop_ups_test")
        if (StringUtils.isNotEmpty(popupTest) && "true" == popupTest) {
            val entity = GhsWxMiniHelper.getMiniEntity()
            if (entity != null && entity.num == 1 && !entity.isFirstShow) {
                checkGhsWxMini(true)
            } else if (entity != null && entity.num == 2 && !entity.isSecondShow) {
                val secondPage = OnlineConfigAgent.getInstance().getConfigParams(ApplicationHelper.getApplication(), "Pop_up6_page")
                if (StringUtils.isNotEmpty(secondPage) && "true" == secondPage) {
                    checkGhsWxMini(false)
                }
            }
        }
    }

    private fun startNotificationPolling() {
        // Runs only while the notification setting is on, which it is when never set. Disposing
        // first keeps at most one 10-minute timer pending however often this is called; polling
        // then starts at once for the current SKU and its user type, with this activity as the
        // NoticeCallback.
        if (SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_notification", true)) {
            //需要展示推送
            disposeDelayTimer()
            startDelayTimer()

            val skuId = SkuHelper.getSkuId(mContext)
            NoticeHelper.getInstance().startPolling(mContext, skuId, UserHelper.getUserType(skuId), this)
        }
    }

    /**
     * 加载肩负的业务Fragment
     */
    private fun initFragments() {
        // Fragments the FragmentManager restored after recreation are found by their tag and
        // reused; a new instance is made only for a tag with no added fragment, since
        // switchFragment adds each under its tag.
        var homeFragment: Fragment? = supportFragmentManager.findFragmentByTag("tag_tab_home")
        if (null == homeFragment) {
            homeFragment = QbankHomeFragment()
        }

        var courseFragment: Fragment? = supportFragmentManager.findFragmentByTag("tag_tab_course")
        if (null == courseFragment) {
            courseFragment = AQbankCourseFragment()
        }
        var integralFragment: Fragment? = supportFragmentManager.findFragmentByTag("tag_tab_integral")
        if (null == integralFragment) {
            integralFragment = IntegralAExportHelper.getInstance().getIntegralCenterFragment(false)
        }

        var meFragment: Fragment? = supportFragmentManager.findFragmentByTag("tag_tab_me")
        if (null == meFragment) {
            meFragment = AQbankMeFragment()
        }

        mViewModel.mFragmentMap.put("tag_tab_home", homeFragment)
        mViewModel.mFragmentMap.put("tag_tab_course", courseFragment)
        // The !! throws if the integral helper returns null; the other three are always non-null
        // here.
        mViewModel.mFragmentMap.put("tag_tab_integral", integralFragment!!)
        mViewModel.mFragmentMap.put("tag_tab_me", meFragment)

        // The map is filled before the first tag is set, because the tab listener looks it up with
        // get(tag)!! and would throw on a missing entry.
        tabLayout?.setCurrentTag("tag_tab_home")
    }

    override fun getLayoutRes(): Int {
        return R.layout.aqbank_activity_main
    }

    /**
     * Observers are attached first, and initFragments runs before handleIntent so an intent that
     * names another tab overrides the home tab set there.
     */
    override fun initData() {
        observeViewModel()
        //加载肩负的业务Fragment
        initFragments()
        // The privacy guide, until the user has agreed to the policy.
        if (PrivacyGuideManager.getInstance().guide?.privacyData?.isAgreed == false && supportFragmentManager.findFragmentByTag("privacy") == null) {
            supportFragmentManager.beginTransaction().add(PrivacyFragment(), "privacy").commit()
        }
        handleIntent(intent)
        mViewModel.loadSkuList()
        mViewModel.requestMockTip(SkuHelper.getSkuId(mContext).toInt())
    }

    fun disposeDelayTimer() {
        // Does nothing when no timer is pending; clearing the field lets the next timer store its
        // own handle.
        delayDisposable?.dispose()
        delayDisposable = null
    }

    fun startDelayTimer() {
        //开启10分钟的定时器
        if (SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_notification", true)) {
            // After 10 minutes onDelay restarts polling for whichever SKU is current then, so a
            // SKU change in between is picked up. The handle comes back through getDisposable and
            // is kept so disposeDelayTimer can cancel it, as startNotificationPolling,
            // showJpushDialog and onDestroy do.
            TimerHelper.schedule(TimeUnit.MINUTES, 10, object : TimerHelper.DisposableCallback {
                override fun getDisposable(disposable: Disposable) {
                    delayDisposable = disposable
                }
            }, object : DelayCallback {
                override fun onDelay(aLong: Long?) {
                    SkuHelper.getSkuId(mContext)

                    val skuId2 = SkuHelper.getSkuId(mContext)
                    NoticeHelper.getInstance().startPolling(mContext, skuId2, UserHelper.getUserType(skuId2), this@AQbankMainActivity)
                }
            })
        }
    }

    private fun observeViewModel() {
        // Pushes each SKU list, null included, straight into the drawer adapter.
        mViewModel.bigMainLiveData.observe(this, object : Observer<List<BigMainBean>> {
            override fun onChanged(bigMainBeans: List<BigMainBean>?) {
                navigationAdapter?.setNewData(bigMainBeans)
            }

        })

        //处理mock弹框显示
        mViewModel.mockTipLiveData.observe(this, mockTipObserver)
    }

    private fun registerMeiqiaReceiver() {
        // The null check makes registration happen once; the client session is set up before the
        // receiver exists.
        if (null == meiqiaReceiver) {
            //设置用户信息
            setupMeiqiaSession()
            meiqiaReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Only new-message broadcasts are acted on; the other registered actions are
                    // received and ignored.
                    if ("new_msg_received_action" == intent.action) {
                        com.meiqia.core.MQManager.getInstance(context).getUnreadMessages(object : com.meiqia.core.callback.OnGetMessageListCallback {
                            override fun onSuccess(conversations: List<com.meiqia.core.bean.MQMessage>) {
                                // When either conversation activity is on top, the callback
                                // returns without updating the count or sending a home state
                                // change.
                                val currentActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
                                if (currentActivity != null && (currentActivity.javaClass == MQConversationActivity::class.java || currentActivity.javaClass == MeiQiaActivity::class.java)) {
                                    return
                                }

                                // The size of the unread list is the count; it is saved under the
                                // consult id even when 0, while only a non-zero count sends home
                                // state 3.
                                val unReadCount = conversations.size
                                val info = BigMainHelper.getBigMainBean(this@AQbankMainActivity)
                                if (info != null) {
                                    ConsultHelper.setUnreadCount(unReadCount, info.meiQiaId)
                                }

                                if (unReadCount != 0) {
                                    Log.e("zixun-美洽", "广播接收到了新消息")
                                    QbankTransferHelper.getInstance().sendHomePageStateChange(QbankHomePageStateChangeEventVo(3))
                                }
                            }

                            override fun onFailure(i: Int, s: String) {
                                Log.e("meiqiareceiver", "failure")
                            }
                        })
                    }
                }
            }
            // Registered with LocalBroadcastManager, so only broadcasts sent through it in this
            // process arrive; onDestroy unregisters from the same manager.
            val intentFilter = IntentFilter()
            intentFilter.addAction("agent_inputting_action")
            intentFilter.addAction("new_msg_received_action")
            intentFilter.addAction("agent_change_action")
            intentFilter.addAction("invite_evaluation")
            intentFilter.addAction("action_agent_status_update_event")
            intentFilter.addAction("action_black_add")
            intentFilter.addAction("action_black_del")
            intentFilter.addAction("action_queueing_remove")
            intentFilter.addAction("action_queueing_init_conv")
            intentFilter.addAction("end_conv_agent")
            intentFilter.addAction("end_conv_timeout")
            intentFilter.addAction("socket_open")
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(meiqiaReceiver!!, intentFilter)
        }
    }

    private fun registerReceivers() {
        // Consult type "1" registers the xn receiver and "2" the meiqia one; any other value
        // registers neither. Course and network receivers are registered in every case.
        if (ConsultHelper.getConsultType() == "1") {
            //小能
            registerXnReceiver()
        } else if (ConsultHelper.getConsultType() == "2") {
            //美洽
            registerMeiqiaReceiver()
        }
        registerCourseReceiver()
        // 网络变化时通知下载模块
        netReceiver = object : BroadcastReceiver() {
            // Every connectivity change reaches the offline download module, whatever the new
            // state.
            override fun onReceive(context: Context, intent: Intent) {
                OfflineFrameHelper.downNetChange()
            }
        }
        // Registered with the context, not LocalBroadcastManager, since connectivity broadcasts
        // come from the system; onDestroy unregisters it the same way.
        registerReceiver(netReceiver, IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** The course centre's pages and the half-screen sheet ask here for the pages they open. */
    private fun registerCourseReceiver() {
        if (null == courseReceiver) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("COURSE_ACTION")
            intentFilter.addAction("COURSE_LOGIN_ACTION")
            courseReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The login action carries no bundle and returns after opening login for the
                    // current SKU; every other broadcast needs COURSE_BUNDLE_NAME and is ignored
                    // without it.
                    if (intent.action == "COURSE_LOGIN_ACTION") {
                        QbankInitHelper.toLogin(this@AQbankMainActivity, SkuHelper.getSkuId(this@AQbankMainActivity).toInt(),
                                "home_page", "r_kczx_courseregister")
                        return
                    }
                    val bundle = intent.getBundleExtra("COURSE_BUNDLE_NAME") ?: return
                    // Event types other than the three below are ignored. A missing
                    // COURSE_JUMP_DETAIL reads as 0, which is passed on as "0".
                    when (bundle.getInt("COURSE_EVENT_TYPE")) {
                        CourseEventType.PAY_DETAIL.type -> ClassJumpHelper.openClassDetail(this@AQbankMainActivity,
                                bundle.getInt("COURSE_JUMP_DETAIL").toString(), "home_page")
                        // Gson returns null for a null string, so a banner broadcast without its
                        // JSON does nothing.
                        CourseEventType.BANNER.type -> Gson().fromJson(bundle.getString("COURSE_JUMP_BANNER"), BannerEntity::class.java)?.let {
                            AiClassFrameHelper.getInstance().handleClassAdJump(this@AQbankMainActivity, it.type, it, "course_index", false)
                        }
                        CourseEventType.LIVING.type ->
                            AiClassFrameHelper.playOciLiving(Gson().fromJson(bundle.getString("COURSE_LIVE_EVENT"), OpenClassesEntity::class.java))
                    }
                }
            }
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(courseReceiver!!, intentFilter)
        }
    }

    private fun registerXnReceiver() {
        if (null == xnReceiver) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConsultHelper.getAction(".livingsdk.action.xntips"))
            xnReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                }
            }
            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(xnReceiver!!, intentFilter)
        }
    }

    private fun recyclePopupBitmap() {
        // Recycles the bitmap only when it is not already recycled, and clears the field in the
        // same step; the push dialog's listeners call it only while popupBitmap is still the
        // bitmap their dialog was built with.
        if (null != popupBitmap) {
            if (!popupBitmap!!.isRecycled) {
                popupBitmap!!.recycle()
                popupBitmap = null
            }
        }
    }

    private fun dismissTipDialogs() {
        // Only tips that reached onResourceReady have a tag, so only those are removed from the
        // queue; their field and Shown flag are reset so showPendingDialogs does not queue the
        // removed instance again.
        if (StringUtils.isNotEmpty(mockTipTag)) {
            PuwManager.getInstance().removeDialog(mockTipTag, true)
            mockTipDialog = null
            mockTipDialogShown = false
        }
        if (StringUtils.isNotEmpty(estimateTipTag)) {
            PuwManager.getInstance().removeDialog(estimateTipTag, true)
            estimateTipDialog = null
            estimateTipDialogShown = false
        }
    }

    private fun setupMeiqiaSession() {
        // Without a saved BigMainBean no session is set up. The client name joins the user id, or
        // when logged out the SDK's client id, with the SKU id by "_"; e.g. user 42 on SKU 7 gives
        // "42_7".
        val info = BigMainHelper.getBigMainBean(this)
        if (info != null) {
            val skuId = info.skuId.toString()
            MeiQiaHelper.init(applicationContext, info.meiQiaId)
            val userName = if (UserHelper.isLogin()) {
                "" + UserHelper.getUserId() + "_" + skuId
            } else {
                "" + MeiQiaHelper.getClientId(applicationContext) + "_" + skuId
            }
            MeiQiaHelper.setClientInfo(applicationContext, userName, UserHelper.getUserName(), PerfectWeixinHelper.getWeixin())
        }
    }

    override fun initView(view: View?) {
        drawerLayout = findViewById<View>(R.id.aqbank_main_drawer_layout) as androidx.drawerlayout.widget.DrawerLayout?
        skuRecyclerView = findViewById<View>(R.id.aqbank_navigation_rv_skus) as RecyclerView?
        praiseTextView = findViewById<View>(R.id.aqbank_navigation_tv_zan) as TextView?
        val fragmentContainer = findViewById<View>(R.id.aqbank_main_content) as FrameLayout?
        tabLayout = findViewById<View>(R.id.aqbank_main_tab) as AQbankTabLayout?

        skuRecyclerView?.layoutManager = LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.VERTICAL, false)
        // Starts empty; observeViewModel feeds it each SKU list.
        navigationAdapter = AQbankNavigationAdapter()
        skuRecyclerView?.adapter = navigationAdapter
    }

    override fun initListener() {
        // Receivers are registered here, before the listeners; onDestroy releases them.
        registerReceivers()

        // The !! throws if the layout lacks the praise view. throttleFirst passes the first click
        // and drops the rest for 2 seconds; the market URI opens this package's store page, and
        // the catch keeps a device with nothing to handle it from crashing.
        com.jakewharton.rxbinding2.view.RxView.clicks(praiseTextView!!).throttleFirst(2, TimeUnit.SECONDS).subscribe { _ ->

            try {
                val uri = Uri.parse("market://details?id=" + packageName)
                val it = Intent(Intent.ACTION_VIEW, uri)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tabLayout?.setOnTabSelectListener(object : AQbankTabLayout.OnTabSelectListener {
            // The to-top tag is not a page: it only asks the view model to scroll up, leaving the
            // current fragment, drawer lock and status bar as they are.
            override fun onTabSelect(tag: String) {
                if (tag == "tag_tab_totop") {
                    mViewModel.scrollToTop()
                    return
                }

                // The drawer can only be swiped open on home; elsewhere it is held closed.
                if (tag != "tag_tab_home") {
                    drawerLayout?.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                } else {
                    //首页则解锁侧滑，其他界面则不可滑动
                    drawerLayout?.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED)
                }
                // Me and integral get light status-bar text on a transparent bar; me re-runs
                // initImmersionBar first, integral does not but resets the integral page's tab
                // bar, and every other tab gets the default from initImmersionBar.
                if (tag == "tag_tab_me") {
                    initImmersionBar()
                    immersionBar.statusBarDarkFont(false)
                    immersionBar.transparentStatusBar()
                    immersionBar.init()
                } else if (tag == "tag_tab_integral") {
                    immersionBar.statusBarDarkFont(false)
                    immersionBar.transparentStatusBar()
                    immersionBar.init()
                    IntegralAExportHelper.getInstance().resetIntegralFragmentTabBar()
                } else {
                    initImmersionBar()
                }
                //切换界面
                switchFragment(mViewModel.mFragmentMap.get(tag)!!, tag)
            }
        })
        navigationAdapter?.setOnItemClickListener { adapter, view, position ->
            val skus = adapter.data as MutableList<BigMainBean>
            // The new SKU id and name are written before its subjects are fetched, since the next
            // call reads the id back; onError writes back the previous pair and shows the network
            // error.
            val skuBean = skus[position]
            val beforeSkuId = SkuHelper.getSkuId(mContext)
            val beforeSkuName = SkuHelper.getSkuName(mContext)
            SkuHelper.setSkuId(ApplicationHelper.getApplication(), skuBean.skuId)

            SkuHelper.setSkuName(ApplicationHelper.getApplication(), skuBean.skuName)
            XnTongjiCall.chooseSkuSL(mContext, SkuHelper.getSkuId(mContext).toInt(), System.currentTimeMillis().toString(), UserHelper.getUserId().toString())
            QbankTransferHelper.getInstance().getSubjects(skuBean.skuId, object : TransferCallback<ArrayList<HomeSubjectEntity>> {
                override fun onError() {
                    SkuHelper.setSkuId(ApplicationHelper.getApplication(), beforeSkuId)
                    SkuHelper.setSkuName(ApplicationHelper.getApplication(), beforeSkuName)
                    showToast(resources.getString(R.string.aqbank_net_error))
                }

                override fun onSuccess(subInfos: ArrayList<HomeSubjectEntity>) {

                    // The first subject becomes the SKU's current subject before
                    // saveSkuChangeAndRefresh announces the change.
                    if (subInfos.size > 0) {
                        AQbankHelper.saveBigSku(ApplicationHelper.getApplication(), skuBean.skuId)
                        //保存subId
                        SkuHelper.setSubjectId(ApplicationHelper.getApplication(), skuBean.skuId, subInfos[0].id)
                        SkuHelper.setSubjectInfo(ApplicationHelper.getApplication(), skuBean.skuId, QbankApiHelper.getAppType(), subInfos[0].subName)
                        //切换sku处理
                        saveSkuChangeAndRefresh()

                        drawerLayout?.closeDrawer(Gravity.START)
                        adapter.notifyDataSetChanged()
                    } else {
                        showToast(resources.getString(R.string.aqbank_net_error))
                    }

                }
            })

        }
        drawerLayout?.addDrawerListener(object : androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener() {})
    }


    override fun onBackPressed() {
        // Two presses within 3000 ms exit. Any press more than 3 s after the recorded one shows
        // the toast and records its time; e.g. presses at 10000 and 12000 ms exit, while 10000 and
        // 14000 ms toast twice.
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            showToast("再按一次退出程序")
            lastBackPressTime = System.currentTimeMillis()
        } else {
            recyclePopupBitmap()
            //polling结束
            NoticeHelper.getInstance().stopPolling()
            finish()
            System.exit(0)
        }
    }

    override fun onDestroy() {
        // Undoes initOnCreate's EventBus registration and every receiver and timer set up here,
        // each receiver through the manager it was registered with, and stops notice polling.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        courseReceiver?.let { LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it) }
        xnReceiver?.let { LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it) }
        meiqiaReceiver?.let { LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it) }
        netReceiver?.let { unregisterReceiver(it) }
        disposeDelayTimer()
        NoticeHelper.getInstance().stopPolling()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJpushEvent(event: JpushEvent) {
        if (null == mContext) {
            return
        }
        // Push events are used only on the home tab with notifications on; otherwise the event is
        // dropped, not kept for later.
        if (tabLayout?.getCurrentTag() == "tag_tab_home") {
            if (SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_notification", true)) {
                val message = event.entity
                val manager = NoticeHelper.getInstance().getMessageDao(mContext)
                val dbMessage = manager.load(message.id)
                // A stored message whose isShow is true has already been shown and is skipped. A
                // first-time message is stored with isShow false, and createTime set to now when
                // 0, before it is shown; showJpushDialog then marks it shown.
                if (null != dbMessage) {
                    //不是第一次收到，直接触发展示
                    if (!dbMessage.isShow) {
                        NoticeHelper.getInstance().showNotice(mContext, event.entity, this)
                    }

                } else {
                    //第一次收到，先保存到数据库中，然后触发展示
                    message.isShow = false
                    if (message.createTime == 0L) {
                        message.createTime = java.lang.System.currentTimeMillis()
                    }
                    manager.insertOrReplace(message)
                    NoticeHelper.getInstance().showNotice(mContext, event.entity, this)
                }
            }
        }

    }


    override fun onPause() {
        super.onPause()
        // Paired with PuwManager's resume in onResume.
        PuwManager.getInstance().pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQbankReceiverEvent(receiverEvent: ReceiverEvent) {
        // Types 4 and 5 open the same two exams as the mock and estimate dialogs; any other type
        // is ignored.
        when (receiverEvent.eventType) {
            1 -> drawerLayout?.openDrawer(Gravity.START)
            2 -> tabLayout?.setToTopState(false)
            3 -> tabLayout?.setToTopState(true)
            4 -> mViewModel.toMockExam(this, SkuHelper.getSkuId(this).toInt(), 1)
            5 -> mViewModel.toMockExam(this, SkuHelper.getSkuId(this).toInt(), 2)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQbankZTToAppletEvent(event: QbankZTToAppletEvent?) {
        // The mini state is requested on every event: false shows the mini program dialog, true
        // opens the applet, and an error or exception does nothing.
        GhsWxMiniHelper.requestMiniState(object : MVPModelCallbacks<Boolean> {
            override fun onError(e: Throwable?) {

            }

            override fun onSuccess(data: Boolean) {
                if (!data) {
                    showGhsWxMiniDialog()
                } else {
                    QbankTransferHelper.getInstance().toApplet()
                }
            }

            override fun onException(exceptionModel: BaseModel<*>?) {

            }
        })
    }


    override fun onResume() {
        super.onResume()
        LoginUserInfoHelper.handleLoginToken(null)
        // Another user (or none) since the state was kept: it is forgotten and asked for again.
        if (transferProvider.appletUser != UserHelper.getUserId()) {
            transferProvider.appletUser = UserHelper.getUserId()
            transferProvider.appletOpen = false
            if (UserHelper.isLogin()) requestAppletState()
        }
        // The aqbank_sp_before_change_* keys carry a SKU and subject to apply on resume. The SKU
        // id and name are applied only when positive or non-empty and different from the current
        // ones, and their keys stay, so e.g. stored 7 over current 5 switches to 7 once and later
        // resumes change nothing. Subject keys are removed after use, so each applies once.
        val changeSkuId = SPUtils.getInstance("aqbank_sp_setting").getLong("aqbank_sp_before_change_sku")
        val changeSkuName = SPUtils.getInstance("aqbank_sp_setting").getString("aqbank_sp_before_change_sku_name")
        val changeSubId = SPUtils.getInstance("aqbank_sp_setting").getLong("aqbank_sp_before_change_sub_id")
        val changeSubName = SPUtils.getInstance("aqbank_sp_setting").getString("aqbank_sp_before_change_sub_name")
        if (changeSkuId > 0 && changeSkuId != SkuHelper.getSkuId(mContext)) {
            //sku id
            SkuHelper.setSkuId(mContext, changeSkuId)
            AQbankHelper.saveBigSku(ApplicationHelper.getApplication(), changeSkuId)
        }
        if (changeSkuName.isNotEmpty() && changeSkuName != SkuHelper.getSkuName(mContext)) {
            //sku name
            SkuHelper.setSkuName(mContext, changeSkuName)
        }
        // Saved under SkuHelper's current SKU, so this runs after the SKU step above to land under
        // the SKU just applied.
        if (changeSubId > 0) {
            //sub id
            SkuHelper.saveSubjectId(mContext, SkuHelper.getSkuId(mContext), changeSubId)
            SPUtils.getInstance("aqbank_sp_setting").remove("aqbank_sp_before_change_sub_id")
        }

        if (changeSubName.isNotEmpty()) {
            //sub name
            SkuHelper.saveSubjectInfo(mContext, SkuHelper.getSkuId(mContext), SkuHelper.getSubjectId(mContext, SkuHelper.getSkuId(mContext)), changeSubName)
            SPUtils.getInstance("aqbank_sp_setting").remove("aqbank_sp_before_change_sub_name")
        }
        PuwManager.getInstance().resume()
        if (SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_notification", true)) {
            if (NoticeHelper.getInstance().checkNotice(mContext, this)) {
                if (StringUtils.isNotEmpty(jpushImage)) {
                    PuwManager.getInstance().removeDialog(jpushImage, true)
                    jpushDialog = null
                }
            }
        }
        // The integral page is refreshed on every resume while it is the current tab, in addition
        // to each switch to it.
        if ("tag_tab_integral" == mViewModel.currentFragment.tag) {
            IntegralAExportHelper.getInstance().reFreshIntegralCenterFragment(false)
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSelectTabEvent(selectTabEvent: SelectTabEvent) {
        // Sticky so an event posted before registration is delivered when initOnCreate registers;
        // it is removed after use so a later registration does not apply it again. Without a tab
        // layout the tag is dropped but the event is still removed.
        if (null != tabLayout) {
            tabLayout!!.setCurrentTag(selectTabEvent.mTabTag)
        }
        EventBus.getDefault().removeStickyEvent(selectTabEvent)
    }

    override fun createViewModel(): AQbankBaseViewModel? {
        // ViewModelProviders keeps one instance per activity across configuration changes, so the
        // view model's state outlives a recreation.
        mViewModel = ViewModelProviders.of(this).get(AQbankMainViewModel::class.java)
        return mViewModel
    }

    override fun initOnCreate(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy; registration also delivers any pending
        // sticky SelectTabEvent to onSelectTabEvent.
        EventBus.getDefault().register(this)
        // The question bank's home is this screen's tab: its toggle opens this screen's drawer, and
        // the app's receiver opens the consult chat and shares the exported wrong titles.
        val qbankSwitches = com.evdanix.qbank_transfer.QbankServerConfig.getInstance(this)
        qbankSwitches.setToggleEnabled(true)
        qbankSwitches.setConsultEnabled(true)
        qbankSwitches.isEnabled = true
        // From here the transfer bridge asks transferProvider, whose answers depend on onResume
        // and requestAppletState.
        com.evdanix.qbank_transfer.helper.bridge.QbankTransferHelper.getInstance().setProvider(transferProvider)
        OnlineConfigAgent.getInstance().updateOnlineConfig(applicationContext)
        VideoTransferHelper.getInstance().videoCacheStartOrPause()
        OfflineFrameHelper.initDown()
        Handler().postDelayed(StartupRunnable, 1500)
        GhsWxMiniHelper.requestConfig()
    }

    private object StartupRunnable : Runnable {
        override fun run() {
        }
    }

    fun handleIntent(intent: Intent) {
        // The target extra picks a tab or a push, register or login jump; a missing or unknown
        // target skips straight to the common steps below, which run on every call.
        val target = intent.getStringExtra("intent_key_target")
        if (target != null) {
            when (target) {
                "intent_integral" -> tabLayout?.setCurrentTag("tag_tab_integral")
                "intent_home" -> tabLayout?.setCurrentTag("tag_tab_home")
                "intent_notice" -> {
                    //从推送跳过来的，所以要拿到消息体
                    val json = intent.getStringExtra("intent_notice")
                    val intentEntity = Gson().fromJson(json, JpushMessageEntity::class.java)
                    NoticeJumpHelper.jump(this, intentEntity, null)
                }
                "intent_register" -> AQbankHelper.toRegister(this, "other", "r_ydyzc_otherregister")
                "intent_login" -> AQbankHelper.toLogin(this, SkuHelper.getSkuId(this).toInt(), "other", "r_ydyzc_otherregister")
            }
        }
        startNotificationPolling()
        showPendingDialogs()
        AQbankHelper.saveBigSku(this, SkuHelper.getSkuId(this))
    }

    private fun switchFragment(targetFragment: Fragment, target: String) {
        // Selecting the current fragment again changes nothing. All four tabs are hidden, then the
        // target is added on first use or shown. Home and me are capped at STARTED when left and
        // raised back to RESUMED when shown again, so only the visible one of those two is
        // resumed; course and integral are only hidden.
        val transaction = supportFragmentManager.beginTransaction()
        if (mViewModel.currentFragment != targetFragment) {
            if (mViewModel.currentFragment.tag == "tag_tab_me" || mViewModel.currentFragment.tag == "tag_tab_home") {
                transaction.setMaxLifecycle(mViewModel.currentFragment, Lifecycle.State.STARTED)
            }

            val homeFragment = mViewModel.mFragmentMap.get("tag_tab_home")
            if (homeFragment != null) {
                //隐藏首页
                transaction.hide(homeFragment)
            }

            val courseFragment = mViewModel.mFragmentMap.get("tag_tab_course")
            if (courseFragment != null) {
                transaction.hide(courseFragment)
            }

            val integralFragment = mViewModel.mFragmentMap.get("tag_tab_integral")
            if (integralFragment != null) {
                transaction.hide(integralFragment)
            }

            val meFragment = mViewModel.mFragmentMap.get("tag_tab_me")
            if (meFragment != null) {
                //隐藏我的
                transaction.hide(meFragment)
            }
            // The applet state, the popup test and the half-screen notice run only when a
            // logged-in user enters home. The notice also requires coming from the course tab.
            if (UserHelper.isLogin() && targetFragment is QbankHomeFragment) {
                requestAppletState()
                showPopupIfTestEnabled()
            }
            if (UserHelper.isLogin() && targetFragment is QbankHomeFragment) {
                // Checked before currentFragment is reassigned below, since that is the only
                // record of the tab being left.
                if (mViewModel.currentFragment is AQbankCourseFragment) {
                    // The stored time is the last showing, written by HalfScreenListener.onLoaded,
                    // so isToday limits the sheet to once per calendar day; the sheet loads its
                    // suggestions first and is shown only from that callback.
                    val halfScreenNotifyTime = SPUtils.getInstance("aqbank_sp_setting").getLong("AQBANK_SP_HALF_SCREEN_NOTIFY_TIME")
                    val notified = com.blankj.utilcode.util.TimeUtils.isToday(halfScreenNotifyTime)
                    if (!notified) {
                        HalfScreenNotifyFragment.classesLoaded = true
                        val halfScreenNotifyFragment = HalfScreenNotifyFragment()
                        halfScreenNotifyFragment.loadSuggestions(HalfScreenListener(halfScreenNotifyFragment, targetFragment))
                    }
                }

            }
            mViewModel.currentFragment = targetFragment

            // New fragments are added under their tab tag, which initFragments uses to find them
            // after recreation.
            if (!targetFragment.isAdded) {
                transaction.add(R.id.aqbank_main_content, targetFragment, target).show(targetFragment).commit()
            } else {
                if (target == "tag_tab_me" || target == "tag_tab_home") {
                    transaction.setMaxLifecycle(targetFragment, Lifecycle.State.RESUMED)
                }

                transaction.show(targetFragment).commit()
            }

            // The integral page reloads each time it is switched to.
            if (target == "tag_tab_integral") {
                IntegralAExportHelper.getInstance().reFreshIntegralCenterFragment(false)
            }
        }
    }

    override fun onNoticeWithImage(entity: JpushMessageEntity?, bitmap: Bitmap?) {
        if (SPUtils.getInstance("aqbank_sp_setting").getBoolean("aqbank_sp_notification", true)) {
            // entity!! throws on a null entity. The bitmap is stored before the dialog is built,
            // since showJpushDialog reads it from popupBitmap.
            popupBitmap = bitmap
            showJpushDialog(entity!!)
        }
    }

    override fun onNoticeWithText(entity: JpushMessageEntity?, image: String?) {

    }

    private fun showJpushDialog(message: JpushMessageEntity) {
        // Only one push dialog is kept: a previous one is removed from the queue by its tag before
        // the new one is built.
        if (StringUtils.isNotEmpty(jpushImage)) {
            PuwManager.getInstance().removeDialog(jpushImage, true)
            jpushDialog = null
        }
        jpushDialogShown = false
        // pushBitmap and pushDialog capture this dialog's own bitmap and instance, so its cancel
        // and dismiss listeners recycle or clear only those and leave a newer push's bitmap and
        // dialog alone.
        val pushBitmap = popupBitmap
        jpushDialog = JpushMessageDialog.getInstance(true, true, Gravity.CENTER, message, popupBitmap)
        val pushDialog = jpushDialog
        jpushDialog?.setCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface) {
                if (popupBitmap === pushBitmap) {
                    recyclePopupBitmap()
                }
            }
        })

        jpushDialog?.setNoticeClickListener(object : NoticeClickListener {
            override fun onNoticeClick(view: View, entity: JpushMessageEntity) {
                //跳转到相应的页面
                NoticeJumpHelper.jump(mContext.applicationContext, message, null)
                AQbankAppHelper.cancelNotification(mContext.applicationContext, message.notificationId)
            }
        })
        jpushDialog?.setDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                //弹窗关闭之后释放bitmap
                if (popupBitmap === pushBitmap) {
                    recyclePopupBitmap()
                }
                if (jpushDialog === pushDialog) {
                    jpushDialog = null
                }
            }
        })

        // Set after the listeners and before showPendingDialogs, which queues the dialog under
        // this tag.
        jpushImage = message.image


        showPendingDialogs()
        //弹出来之后设置一个isShow变为true的状态并且保存到数据库
        val manager = NoticeHelper.getInstance().getMessageDao(mContext)
        // isShow true is persisted so onJpushEvent skips this message when it arrives again;
        // disposeDelayTimer then cancels the pending 10-minute restart, which
        // startNotificationPolling schedules again.
        message.isShow = true
        manager.update(message)
        //关闭轮询线程
        disposeDelayTimer()
    }

    /**
     * 显示跳转到微信小程序弹框
     */
    fun showGhsWxMiniDialog() {
        // Called from onQbankZTToAppletEvent and checkGhsWxMini. A new instance replaces any
        // pending one and its flag is reset so showPendingDialogs queues it; dismissal clears the
        // field so the next call builds afresh.
        ghsDialog = GhsWxMiniDialog.newInstance("home_page", "c_jstczx_homeconsult")
        ghsDialogShown = false
        ghsDialog?.setDismissListener { ghsDialog = null }
        showPendingDialogs()
    }

    /** Keeps the user's mini program state for the question bank's applet entry. */
    private fun requestAppletState() {
        // Only a successful answer changes appletOpen; errors and exceptions leave the value,
        // which onResume has already reset to false for a new user.
        GhsWxMiniHelper.requestMiniState(object : MVPModelCallbacks<Boolean> {
            override fun onError(e: Throwable?) {
            }

            override fun onSuccess(data: Boolean) {
                transferProvider.appletOpen = data
            }

            override fun onException(exceptionModel: BaseModel<*>?) {
            }
        })
    }

    //未绑定时，第一次显示小程序弹框，第二次跳转到二级页面
    private fun checkGhsWxMini(isFirst: Boolean) {
        GhsWxMiniHelper.requestMiniState(object : MVPModelCallbacks<Boolean> {
            override fun onError(e: Throwable?) {

            }

            // Acts only when the state is false. The first step shows the dialog and saves
            // isFirstShow, the second saves isSecondShow and opens SsxZxSecondActivity; saving the
            // flag keeps showPopupIfTestEnabled from repeating that step, while a true result or a
            // failure leaves it unset so the step is tried on the next entry to home.
            override fun onSuccess(data: Boolean) {
                if (!data) {
                    val entity = GhsWxMiniHelper.getMiniEntity()
                    if (isFirst) {
                        showGhsWxMiniDialog()
                        if (entity != null) {
                            entity.isFirstShow = true
                            GhsWxMiniHelper.saveMiniEntity(entity)
                        }
                    } else {
                        if (entity != null) {
                            entity.isSecondShow = true
                            GhsWxMiniHelper.saveMiniEntity(entity)
                        }
                        startActivity(Intent(this@AQbankMainActivity, SsxZxSecondActivity::class.java))
                    }
                }
            }

            override fun onException(exceptionModel: BaseModel<*>?) {

            }
        })
    }

    /**
     * 保存修改的sku
     */
    fun saveSkuChangeAndRefresh() {
        // Called after a drawer SKU change. Writing the current SKU to the before-change keys
        // makes onResume find them equal to SkuHelper and leave them alone; the rest syncs SKU
        // data, sends home state 1, restarts polling for the new SKU, removes the tip dialogs
        // built so far and runs checkState.
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_before_change_sku", SkuHelper.getSkuId(mContext))
        SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_before_change_sku_name", SkuHelper.getSkuName(mContext))
        AQbankAppHelper.getInstance().syncSkuData(mContext, true)
        val vo = QbankHomePageStateChangeEventVo(1)
        QbankTransferHelper.getInstance().sendHomePageStateChange(vo)
        // sku修改之后重新开始polling
        startNotificationPolling()
        // sku修改后dismiss弹框
        dismissTipDialogs()
        AQbankAppHelper.getInstance().checkState(this, false)
    }

}
