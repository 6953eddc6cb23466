/*
 * Shows a centered privacy-consent dialog with linked agreement text and agree and disagree
 * buttons, and reports the choice to a PrivacyCallback. getInstance sets the button titles,
 * keeping the defaults when given null. setPrivacyCallBack attaches the listener, and
 * onActivityCreated fills the views and wires the clicks. On either click, endAnim starts a 300 ms
 * shrink and the callback is invoked at once. Dismissal happens only when the animation ends or is
 * cancelled, so the callback runs while the dialog is still showing.
 */
package duia.duiaapp.login.core.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.evdanix.tool_core.base.ViewClickCallback
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ThreadHelper

import duia.duiaapp.login.R
import duia.duiaapp.login.core.helper.LoginCommonHelper
import duia.duiaapp.login.ui.userlogin.login.view.PrivacyCallback

class LoginPrivacyDialog : BaseDialogHelper() , ViewClickCallback {
    private  var tv_privacy_privacy:TextView? = null
    private  var tv_privacy_agree:TextView? = null
    private  var tv_privacy_unagree:TextView? = null
    private var rootAnim:ObjectAnimator? = null
    /**
     * Default button labels, replaced only when getInstance receives a non-null title.
     */
    var okTitle:String="同意并继续"
    var noTitle:String="不同意"
    var iPrivacyLoginView:PrivacyCallback? = null

    companion object{
         /**
          * The return type is nullable, but this code always returns a new dialog.
          */
         fun getInstance(okTitle:String?,noTitle:String?):LoginPrivacyDialog? {
            var loginPrivacyDialog = LoginPrivacyDialog()
            loginPrivacyDialog.setCanceledBack(false)
            loginPrivacyDialog.setCanceledOnTouchOutside(false)
            loginPrivacyDialog.setGravity(Gravity.CENTER)
            if(okTitle!=null){
                loginPrivacyDialog.okTitle = okTitle
            }
            if(noTitle!=null){
                loginPrivacyDialog.noTitle = noTitle
            }
            return loginPrivacyDialog
         }
    }

    override fun onDialogViewCreated(view: View) {}

    override fun onCreateDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.dialog_loginprivacy, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This overrides the factory setting, so back press can now cancel the dialog while
        // outside taps still cannot.
        setCanceledBack(true)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)
        val view = view
        tv_privacy_privacy = view?.findViewById(R.id.tv_privacy_privacy)
        tv_privacy_agree = view?.findViewById(R.id.tv_privacy_agree)
        tv_privacy_unagree = view?.findViewById(R.id.tv_privacy_unagree)
        if(okTitle!=null){
            tv_privacy_agree?.setText(okTitle)
        }
        if(noTitle!=null){
            tv_privacy_unagree?.setText(noTitle)
        }
        // Passes the target view and an HTML snippet holding two anchor links to
        // LoginCommonHelper.interceptHyperLink.
        LoginCommonHelper.interceptHyperLink(tv_privacy_privacy, "<font color=\"#757575\">为了更好地保障您的合法权益，请您阅读并同意<font color=\"#FF9800\"><a href=\"https://app.example/userAgreement\">用户注册协议</a ></font><font color=\"#FF9800\">、</font><font color=\"#FF9800\"><a href=\"https://app.example/policy\">隐私条款</a ></font>                  </font>")
        ThreadHelper.setClickListener(tv_privacy_agree, this)
        ThreadHelper.setClickListener(tv_privacy_unagree, this)
    }

    /**
     * With no callback set, either button still animates the dialog out and dismisses it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_privacy_unagree -> {
                endAnim()
                iPrivacyLoginView?.privacyDisagree()
            }
            R.id.tv_privacy_agree -> {
                endAnim()
                iPrivacyLoginView?.privacyAgree()
            }
        }
    }
    /**
     * Returns this for chaining after getInstance; passing null clears the callback, after which
     * clicks only close the dialog.
     */
    fun setPrivacyCallBack(iPrivacyLoginView:PrivacyCallback?): LoginPrivacyDialog {
        this.iPrivacyLoginView = iPrivacyLoginView
        return this
    }

    private fun endAnim() {
        // Scales both axes of the root view from 1 to 0, so the dialog shrinks toward its pivot,
        // which by default is the view center.
        val animator: Animator = ObjectAnimator.ofPropertyValuesHolder(this.view, PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f), PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f))
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            // Dismissing on both end and cancel closes the dialog even if the animation is
            // interrupted.
            override fun onAnimationEnd(animator: Animator) {
                dismiss()
            }

            override fun onAnimationCancel(animator: Animator) {
                dismiss()
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        val animSet = AnimatorSet()
        animSet.play(animator)
        // The 300 ms duration set on the AnimatorSet applies to its single child animator.
        animSet.duration = 300
        animSet.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
