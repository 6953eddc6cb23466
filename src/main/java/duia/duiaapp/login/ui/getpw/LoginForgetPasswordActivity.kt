/*
 * Runs the forgot-password screen. Typed phone digits are regrouped as 3-4-4 with spaces, and the
 * get-code button becomes enabled once 11 digits are present. Before it asks the presenter to send
 * a code, it checks the network and rejects a repeat request for the same number while the last
 * countdown is still running. When the presenter reports a sent code, the countdown and phone are
 * stored in shared helpers and the next screen opens with the digits only. A PasswordUpdateEvent
 * handled on the main thread closes the screen.
 */
package duia.duiaapp.login.ui.getpw

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.base.view.BaseView
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.helper.VerifyCodeHelper
import com.evdanix.tool_core.utils.DeviceUtils
import duia.duiaapp.login.R
import duia.duiaapp.login.core.util.CountDownTimerUtil
import kotlinx.android.synthetic.main.activity_forget_password.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginForgetPasswordActivity :
    MvpActivity<LoginForgetPasswordPresenter>(), LoginForgetPasswordView {
    override fun getCreateViewLayoutId(): Int = R.layout.activity_forget_password

    override fun createPresenter(view: BaseView?): LoginForgetPasswordPresenter {
        return LoginForgetPasswordPresenter(this)
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {
        ll_verify_read_hint?.visibility = View.GONE
    }

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {}

    override fun onError() {}

    override fun initListener() {
        cl_forget_pwd?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DeviceUtils.hideKeyboard(this@LoginForgetPasswordActivity)
            }
        })
        btn_get_verify_code?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DeviceUtils.hideKeyboard(this@LoginForgetPasswordActivity)
                if (!DeviceUtils.isNetworkAvailable()) {
                    ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork))
                    return
                }
                // The request is rejected only when a countdown is running and the stored last
                // phone is non-empty and equals the current digits. A different number can still
                // request a code during the countdown.
                if (CountDownTimerUtil.getCurrentTime() > 0 && VerifyCodeHelper.getLastPhone() != null
                    && !TextUtils.isEmpty(VerifyCodeHelper.getLastPhone()) && getPhoneNumber() == VerifyCodeHelper.getLastPhone()
                ) {
                    // Copies the remaining seconds from the timer into VerifyCodeHelper, so both
                    // hold the same countdown before the request is dropped.
                    VerifyCodeHelper.setCountdownTime(CountDownTimerUtil.getCurrentTime())
                    ToastHelper.showToast("你发送的过于频繁了请稍后重试")
                    return
                }
                presenter.sendVerifyCode(1)
            }
        })
        et_phone.addTextChangedListener(object : TextWatcher {
            //记录之前已有的长度
            private var previousLength = 0
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s == null || s.isEmpty()) {
                    return
                }
                //增加了字符
                val isGrowing = previousLength < s.length
                previousLength = s.length

                val stringBuilder = StringBuilder()
                // For example, typing '1' after "138" gives "1381". Index 3 is kept, and once the
                // builder reaches length 4 a space goes in before its last character, giving "138
                // 1". A second space is placed the same way when the builder reaches length 9.
                if (isGrowing) {
                    //如果输入还在继续，就重新验证空格的位置正不正确
                    for (i in 0 until s.length) {
                        //第3、8位保留原字符，其余位置跳过空格
                        if (i == 3 || i == 8 || s[i] != ' ') {
                            stringBuilder.append(s[i])
                            //在第4、9位字符前插入空格
                            if ((stringBuilder.length == 4 || stringBuilder.length == 9) && stringBuilder[stringBuilder.length - 1] != ' ') {
                                stringBuilder.insert(stringBuilder.length - 1, ' ')
                            }
                        }
                    }
                    //与原始字符串不同时
                    if (stringBuilder.toString() != s.toString()) {
                        //移动后的开始位置
                        var selectionStart = start + 1
                        // In the "138 1" case, start is 3 and before is 0. The cursor begins at 4,
                        // and because the builder has a space at index 3 it moves to 5, just after
                        // the new digit.
                        if (stringBuilder[start] == ' ') {
                            //手动输入时,光标后移
                            if (before == 0) {
                                selectionStart += 1
                            } else {
                                //删除，光标前移一位
                                selectionStart -= 1
                            }
                        } else if (before == 1) {
                            //若当前删除了一个字符,光标为减一
                            selectionStart -= 1
                        }
                        // setText calls this watcher again. The rebuilt text then matches itself,
                        // so that second call makes no change and the update stops.
                        et_phone.setText(stringBuilder.toString())
                        et_phone.setSelection(selectionStart)
                    }
                } else if (s[s.length - 1] == ' ') {
                    //删除时去掉末尾的空格
                    et_phone.setText(java.lang.StringBuilder(s.subSequence(0, s.length - 1)).toString())
                    // The cursor goes to the end of the shortened text, which is one character
                    // shorter than s.
                    et_phone.setSelection(s.length - 1)
                }
            }

            override fun afterTextChanged(s: Editable?) {

                if (s != null) {
                    // 13 characters is 11 digits plus the two inserted spaces, so the button stays
                    // disabled until the number is complete.
                    btn_get_verify_code?.isEnabled = s.length >= 13
                    var isCleanVisible = if (s.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    iv_phone_clean.visibility = isCleanVisible
                }
            }

        })
        iv_forget_pw?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        iv_phone_clean?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                et_phone.setText("")
            }

        })
    }

    override fun onClick(v: View?) {}

    override fun onVerifyCodeSent(phone: String?, sendType: Int) {
        if (sendType == 1) {
            ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_sucessToObtainVCode))
        } else if (sendType == 2) {
            ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_sucessVoiceCode))
        }
        // A 60-second timer starts, and the same value is written to VerifyCodeHelper. The guard
        // in the get-code listener reads both.
        CountDownTimerUtil.Start(60)
        VerifyCodeHelper.setLastPhone(phone)
        VerifyCodeHelper.setCountdownTime(60)
        // The extra carries the number without spaces, the same form that getPhoneNumber returns.
        startActivity(
            Intent(
                this,
                LoginForgetPasswordDoneActivity::class.java
            ).putExtra("phone", et_phone?.text.toString().replace("\\s".toRegex(), ""))
        )
    }


    override fun getPhoneNumber(): String {
        // All whitespace is removed, so the formatting spaces never take part in the comparison
        // with the stored last phone.
        return et_phone.text.toString().replace("\\s".toRegex(), "")
    }

    /**
     * Closes this screen when a PasswordUpdateEvent arrives, handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetrieveSucuss(retrieveSucussEvent: PasswordUpdateEvent) {
        finish()
    }

    override fun close() {
        finish()
    }

    override fun initDataBeforeView() {
    }

    override fun initDataAfterView() {
    }
}
