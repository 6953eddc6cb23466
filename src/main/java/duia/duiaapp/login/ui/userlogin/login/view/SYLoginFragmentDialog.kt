/*
 * Shows a bottom-sheet dialog for one-key login: it parses the stored JSON in
 * LoginConstants.onekeySYResult, fills the number, channel and agreement views, and forwards
 * clicks to an ISyLoginView callback. onCreateView inflates the layout and calls initView, which
 * binds the views and then runs initDataAfterView. onActivityCreated runs later, once the view has
 * a parent. It sets the peek height, keeps the sheet collapsed, and hooks the back key and
 * dismiss. Each lifecycle callback pushes a FragmentEvent into one BehaviorSubject, which backs
 * the LifecycleProvider methods. setLoginView must be called before clicks arrive, or the actions
 * are silently dropped.
 */
package duia.duiaapp.login.ui.userlogin.login.view

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evdanix.tool_core.base.ViewClickListener
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.DeviceUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.trello.rxlifecycle2.LifecycleProvider
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.RxLifecycle
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import duia.duiaapp.login.R
import duia.duiaapp.login.core.constant.LoginConstants
import duia.duiaapp.login.core.helper.LoginCommonHelper
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject

class SYLoginFragmentDialog : BottomSheetDialogFragment(), LifecycleProvider<FragmentEvent>, DialogInterface.OnDismissListener, ViewClickListener {
    private var closeText: TextView? = null
    private var numText: TextView? = null
    private var onekeyLoginText: TextView? = null
    private var otherLoginImage: ImageView? = null
    private var privacyCheckBox: CheckBox? = null
    private var checkboxRootLayout: RelativeLayout? = null
    /**
     * Callback that receives close, one-key and other-login actions; while null those clicks do
     * nothing beyond their local effects.
     */
    private var loginView: ISyLoginView? = null
    private var privacyText: TextView? = null
    private var channelText: TextView? = null

    private var protocolUrl: String? = null//运营商协议url
    private var protocolHtml: String? = null //展示协议的html
    /**
     * Only set in onActivityCreated, so it is null before that and when the fragment has no view.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    //生命周期监听
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()
    override fun lifecycle(): Observable<FragmentEvent> = lifecycleSubject.hide()
    override fun <T : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<T> = RxLifecycle.bindUntilEvent(lifecycleSubject, event)
    /**
     * bindFragment ends a stream at the event matching the one current when it subscribes, e.g.
     * subscribing after RESUME ends it at PAUSE.
     */
    override fun <T : Any?> bindToLifecycle(): LifecycleTransformer<T> = RxLifecycleAndroid.bindFragment(lifecycleSubject)
    fun getBottomSheetBehavior(): BottomSheetBehavior<*>? {
        return bottomSheetBehavior
    }

    fun setLoginView(loginView: ISyLoginView?) {
        this.loginView = loginView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (view != null) {
            // BottomSheetBehavior.from needs the sheet container, which is this view's parent; the
            // parent exists only after the dialog has attached the view.
            bottomSheetBehavior = BottomSheetBehavior.from((view!!.parent) as View)
            //设置默认展开高度
            bottomSheetBehavior?.peekHeight = (400 * context!!.resources.displayMetrics.density).toInt()
            dialog!!.setCanceledOnTouchOutside(false)
            // Key code 4 is the back key; the activity is finished, and returning false still lets
            // the dialog run its own back handling.
            dialog!!.setOnKeyListener { _: DialogInterface?, _: Int, keyEvent: KeyEvent? ->
                if (keyEvent != null) {
                    //按下返回键
                    if (keyEvent.keyCode == 4) {
                        val activity: Activity? = activity
                        if (activity != null) activity.finish()
                    }
                }
                false
            }
            //监听弹层状态改变
            getBottomSheetBehavior()?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(view: View, slideOffset: Float) {
                    Log.d("BottomSheet", "onSlide=$slideOffset")
                }

                override fun onStateChanged(view: View, newState: Int) {
                    Log.d("BottomSheet", "newState=$newState")
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        // Forcing COLLAPSED as soon as a drag starts stops the user from swiping
                        // the sheet open or away.
                        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            })
        }

