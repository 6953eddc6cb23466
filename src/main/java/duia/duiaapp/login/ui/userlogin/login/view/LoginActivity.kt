/*
 * Takes a phone number, checks it and asks UserApi for a code; on success it hands the number to
 * VerifyCodeLoginActivity and closes itself. The request runs through RxSchedulers.compose() and a
 * BaseObserver, whose success, exception and error callbacks each end in a toast, and only success
 * leaves the screen.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.content.Intent
import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.DeviceUtils

import duia.duiaapp.login.R
import duia.duiaapp.login.api.UserApi
import duia.duiaapp.login.ui.userlogin.register.model.RegisterResult

/**
 * Code login's first step: the phone number; the code is sent to it (phone/sendVerifyCode, an SMS
 * for logging in) and VerifyCodeLoginActivity takes the code with the phone.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_phone)
        val phoneView = findViewById<EditText>(R.id.et_login_phone)
        findViewById<android.view.View>(R.id.iv_login_phone_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.btn_login_send_code).setOnClickListener {
            // Whitespace is stripped first, so "138 0000 0000" becomes "13800000000" and passes
            // the length check. This stripped form is also the one sent in the request and passed
            // on.
            val phone = phoneView.text.toString().replace("\\s".toRegex(), "")
            // Only the length is tested, so any 11 characters left after stripping pass.
            if (phone.length != 11) {
                ToastHelper.showToast("请输入正确的手机号")
                return@setOnClickListener
            }
            if (!DeviceUtils.isNetworkAvailable()) {
                ToastHelper.showToast(getString(R.string.toast_d_login_nonetwork))
                return@setOnClickListener
            }
            ServiceGenerator.getService(UserApi::class.java).sendVerifyCode(phone, 1, 11)
                    .compose(RxSchedulers.compose())
                    .subscribe(object : BaseObserver<RegisterResult>() {
                        override fun onSuccess(data: RegisterResult?) {
                            ToastHelper.showToast(getString(R.string.toast_d_sucessToObtainVCode))
                            startActivity(Intent(this@LoginActivity, VerifyCodeLoginActivity::class.java).putExtra("phone", phone))
                            // Finishing here takes the phone step off the back stack, so backing
                            // out of the code screen does not return to it.
                            finish()
                        }

                        override fun onException(model: BaseModel<*>) {
                            // The reply's stateInfo is shown as it is, and the screen stays open
                            // for another try.
                            ToastHelper.showToast(model.stateInfo)
                        }

                        override fun onError(e: Throwable) {
                            ToastHelper.showToast(getString(R.string.toast_d_login_nonetwork))
                        }
                    })
        }
    }
}
