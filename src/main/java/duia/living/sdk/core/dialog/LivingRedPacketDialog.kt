/*
 * Runs a live-class red packet popup as a dialog fragment with four stacked pages: a cover with an
 * open button, a not-yet-sent notice, a result detail with quick replies and a danmaku strip, and
 * a best-luck list. setOpenType picks the start page before showing, initView binds the views, and
 * initData wires clicks, applies the orientation layout and calls setPage, which either keeps the
 * cover or opens the packet at once. openRedpacket sends an RSA-encrypted request through
 * RedpacketPresenter, and every outcome lands in toRedpacketDetail. Page switches, reply slide
 * chains and top animations are driven by the shared pageStatus and tag fields read in
 * animatorListener. Closing shrinks the page toward the floating packet icon held in
 * LVDataTransfer.
 */
package duia.living.sdk.core.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.bokecc.sdk.mobile.live.DWLive
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.ScreenUtils
import com.evdanix.tool_core.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log

import duia.living.sdk.R
import duia.living.sdk.chat.tools.ChatResourceManager
import duia.living.sdk.chat.tools.DuiaChatMessage
import duia.living.sdk.core.base.DActivity
import duia.living.sdk.core.base.LivingBaseDialogHelper
import duia.living.sdk.core.commonadapter.CommonAdapter
import duia.living.sdk.core.commonadapter.ViewHolder
import duia.living.sdk.core.helper.common.LivingUtils
import duia.living.sdk.core.helper.jump.LVDataTransfer
import duia.living.sdk.core.helper.jump.LivingBroadcastElement
import duia.living.sdk.core.model.RedpacketReceiveEntity
import duia.living.sdk.core.model.RedpacketRecordDetailEntity
import duia.living.sdk.core.net.LivingBaseModel
import duia.living.sdk.core.net.LivingMVPModelCallbacks
import duia.living.sdk.core.presenter.RedpacketPresenter
import duia.living.sdk.core.utils.LivingDialogUtils
import duia.living.sdk.core.utils.PlayTypeUtils
import duia.living.sdk.core.utils.ToolUtils
import duia.living.sdk.core.utils.rsa.RSAUtil

import java.net.URLEncoder
import org.json.JSONObject

import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView

class LivingRedPacketDialog : LivingBaseDialogHelper() {
    /**
     * Read from LivingUtils in initData and onResume and from the new configuration in
     * onConfigurationChanged; every isPortraitJudge size choice depends on it, so it must be set
     * before setWindowStyleConfigurationChanged runs.
     */
    var isPortrait = true
    /**
     * Created on first use, so a dialog that only shows the not-sent notice never builds the
     * presenter.
     */
    val redPacketPresenter: RedpacketPresenter by lazy { RedpacketPresenter() }
    /**
     * Latest slide-in animator; animatorListener compares ended animators to it by identity to
     * advance the reply chain, so each new slide-in overwrites it.
     */
    private var animatorReply: ObjectAnimator? = null
    /**
     * Latest slide-back animator, matched by identity in animatorListener to continue the collapse
     * chain.
     */
    private var animatorReplyBack: ObjectAnimator? = null
    //对应OpenType：0 TEACHER_SENT，1 TEACHER_UNSENT，2 STUDENT_ROB，3 STUDENT_NONE
    var showPageType: Int = 0
    /**
     * Gate for the open button: while false a tap on it is ignored, before the login check even
     * runs.
     */
    var allowOpen: Boolean = false
    /**
     * Set by showDialog and cleared in onDismiss.
     */
    var manager: FragmentManager? = null
    //控件
    //发抢红包
    var unsentCl: ConstraintLayout? = null
    //红包拆开
    private var btnOpen: LottieAnimationView? = null
    var clOpen: ConstraintLayout? = null
    var ivClose: ImageView? = null
    var unsentClose: ImageView? = null
    var ivTop: ImageView? = null
    var teacherImg: SimpleDraweeView? = null
    var teachNameTv: TextView? = null
    //红包详情
    var showAnimators: AnimatorSet = AnimatorSet()
    private var detailTopAnim: LottieAnimationView? = null
    var danmuku: DanmakuView? = null
    var clDetail: ConstraintLayout? = null
    var detailHBCl: RelativeLayout? = null
    var detailGuysLuck: ImageView? = null
    var detailReply: ImageView? = null
    var detailWallet: TextView? = null
    /**
     * True only when the server returned quick replies for a page type other than 3;
     * detailConfigurationChanged reads it to place the best-luck button and to show the reply
     * toggle in portrait.
     */
    var haveReplay: Boolean = false
    var detailClose: ImageView? = null
    var detailReplyTv1: TextView? = null
    var detailReplyTv2: TextView? = null
    var detailReplyTv3: TextView? = null
    var detailMoney: TextView? = null
    var detailClLuck: ConstraintLayout? = null
    var detailTvunLuck: TextView? = null
    //手气最佳
    var guysLuckCl: ConstraintLayout? = null
    var adapter: CommonAdapter<RedpacketRecordDetailEntity>? = null
    /**
     * Backing list for the adapter; getRecordDetail swaps in the server list and hands it over
     * with setDatas.
     */
    var recordDetailEntity: ArrayList<RedpacketRecordDetailEntity>? = null
    var guysRv: RecyclerView? = null
    var guysBack: ImageView? = null
    var guysClose: ImageView? = null
    //各个背景
    var detailBgCl: ConstraintLayout? = null
    var openBgLp: ConstraintLayout? = null
    var luckBgCl: ConstraintLayout? = null
    //dialog总控
    var parentCl: ConstraintLayout? = null

