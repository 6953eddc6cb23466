/*
 * Runs a second, device-level check during login. The screen takes a code, shows a 60-second
 * resend countdown and passes sends and login to DeviceVerifyPresenter, which reads the phone and
 * code back through getPhone and getVerifyCode. The countdown starts once the views are ready and
 * restarts after each send reported to onVerifyCodeSent. The countdown label's text also serves as
 * state, because its length tells the second resend link whether a countdown is still running. A
 * successful login saves the user and closes the screen, and so does a LoginSuccessEvent from the
 * event bus.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.base.view.BaseView
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.VerifyCodeHelper
import com.evdanix.tool_core.utils.DeviceUtils
import duia.duiaapp.login.R
import duia.duiaapp.login.business.userlogin.login.manager.LoginSessionManager
import duia.duiaapp.login.business.userlogin.login.event.LoginSuccessEvent
import duia.duiaapp.login.logic.user.login.presenter.DeviceVerifyPresenter
import duia.duiaapp.login.core.helper.UmengTracker
import duia.duiaapp.login.core.model.UserInfoEntity
import kotlinx.android.synthetic.main.activity_device_verify.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description: 设备二次验证界面
 */
class DeviceVerifyActivity : MvpActivity<DeviceVerifyPresenter>(), DeviceVerifyView {


    /**
     * Holds the one active timer; startCountDown replaces it and cancelCountDown stops it.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun getCreateViewLayoutId(): Int = R.layout.activity_device_verify
    /**
     * The !! makes this throw when the "phone" extra is absent and the presenter asks for it.
     */
    override fun getPhone(): String = intent.getStringExtra("phone")!!
    override fun createPresenter(view: BaseView?): DeviceVerifyPresenter = DeviceVerifyPresenter(this)
    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun initDataBeforeView() {
    }

    override fun getVerifyCode(): String = et_verify_code.text.toString()

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        btn_verity_login.text = "确定"
    }

    override fun onLoadingFinished() {
    }

    override fun initDataAfterView() {
        startCountDown(60)
    }

    /**
     * 倒计时开始
     */
    private fun startCountDown(downTime: Int) {
        cancelCountDown()
        // For downTime 60, the Int product 60000 is converted to a Long, so the timer runs 60000
        // ms in 1000 ms ticks.
        countDownTimer = object : CountDownTimer((downTime * 1000).toLong(), 1000) {
            override fun onFinish() {
                // Turns the label back into a clickable green resend link.
                tv_verify_count_down.text = "重新获取"
                tv_verify_count_down.setTextColor(ContextCompat.getColor(AppContextHelper.getContext(), R.color.cl_00c693))
                tv_verify_count_down.isClickable = true
            }

            override fun onTick(l: Long) {
                tv_verify_count_down.setTextColor(ContextCompat.getColor(AppContextHelper.getContext(), R.color.cl_888A8B))
                // l is the remaining milliseconds, so 59400 shows "重新获取59s" and the label can't be
                // clicked.
                tv_verify_count_down.text = "重新获取" + l / 1000 + "s"
                tv_verify_count_down.isClickable = false
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    /**
     * 倒计时关闭
     */
    private fun cancelCountDown() {
        // A cancelled CountDownTimer does not call onFinish, so it is called by hand to put the
        // label back into its resend state.
        if (countDownTimer != null) {
            (countDownTimer as CountDownTimer).cancel()
            (countDownTimer as CountDownTimer).onFinish()
        }
    }

    override fun initListener() {
        cl_decive_verify?.setOnClickListener {
            DeviceUtils.hideSoftInput(this@DeviceVerifyActivity)
        }
        tv_verify_count_down.setOnClickListener {
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastHelper.show(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork))
            } else {
                // Type 1 here and type 2 below are handed back to onVerifyCodeSent, which uses
                // them to pick the success toast.
                presenter.sendVerifyCode(1)
            }
        }
        iv_device_verify_back?.setOnClickListener {
            finish()
        }
        // Reads the extra with safe calls, so a missing phone does not throw here as it would in
        // getPhone.
        tv_verify_hint?.text = "短信验证码已发送" + DeviceUtils.formatPhone(intent?.getStringExtra("phone"))
        btn_verity_login?.setOnClickListener {
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastHelper.show(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork))
            } else {
                presenter.login()
            }
        }

        iv_verify_clean.setOnClickListener {
            et_verify_code.setText("")
        }
        et_verify_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    // Login stays disabled until at least six characters are entered.
                    btn_verity_login?.isEnabled = editable.length >= 6
                    iv_verify_clean.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })

        tv_get_phone_ver.setOnClickListener {
            // "重新获取" is four characters, so any seconds suffix, such as "重新获取12s", pushes the
            // length past four; this means a countdown is running and type 2 is refused.
            if (tv_verify_count_down.getText().length > 4) {//重新获取60s倒计时
                ToastHelper.show("请在验证码倒计时结束后获取")
            } else {
                presenter.sendVerifyCode(2)
            }
        }
    }


    override fun onClick(v: View?) {}

    override fun onVerifyCodeSent(sendType: Int) {
        if (sendType == 1) {
            ToastHelper.show(AppContextHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode))
        } else if (sendType == 2) {
            ToastHelper.show(AppContextHelper.getContext().getString(R.string.toast_d_sucessVoiceCode))
        }
        //开始计算验证码
        VerifyCodeHelper.save(getPhone())
        // Records the phone and a 60-second count in VerifyCodeHelper, then restarts the countdown
        // shown on this screen.
        VerifyCodeHelper.setCountDown(60)
        startCountDown(60)
    }

    override fun onLoginSuccess(entity: UserInfoEntity?) {
        DeviceUtils.hideSoftInput(this)
        // The user is saved before the screen closes, so the session exists once this activity is
        // gone.
        LoginSessionManager.getInstance().saveUser(this, entity)
        UmengTracker.trackLoginSuccess("验证码登录成功")
        finish()
    }

    override fun showLoginFailed() {
        ToastHelper.show("登录失败")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(msg: LoginSuccessEvent?) {
        // Skips finish when the screen is already closing, for example after onLoginSuccess.
        if (!isFinishing) {
            finish()
        }
    }

    /**
     * Only closes the activity; super.onBackPressed is not called.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that no further ticks arrive after the activity is destroyed.
        cancelCountDown()
    }
}
