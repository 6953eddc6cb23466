/*
 * Runs the last step of password recovery: the user types the received verification code and a new
 * password, and the presenter performs the update. It starts a local 60 second resend countdown as
 * soon as the screen is built, and restarts it after each successful resend. Listeners on the two
 * input fields keep the clear buttons, the show-password toggle and the confirm button in step
 * with what has been typed. The presenter reaches back through the view methods `getPhone`,
 * `onSendCodeSuccess` and `onPasswordUpdated`, and the phone number comes only from the "phone"
 * intent extra.
 */
package duia.duiaapp.login.ui.getpw

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.base.view.BaseView
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.VerifyCodeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.DeviceUtils

import duia.duiaapp.login.R
import duia.duiaapp.login.core.util.CountDownTimerUtil
import duia.duiaapp.login.core.view.LoginNSendCodeDialog

import kotlinx.android.synthetic.main.activity_forget_password_done.*

class LoginForgetPasswordDoneActivity : MvpActivity<LoginForgetPasswordPresenter>(), LoginForgetPasswordView {

    //点击发送次数
    var sendCount = 1
    // Holds the one active resend timer; `startCountDown` replaces it and `cancelCountDown` stops
    // it, so two timers never write to the label at once.
    private var countDownTimer: CountDownTimer? = null
    // Each tick greys the resend label and makes it unclickable, and `onFinish` makes it clickable
    // again. For example, 60 gives 60000 ms with ticks every 1000 ms, and a tick at 45300 ms left
    // shows "重新获取45s", because the division truncates.
    private fun startCountDown(countDown: Int) {
        cancelCountDown()
        countDownTimer = object : CountDownTimer((countDown * 1000).toLong(), 1000) {
            override fun onFinish() {

                tv_update_pwd_count_down.text = "重新获取"
                tv_update_pwd_count_down.setTextColor(ContextCompat.getColor(AppContextHelper.context(), R.color.cl_00c693))
                tv_update_pwd_count_down.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_update_pwd_count_down.setTextColor(ContextCompat.getColor(AppContextHelper.context(), R.color.cl_888A8B))
                tv_update_pwd_count_down.text = "重新获取" + millisUntilFinished / 1000 + "s"
                tv_update_pwd_count_down.isClickable = false
            }

        }
        countDownTimer?.start()
    }

    // Calls `onFinish` by hand after `cancel` because a cancelled timer does not call it itself.
    // This puts the label back to its clickable "重新获取" state before a new timer starts or the
    // screen goes away.
    private fun cancelCountDown() {
        countDownTimer?.let {
            it.cancel()
            it.onFinish()
        }
    }

    override fun getCreateViewLayoutId(): Int = R.layout.activity_forget_password_done

