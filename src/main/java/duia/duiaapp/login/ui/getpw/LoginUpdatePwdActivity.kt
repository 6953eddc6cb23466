/*
 * Runs the screen where a user with a bound phone number sets a new password using a verification
 * code sent to that phone. Listeners wired in initListener read the two input fields, guard on
 * network availability, and hand send-code and update requests to LoginForgetPasswordPresenter.
 * The presenter reports back through onSendCode and onUpdateSuccess, and onSendCode starts a
 * countdown that keeps the send-code label unclickable until it ends. The send counter and the
 * countdown timer are the state shared between those listeners and callbacks.
 */
package duia.duiaapp.login.ui.getpw

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.base.view.BaseView
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.VerifyCodeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.DeviceUtils
import duia.duiaapp.login.R
import duia.duiaapp.login.core.util.CountDownTimerUtil
import duia.duiaapp.login.core.view.LoginNSendCodeDialog
import kotlinx.android.synthetic.main.activity_update_pwd.*

class LoginUpdatePwdActivity : MvpActivity<LoginForgetPasswordPresenter>(), LoginForgetPasswordView {

    // Counts send attempts and starts at 1, so the first two taps go straight to an SMS code and
    // the third and later taps open the SMS-or-voice dialog.
    private var sendCount = 1
    // Kept so that a running countdown can be cancelled before a new one starts and when the
    // screen is destroyed.
    private var countDownTimer: CountDownTimer? = null

    override fun getCreateViewLayoutId(): Int {
        return R.layout.activity_update_pwd
    }

    override fun getPhone(): String {
        // The phone comes from the "phone" intent extra and is passed to the presenter when the
        // password is updated.
        return intent.getStringExtra("phone")!!
    }

    override fun initDataBeforeView() {

    }