        // Routes dismissal to onDismiss below, which also moves the sheet to the hidden state.
        dialog!!.setOnDismissListener(this)

    }



    @CallSuper
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sy_tv_close -> {
                // The state-loss variant lets the close button work even after instance state was
                // saved.
                dismissAllowingStateLoss()
                loginView?.finish()
            }
            R.id.sy_tv_onekeyLogin -> {
                //是否选中协议
                if (checkPreconditions()) loginView?.loginOneKey()
            }
            R.id.sy_iv_otherLogin -> {
                loginView?.otherLogin()
            }
            R.id.sy_checkbox_rootlayout -> {
                //复选框按钮背景是否选中
                if (privacyCheckBox!!.isChecked) {
                    privacyCheckBox?.isChecked = false
                } else {
                    privacyCheckBox!!.isChecked = true
                }
            }
        }
    }

    /**
     * 登陆前提条件
     */
    private fun checkPreconditions(): Boolean {
        // Network is checked first, so with no connection the toast shows even when the agreement
        // box is unchecked.
        if (!DeviceUtils.isNetworkAvailable()) {
            ToastHelper.show(AppContextHelper.getContext().getString(R.string.toast_d_login_nonetwork))
            return false
        } else if (!privacyCheckBox!!.isChecked) {
            // An unchecked box asks the callback to show the privacy hint instead of logging in.
            loginView?.showPrivacyHint()
            return false
        }

        return true
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With a context, builds a BottomSheetDialog with the transparent style; without one it
        // falls back to the default dialog.
        return if (context == null) super.onCreateDialog(savedInstanceState) else BottomSheetDialog(context!!, R.style.TransparentBottomSheetStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = LayoutInflater.from(context).inflate(R.layout.fragment_sy_onekey_login, container, false)
        val cOnekeyParent: ConstraintLayout? = root.findViewById(R.id.sy_c_onekeyParent)

        // Fixes the sheet to full width and 370 dp of height, e.g. 1110 px at density 3.0.
        root.layoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (370 * context!!.resources.displayMetrics.density).toInt())

        // SOFT_INPUT_ADJUST_NOTHING on both the activity and the dialog window keeps a keyboard
        // from resizing or shifting the sheet.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        if (dialog!!.window != null) {
            dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
        initView(root)
        return root
    }

    @CallSuper
    override fun onDestroy() {
        // Teardown events are emitted before super, so bound streams end while the fragment is
        // still intact.
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    @CallSuper
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    @CallSuper
    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    @CallSuper
    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Setup events are emitted after super, so subscribers see the fragment already in that
        // state.
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    @CallSuper
    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the fragment only if it is not already added and no fragment holds the same tag, so
        // repeated calls do not stack dialogs.
        if (!isAdded && manager.findFragmentByTag(tag) == null) {
            val fragmentTransition: FragmentTransaction = manager.beginTransaction()
            // Pending transactions are flushed before this add is committed.
            manager.executePendingTransactions()
            fragmentTransition.add(this, tag)
            fragmentTransition.commit()
        }
    }

    /**
     * Every field here is nullable, since findViewById returns null for an id missing from the
     * layout.
     */
    private fun initView(contentView: View) {
        closeText = contentView.findViewById(R.id.sy_tv_close)
        numText = contentView.findViewById(R.id.sy_tv_num)
        onekeyLoginText = contentView.findViewById(R.id.sy_tv_onekeyLogin)
        otherLoginImage = contentView.findViewById(R.id.sy_iv_otherLogin)
        privacyCheckBox = contentView.findViewById(R.id.sy_privacy_checkbox)
        checkboxRootLayout = contentView.findViewById(R.id.sy_checkbox_rootlayout)
        privacyText = contentView.findViewById(R.id.sy_tv_privacy)
        channelText = contentView.findViewById(R.id.sy_tv_channel)
        initDataAfterView()
    }

    private fun initDataAfterView() {
        try {
            Log.e("LoginActivity", ">>>>>>>>>>>>>>>>>>>>>>>>>>>" + LoginConstants.onekeySYResult)
            // Parsing throws on a malformed or null result; the catch below then leaves the views
            // at their layout defaults.
            val jsonObject = JSONObject(LoginConstants.onekeySYResult)
            // optString returns an empty string for a missing key, so absent fields show as empty
            // text rather than failing.
            val number: String? = jsonObject.optString("number")
            var protocolName: String? = jsonObject.optString("protocolName")
            protocolUrl = jsonObject.optString("protocolUrl")
            // The HTML is built before protocolName is replaced below, so the link text keeps the
            // raw protocol name from the JSON.
            protocolHtml = "<font color=" + resources.getColor(R.color.cl_onekey_basePrivacy) + ">登录即表同意<font color=" + resources.getColor(R.color.cl_onekey_logintextcolor) + "><a href= $protocolUrl>$protocolName</a ></font>以及<font color=" + resources.getColor(R.color.cl_onekey_logintextcolor) + "><a href=\"https://list.app.example/userAgreement\">用户注册协议</a ></font>和<font color=" + resources.getColor(
                    R.color.cl_onekey_logintextcolor
            ) + "><a href=\"https://list.app.example/policy\">隐私条款</a ></font>                  </font>"
            // Swaps the protocol name for a fixed channel label based on a keyword it contains; a
            // name matching none of the branches is shown as it is.
            if (protocolName!!.contains("联通")) {
                protocolName = "中国联通提供认证服务"
            } else if (protocolName.contains("天翼") || protocolName.contains("电信")) {
                //如果是天翼登陆页面显示的文案有所变动
                protocolName = "天翼账号提供认证服务"
            } else if (protocolName.contains("移动")) {
                protocolName = "中国移动提供认证服务"
            }
            numText?.text = number
            channelText?.text = protocolName
            // Passes the agreement HTML to LoginCommonHelper.interceptHyperLink along with the
            // privacy text view.
            LoginCommonHelper.interceptHyperLink(privacyText!!, protocolHtml!!)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Listeners are attached after the try block, so the buttons still respond even when the
        // JSON failed to parse.
        closeText?.setOnClickListener(this)
        ClickHelper.click(onekeyLoginText, this)
        ClickHelper.click(checkboxRootLayout, this)
        ClickHelper.click(otherLoginImage, this)
    }
}