    /**
     * One handler for every clickable view, dispatched by view id; each close button routes to
     * hideAnim with the container that belongs to its page.
     */
    private val onClickListener = BaseView {
        when (it.id) {
            R.id.living_red_packet_open -> {
                // Checked before login, so a tap while opening is not allowed shows neither the
                // login prompt nor sends a request.
                if (!allowOpen) {
                    return@BaseView
                }
                if (!AccountManager.isLogin()) {
                    // Casts the host context to DActivity to reach its fragment manager; the login
                    // prompt is shown instead of the request and the packet stays closed.
                    LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, (context as DActivity).supportFragmentManager, "登录参与抢红包", "登录了才能提现哦~")
                    return@BaseView
                }
                openRedpacket()
            }
            R.id.red_packet_detail_reply -> {
                // The first reply view doubles as the expanded flag: visible means the options are
                // out, so this tap collapses them without sending anything.
                if (detailReplyTv1?.visibility == View.VISIBLE) {
                    onReply(null)
                } else {
                    // Starts the slide-in chain: the packet body and close button rise 200 px
                    // while the first reply drops in from -200 over 300 ms, and animatorListener
                    // then brings in the second and third in turn.
                    replyAnimTag = 1
                    detailHBCl?.let { executeDetailAnim(it, 0f, -200f) }
                    detailClose?.let { executeDetailAnim(it, 0f, -200f) }
                    executeReplyAnim(detailReplyTv1, -200f, 300)
                }
            }
            R.id.red_packet_detail_guys_luck -> getRecordDetail()
            R.id.red_packet_detail_wallet -> toPortrait()
            R.id.red_packet_detail_reply1 -> detailReplyTv1?.let { onReply(it) }
            R.id.red_packet_detail_reply2 -> detailReplyTv2?.let { onReply(it) }
            R.id.red_packet_detail_reply3 -> detailReplyTv3?.let { onReply(it) }
            R.id.red_packet_detail_close -> clDetail?.let { hideAnim(it) }
            R.id.red_packet_unsent_close -> unsentCl?.let { hideAnim(it) }
            R.id.living_red_packet_close -> clOpen?.let { hideAnim(it) }
            R.id.red_packet_guys_close -> guysLuckCl?.let { hideAnim(it) }
            R.id.red_packet_guys_back -> {
                // Status 4 matches neither branch in animatorListener, so returning to the detail
                // page scales it in without replaying the top Lottie animation.
                pageStatus = 4
                guysLuckCl?.visibility = View.GONE
                clDetail?.visibility = View.VISIBLE
                clDetail?.let { showDialogAnim(it, 0f, 1f) }
            }
        }
    }

    /**
     * Tears down in a fixed order: stop both Lottie views, drop the companion singleton so
     * getInstance builds a fresh dialog next time, release the danmaku view and its context, then
     * clear the Lottie composition cache. Any exception is only printed, so dismiss always runs.
     */
    fun onDismiss() {
        try {
            detailTopAnim?.cancelAnimation()
            btnOpen?.cancelAnimation()
            dialogFragment = null
            isShow = false
            danmuku?.clear()
            danmuku?.release()
            danmuku = null
            manager = null
            mContext = null
            com.airbnb.lottie.LottieCompositionFactory.clearCache(AppContextHelper.getContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()
    }

    /**
     * The fragment view exists by now, so binding and initialisation happen here; isShow is set
     * afterwards and reset in onDismiss.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView(view)
        isShow = true
    }

    /**
     * Binds every view reference and then runs initData; with a null root it returns early, all
     * view fields stay null and later ?. calls on them do nothing.
     */
    fun initView(v: View?) {
        if (v == null) {
            return
        }
        unsentCl = v.findViewById(R.id.red_packet_unsent_cl)
        btnOpen = v.findViewById(R.id.living_red_packet_open)
        ivClose = v.findViewById(R.id.living_red_packet_close)
        unsentClose = v.findViewById(R.id.red_packet_unsent_close)
        ivTop = v.findViewById(R.id.living_red_packet_top_iv)
        teachNameTv = v.findViewById(R.id.living_red_packet_user_name)
        teacherImg = v.findViewById(R.id.living_red_packet_user_head)
        clOpen = v.findViewById(R.id.red_packet_open_cl)
        detailTopAnim = v.findViewById(R.id.red_packet_detail_top_anim)
        danmuku = v.findViewById(R.id.danmuku)
        clDetail = v.findViewById(R.id.red_packet_detail_cl)
        detailHBCl = v.findViewById(R.id.living_red_packet_detail_cl)
        detailGuysLuck = v.findViewById(R.id.red_packet_detail_guys_luck)
        detailReply = v.findViewById(R.id.red_packet_detail_reply)
        detailWallet = v.findViewById(R.id.red_packet_detail_wallet)
        detailClose = v.findViewById(R.id.red_packet_detail_close)
        detailReplyTv1 = v.findViewById(R.id.red_packet_detail_reply1)
        detailReplyTv2 = v.findViewById(R.id.red_packet_detail_reply2)
        detailReplyTv3 = v.findViewById(R.id.red_packet_detail_reply3)
        detailClLuck = v.findViewById(R.id.red_packet_detail_cl_luck)
        detailTvunLuck = v.findViewById(R.id.red_packet_detail_tv_unluck)

        guysRv = v.findViewById(R.id.red_packet_guys_rv)
        guysBack = v.findViewById(R.id.red_packet_guys_back)
        guysClose = v.findViewById(R.id.red_packet_guys_close)
        guysLuckCl = v.findViewById(R.id.dialog_red_packet_guys_luck_cl)

        detailBgCl = v.findViewById(R.id.red_packet_detail_bg_cl)
        openBgLp = v.findViewById(R.id.living_red_packet_open_bg_cl)
        luckBgCl = v.findViewById(R.id.living_red_packet_luck_bg_cl)

        parentCl = v.findViewById(R.id.dialog_red_packet_parent)
        detailMoney = v.findViewById(R.id.red_packet_detail_money)
        initData()

    }

    /**
     * Order matters: orientation is read first so the layout pass and setPage see it, and setPage
     * runs before the open button gets its listeners.
     */
    private fun initData() {
        isPortrait = LivingUtils.isPortrait()
        setWindowStyleConfigurationChanged()

        ClickHelper.setOnClickListener(ivClose, onClickListener)
        ClickHelper.setOnClickListener(detailClose, onClickListener)
        ClickHelper.setOnClickListener(unsentClose, onClickListener)
        // The open button is not in this list; it is wired below together with its animation
        // listeners.
        ClickHelper.setOnClickListener(detailReply, onClickListener)
        ClickHelper.setOnClickListener(detailGuysLuck, onClickListener)
        ClickHelper.setOnClickListener(detailWallet, onClickListener)
        ClickHelper.setOnClickListener(guysClose, onClickListener)
        ClickHelper.setOnClickListener(guysBack, onClickListener)
        ClickHelper.setOnClickListener(detailReplyTv3, onClickListener)
        ClickHelper.setOnClickListener(detailReplyTv2, onClickListener)
        ClickHelper.setOnClickListener(detailReplyTv1, onClickListener)

        // Types 2 and 3 send the open request from here, before the cover has been scaled in.
        setPage(showPageType)
        btnOpen?.let {
            it.setRenderMode(RenderMode.HARDWARE)
            ClickHelper.setOnClickListener(it, onClickListener)
            it.addAnimatorListener(animatorListenerAdapter)
            // Keeps the Lottie button looping in fixed bands: whenever progress enters one of the
            // listed ranges it is snapped to a fixed point, e.g. progress 0.25 falls in 0.2..0.30
            // and is reset to 0.21, and 0.9 becomes 0.805. Progress in the gaps, such as 0.15, is
            // left alone.
            it.addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener {
                btnOpen?.let {
                    when (it.progress) {
                        in 0f..0.10f -> {
                            it.setProgress(0f)
                        }
                        in 0.2f..0.30f -> {
                            it.setProgress(0.21f)
                        }
                        in 0.4f..0.50f -> {
                            it.setProgress(0.43f)
                        }
                        in 0.6f..0.70f -> {
                            it.setProgress(0.62f)
                        }
                        in 0.8f..1.0f -> {
                            it.setProgress(0.805f)
                        }
                    }
                }
            })
        }
        detailTopAnim?.setRenderMode(RenderMode.HARDWARE)

        // The cover scales from 0 to 1; with pageStatus still at 1, the end of this animation
        // triggers executeTopAnim through animatorListener.
        clOpen?.let { showDialogAnim(it, 0f, 1f) }
        // Shows the teacher name followed by the suffix 的红包.
        teachNameTv?.setText("${LVDataTransfer.getInstance().getLvData().teacherName}的红包")

        teacherImg?.also {
            // The stored head image URL is consumed once: after use it is set to null, so a later
            // dialog falls back to the default drawable unless the field is set again.
            if (LVDataTransfer.getInstance().dataBean.teacherHeadImg != null) {
                it.setImageURI(UrlUtils.getImageUrl(LVDataTransfer.getInstance().dataBean.teacherHeadImg))
                LVDataTransfer.getInstance().dataBean.teacherHeadImg = null
            } else {
                it.setActualImageResource(R.drawable.lv_icon_teacher_head_default)
            }
        }

        // Danmaku is prepared here so addDanmu can post entries once the view reports prepared.
        initDanmu()
        guysRv?.layoutManager = LinearLayoutManager(context)
        recordDetailEntity = arrayListOf<RedpacketRecordDetailEntity>()
        // Each row shows a user name, the amount followed by 元 and an avatar resolved through
        // UrlUtils.getImageUrl.
        adapter = object : CommonAdapter<RedpacketRecordDetailEntity>(context, recordDetailEntity, R.layout.item_red_packet_guys_luck) {
            override fun convert(holder: ViewHolder, t: RedpacketRecordDetailEntity, position: Int) {
                holder.getView<TextView>(R.id.red_packet_guys_item_name).setText(t.userName)
                holder.getView<TextView>(R.id.red_packet_guys_item_num).setText("${t.amount}元")
                holder.getView<SimpleDraweeView>(R.id.red_packet_guys_item_head_iv).setImageURI(UrlUtils.getImageUrl(t.picUrl))
            }
        }

        guysRv?.setAdapter(adapter)
    }

    /**
     * A 50 ms scale on both axes, used by the orientation layout so the change looks near-instant,
     * e.g. landscape scales 1 to 0.8.
     */
    private fun scaleWindowAnim(v: View, startS: Float, endS: Float) {
        val animators = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(v, "scaleX", startS, endS).setDuration(50)
        val anim2 = ObjectAnimator.ofFloat(v, "scaleY", startS, endS).setDuration(50)
        animators.playTogether(anim1, anim2)
        animators.start()
    }

    /**
     * Same 50 ms near-instant shift as scaleWindowAnim, applied to both translation axes together.
     */
    private fun translationWindowAnim(v: View, startX: Float, endX: Float, startY: Float, endY: Float) {
        val animators = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(v, "translationX", startX, endX).setDuration(50)
        val anim2 = ObjectAnimator.ofFloat(v, "translationY", startY, endY).setDuration(50)
        animators.playTogether(anim1, anim2)
        animators.start()
    }

    /**
     * Re-applies the hidden flag because the window may be shown again on a configuration change
     * while it should stay collapsed into the icon, then rebuilds the orientation-specific layout
     * from the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (dialogIsHide) {
            dialog?.hide()
        } else {
            dialog?.show()
        }
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        setWindowStyleConfigurationChanged()
    }

    /**
     * Pops the cover's top image in from zero scale with an overshoot over 300 ms; the view is
     * made visible just before start, so it first appears at zero scale.
     */
    fun executeTopAnim() {
        val animators = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(ivTop, "scaleX", 0f, 1f).setDuration(300)!!
        val anim2 = ObjectAnimator.ofFloat(ivTop, "scaleY", 0f, 1f).setDuration(300)!!
        animators.setInterpolator(OvershootInterpolator())
        animators.setDuration(300)
        animators.play(anim1).with(anim2)
        ivTop?.setVisibility(View.VISIBLE)
        animators.start()
    }

    /**
     * A 300 ms vertical slide, used to lift the packet body and close button by 200 px for the
     * replies and to bring them back down.
     */
    fun executeDetailAnim(v: View, startY: Float, endY: Float) {
        val anim = ObjectAnimator.ofFloat(v, "translationY", startY, endY).setDuration(300)!!
        anim.start()
    }

    /**
     * 0 means idle; 1 to 3 name the reply view whose slide-in is running, so animatorListener
     * knows which view comes next.
     */
    var replyAnimTag: Int = 0
    /**
     * 0 means idle; 1 to 3 name the reply view currently sliding back, from which animatorListener
     * continues downward.
     */
    var replyAnimBackTag: Int = 0
    /**
     * Only views tagged show by toRedpacketDetail are animated; any other view is set GONE and
     * animatorReply is left unchanged, so no further end event arrives and the chain stops there.
     */
    fun executeReplyAnim(v: View?, start: Float, duration: Long) {
        if (v?.getTag() == "show") {
            v.setVisibility(View.VISIBLE)
            animatorReply = ObjectAnimator.ofFloat(v, "translationY", start, 0f)?.also {
                it.setDuration(duration)
                it.start()
                it.addListener(animatorListener)
            }
        } else {
            v?.setVisibility(View.GONE)
        }
    }

    /**
     * Slides a shown reply from 0 to endX; hiding it is left to animatorListener when the
     * animation ends, and untagged views are skipped entirely.
     */
    fun executeReplayAnimBack(v: View?, endX: Float, duration: Long) {
        if (v?.getTag() == "show") {
            animatorReplyBack = ObjectAnimator.ofFloat(v, "translationY", 0f, endX)?.also {
                it.setDuration(duration)
                it.start()
                it.addListener(animatorListener)
            }
        }
    }

    /**
     * Records whether the dialog window was hidden into the packet icon; onResume and
     * onConfigurationChanged use it to hide or show the window again.
     */
    var dialogIsHide: Boolean = false
    /**
     * Landscape closes at once and restores the floating packet entry. Portrait first shrinks the
     * page to 0.1, fades it and shifts it right by half the screen width minus 33 dp over 300 ms,
     * then on end hides the window, restores the entry and dismisses. Any exception is only
     * printed.
     */
    private fun hideAnim(v: View) {
        try {
            if (!isPortrait) {
                if (ToolUtils.NonNull(dialog)) {
                    dialog?.hide()
                    dialogIsHide = true
                }
                dismiss()
                LVDataTransfer.getInstance().dataBean.redpacketCl?.visibility = View.VISIBLE
            } else {
                // Screen positions feed setPivotY so the shrink is anchored toward the icon's
                // height, e.g. icon at y 1500 and page at y 300 gives pivotY 1200.
                val iconLocation = intArrayOf(0, 0)
                LVDataTransfer.getInstance().dataBean.redpacketIcon?.getLocationOnScreen(iconLocation)
                val clLocation = intArrayOf(0, 0)
                v.getLocationOnScreen(clLocation)
                val anim1 = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.1f)
                setPivotY(v, iconLocation[1], clLocation[1])
                val anim2 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.1f)
                val anim3 = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
                val anim4 = ObjectAnimator.ofFloat(v, "translationX", 0f, (ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dip2px(33f)).toFloat())
                val animators = AnimatorSet()
                animators.play(anim1).with(anim2).with(anim4).with(anim3)
                animators.setDuration(300)
                animators.start()
                animators.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        dialogIsHide = true
                        if (ToolUtils.NonNull(dialog)) {
                            dialog?.hide()
                        }
                        LVDataTransfer.getInstance().dataBean.redpacketCl?.visibility = View.VISIBLE
                        dismiss()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }

                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The Lottie stop is guarded separately: if stopping fails the error is logged and the request
     * still goes out; only when logging fails too does it jump straight to the detail page with no
     * replies.
     */
    private fun openRedpacket() {

        try {
            btnOpen?.cancelAnimation()
        } catch (e: Exception) {
            try {
                // Reads the calling frame's line number for the log message.
                val element = Thread.currentThread().stackTrace[2]
                Log.e("LivingRedPacketDialog", "(openRedpacket:${element.lineNumber}) catch animation End !!!!")
                e.printStackTrace()
            } catch (e1: Exception) {
                e1.printStackTrace()
                toRedpacketDetail(null)
                return
            }
        }
        try {
            // The four ids are packed into JSON, encrypted with the RSA public key from RSAUtil,
            // Base64 encoded without line breaks and URL encoded as UTF-8 before being passed to
            // receiveRedpack.
            val params = HashMap<String, String>().apply {
                put("redpackRecordId", LVDataTransfer.getInstance().dataBean.redpackRecordId)
                put("roomId", LVDataTransfer.getInstance().dataBean.roomId)
                put("userId", AccountManager.getUserId().toString())
                put("relationId", LVDataTransfer.getInstance().getLvData().id.toString())
            }
            val s = JSONObject(params as Map<*, *>).toString()
            val encrypt = String(Base64.encode(RSAUtil.encryptByPublicKey(s.toByteArray(), RSAUtil.getPublickKey()), Base64.NO_WRAP)).toByteArray()
            val encode = URLEncoder.encode(String(encrypt), "UTF-8")
            // Maps the play type to request codes: SystemClass 0, Mock 2, anything else 1.
            val relationType: Int = when (PlayTypeUtils.relationType()) {
                PlayTypeUtils.playType.SystemClass -> 0
                PlayTypeUtils.playType.Mock -> 2
                else -> 1
            }
            // Live type codes: SystemClass 0, SpecialClass 1, anything else -1.
            val liveType: Int = when (PlayTypeUtils.livingClassType()) {
                PlayTypeUtils.playType.SystemClass -> 0
                PlayTypeUtils.playType.SpecialClass -> 1
                else -> -1
            }
            // The user name has the VIP marker removed before sending. Success, error and
            // exception all end in toRedpacketDetail, so the page always moves on; only success
            // can pass quick replies.
            redPacketPresenter?.receiveRedpack(LVDataTransfer.getInstance().getLvData().username.replace(ChatResourceManager.VIP, ""), SkuHelper.getSkuId(AppContextHelper.getContext()), SkuHelper.getSkuName(AppContextHelper.getContext()), relationType, liveType, LVDataTransfer.getInstance().getLvData().title, encode, object : LivingMVPModelCallbacks<RedpacketReceiveEntity> {
                override fun onSuccess(data: RedpacketReceiveEntity?) {
                    // The amount arrives as a string; null or empty becomes 0.0, which
                    // toRedpacketDetail shows as the no-luck text.
                    money = data?.amount.let { if (it != null && it.length > 0) it.toDouble() else 0.0 }
                    toRedpacketDetail(data?.speedyReply)
                }

                override fun onError(e: Throwable?) {
                    toRedpacketDetail(null)
                }

                override fun onException(model: LivingBaseModel<out Any>?) {
                    toRedpacketDetail(null)
                }

            })
        } catch (e1: Exception) {
            e1.printStackTrace()
            toRedpacketDetail(null)
        }
    }

    /**
     * Set only by a successful receive and read by toRedpacketDetail; it stays 0.0 after any
     * failure.
     */
    var money: Double = 0.0
    //1红包拆开，2红包详情，3手气最佳，4从手气最佳返回详情
    var pageStatus = 1
    /**
     * A zero or negative amount swaps the money block for the no-luck text; otherwise
     * money.toString() is shown, e.g. 1.5 as 1.5. With no replies, or page type 3, the best-luck
     * button is re-anchored to the card bottom with a 40 dp margin and the reply toggle is hidden.
     * One to three replies fill the reply views in order and tag them show, so executeReplyAnim
     * will move them.
     */
    fun toRedpacketDetail(strings: List<String>?) {
        if (money <= 0) {
            detailTvunLuck?.visibility = View.VISIBLE
            detailClLuck?.visibility = View.GONE
        } else {
            detailMoney?.setText(money.toString())
        }

        if (strings == null || strings.isEmpty() || showPageType == 3) {
            detailGuysLuck?.let {
                val layoutParams = ConstraintLayout.LayoutParams(it.getLayoutParams())
                layoutParams.leftToLeft = R.id.red_packet_detail_bg_cl
                layoutParams.rightToRight = R.id.red_packet_detail_bg_cl
                layoutParams.bottomToBottom = R.id.red_packet_detail_bg_cl
                layoutParams.bottomMargin = ScreenUtils.dip2px(40f)
                it.setLayoutParams(layoutParams)
            }
            detailReply?.visibility = View.GONE
            haveReplay = false
        } else {
            when (strings.size) {
                1 -> {
                    detailReplyTv1?.setText(strings[0])
                    detailReplyTv1?.setTag("show")
                }
                2 -> {
                    detailReplyTv1?.setText(strings[0])
                    detailReplyTv1?.setTag("show")
                    detailReplyTv2?.setText(strings[1])
                    detailReplyTv2?.setTag("show")
                }
                3 -> {
                    detailReplyTv1?.setText(strings[0])
                    detailReplyTv1?.setTag("show")
                    detailReplyTv2?.setText(strings[1])
                    detailReplyTv2?.setTag("show")
                    detailReplyTv3?.setText(strings[2])
                    detailReplyTv3?.setTag("show")
                }
            }
            haveReplay = true
        }
        // Status 2 makes the end of the detail scale-in start the top Lottie; types 2 and 3 arrive
        // without the cover, so they fly in from the icon instead of scaling.
        pageStatus = 2
        clOpen?.visibility = View.GONE
        clDetail?.visibility = View.VISIBLE
        clDetail?.let { if (showPageType == 3 || showPageType == 2) showAnim(it) else showDialogAnim(it, 0f, 1f) }
        // Runs last so the layout uses haveReplay as just set.
        detailConfigurationChanged()
    }

    /**
     * When a full play of the open button ends, it starts again from frame 110, so later loops
     * skip the first frames; failures are logged with the caller's line number.
     */
    private val animatorListenerAdapter = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            try {
                btnOpen?.playAnimation()
                btnOpen?.setFrame(110)
            } catch (e: Exception) {
                val thread = Thread.currentThread()
                val element = thread.stackTrace[2]
                Log.e("LivingRedPacketDialog", "(onAnimationEnd:${element.lineNumber}) catch animation End !!!!")
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns t when the flag is true, otherwise y.
     */
    private fun <R> doJudge(doJudge: Boolean, t: R, y: R): R = when (doJudge) {
        true -> t
        false -> y
    }

    /**
     * Calls notNull with the value when it is non-null, else haveNull, and returns that call's
     * result.
     */
    fun <T, R> forObj(any: T?, notNull: (obj: T) -> R, haveNull: () -> R): R {
        return when (any) {
            null -> {
                haveNull()
            }
            else -> {
                notNull(any)
            }
        }
    }

    /**
     * Picks the portrait value first, e.g. isPortraitJudge(225f, 203f) gives 225 in portrait and
     * 203 in landscape.
     */
    private fun <R> isPortraitJudge(t: R, y: R): R {
        return doJudge(isPortrait, t, y)
    }

    /**
     * Type 0 keeps the cover; 1 replaces it with the not-sent page flown in from the icon; 2 and 3
     * hide the cover and open at once, without checking allowOpen or login.
     */
    private fun setPage(type: Int) {
        when (type) {
            1 -> {
                unsentCl?.visibility = View.VISIBLE
                clOpen?.visibility = View.GONE
                unsentCl?.let { showAnim(it) }
            }
            2 -> {
                clOpen?.visibility = View.GONE
                openRedpacket()
            }
            3 -> {
                clOpen?.visibility = View.GONE
                openRedpacket()
            }
        }
    }

    /**
     * The reverse of the portrait hideAnim: unhides the window, then grows the view from 0.1 scale
     * and zero alpha while moving it from the icon side back into place over 300 ms, and hides the
     * floating entry. The vertical start is the icon height minus 20 above; if the icon is
     * missing, the !! throws, the catch prints it and the entry stays visible.
     */
    fun showAnim(target: View) {
        try {
            val view = target
            if (ToolUtils.NonNull(dialog)) {
                dialog?.show()
                dialogIsHide = false
            }
            val height = LVDataTransfer.getInstance().dataBean.redpacketIcon?.height?.toFloat()
            val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1f)
            val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1f)
            val alpanAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            val transYAnim = ObjectAnimator.ofFloat(view, "translationX", (ScreenUtils.getScreenWidth() / 2 - ScreenUtils.dip2px(33f)).toFloat(), 0f)
            val translateAnim = ObjectAnimator.ofFloat(view, "translationY", -(height!! - 20), 0f)
            val animatorSet = AnimatorSet()
            animatorSet.play(scaleYAnim).with(scaleXAnim).with(transYAnim).with(translateAnim).with(alpanAnim)
            animatorSet.setDuration(300)
            animatorSet.start()
            LVDataTransfer.getInstance().dataBean.redpacketCl?.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores a fresh set in showAnimators each time, which lets animatorListener recognise its end by identity.
     */
    fun showDialogAnim(v: View, startV: Float, endV: Float) {
        val anim1 = ObjectAnimator.ofFloat(v, "scaleX", startV, endV).setDuration(300)
        val anim2 = ObjectAnimator.ofFloat(v, "scaleY", startV, endV).setDuration(300)
        showAnimators = AnimatorSet()
        showAnimators.playTogether(anim1, anim2)
        showAnimators.start()
        // The listener is attached after start; the end callback still arrives because the 300 ms
        // run cannot finish before this line.
        showAnimators.addListener(animatorListener)
    }

    /**
     * Shared by every tracked animator and told apart by identity, so an end event from an older,
     * replaced animator matches none of the branches.
     */
    private val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            if (animation == animatorReply) {
                when (replyAnimTag) {
                    1, 2 -> {
                        // The next reply drops in faster, from -150 over 150 ms: tag 1 moves on to
                        // the second view and tag 2 to the third.
                        executeReplyAnim(if (replyAnimTag == 1) detailReplyTv2 else detailReplyTv3, -150f, 150)
                        replyAnimTag = if (replyAnimTag == 1) 2 else 3
                    }
                    // The third view has finished, so the chain goes idle.
                    3 -> {
                        replyAnimTag = 0
                    }
                }
            } else if (animation == animatorReplyBack) {
                when (replyAnimBackTag) {
                    1 -> {
                        // The bottom of the back chain: hide the first reply and go idle.
                        detailReplyTv1?.visibility = View.GONE
                        replyAnimBackTag = 0
                    }
                    // Hide the second reply and slide the first back with the longer 300 ms run it
                    // came in with.
                    2 -> {
                        detailReplyTv2?.visibility = View.GONE
                        executeReplayAnimBack(detailReplyTv1, -200f, 300)
                        replyAnimBackTag = 1
                    }
                    3 -> {
                        detailReplyTv3?.visibility = View.GONE
                        executeReplayAnimBack(detailReplyTv2, -150f, 150)
                        replyAnimBackTag = 2
                    }
                }
            } else if (animation == showAnimators) {
                //弹窗显示动画结束后
                when (pageStatus) {
                    // The cover finished scaling, so its top image pops in.
                    1 -> executeTopAnim()
                    2 -> detailTopAnim?.playAnimation()
                }
            }
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }

    /**
     * A null view only collapses the replies and sends nothing. The back chain starts at the last
     * shown reply and walks down through animatorListener.
     */
    private fun onReply(v: TextView?) {
        // Only a tapped reply is sent, followed by a toast; the collapse below runs either way.
        v?.let {
            sendMessage(v.getText().toString())
            ToastHelper.showToast("已发送")
        }

        when {
            // The third and second views slide back 150 px over 150 ms and the first 200 px over
            // 300 ms, matching their slide-in.
            detailReplyTv3?.getTag() == "show" -> {
                executeReplayAnimBack(detailReplyTv3, -150f, 150)
                replyAnimBackTag = 3
            }
            detailReplyTv2?.getTag() == "show" -> {
                executeReplayAnimBack(detailReplyTv2, -150f, 150)
                replyAnimBackTag = 2
            }
            else -> {
                executeReplayAnimBack(detailReplyTv1, -200f, 300)
                replyAnimBackTag = 1
            }
        }
        // Drops the packet body and close button back down the 200 px they were raised.
        detailHBCl?.let {
            executeDetailAnim(it, -200f, 0f)
        }
        detailClose?.let {
            executeDetailAnim(it, -200f, 0f)

        }
    }

    /**
     * Null or empty text sends nothing. The text is routed through DuiaChatMessage and read back,
     * and the nickname is set from the live data before the public chat send.
     */
    private fun sendMessage(message: String?) {
        if (message == null || !notNull(message)) {
            return
        }
        val chatMessage = DuiaChatMessage().apply {
            setStrText(message) //设置消息内容
            setChatType(2)
            setUserRole("self")
            setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl)
        }
        val sendStr = chatMessage.getStrText()
        DWLive.getInstance().changeNickName(LVDataTransfer.getInstance().getLvData().username)
        DWLive.getInstance().sendPublicChatMsg(sendStr)
    }

    /**
     * False for null and for an empty string.
     */
    private fun notNull(target: String?): Boolean {
        return when (target) {
            null -> false
            else -> !TextUtils.isEmpty(target)
        }
    }

    /**
     * Danmaku shows only in portrait; the root is resized to the full screen before each page
     * applies its portrait or landscape sizes.
     */
    private fun setWindowStyleConfigurationChanged() {
        danmuku?.setVisibility(doJudge(isPortrait, View.VISIBLE, View.GONE))
        parentCl?.setLayoutParams(FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()))
        coverConfigurationChanged()
        detailConfigurationChanged()
        guysLuckConfigurationChanged()
        unSentConfigurationChanged()
    }

    /**
     * In landscape the cover shrinks to 0.8 and the top image uses 203 by 70 dp at a 268 dp margin
     * instead of 225 by 77 dp at 330; the close button shifts 80 px left in landscape.
     */
    private fun coverConfigurationChanged() {
        openBgLp?.let {
            scaleWindowAnim(it, isPortraitJudge(0.8f, 1f), isPortraitJudge(1f, 0.8f))
        }
        ivTop?.let {
            val layoutParams = ConstraintLayout.LayoutParams(ScreenUtils.dip2px(isPortraitJudge(225f, 203f)), ScreenUtils.dip2px(isPortraitJudge(77f, 70f)))
            layoutParams.rightToRight = R.id.living_red_packet_open_bg_cl
            layoutParams.leftToLeft = R.id.living_red_packet_open_bg_cl
            layoutParams.topToTop = R.id.red_packet_open_cl
            layoutParams.bottomToBottom = R.id.red_packet_open_cl
            layoutParams.bottomMargin = ScreenUtils.dip2px(isPortraitJudge(330f, 268f))
            it.setLayoutParams(layoutParams)
        }

        ivClose?.let {
            val clTranX = ObjectAnimator.ofFloat(it, "translationX", isPortraitJudge(-80f, 0f), isPortraitJudge(0f, -80f))
                    .setDuration(50)
            clTranX.start()
        }
    }

    /**
     * The card scales to 0.8 and moves 40 px down in landscape. With replies, the best-luck button
     * margin is 20 dp in portrait and 40 dp in landscape, and the reply toggle is hidden in
     * landscape. The close button is anchored right of the packet body and shifted, and the top
     * Lottie shrinks from 264 by 126 dp to 211 by 101 dp.
     */
    private fun detailConfigurationChanged() {
        detailBgCl?.let {
            scaleWindowAnim(it, isPortraitJudge(0.8f, 1f), isPortraitJudge(1f, 0.8f))
        }
        val bgTranX = ObjectAnimator.ofFloat(detailBgCl, "translationY", isPortraitJudge(40f, 0f), isPortraitJudge(0f, 40f))
                .setDuration(50)
        bgTranX.start()
        if (haveReplay) {
            detailGuysLuck?.let {
                val layoutParams = ConstraintLayout.LayoutParams(it.getLayoutParams())
                layoutParams.leftToLeft = R.id.red_packet_detail_bg_cl
                layoutParams.rightToRight = R.id.red_packet_detail_bg_cl
                layoutParams.bottomToBottom = R.id.red_packet_detail_bg_cl
                layoutParams.bottomMargin = ScreenUtils.dip2px(isPortraitJudge(20f, 40f))
                it.setLayoutParams(layoutParams)
            }
            detailReply?.setVisibility(isPortraitJudge(View.VISIBLE, View.GONE))
        }
        //红包
        detailClose?.let {
            val layoutParams = ConstraintLayout.LayoutParams(it.getLayoutParams())
            layoutParams.leftToRight = R.id.living_red_packet_detail_cl
            layoutParams.bottomToBottom = R.id.living_red_packet_detail_cl
            layoutParams.bottomMargin = ScreenUtils.dip2px(isPortraitJudge(270f, 260f))
            it.setLayoutParams(layoutParams)
        }
        detailClose?.let {
            translationWindowAnim(it, isPortraitJudge(-70f, 0f), isPortraitJudge(0f, -70f), isPortraitJudge(60f, 0f), isPortraitJudge(0f, 60f))
        }

        detailTopAnim?.let {
            val clTranX = ObjectAnimator.ofFloat(it, "translationY", isPortraitJudge(120f, 0f), isPortraitJudge(0f, 120f))
                    .setDuration(50)
            clTranX.start()


            val layoutParams = ConstraintLayout.LayoutParams(ScreenUtils.dip2px(isPortraitJudge(264f, 211f)), ScreenUtils.dip2px(isPortraitJudge(126f, 101f)))
            layoutParams.rightToRight = R.id.living_red_packet_detail_cl
            layoutParams.leftToLeft = R.id.living_red_packet_detail_cl
            layoutParams.topToTop = R.id.red_packet_detail_cl
            layoutParams.bottomToBottom = R.id.red_packet_detail_cl
            layoutParams.bottomMargin = ScreenUtils.dip2px(isPortraitJudge(343f, 332f))
            it.setLayoutParams(layoutParams)
        }

        // Landscape shows no replies, so the body is brought down and all reply views are hidden;
        // their show tags stay, so the replies can be expanded again after rotating back.
        if (!isPortrait) {
            detailHBCl?.let { executeDetailAnim(it, -200f, 0f) }
            detailReplyTv1?.visibility = View.GONE
            detailReplyTv2?.visibility = View.GONE
            detailReplyTv3?.visibility = View.GONE
        }
    }

    /**
     * Only the best-luck card is scaled, to 0.8 in landscape.
     */
    private fun guysLuckConfigurationChanged() {
        luckBgCl?.let {
            scaleWindowAnim(it, isPortraitJudge(0.8f, 1f), isPortraitJudge(1f, 0.8f))
        }
    }


    /**
     * The not-sent card is 264 by 373 dp in portrait and 210 by 280 dp in landscape, centred in
     * its container.
     */
    private fun unSentConfigurationChanged() {
        val widthU = ScreenUtils.dip2px(isPortraitJudge(264f, 210f))
        val heightU = ScreenUtils.dip2px(isPortraitJudge(373f, 280f))
        val content = view!!.findViewById<ConstraintLayout>(R.id.red_packet_unsent_bj)
        content?.let {
            val layoutParams = ConstraintLayout.LayoutParams(widthU, heightU)
            layoutParams.topToTop = R.id.red_packet_unsent_cl
            layoutParams.bottomToBottom = R.id.red_packet_unsent_cl
            layoutParams.leftToLeft = R.id.red_packet_unsent_cl
            layoutParams.rightToRight = R.id.red_packet_unsent_cl
            it.setLayoutParams(layoutParams)
        }
    }

    /**
     * Moves the pivot only when the first position is lower on screen than the second; otherwise
     * the view keeps its current pivot.
     */
    private fun setPivotY(v: View, translationStart: Int, translationEnd: Int) {
        if (translationStart > translationEnd) {
            v.setPivotY((translationStart - translationEnd).toFloat())
        }
    }

    /**
     * Inflates the dialog layout without attaching it to the container.
     */
    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
        return inflater?.inflate(R.layout.living_dialog_red_packet, container, false)
    }


    /**
     * Scrolling danmaku (type key 1) is capped at two lines, and types 1 and 5 may not overlap.
     * The parser yields an empty set, so only entries added by addDanmu appear.
     */
    private fun initDanmu() {
        //设置最大显示行数
        val maxLinesPair = HashMap<Int, Int>()
        maxLinesPair[1] = 2 // 滚动弹幕最大显示2行

        // 设置是否禁止重叠
        val overlappingEnablePair = HashMap<Int, Boolean>()
        overlappingEnablePair[1] = true
        overlappingEnablePair[5] = true
        // Stored in the shared mContext field that addDanmu reads and onDismiss clears.
        mContext = DanmakuContext.create()
        mContext?.run {
            setDanmakuStyle(1, 4f) //设置弹幕样式
            setDuplicateMergingEnabled(false)
            setScrollSpeedFactor(1.2f)
            setScaleTextSize(1.2f)
            setCacheStuffer(master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer(), mCacheStufferAdapter)
            setMaximumLines(maxLinesPair) //设置最大显示行数
            preventOverlapping(overlappingEnablePair) //设置防弹幕重叠
            setDanmakuMargin(40)
        }
        danmuku?.run {
            setCallback(drawHandlerCallback)
            prepare(object : BaseDanmakuParser() {
                override fun parse(): IDanmakus {
                    return Danmakus()
                }
            }, mContext)
            showFPS(false)
            enableDanmakuDrawingCache(true)
            setVisibility(doJudge(isPortrait, View.VISIBLE, View.GONE))
        }
    }

    /**
     * Refreshes the factory for the current display size, then builds a live danmaku at the view's
     * current time so it shows immediately. Does nothing before initDanmu or after onDismiss,
     * while mContext is null.
     */
    fun addDanmu(txt: String) {

        try {
            if (mContext != null && mContext!!.mDanmakuFactory != null) {
                mContext!!.mDanmakuFactory.notifyDispSizeChanged(mContext)
            }
            val danmaku: BaseDanmaku? = mContext?.mDanmakuFactory?.createDanmaku(1)
            if (danmaku == null) {
                return
            }
            val builder = SpannableStringBuilder(txt)
            // Colours everything after the 抢到 marker red, e.g. in A抢到1.5元 the part 1.5元. If the
            // marker is absent, indexOf gives -1 and the span starts at index 1.
            builder.setSpan(ForegroundColorSpan(Color.argb(255, 255, 0, 0)), builder.indexOf("抢到") + 2, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            danmaku.text = builder
            danmaku.padding = 5
            danmaku.priority = 0
            danmaku.isLive = true
            danmaku.setTime(danmuku?.getCurrentTime() ?: 0L)
            danmaku.textSize = 40f
            danmaku.textColor = Color.WHITE
            danmaku.textShadowColor = Color.BLACK
            danmuku?.addDanmaku(danmaku)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var mContext: DanmakuContext? = null
    /**
     * Starts the danmaku view once prepare finishes; the other callbacks do nothing.
     */
    private val drawHandlerCallback = object : DrawHandler.Callback {
        override fun prepared() {
            danmuku?.start()
        }

        override fun drawingFinished() {
        }

        override fun danmakuShown(danmaku: BaseDanmaku?) {
        }

        override fun updateTimer(timer: DanmakuTimer?) {
        }

    }

    /**
     * No per-entry preparation or release is done.
     */
    private val mCacheStufferAdapter = object : BaseCacheStuffer.Proxy() {
        override fun prepareDrawing(danmaku: BaseDanmaku?, fromWorkerThread: Boolean) {
            // 这里可以根据需要在弹幕显示之前做相关的准备，对于不需要重新布局的自定义样式可以不用理会
        }

        override fun releaseResource(danmaku: BaseDanmaku?) {
        }
    }

    /**
     * Must be called before the view is created, since setPage reads the resulting code in
     * initData.
     */
    fun setOpenType(openType: OpenType) {
        showPageType = when (openType) {
            OpenType.TEACHER_SENT -> 0
            OpenType.TEACHER_UNSENT -> 1
            OpenType.STUDENT_ROB -> 2
            OpenType.STUDENT_NONE -> 3
        }
    }

    enum class OpenType {
        TEACHER_SENT,
        TEACHER_UNSENT,
        STUDENT_ROB,
        STUDENT_NONE
    }

    /**
     * Resumes the button animation, re-applies the hidden flag and recomputes the layout for the
     * current orientation.
     */
    override fun onResume() {
        super.onResume()
        btnOpen?.resumeAnimation()
        if (dialogIsHide) {
            dialog?.hide()
        } else {
            dialog?.show()
        }
        isPortrait = LivingUtils.isPortrait()
        setWindowStyleConfigurationChanged()
    }

    /**
     * Pauses the looping open button while the host is paused.
     */
    override fun onPause() {
        super.onPause()
        btnOpen?.pauseAnimation()
    }

    /**
     * Without a record id the request is skipped and a toast is shown. On success the list
     * replaces the adapter data and the best-luck page scales in with status 3; errors leave the
     * detail page as it is.
     */
    private fun getRecordDetail() {
        if (LVDataTransfer.getInstance().dataBean.redpackRecordId != null) {
            redPacketPresenter?.getRecordDetail(LVDataTransfer.getInstance().dataBean.redpackRecordId, LVDataTransfer.getInstance().getLvData().liveId, object : LivingMVPModelCallbacks<ArrayList<RedpacketRecordDetailEntity>> {
                override fun onSuccess(data: ArrayList<RedpacketRecordDetailEntity>?) {
                    recordDetailEntity = data
                    adapter?.setDatas(recordDetailEntity)
                    adapter?.notifyDataSetChanged()
                    pageStatus = 3
                    clDetail?.visibility = View.GONE
                    guysLuckCl?.visibility = View.VISIBLE
                    guysLuckCl?.let { showDialogAnim(it, 0f, 1f) }
                }

                override fun onError(e: Throwable?) {

                }

                override fun onException(model: LivingBaseModel<out Any>?) {

                }

            })
        } else {
            ToastHelper.showToast("请求异常，请稍后重试")
        }
    }

    /**
     * Forces portrait on the host activity before opening the balance screen and broadcasting the
     * same jump.
     */
    private fun toPortrait() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        IntegralAExportHelper.getInstance().jumpToUserBalanceActivity()
        LivingBroadcastElement.sendToUserBalanceBroadcast(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * True from onActivityCreated until onDismiss.
         */
        var isShow: Boolean = false
        var dialogFragment: LivingRedPacketDialog? = null
        /**
         * Returns the cached dialog or builds one that is centred, fading, dimmed and not
         * cancellable by outside touch or back; onDismiss clears the cache, so the next call
         * builds a new one.
         */
        fun getInstance(): LivingRedPacketDialog? {
            return if (dialogFragment != null) {
                dialogFragment
            } else {
                dialogFragment = LivingRedPacketDialog().apply {
                    setGravity(Gravity.CENTER)
                    setAnimations(R.style.redPacketDialogAlphaAnim)
                    setDimEnabled(true)
                    setCanceledOnTouchOutside(false)
                    setCanceledBack(false)
                }
                dialogFragment
            }
        }
    }

    /**
     * Keeps the manager and shows the dialog with no tag.
     */
    fun showDialog(manager: FragmentManager) {
        this.manager = manager
        show(manager, null)
    }


}
