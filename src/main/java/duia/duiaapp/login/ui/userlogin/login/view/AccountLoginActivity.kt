/*
 * Runs a phone-and-password login screen. Text watchers format the phone field into 3-4-4 groups
 * and enable the login button once both fields are long enough. Click handlers manage the
 * agreement checkbox, password visibility and the agreement links. A login tap checks the network,
 * asks for agreement through a privacy dialog if the box is unticked, then calls
 * loginWithPassword, which requires a captcha once the day's stored attempt count reaches five.
 * The presenter reads input through getPhoneNumber and getPassword and reports back through
 * onLoginSuccess, onSingleSignLoginRequired and recordLoginAttempt; a delivered LoginSuccessEvent
 * closes the page.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.evdanix.library.duia_utils.SharedPrefsUtils
import com.evdanix.tool_core.base.basemvp.MvpActivity
import com.evdanix.tool_core.base.view.BaseView
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.EventBusHelper
import com.evdanix.tool_core.helper.ThreadHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.DeviceUtils
import com.tencent.mars.xlog.Log

import duia.duiaapp.login.R
import duia.duiaapp.login.business.userlogin.login.event.LoginSuccessEvent
import duia.duiaapp.login.business.userlogin.login.manager.LoginSessionManager
import duia.duiaapp.login.business.base.common.presenter.AccountLoginPresenter
import duia.duiaapp.login.core.helper.CaptchaValidateHelper
import duia.duiaapp.login.core.helper.AppEnv
import duia.duiaapp.login.core.helper.UmengTracker
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.duiaapp.login.core.view.LoginPrivacyDialog
import duia.duiaapp.login.core.view.NormalWebViewActivity
import duia.duiaapp.login.ui.getpw.LoginForgetPasswordActivity

import kotlinx.android.synthetic.main.activity_login_account.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * phoneLength holds the phone text length from the previous onTextChanged call, which the
 * formatter compares against to tell typing from deleting; agreementChecked mirrors the checkbox
 * icon and gates login.
 */
class AccountLoginActivity : MvpActivity<AccountLoginPresenter>(), AccountLoginView {

    //手机号码长度
    private var phoneLength: Int = 0
    //协议是否勾选
    private var agreementChecked: Boolean = false

