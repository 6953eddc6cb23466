/*
 * Shows the signed-in user's "Me" page and routes each entry on it to its target screen. initView
 * binds every lateinit view field, and initListener sends their clicks to one onClick switch on
 * view id; both must run before onResume, which reads those fields. On every resume the page
 * either resets to logged-out defaults or loads the avatar, name and student number, then calls
 * initUserData. initUserData starts four independent async requests that fill points, sign state,
 * balance, question counts and the coupon dot. The signed flag and a coupon-open time kept in
 * SharedPreferences carry state from these callbacks and from clicks to later clicks and
 * refreshes.
 */
package com.evdanix.qbankapp.appqbank.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.module_frame.integral.IntegralCouponInfoListener
import com.evdanix.module_frame.integral.IntegralSignStateListener
import com.evdanix.module_frame.integral.IntegralUserBalanceListener
import com.evdanix.module_frame.offline.OfflineFrameHelper
import com.evdanix.notice.ui.AdNotifyActivity
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.qbank_transfer.TransferCallback
import com.evdanix.qbank_transfer.bean.HomeUserInfoTransferVo
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.helper.AppInitManger
import com.evdanix.qbankapp.appqbank.helper.QbankAdInitializer
import com.evdanix.qbankapp.appqbank.helper.QbankFeedbackHelper
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper
import com.evdanix.qbankapp.appqbank.helper.QbankStarter
import com.evdanix.qbankapp.appqbank.api.BuildManager
import com.evdanix.qbankapp.appqbank.base.AQbankBaseFragment
import com.evdanix.qbankapp.appqbank.base.QbankBasePresenter
import com.evdanix.qbankapp.appqbank.bean.event.SelectTabEvent
import com.evdanix.qbankapp.appqbank.ui.other.ScanQRCodeActivity
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity
import com.evdanix.frame.AccountManager
import com.evdanix.frame.AppConfig
import com.evdanix.frame.SkuHelper
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.PermissionHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.StringUtils2
import com.evdanix.tool_core.utils.UrlUtils
import com.evdanix.zxing.zxing.ZxingInitHelper
import com.example.ad_banner.AdBannerCallback
import com.example.ad_banner.AdBannerFactory
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.gyf.immersionbar.ImmersionBar

import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.ui.wechat.WeChatRemindActivity

import org.greenrobot.eventbus.EventBus

import pay.clientZfb.paypost.creater.PayCreater
import pay.freelogin.CommonUtils
import pay.freelogin.WapJumpUtils
import pay.freelogin.WapLoginFree
import pay.webview.PayWebActivity

/**
 * "我的"个人中心页
 */

class AQbankMeFragment : AQbankBaseFragment(), AdBannerCallback, View.OnClickListener,BaseView {

    /**
     * All view fields are lateinit and assigned only in initView, so touching any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var headImage: ImageView
    lateinit var nicknameText: TextView
    lateinit var stuNumText: TextView
    lateinit var settingIcon: ImageView
    lateinit var errorLayout: LinearLayout
    lateinit var errorNumText: TextView
    lateinit var collectLayout: LinearLayout
    lateinit var collectNumText: TextView
    lateinit var recordLayout: LinearLayout
    lateinit var recordNumText: TextView
    lateinit var ztkLayout: LinearLayout
    lateinit var downloadLayout: LinearLayout
    lateinit var orderLayout: LinearLayout
    lateinit var inviteLayout: RelativeLayout
    lateinit var wxStuLayout: RelativeLayout
    lateinit var feedbackLayout: RelativeLayout
    lateinit var bannerLayout: FrameLayout
    lateinit var messageIcon: ImageView
    lateinit var sysIcon: ImageView
    lateinit var walletText: TextView
    lateinit var integralLayout: LinearLayout
    lateinit var integralNumText: TextView
    lateinit var couponLayout: LinearLayout
    lateinit var couponNumText: TextView
    lateinit var moneyLayout: LinearLayout
    lateinit var moneyText: TextView
    lateinit var signImage: ImageView
    lateinit var barView: View
    lateinit var newUserImage: ImageView
    lateinit var dotView: View
    /**
     * Visible only when both online switches allow it, the user is logged in and checkUnlock
     * reports false.
     */
    lateinit var unlockView: View
    /**
     * The asset manager and typeface are loaded once in initView and applied only to the error,
     * collect and record count texts.
     */
    lateinit var assetManager: AssetManager
    lateinit var proTypeface: Typeface