    override fun initListener() {
        // Tapping the background area dismisses the soft keyboard.
        cl_update_pwd?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DeviceUtils.hideKeyboard(this@LoginUpdatePwdActivity)
            }
        })
        iv_update_pwd_clean.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                et_update_pwd_ver.setText("")
            }
        })
        iv_update_new_pwd_clean.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                et_update_new_pwd.setText("")
            }
        })
        iv_update_new_pwd_show.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 145 and 129 are Android's visible-password and hidden-password text input types,
                // so each tap flips between showing and masking the new password and swaps the
                // icon to match.
                if (et_update_new_pwd.getInputType() == 145) {
                    et_update_new_pwd.setInputType(129)
                    iv_update_new_pwd_show.setImageDrawable(getDrawable(R.drawable.login_not_show_pwd))
                } else {
                    et_update_new_pwd.setInputType(145)
                    iv_update_new_pwd_show.setImageDrawable(getDrawable(R.drawable.login_show_pwd))
                }
                // Puts the cursor at the end of the trimmed text after the input type has been
                // switched.
                et_update_new_pwd.setSelection(et_update_new_pwd.getText().toString().trim().length)
            }
        })
        et_update_pwd_ver.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    iv_update_pwd_clean.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
                    // Both text watchers apply the same rule, so editing either field re-checks
                    // it: for example, a 6-character code and a 1-character password enable the
                    // button, but a 5-character code keeps it disabled.
                    btn_update_pwd_Done.isEnabled = ((editable.length >= 6) && (et_update_new_pwd.text?.length!! >= 1))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        et_update_new_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    iv_update_new_pwd_clean.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
                    // The clear and show-password icons are visible only while the new-password
                    // field has text.
                    iv_update_new_pwd_show.visibility = if (editable.isNotEmpty()) View.VISIBLE else View.GONE
                    btn_update_pwd_Done.isEnabled = ((editable.length >= 1) && (et_update_pwd_ver.text?.length!! >= 6))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        iv_update_pwd_back?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        tv_update_pwd_count_down?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no network, only a toast is shown and the send counter is left unchanged.
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastHelper.show(AppContextHelper.context().getString(R.string.toast_d_login_nonetwork))
                } else {
                    // Trace: sendCount 1 becomes 2 and sends an SMS, 2 becomes 3 and sends an SMS,
                    // then at 3 it becomes 4 and the dialog lets the user choose SMS (1) or voice
                    // (2).
                    if (getSendCount() >= 3) {
                        setSendCount(getSendCount() + 1)
                        val nSendCodeDialog = LoginNSendCodeDialog.getInstance().loginDialogOnClick(
                                object : LoginNSendCodeDialog.loginDialogClick {
                                    override fun msgSend() {
                                        presenter.sendCode(1)
                                    }

                                    override fun voiceSend() {
                                        presenter.sendCode(2)
                                    }
                                })
                        nSendCodeDialog.show(supportFragmentManager,"updatepwd")
                    } else {
                        setSendCount(getSendCount() + 1)
                        presenter.sendCode(1)
                    }
                }
            }
        })
        btn_update_pwd_Done?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastHelper.show(AppContextHelper.context().getString(R.string.toast_d_login_nonetwork))
                } else {
                    DeviceUtils.hideKeyboard(this@LoginUpdatePwdActivity)
                    // The trimmed password must be 8 to 20 characters long and pass
                    // DeviceUtils.isPasswordValid, so 7 or 21 characters show the length error
                    // toast instead of calling the presenter.
                    if (TextUtils.isEmpty(et_update_new_pwd.text.toString().trim())
                            || et_update_new_pwd.text.toString().trim().length < 8
                            || et_update_new_pwd.text.toString().trim().length > 20
                            || !DeviceUtils.isPasswordValid(et_update_new_pwd.text.toString().trim())) {
                        ToastHelper.show(AppContextHelper.context().resources.getString(R.string.str_duia_d_erronlength))
                    } else {
                        // The arguments are the phone, then the new password, then the
                        // verification code, all trimmed.
                        presenter.updatePwd(getPhone(), et_update_new_pwd.text.toString().trim(), et_update_pwd_ver.text.toString().trim())
                    }
                }
            }
        })
    }

    /**
     * 初始化 presenter
     */
    override fun createPresenter(view: BaseView?): LoginForgetPasswordPresenter {
        return LoginForgetPasswordPresenter(this)
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
        tv_update_pwd_count_down.text = "获取验证码"
        // Shows the bound phone number in masked form as a hint above the code field.
        tv_verify_hint.setText("已绑定手机号" + DeviceUtils.maskPhone(intent.getStringExtra("phone")))
        et_update_new_pwd.hint = "请输入新密码"
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {

    }

    // The presenter calls this after a code has been sent, and sendType matches the 1 (SMS) or 2
    // (voice) passed to sendCode.
    override fun onSendCode(phone: String?, sendType: Int) {
        if (sendType == 1) {
            ToastHelper.show(AppContextHelper.context().getString(R.string.toast_d_sucessToObtainVCode))
        } else if (sendType == 2) {
            ToastHelper.show(AppContextHelper.context().getString(R.string.toast_d_sucessVoiceCode))
        }
        // The same 60-second window goes to CountDownTimerUtil, VerifyCodeHelper and this screen's
        // timer. Change all three together.
        CountDownTimerUtil.Start(60)
        // Records which phone the shared countdown belongs to.
        VerifyCodeHelper.savePhone(phone)
        VerifyCodeHelper.setCountDown(60)
        startCountDown(60)
    }

    override fun initDataAfterView() {
    }

    override fun onClick(v: View?) {
    }

    private fun startCountDown(downTime: Int) {
        // Stops any earlier timer first so that two timers never write to the same label.
        cancelCountDown()
        countDownTimer = object : CountDownTimer((downTime * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_update_pwd_count_down.setTextColor(ContextCompat.getColor(AppContextHelper.context(), R.color.cl_888A8B))
                // Integer division drops the fraction, so 59999 ms left shows as "59s".
                tv_update_pwd_count_down.setText("重新获取" + millisUntilFinished / 1000 + "s")
                // The label stays unclickable on every tick, which blocks repeat sends until
                // onFinish makes it clickable again.
                tv_update_pwd_count_down.setClickable(false)
            }

            override fun onFinish() {
                tv_update_pwd_count_down.setText("重新获取")
                tv_update_pwd_count_down.setTextColor(ContextCompat.getColor(AppContextHelper.context(), R.color.cl_00c693))
                tv_update_pwd_count_down.setClickable(true)
            }
        }
        countDownTimer?.start()
    }

    // After cancelling, this calls onFinish by hand because cancel alone skips it, so the label
    // returns to its clickable "重新获取" state.
    private fun cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer?.onFinish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the timer here keeps it from ticking on after the activity is gone.
        cancelCountDown()
    }

    override fun onError() {
        TODO("Not yet implemented")
    }

    override fun onUpdateSuccess() {
        // A successful update closes this screen.
        ToastHelper.show("修改密码成功")
        finish()
    }

    // This getter and setSendCount are the only places the click handler reads and changes the
    // send counter.
    fun getSendCount(): Int {
        return sendCount
    }

    fun setSendCount(sendCount: Int) {
        this.sendCount = sendCount
    }

}