    /**
     * 登录成功后关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun LoginInSuccess(msg: LoginSuccessEvent?) {
        // Closes the page whenever a LoginSuccessEvent reaches this subscriber, so a login
        // finished elsewhere also ends this screen.
        Log.e("登录", "登录成功之后关闭账户密码登录页面")
        finish()
    }

    override fun createPresenter(view: BaseView?): AccountLoginPresenter {
        // The view argument is ignored; the presenter is always bound to this activity.
        return AccountLoginPresenter(this)
    }

    override fun getCreateViewLayoutId(): Int {
       return R.layout.activity_login_account
    }

    override fun findView(inflateView: View?, savedInstanceState: Bundle?) {}

    override fun initDataBeforeView() {}

    override fun initDataAfterView() {}

    override fun initView(inflateView: View?, savedInstanceState: Bundle?) {}

    override fun initListener() {

        //点击空白区域收起软键盘
        cl_account_login?.setOnClickListener {
            DeviceUtils.hideSoftKeyboard(this)
        }

        //忘记密码
        tv_forget_pw?.setOnClickListener {
            startActivity(Intent(this, LoginForgetPasswordActivity::class.java))
        }

        //返回上一页
        iv_account_login_back?.setOnClickListener {
            finish()
        }

        //账户密码登录或者动态登录切换
        tv_account_changing_mode?.setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
        }

        //清除手机号码
        iv_account_phone_clean?.setOnClickListener{
            // Reset before clearing because setText("") reaches onTextChanged with empty text,
            // which returns early and would leave a stale length behind.
            setPhoneLength(0)
            et_accont_phone.setText("")
        }

        //清除密码
        iv_account_pwd_clean?.setOnClickListener {
            et_account_pwd.setText("")
        }

        //查看密码
        iv_account_pwd_show?.setOnClickListener {
            //密码可见：145 不可见：129
            if(et_account_pwd.inputType==145){

                // Switches between the two input types named above; any other current type counts
                // as hidden and switches to visible.
                et_account_pwd.inputType=129

                iv_account_pwd_show.setImageDrawable(getDrawable(R.drawable.login_not_show_pwd))
            }else{
                et_account_pwd.inputType=145

                iv_account_pwd_show.setImageDrawable(getDrawable(R.drawable.login_show_pwd))
            }
            // Puts the cursor at the end of the whitespace-trimmed text, e.g. position 3 for "abc
            // ".
            et_account_pwd.setSelection(et_account_pwd.text.toString().trim { it <= ' ' }.length)
        }

        //密码登录
        btn_login_pwd?.setOnClickListener {

            //检验是否有网络
            if (!DeviceUtils.isNetworkAvailable()) {
                // Without a network the tap stops here, before the agreement check and any login
                // attempt.
                ToastHelper.showToast(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }

            //检验用户协议是否勾选
            if (!isAgreementChecked()) {
                // getInstance may return null, in which case nothing is shown and the tap has no
                // effect.
                val loginPrivacyDialog: LoginPrivacyDialog? =
                    LoginPrivacyDialog.getInstance("同意并登录", "不同意")
                if (loginPrivacyDialog != null) {
                    loginPrivacyDialog.setPrivacyCallBack(object : PrivacyCallback {
                        override fun privacyAgree() {
                            setAgreementChecked(true)
                            iv_account_read_state?.setImageDrawable(getDrawable(R.drawable.v3_0_login_icon_checked))
                            // Agreeing sets the flag and the icon together, then continues
                            // straight into login; privacyDisagree leaves everything unchanged.
                            loginWithPassword()
                        }

                        override fun privacyDisagree() {}
                    })?.show(supportFragmentManager, "loginprivacy")
                }
            } else {
                loginWithPassword()
            }
        }


        //监听密码输入改变
        et_account_pwd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return

                // The phone field holds formatted text, so 13 characters means 11 digits plus two
                // separator spaces, e.g. "138 1234 5678".
                btn_login_pwd?.isEnabled=(s.length >= 6  && et_accont_phone.text!!.length>=13)

                iv_account_pwd_clean.visibility= (if (s.isNotEmpty()) View.VISIBLE else View.GONE)

                iv_account_pwd_show.visibility= (if (s.isNotEmpty()) View.VISIBLE else View.GONE)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        //监听手机号输入变化
        et_accont_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s == null) return

                iv_account_phone_clean.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE

                // Counts digits after stripping whitespace, so this watcher enables the button for
                // an 11-digit number with a password of at least six characters.
                btn_login_pwd?.isEnabled = (s.replace("\\s".toRegex(), "").length >= 11 && et_account_pwd.text!!.length >= 6)

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text is skipped, so phoneLength is not updated here; the clear button
                // resets it itself.
                if (s == null || s.isEmpty()) return
                val stringBuilder = StringBuilder()
                // Growing text is treated as typing or pasting; equal or shorter text takes the
                // deletion branch below.
                val flag = getPhoneLength() < s.length
                // Stored before the setText below, because setText re-enters this method and the
                // re-entry must compare against the new length.
                setPhoneLength(s.length)
                if (flag) {
                    //按 3-4-4 格式重新插入空格
                    for (i in 0 until s.length) {
                        // Spaces are dropped except at index 3 and 8, the separator slots of the
                        // 3-4-4 layout.
                        if (i != 3 && i != 8 && s[i] == ' ') {
                            continue
                        }
                        stringBuilder.append(s[i])
                        // When the builder reaches 4 or 9 characters and the last one is not a
                        // space, a space is inserted before it. For example, typing "1" after
                        // "138" gives "1381", which becomes "138 1".
                        if ((stringBuilder.length == 4 || stringBuilder.length == 9) && stringBuilder[(stringBuilder.length - 1)] != ' ') {
                            stringBuilder.insert(stringBuilder.length - 1, ' ')
                        }
                    }
                    // Rewrites only when formatting changed the text. The re-entrant call from
                    // setText rebuilds identical text and stops here, which ends the recursion.
                    if (stringBuilder.toString() != s.toString()) {
                        // The cursor goes after the edited character. If that slot now holds a
                        // space, it moves forward when typing (before == 0) and back when
                        // replacing. In the example, start is 3 and builder[3] is a space, so
                        // index goes from 4 to 5, the end of "138 1".
                        var index = start + 1
                        if (stringBuilder[start] == ' ') {
                            if (before == 0) {
                                index++
                            } else {
                                index--
                            }
                        } else if (before == 1) {
                            index--
                        }
                        et_accont_phone.setText(stringBuilder.toString())
                        et_accont_phone.setSelection(index)
                    }
                } else {
                    // On deletion a trailing separator is removed too, so deleting "1" from "138
                    // 1" leaves "138" with the cursor at 3.
                    if (s[s.length - 1] == ' ') {
                        et_accont_phone.setText(StringBuilder(s.subSequence(0, s.length - 1)).toString())
                        et_accont_phone.setSelection(s.length - 1)
                    }
                }

            }
        })


        //切换协议勾选状态
        tv_account_read_hint1?.setOnClickListener {
            // The hint text and the icon toggle the same flag and swap the icon to match it.
            setAgreementChecked(!isAgreementChecked())
            iv_account_read_state?.setImageDrawable(if (isAgreementChecked()) {
                getDrawable(R.drawable.v3_0_login_icon_checked)
            } else {
                getDrawable(R.drawable.v3_0_login_icon_nochecked)
            })
        }
        iv_account_read_state.setOnClickListener {
            setAgreementChecked(!isAgreementChecked())
            iv_account_read_state?.setImageDrawable(if (isAgreementChecked()) {
                getDrawable(R.drawable.v3_0_login_icon_checked)
            } else {
                getDrawable(R.drawable.v3_0_login_icon_nochecked)
            })
        }

        //跳转至用户注册协议
        tv_account_read_hint2?.setOnClickListener {
            // Chooses the agreement page by environment name, ignoring case; any other environment
            // value gives an empty url.
            val url = if (AppEnv.env.equals("rdtest", true)) {
                "https://list.rd.eduapp.example/userAgreement"
            } else if (AppEnv.env.equals("test", true)) {
                "https://list.test.eduapp.example/userAgreement"
            } else if (AppEnv.env.equals("release", true)) {
                "https://list.eduapp.example/userAgreement"
            } else {
                ""
            }
            val intent = Intent(this, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《用户注册协议》")
            intent.putExtra("url", url)
            startActivity(intent)
        }

        //跳转至隐私条款
        tv_account_read_hint4?.setOnClickListener {
            // Same environment switch as the agreement link, pointing at the privacy page instead.
            val url = if (AppEnv.env.equals("rdtest", true)) {
                "https://list.rd.eduapp.example/policy"
            } else if (AppEnv.env.equals("test", true)) {
                "https://list.test.eduapp.example/policy"
            } else if (AppEnv.env.equals("release", true)) {
                "https://list.eduapp.example/policy"
            } else {
                ""
            }
            val intent = Intent(this, NormalWebViewActivity::class.java)
            intent.putExtra("title", "《隐私条款》")
            intent.putExtra("url", url)
            startActivity(intent)
        }

    }

    /**
     * 密码登录
     */
    fun loginWithPassword() {

        //获取当日日期
        val todayDate = DateUtils.formatDate(TimeHelper.getCurrentTime(), "yyyy.MM.dd")
        // Attempts are counted in the "duia_login" preferences under a key equal to today's
        // formatted date, so a new day starts again from zero.
        val isShow = SharedPrefsUtils.getInt(this, "duia_login", todayDate, 0)

        //当日登录次数达到5次时需先通过验证码校验
        if (isShow >= 5) {
            // At five or more attempts today, login only proceeds when the captcha helper calls
            // dismiss.
            CaptchaValidateHelper.getInstance()
                .captchaValidate(this, object : CaptchaValidateHelper.StateListener {
                    override fun dismiss() {
                        // The keyboard and presenter calls are posted to the main thread rather
                        // than run inside the dismiss callback.
                        ThreadHelper.postToMainThread(0, object : ThreadHelper.MainThreadCallback {
                            override fun mianThreadCallBack(i: Int) {
                                DeviceUtils.hideSoftKeyboard(this@AccountLoginActivity)
                                getPresenter().login()
                            }
                        })
                    }

                })
        } else {

            // Under five attempts the keyboard is hidden and the presenter is called at once.
            DeviceUtils.hideSoftKeyboard(this@AccountLoginActivity)
            getPresenter().login()
        }
    }