    override fun initDataBeforeView() {
    }


    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        //验证码
        tv_forget_pwd_hint?.text = "短信验证码已发送"+DeviceUtils.formatPhone(intent.getStringExtra("phone"))
    }

    override fun getPhone(): String {
        // Used by the presenter and by the confirm button; it assumes the caller always puts the
        // "phone" extra on the intent.
        return intent.getStringExtra("phone")!!
    }

    override fun initListener() {
        //点击空白处隐藏键盘
        cl_forget_pwd_done?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DeviceUtils.hideKeyboard(this@LoginForgetPasswordDoneActivity)
            }

        })
        iv_forget_pwd_done_back?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        /**
         * 确定修改按钮的监听
         */
        btn_update_pwd_Done?.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The network is checked first, so with no connection neither validation nor a
                // request happens.
                if(!DeviceUtils.isNetworkConnected()){
                    ToastHelper.showToast(AppContextHelper.context().getString(R.string.toast_d_login_nonetwork))
                }else{
                    DeviceUtils.hideKeyboard(this@LoginForgetPasswordDoneActivity)
                    // The trimmed password must be 8 to 20 characters long and must pass
                    // `DeviceUtils.isPasswordValid`. For example, "abc 1234" trims to 8 characters
                    // and reaches the validity check, while "abc123" (6) is rejected with the
                    // length toast.
                    if(TextUtils.isEmpty(et_update_new_pwd.text.toString().trim())
                        ||et_update_new_pwd.text.toString().trim().length < 8
                        ||et_update_new_pwd.text.toString().trim().length > 20
                        ||!DeviceUtils.isPasswordValid(et_update_new_pwd.text.toString().trim())){
                        ToastHelper.showToast(AppContextHelper.context().resources.getString(R.string.str_duia_d_erronlength))
                    }else{
                        presenter.updatePassword(phone,et_update_new_pwd.text.toString(),et_update_pwd_ver.text.toString())
                    }
                }
            }

        })

        /**
         * 验证码清除按钮
         */
        iv_update_pwd_clean.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                et_update_pwd_ver.setText("")
            }

        })

        /**
         * 新密码清除按钮
         */
        iv_update_new_pwd_clean.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                et_update_new_pwd.setText("")
            }

        })

        /**
         * 新密码明文/密文切换
         */
        iv_update_new_pwd_show.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // 0x01|0x80|0x10 is 0x91, class text with visible password. 0x01|0x80 is 0x81, class
                // text with hidden password. So when the text is shown, this hides it, and
                // otherwise it shows it.
                if (et_update_new_pwd.inputType == (0x01 or 0x80 or 0x10)) {
                    et_update_new_pwd.inputType = 0x01 or 0x80
                    iv_update_new_pwd_show.setImageDrawable(getDrawable(R.drawable.login_not_show_pwd))
                } else {
                    et_update_new_pwd.inputType = 0x01 or 0x10 or 0x80
                    iv_update_new_pwd_show.setImageDrawable(getDrawable(R.drawable.login_show_pwd))
                }
                // Changing `inputType` on the field can move the cursor, so this puts it after the
                // trimmed text.
                et_update_new_pwd.setSelection(et_update_new_pwd.text.toString().trim().length)
            }

        })
        /**
         * 验证码输入框的监听
         */
        et_update_pwd_ver.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    iv_update_pwd_clean.visibility = if (it.length > 0) View.VISIBLE else View.GONE
                    // The confirm button needs at least 6 code characters and a non-empty new
                    // password. The new-password watcher applies the same rule, so whichever field
                    // changes last decides the button state.
                    btn_update_pwd_Done.isEnabled =  it.length >= 6&& et_update_new_pwd.text?.length!! >=1
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        try {
            // The keyboard request is posted 200 ms later so that it runs after the current setup,
            // once the code field is on screen. Any exception is ignored, so a failed keyboard
            // request never stops `initListener`.
            et_update_pwd_ver.postDelayed({
                val inputManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(et_update_pwd_ver, 0)
            }, 200)
        }catch (e:Exception){
        }

        /**
         * 新密码输入框的监听
         */
        et_update_new_pwd.addTextChangedListener(object:TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    iv_update_new_pwd_clean.visibility = if(it.length > 0) View.VISIBLE else View.GONE
                    iv_update_new_pwd_show.visibility = if(it.length > 0) View.VISIBLE else View.GONE
                    // This mirrors the rule in the code field's watcher, so editing either field
                    // brings the button state up to date.
                    btn_update_pwd_Done.isEnabled = it.length > 0&&et_update_pwd_ver.text?.length!! >= 6
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        /**
         * 重新获取
         */
        tv_update_pwd_count_down.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(DeviceUtils.isNetworkConnected()){
                    // `sendCount` starts at 1, so the first resend click goes straight to SMS
                    // (type 1) and raises it to 2. Every later click opens the dialog, where the
                    // user picks SMS (type 1) or voice (type 2). The counter keeps growing but is
                    // only compared with 2.
                    if (sendCount >= 2) {
                        sendCount += 1
                        var dialog = LoginNSendCodeDialog.getInstance()

                        dialog.loginDialogOnClick(object : LoginNSendCodeDialog.loginDialogClick {
                            override fun msgSend() {
                                presenter.sendCode(1)
                            }

                            override fun voiceSend() {
                                presenter.sendCode(2)
                            }

                        }).show(supportFragmentManager, "forgetpwd")
                    } else {
                        sendCount += 1
                        presenter.sendCode(1)
                    }
                }else{
                    ToastHelper.showToast(AppContextHelper.context().getString(R.string.toast_d_login_nonetwork))
                }
            }

        })


    }

    override fun initDataAfterView() {
        // Starts the countdown at once, in line with the hint that a code has already been sent
        // before this screen opens.
        startCountDown(60)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so that no tick or finish callback touches the views of a destroyed
        // activity.
        cancelCountDown()
    }

    override fun onClick(v: View?) {
    }

    override fun onError() {
        TODO("Not yet implemented")
    }

    // `sendType` matches the value passed to `presenter.sendCode`: 1 shows the SMS toast and 2
    // shows the voice toast. Any other value shows no toast but still restarts the countdown.
    override fun onSendCodeSuccess(phone: String?, sendType: Int) {

        // 提示发送成功
        //短信验证码
        if (sendType == 1) {
            ToastHelper.showToast(AppContextHelper.context().getString(R.string.toast_d_sucessToObtainVCode))
        } else if (sendType == 2) {
            ToastHelper.showToast(AppContextHelper.context().getString(R.string.toast_d_sucessVoiceCode))
        }
        // 开启倒计时
        // 开启倒计时的总时间
        val countdown = 60
        // 开启倒计时的通用类
        CountDownTimerUtil.Start(countdown)
        // The phone and countdown are stored through VerifyCodeHelper and CountDownTimerUtil as well
        // as the local timer on this screen.
        VerifyCodeHelper.savePhone(phone)
        // The same 60 second value feeds the shared countdown utility, the helper's stored state
        // and the local label timer, so all three start from one number.
        VerifyCodeHelper.saveCountDown(countdown)
        startCountDown(countdown)
    }

    override fun onPasswordUpdated() {
        ToastHelper.showToast("修改密码成功")
        // Posts `PasswordUpdateEvent` so that subscribers elsewhere can react to the new password
        // before this screen closes.
        EventBusHelper.post(PasswordUpdateEvent())
        finish()
    }

    // Passes this activity to the presenter as its view, which is how the presenter's callbacks
    // arrive in the override methods above.
    override fun createPresenter(view: BaseView?): LoginForgetPasswordPresenter = LoginForgetPasswordPresenter(this)


}
