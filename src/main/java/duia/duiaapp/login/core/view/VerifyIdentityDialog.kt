/*
 * Shows a dialog that asks the logged-in user to type their password again, then checks it with
 * the server. onCreate loads the layout, binds the views in initView, then connects the button to
 * verifyIdentity in initListener. This order matters because the listener is set through mButton,
 * which stays null until initView has run. The user's mobile number and the typed password are
 * each encrypted with the same public key before the verify request goes out. The dialog closes
 * itself only when the request succeeds; on failure it stays open and shows a toast.
 */
package duia.duiaapp.login.core.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.evdanix.tool_core.utils.StringUtils2
import duia.duiaapp.login.R
import duia.duiaapp.login.api.LoginApi
import duia.duiaapp.login.core.constant.Constants
import duia.duiaapp.login.core.helper.LoginConfigHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity

class VerifyIdentityDialog(context: Activity) : Dialog(context) {
    private var mInput: AppCompatEditText? = null
    private var mButton: AppCompatButton? = null
    private var mWrongCount: Int = 0
    var mActivity: Activity? = null

    init {
        mActivity = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_verify_identity)
        // With both flags off, neither the back key nor a touch outside the dialog closes it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        initListener()
    }

    fun initListener() {
        mButton?.setOnClickListener { verifyIdentity() }
    }

    fun initView() {
        mWrongCount = 0
        mInput = findViewById(R.id.login_dialog_verify_identity_input) as AppCompatEditText?
        mButton = findViewById(R.id.login_dialog_verify_identity_btn) as AppCompatButton?
        val accountTv = findViewById(R.id.login_dialog_verify_identity_account) as AppCompatTextView?
        accountTv?.text = "验证账号：" + StringUtils2.formatMobile(LoginUserInfoHelper.getInstance().userMobile)
    }

    //验证身份
    fun verifyIdentity() {
        // Input longer than 20 characters gets a toast here and no request is sent; exactly 20
        // characters is allowed through.
        if (mInput?.text.toString().length > 20) {
            ToastHelper.show("请输入小于20位的密码")
            return
        }
        val loginApi = ServiceGenerator.getService(LoginApi::class.java)
        val publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ=="
        val checkPwd = StringUtils2.encrypt(mInput?.text.toString(), publicKey)
        // Sends the encrypted mobile, the encrypted password, the app type and the device id from
        // LoginConfigHelper, and applies RxSchedulers.compose() before subscribing.
        loginApi.verify(StringUtils2.encrypt(LoginUserInfoHelper.getInstance().userMobile, publicKey), 1, checkPwd
                , Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId(), 2
        ).compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<UserInfoEntity>() {

                    // A thrown error and a server-reported failure show different toasts; both
                    // increase mWrongCount and leave the dialog open for another try.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastHelper.show("验证失败")
                        mWrongCount++
                    }

                    override fun onException(model: BaseModel<*>) {
                        super.onException(model)
                        ToastHelper.show("密码错误")
                        mWrongCount++
                    }

                    override fun onSuccess(entity: UserInfoEntity) {
                        dismiss()
                    }
                })

    }
}