    override fun onClick(v: View?) {}

    /**
     * 登录成功
     */
    override fun onLoginSuccess(mBean: UserInfoEntity?) {
        try {
            // An exception in saving, tracking or posting the event is printed and swallowed, and
            // finish is then skipped.
            LoginSessionManager.getInstance().saveUserInfo(this, mBean)
            UmengTracker.trackLoginSuccess("密码登录成功")
            EventBusHelper.post(LoginSuccessEvent())

            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 需要单点登录
     */
    override fun onSingleSignLoginRequired(code: Int, mBean: UserInfoEntity?) {
        Log.e("登录", "需要单点登录")
        android.util.Log.e("登录", "需要单点登录")
        // Only code -4 opens device verification; other codes are only logged. The phone is
        // trimmed and stripped of spaces, e.g. " 138 1234 5678" becomes "13812345678". A null user
        // gives a null extra.
        if (code == -4) {
            val intent = Intent(this, DeviceVerifyActivity::class.java)
            intent.putExtra("phone", mBean?.getMobile()?.trim { it <= ' ' }?.replace(" ", ""))
            startActivity(intent)
        }
    }

    /**
     * 获取手机号
     */
    override fun getPhoneNumber(): String {
        // Removes every whitespace character so the presenter gets bare digits, e.g. "138 1234
        // 5678" becomes "13812345678".
        return et_accont_phone.text.toString().replace("\\s".toRegex(),"")
    }


    /**
     * 获取密码
     */
    override fun getPassword(): String {
        return et_account_pwd.text.toString()
    }


    /**
     * 记录登录尝试次数
     */
    override fun recordLoginAttempt() {
        try {
            //获取当日日期
            val todayDate = DateUtils.formatDate(TimeHelper.getCurrentTime(), "yyyy.MM.dd")
            //保存登录次数
            var isShow = SharedPrefsUtils.getInt(this, "duia_login", todayDate, 0)
            // Read, increment and write on the same date key that loginWithPassword reads. The
            // fifth recorded attempt of a day makes the next login require a captcha. On failure
            // the error is printed and the count is left as it was.
            isShow++
            SharedPrefsUtils.putInt(this, "duia_login", todayDate, isShow)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * phoneLength is written only by the clear button and onTextChanged.
     */
    fun getPhoneLength(): Int {
        return phoneLength
    }

    fun setPhoneLength(length: Int) {
        this.phoneLength = length
    }

    fun isAgreementChecked(): Boolean {
        return agreementChecked
    }

    fun setAgreementChecked(agreementChecked: Boolean) {
        this.agreementChecked = agreementChecked
    }
}