    /**
     * Holds the last sign state reported by initUserData and is reset to false on logout in onResume.
     * The sign image click reads it.
     */
    private var signed = false

    /**
     * The four requests run independently, and their callbacks may arrive in any order. Each one
     * writes only its own views, so a failing request leaves the other numbers intact. A sign
     * error changes nothing, a balance error shows ¥0.0, a home-info error keeps the old counts,
     * and the coupon listener has no error path.
     */
    private fun initUserData() {
        IntegralAExportHelper.getInstance().signInfo(object : IntegralSignStateListener {
            override fun signInfo(days: Int, state: Int, integral: Int, extra: Int) {
                integralNumText.text = integral.toString()
                // States 1 and 2 both count as signed; any other value, for example 0, shows the
                // unsigned image and clears the flag that the sign click reads.
                if(state==1 || state==2) {
                    signImage.setImageResource(R.drawable.aqbank_my_bj_yqd)
                    setSigned(true)
                }else{
                    signImage.setImageResource(R.drawable.aqbank_my_bj_qd)
                    setSigned(false)
                }
            }

            override fun signErroOrException(info: IntegralSignStateListener.StateInfo?, message: String?) {

            }
        }, layoutInflater)


        IntegralAExportHelper.getInstance().getUserBalanceInfo(object : IntegralUserBalanceListener {
            override fun userBalanceInfo(userId: Int, balance: Float, balanceType: Int, frozenBalance: Float) {
                // The Float goes through the string template, so a balance of 12.5 shows "¥12.5"
                // and a balance of 3 shows "¥3.0".
                moneyText.text = "¥$balance"
            }

            override fun signErroOrException(info: IntegralSignStateListener.StateInfo?, message: String?) {
                moneyText.text = "¥0.0"
            }
        })

        // 获取错题、收藏、刷题记录数量
        QbankTransferHelper.getInstance().getHomeUserInfo(
            SkuHelper.getSkuId(context),
            SkuHelper.getMId(context, SkuHelper.getSkuId(context))
        ,object : TransferCallback<HomeUserInfoTransferVo> {
                // The three counts are for the current sku, and the mId sent with the request is
                // derived from that same sku id.
                override fun onSuccess(data: HomeUserInfoTransferVo) {
                    errorNumText.text = data.getErrorTotalNum().toString()
                    collectNumText.text = data.getCollectTotalNum().toString()
                    recordNumText.text = data.getRecordCount().toString()
                }

                override fun onError() {

                }
            })


        // 获取优惠券小红点数据
        IntegralAExportHelper.getInstance().getCouponInfo(object : IntegralCouponInfoListener {
            // The time handed to getCouponInfo is the last coupon-list open time saved by onClick,
            // or 0 if the list was never opened. The listener gives back the count for the label
            // and whether to show the red dot.
            override fun getCouponInfo(count: Int, visible: Boolean) {
                couponNumText.text = count.toString()
                if (visible) {
                    dotView.visibility = View.VISIBLE
                } else {
                    dotView.visibility = View.GONE
                }
            }
        }, SPUtils.getInstance("aqbank_sp_setting").getLong("aqbank_sp_change_ticket_open_time", 0L))
    }

    override fun getLayoutId(): Int {
        return R.layout.aqbank_fragment_me
    }

