/*
 * Drives the second step of a phone login. The phone number arrives as the "phone" intent extra,
 * the user types the code they received, and a presenter does the network work, calling back into
 * this activity through VerifyCodeLoginView. Listeners set in initListener send login taps to
 * attemptLogin and resend taps to sendVerifyCode, while getPhone and getVerifyCode let the
 * presenter read the inputs. A single CountDownTimer, started in initDataAfterView and restarted
 * after each successful send, rewrites the resend label and blocks resends while it runs. On
 * success the user is saved, a LoginSuccessEvent is posted and the screen closes.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.base.view.BaseView
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.DeviceUtils
import com.tencent.mars.xlog.Log

import duia.duiaapp.login.R
import duia.duiaapp.login.business.userlogin.login.manager.LoginSessionManager
import duia.duiaapp.login.business.userlogin.login.event.LoginSuccessEvent
import duia.duiaapp.login.business.userlogin.login.presenter.VerifyCodeLoginPresenter
import duia.duiaapp.login.core.helper.UmengTracker
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.core.view.LoginNSendCodeDialog

import kotlinx.android.synthetic.main.activity_verify_code_login.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyCodeLoginActivity : MvpActivity<VerifyCodeLoginPresenter>(), VerifyCodeLoginView {

    /**
     * Only one timer exists at a time, because startCountDown cancels the previous one first so
     * two timers never write the same label.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {

    }

    override fun initDataBeforeView() {

    }


    override fun onClick(v: View?) {

    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_verify_code_login
    }

    override fun createPresenter(view: BaseView?): VerifyCodeLoginPresenter {
        return VerifyCodeLoginPresenter(this)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        tv_verify_hint?.text = "短信验证码已发送${DeviceUtils.formatPhoneNumber(intent.getStringExtra("phone"))}"
    }

    override fun initDataAfterView() {
        // The resend wait starts at once on opening, for 60 seconds.
        startCountDown(60)
    }


    /**
     * Starts at 1, so the first resend tap sends an SMS directly and raises it to 2. Every later
     * tap opens the dialog that lets the user choose msgSend or voiceSend instead.
     */
    var sendCount = 1  // 点击 重新获取 的次数

    override fun initListener() {

        cl_verify_code?.setOnClickListener {
            DeviceUtils.hideSoftInput(this)
        }
        //登录
        btn_verity_login?.setOnClickListener {
            attemptLogin()
        }
        // 清空验证码
        iv_verify_clean?.setOnClickListener {
            et_verify_code.setText("")
        }
        //验证码 监听事件
        et_verify_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                editable?.apply {
                    // Login is enabled only once at least six characters are entered; the code is
                    // not otherwise checked here.
                    btn_verity_login?.isEnabled = this.length >= 6
                    iv_verify_clean.visibility = if (this.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        //自动打开输入键盘
        try {
            // Focus and keyboard are requested 200 ms later, after initListener has returned,
            // rather than at once.
            et_verify_code.postDelayed({
                et_verify_code.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et_verify_code, 0)
            }, 200)
        } catch (e: Exception) {
        }

        iv_verify_login_back?.setOnClickListener {
            finish()
        }
        //重新获取
        tv_verify_count_down?.setOnClickListener {
                    // An offline tap shows a toast and returns before sendCount changes, so it
                    // does not count as a resend.
                    if (!DeviceUtils.isNetworkConnected()) {
                        ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork))
                        return@setOnClickListener
                    }
                    if (sendCount >= 2) {
                        sendCount++
                        LoginNSendCodeDialog.getInstance().loginDialogOnClick(object : LoginNSendCodeDialog.loginDialogClick {
                            override fun msgSend() {
                                // sendType 1 here and 2 in voiceSend decide which success toast
                                // onVerifyCodeSent shows; 11 is passed unchanged on every send.
                                getPresenter().sendVerifyCode(1, 11)
                            }

                            override fun voiceSend() {
                                getPresenter().sendVerifyCode(2, 11)
                            }
                        }).show(supportFragmentManager, "forgetpwd")
                    } else {
                        sendCount++
                        getPresenter().sendVerifyCode(1, 11)
                    }

        }

        // 收不到短信验证码
        tv_get_phone_ver?.setOnClickListener { v ->
            if (!DeviceUtils.isNetworkConnected()) {
                ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork))
            } else {
                // The label reads "重新获取" (4 characters) when idle and, for example, "重新获取59s"
                // while counting. A length above 4 therefore means the timer is still running, and
                // the voice request is refused.
                if (tv_verify_count_down.text.length > 4) {
                    ToastHelper.showToast("请在验证码倒计时结束后获取")
                } else {
                    getPresenter().sendVerifyCode(2, 11)
                }
            }
        }
    }


    private fun attemptLogin() {
        // Without a network the presenter is never asked to log in.
        if (!DeviceUtils.isNetworkConnected()) {
            ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork))
            return
        }
        getPresenter().login()
    }


    override fun getPhone(): String {
        return intent.getStringExtra("phone")
    }

    override fun getVerifyCode(): String {
        return et_verify_code?.text.toString()
    }

    override fun onVerifyCodeSent(sendType: Int, verifyCodeType: Int) {
        if (sendType == 1) {
            ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode))
        } else if (sendType == 2) {
            ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_sucessVoiceCode))
        }
        // Any successful send, whatever its sendType, restarts the 60-second wait.
        startCountDown(60)
    }

    override fun onLoginSuccess(entity: UserInfoEntity?) {
        try {
            // The mobile field is Base64-decoded to UTF-8 text before the entity is saved. If
            // decoding or any later step throws, the exception is only printed, so the remaining
            // steps are skipped and the screen stays open.
            val decode = Base64.decode(entity?.mobile.toString(), Base64.NO_WRAP)
            val tesT = String(decode, Charsets.UTF_8)
            entity?.setMobile(tesT)
            ToastHelper.showToast("登录成功")
            LoginSessionManager.getInstance().saveUserInfo(this, entity)
            UmengTracker.trackLoginSuccess("验证码登录成功")
            EventBusHelper.post(LoginSuccessEvent())
            finish()
        } catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onLoginResult(state: Int, entity: UserInfoEntity?) {
        /**
         * 需要实名认证
         */
        if (state == -4) {
            val intent = Intent(this, DeviceVerifyActivity::class.java)
            // Leading, trailing and inner spaces are removed from the number before it is passed
            // on. Any state other than -4 does nothing here.
            intent.putExtra("phone", entity?.getMobile()?.trim { it <= ' ' }?.replace(" ".toRegex(), ""))
            startActivity(intent)
        }
    }



    private fun startCountDown(downTime: Int) {
        cancelCountDown()
        // Seconds become milliseconds with one tick per second, so 60 gives 60000 ms.
        countDownTimer = object : CountDownTimer((downTime * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_verify_count_down.setTextColor(ContextCompat.getColor(AppContextHelper.getContext(), R.color.cl_888A8B))
                // Integer division drops the remainder, so 59400 ms left shows "重新获取59s".
                tv_verify_count_down.text = "重新获取" + "${millisUntilFinished / 1000}s"
                // Set again on every tick, so the label stays unclickable for the whole wait.
                tv_verify_count_down.isClickable = false
            }

            override fun onFinish() {
                tv_verify_count_down.text = "重新获取"
                // Restores the idle text and colour and allows taps again, which also makes the
                // length check in the voice listener pass.
                tv_verify_count_down.setTextColor(ContextCompat.getColor(AppContextHelper.getContext(), R.color.cl_00c693))
                tv_verify_count_down.isClickable = true
            }
        }
        countDownTimer?.start()
    }

    private fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            // cancel does not run onFinish, so it is called by hand to reset the label at once
            // instead of leaving it frozen mid-count.
            countDownTimer?.onFinish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it does not keep ticking after the screen is destroyed.
        cancelCountDown()
    }

    /**
     * Closes this screen whenever a LoginSuccessEvent is delivered to it on the main thread, so a
     * login completed on another screen also dismisses this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(msg: LoginSuccessEvent?) {
        /***
         * 收到登录成功事件  同时关闭自身页面
         */
        Log.e("登录","登录成功之后关闭验证码登录页面")
        finish()

    }
}