    /**
     * Only the literal string "false" in either config hides the entry. Any other value, including
     * a missing one, falls through to the login check. For example, with Pop_ups_test "true" and
     * Pop_up12_banner "false", the entry is hidden and nothing is requested.
     */
    private fun refreshUnlockEntry() {
        // 在线配置控制解锁入口的开关
        val bannerConfig = OnlineConfigAgent.getInstance().getConfig(requireContext(), "Pop_up12_banner")
        val popTest = OnlineConfigAgent.getInstance().getConfig(requireContext(), "Pop_ups_test")
        if ("false" == popTest || "false" == bannerConfig) {
            unlockView.visibility = View.GONE
            return
        }
        if (!LoginUserInfoHelper.getInstance().isLogin) {
            unlockView.visibility = View.GONE
        } else {
            // The entry is shown only when the unlock state is false. On error or exception the
            // visibility stays as it was before this call.
            QbankStarter.checkUnlock(object : MVPModelCallbacks<Boolean> {
                override fun onSuccess(unlockState: Boolean) {
                    if (unlockState == false) {
                        unlockView.visibility = View.VISIBLE
                    } else {
                        unlockView.visibility = View.GONE
                    }
                }

                override fun onError(throwable: Throwable?) {}
                override fun onException(baseModel: BaseModel<*>?) {}
            })
            // The click listener is set on every logged-in refresh and always opens the starter
            // screen from the host activity.
            unlockView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    QbankStarter.start(requireActivity())
                }
            })
        }
    }

    /**
     * The child fragment manager places the banner inside R.id.fl_banner, which is held by
     * bannerLayout; showBanner and hideBanner toggle that outer layout.
     */
    override fun initBanner() {
        childFragmentManager.beginTransaction().replace(
            R.id.fl_banner,
            AdBannerFactory.createBanner(3, -1, 1035, 263, R.drawable.aqbank_home_banner_empty)
        ).commit()
        QbankAdInitializer.init()
    }

    /**
     * Banner callback: makes the outer banner container visible.
     */
    override fun showBanner() {
        bannerLayout.visibility = View.VISIBLE
    }

    /**
     * Banner callback: removes the outer banner container from layout with GONE, so it takes up no
     * space.
     */
    override fun hideBanner() {
        bannerLayout.visibility = View.GONE
    }

    /**
     * Two checks run in order. The WAP user's password must pass checkString, or else a "please
     * log in" toast is shown. Then the device id must pass, or else a toast asks for the
     * phone-state permission. Only when both pass is the order page started, with URL type "46"
     * and scene "my_index".
     */
    fun jumpToWapPage(context: Context) {
        val wapLoginFree = WapLoginFree()
        wapLoginFree.setAppType(PayCreater.getInstance().appType)
        if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getPsw())) {
            val url = WapJumpUtils.getWapUrl("46", wapLoginFree)
            val intent = Intent(context, PayWebActivity::class.java)
            // NEW_TASK lets startActivity work even when the given context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("urlType", "46")
            intent.putExtra("scene", "my_index")
            intent.putExtra("url", url)
            if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
                context.startActivity(intent)
            } else {
                Toast.makeText(context, "请打开读取手机设备信息权限", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(context, "请登录后查看", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Written by the sign callback in initUserData and by the logged-out reset in onResume.
     */
    fun setSigned(signed: Boolean) {
        this.signed = signed
    }

    override fun onFragmentCreated(savedInstanceState: Bundle?) {

    }

    /**
     * The first group gets this fragment as a plain listener, and the second group is registered
     * through ClickHelper. Both end in the same onClick switch.
     */
    override fun initListener() {
        headImage.setOnClickListener(this)
        nicknameText.setOnClickListener(this)
        stuNumText.setOnClickListener(this)
        settingIcon.setOnClickListener(this)
        errorLayout.setOnClickListener(this)
        collectLayout.setOnClickListener(this)
        recordLayout.setOnClickListener(this)
        ztkLayout.setOnClickListener(this)
        downloadLayout.setOnClickListener(this)
        orderLayout.setOnClickListener(this)
        inviteLayout.setOnClickListener(this)
        wxStuLayout.setOnClickListener(this)
        feedbackLayout.setOnClickListener(this)
        ClickHelper.click(messageIcon, this)
        ClickHelper.click(sysIcon, this)
        ClickHelper.click(integralLayout, this)
        ClickHelper.click(couponLayout, this)
        ClickHelper.click(moneyLayout, this)
        ClickHelper.click(walletText, this)
        ClickHelper.click(signImage, this)
    }

    /**
     * The view argument is force-unwrapped, so a null view throws here before any field is set.
     */
    override fun initView(view: View?) {
        headImage = view!!.findViewById(R.id.iv_head)
        nicknameText = view.findViewById(R.id.tv_nickname)
        stuNumText = view.findViewById(R.id.tv_stu_num)
        settingIcon = view.findViewById(R.id.iv_setting)
        errorLayout = view.findViewById(R.id.ll_error)
        errorNumText = view.findViewById(R.id.tv_error_num)
        collectLayout = view.findViewById(R.id.ll_collect)
        collectNumText = view.findViewById(R.id.tv_collect_num)
        recordLayout = view.findViewById(R.id.ll_record)
        recordNumText = view.findViewById(R.id.tv_record_num)
        ztkLayout = view.findViewById(R.id.ll_ztk)
        downloadLayout = view.findViewById(R.id.ll_download)
        orderLayout = view.findViewById(R.id.ll_order)
        inviteLayout = view.findViewById(R.id.rl_invite)
        wxStuLayout = view.findViewById(R.id.rl_wx_stu)
        feedbackLayout = view.findViewById(R.id.rl_feedback)
        bannerLayout = view.findViewById(R.id.fl_banner_layout)
        messageIcon = view.findViewById<ImageView>(R.id.iv_message)
        sysIcon = view.findViewById<ImageView>(R.id.iv_sys)
        walletText = view.findViewById<TextView>(R.id.tv_jump_wallet)
        integralLayout = view.findViewById<LinearLayout>(R.id.ll_integral_layout)
        integralNumText = view.findViewById<TextView>(R.id.tv_integral_num)
        couponLayout = view.findViewById<LinearLayout>(R.id.ll_coupon_layout)
        couponNumText = view.findViewById<TextView>(R.id.tv_compon_num)
        moneyLayout = view.findViewById<LinearLayout>(R.id.ll_money_layout)
        moneyText = view.findViewById<TextView>(R.id.tv_money)
        signImage = view.findViewById<ImageView>(R.id.iv_qiandao_pic)
        barView = view.findViewById<View>(R.id.bar_view)
        // Hands barView to ImmersionBar as the status-bar spacer for this fragment, so the page
        // content starts below the system status bar.
        ImmersionBar.setStatusBarView(this, barView)
        dotView = view.findViewById<View>(R.id.v_dot)
        unlockView = rootView.findViewById<View>(R.id.ll_unlock)
        newUserImage = view.findViewById<ImageView>(R.id.iv_xinren_pic)

        //将assets 下的 pf_dintext 的字体赋值显示给textview
        // 获取AssetManager
        assetManager =  context!!.assets
        // 加载字体
        proTypeface = Typeface.createFromAsset(assetManager, "fonts/PFDinTextCompPro-Medium-3.ttf")

        // Only these three counts use the custom font; the points, coupon and money texts keep the
        // default typeface.
        errorNumText.setTypeface(proTypeface)
        collectNumText.setTypeface(proTypeface)
        recordNumText.setTypeface(proTypeface)
        // Shows the installed app's version name, read through AppUtils.
        val settingVersionText = requireView().findViewById<TextView>(R.id.aqbank_setting_tv_version)
        settingVersionText.text = AppUtils.getAppVersionName()

    }

    /**
     * Returns a plain base presenter; this page adds no presenter logic of its own.
     */
    override fun createPresenter(): QbankBasePresenter {
        return QbankBasePresenter()
    }

    /**
     * Most branches check login first. A guest is sent to openRegister with the sku id as an Int
     * and a scene and position pair that differs by entry, so the register screen can tell where
     * the user came from.
     */
    override fun onClick(v: View?) {

        when(v!!.getId()) {
            R.id.iv_setting ->{
                // 设置
                startActivity(Intent(activity, AQbankSettingActivity::class.java))
            }
            R.id.rl_feedback ->{
                // 意见反馈
                if (NetworkUtils.isConnected()) {
                    QbankFeedbackHelper.getInstance().openFeedback(
                        this.activity,
                        false
                    )

                } else {
                    Toast.makeText(context, "网络连接异常，请检查网络连接", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.iv_message -> {
                // 消息通知
                startActivity(Intent(activity!!.applicationContext, AdNotifyActivity::class.java))
            }
            // The avatar, nickname and student-number texts share one branch: guests register, and
            // logged-in users open their profile.
            R.id.iv_head,R.id.tv_nickname, R.id.tv_stu_num ->{
                // 头像点击、昵称点击、学号点击
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "my_index",
                        "r_txzc_myregister")
                } else {
                    QbankInitHelper.openUserInfo(context)
                }
            }
            R.id.ll_error ->{
                // 错题集
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "tiku_index",
                        "r_tiku")
                } else {
                    // The error set and the collect set are opened with the same parameters: type
                    // 0 and the mId of the current sku.
                    val map = HashMap<String, Any>()
                    map["type"] = 0
                    map["mId"] = SkuHelper.getMId(context, SkuHelper.getSkuId(context))
                    QbankTransferHelper.toWrongSet(map)
                }
            }
            R.id.ll_collect ->{
                // 收藏
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "tiku_index",
                        "r_tiku")
                } else {
                    val map = HashMap<String, Any>()
                    map["type"] = 0
                    map["mId"] = SkuHelper.getMId(context, SkuHelper.getSkuId(context))
                    QbankTransferHelper.toCollectSet(map)
                }
            }
            R.id.ll_record ->{
                // 刷题记录
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "tiku_index",
                        "r_tiku")
                } else {
                    QbankTransferHelper.toRecord()
                }
            }
            // This branch needs no login: it opens tab 1 through AppInitManger and then posts a
            // SelectTabEvent so the course tab is selected.
            R.id.ll_ztk ->{
                val appInitManager = AppInitManger.getInstance()
                appInitManager.openTab(1)
                EventBus.getDefault().post(SelectTabEvent("tag_tab_course"))
            }
            R.id.ll_download ->{
                // 下载管理
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "my_index",
                        "r_wddszc_myregister")
                } else {
                    OfflineFrameHelper.startOfflineCache()
                }
            }
            R.id.ll_order ->{
                // 我的订单
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "my_index",
                        "r_wddszc_myregister")
                } else {
                    jumpToWapPage(context!!)
                }
            }
            R.id.rl_wx_stu ->{
                // 微信通知
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "my_index",
                        "r_wdzcwz_myregister")
                } else {
                    startActivity(Intent(context, WeChatRemindActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }

            R.id.rl_invite ->{
                // 分享好友
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "my_index",
                        "r_wdzcwz_myregister")
                } else {
                    IntegralAExportHelper.getInstance().jumpToInviteFriend(context)
                }
            }
            R.id.iv_sys ->{
                //扫码
                openScanner()
            }
            R.id.ll_integral_layout ->{
                // 积分
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "other",
                        "r_jfzc_otherregister")
                } else {
                    // Points open by posting a tab-switch event rather than starting a new
                    // activity.
                    EventBus.getDefault().post(SelectTabEvent("tag_tab_integral"))
                }
            }
            R.id.ll_coupon_layout ->{
                //我的优惠券
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "other",
                        "r_jfzc_otherregister")
                } else {
                    // Stores the moment the coupon list is opened. initUserData passes this time to
                    // getCouponInfo, which decides the red dot, so opening the list here can
                    // change the dot on the next refresh.
                    SPUtils.getInstance("aqbank_sp_setting").put("aqbank_sp_change_ticket_open_time", System.currentTimeMillis())
                    IntegralAExportHelper.getInstance().jumpToMyExchangeList()
                }
            }
            R.id.ll_money_layout, R.id.tv_jump_wallet ->{
                //钱包
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "my_index",
                        "r_wdzcwz_myregister")
                } else {
                    // The wallet is a WeChat mini program, so the branch returns early with a
                    // toast when ShareSDK reports that the WeChat client is not usable.
                    val sq = ShareSDK.getPlatform(Wechat.NAME)
                    if (!sq.isClientValid) {
                        ToastHelper.show("微信未安装,请先安装微信")
                        return
                    }
                    // The mini program's original id comes from online config; an empty value
                    // falls back to the fixed id below.
                    var walletConfig: String =
                        OnlineConfigAgent.getInstance().getConfig(context, "wallet_applet_original_id")
                    if (walletConfig.isEmpty()) {
                        walletConfig = "YOUR_WALLET_APPLET_ORIGINAL_ID"
                    }
                    val loginToken = AccountManager.getLoginToken()
                    val mobile = AccountManager.getMobile()
                    val skuId = SkuHelper.getSkuId(context)
                    val appType = BuildManager.getInstance().appType
                    val shareUserId = AccountManager.getShareUserId()
                    // The query carries the login token, mobile, sku id, app type and share user
                    // id as plain key=value pairs joined by "&".
                    val toJumpToPath =
                        "loginToken=$loginToken&mobile=$mobile&skuId=$skuId&appType=$appType&shareUserId=$shareUserId"
                    val config = "/pages/index/index"
                    // Worked example: lastIndexOf("/") picks "/index", which has no "?", so "?" is
                    // used and path becomes "/pages/index/index?loginToken=…".
                    val pathTemp = config.substring(config.lastIndexOf("/"))
                    val path =
                        "/pages/index/index" + (if (pathTemp.contains("?")) "&" else "?") + toJumpToPath
                    val api: IWXAPI =
                        WXAPIFactory.createWXAPI(context, BuildManager.getInstance().wxAppId)
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = walletConfig
                    req.path = path

                    // In the debug environment only, the full path is shown in a toast so it can
                    // be checked.
                    if (StringUtils2.isNotEmpty(AppConfig.getEnv()) && AppConfig.getEnv() == "debug") {
                        ToastHelper.showFormat(req.path)
                    }

                    // In the WeChat SDK, type 0 opens the release build of the mini program and
                    // type 2 opens the preview build. This app id gets 0, and all others get 2.
                    if (AppConfig.getAppId() == 258546) {
                        req.miniprogramType = 0
                    } else {
                        req.miniprogramType = 2
                    }

                    // The request is sent to WeChat through an IWXAPI made with this app's WeChat
                    // app id.
                    api.sendReq(req)
                }
            }
            R.id.iv_qiandao_pic ->{
                //立即签到
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    QbankInitHelper.openRegister(context,
                        SkuHelper.getSkuId(context).toInt(),
                        "other",
                        "r_jfzc_otherregister")
                } else {
                    // Always switches to the points tab. When the last known state is unsigned, it
                    // also tells the points center to refresh with true.
                    EventBus.getDefault().post(SelectTabEvent("tag_tab_integral"))
                    if (!signed) {
                        IntegralAExportHelper.getInstance().reFreshIntegralCenterFragment(true)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // initUserData is skipped when logged out, so every count, the balance and the sign image are
        // reset by hand here. Without this, the last user's numbers would stay on screen.
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            headImage.setImageResource(R.drawable.aqbank_defult_my_pic_mr)
            nicknameText.text = "登录/注册"
            stuNumText.text = "新用户登录即可领取大礼包"
            newUserImage.visibility = View.VISIBLE
            errorNumText.text = "0"
            collectNumText.text = "0"
            recordNumText.text = "0"
            integralNumText.text = "0"
            couponNumText.text = "0"
            moneyText.text = "¥0.0"
            signImage.setImageResource(R.drawable.aqbank_my_bj_qd)
            setSigned(false)
        } else {
            // The avatar loads through Glide, cropped to a circle. The default picture shows while
            // it loads and also when the load fails.
            Glide.with(this)
                .load(UrlUtils.formatImage(LoginUserInfoHelper.getInstance().getUserPic()))
                .placeholder(R.drawable.aqbank_defult_my_pic_mr)
                .error(R.drawable.aqbank_defult_my_pic_mr)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(headImage)
            nicknameText.text = LoginUserInfoHelper.getInstance().getUserName()
            newUserImage.visibility=View.GONE
            // When no sid is cached, it is fetched asynchronously and filled in when the callback
            // arrives. Until then, the student-number text keeps its previous value.
            if (!CommonUtils.checkString(LoginUserInfoHelper.getInstance().getSid())) {
                LoginUserInfoHelper.getInstance()
                    .getUserSid(object : LoginUserInfoHelper.UserSidCallBack {
                        override fun userSidBack(sid: String?) {
                            stuNumText.text = "学号:$sid"
                        }
                    })
            } else {
                stuNumText.text = "学号：" + LoginUserInfoHelper.getInstance().getSid()
            }

            //我的页面初始化数据
            initUserData()
        }

        // This runs in both login states, because refreshUnlockEntry does its own login and config
        // checks and hides the entry for guests.
        refreshUnlockEntry()

    }
    fun openScanner() {
        // The camera is asked for where not granted yet; a denied one only shows a toast, and nothing is started.
        PermissionHelper.request(
            activity,
            object : PermissionHelper.Callback {
                override fun onGranted() {
                    // The ZXing helper is initialized with the application context right before
                    // each scan, so the scanner screen never starts uninitialized.
                    ZxingInitHelper.init(context!!.applicationContext)
                    startActivity(Intent(context, ScanQRCodeActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                override fun onDenied(arrayList: List<String?>?) {
                    ToastHelper.show("权限获取失败")
                }
            },
            Manifest.permission.CAMERA
        )
    }

    /**
     * Adds nothing beyond the superclass teardown; the view fields keep their references after the
     * view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
