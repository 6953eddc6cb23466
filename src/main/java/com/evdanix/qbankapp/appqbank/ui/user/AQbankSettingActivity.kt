/*
 * Shows the settings screen. initData shows or hides the logout and account-cancel rows by login
 * state and loads the cache size, and initListener binds each row to its action. The cache size is
 * computed, and the cache deleted, on the io scheduler. Results are delivered on the main thread
 * into the size TextView, and the clear dialog reads that TextView to decide whether anything can
 * be cleared. A lazily built WxBindHelper is bound to the binding-state text and is queried on
 * every resume. Logout requires a network connection and runs LoginCacheCleaner before clearing
 * the local login state and finishing.
 */
package com.evdanix.qbankapp.appqbank.ui.user

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evdanix.frame.SkuHelper
import com.evdanix.qbankapp.appqbank.utils.LoginOutDialog
import com.evdanix.onlineconfig.core.OnlineConfigHelper
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.api.BuildManager
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity
import com.evdanix.qbankapp.appqbank.base.BasePresenter
import com.evdanix.qbankapp.appqbank.helper.LogSubmitHelper
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper
import com.evdanix.qbankapp.appqbank.ui.other.H5WebViewActivity
import com.evdanix.qbankapp.appqbank.view.AQbankCommonDialog
import com.evdanix.tool_core.base.OnViewClickListener
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.FileUtils
import com.evdanix.tool_core.utils.StringUtils2
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.helper.WxBindHelper
import duia.duiaapp.login.data.user.logout.cache.LoginCacheCleaner
import duia.duiaapp.login.ui.logout.LogoutActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class AQbankSettingActivity : AQbankBaseActivity() {
    /**
     * The lazy delegate defers the TextView lookup to the first use, in onResume or on a click,
     * after the layout is in place; every later access gets the same instance.
     */
    private val wxBindHelperLazy by lazy { WxBindHelper(supportFragmentManager, findViewById<TextView>(R.id.aqbank_setting_tv_binding_state)) }
    override fun getLayoutId(): Int {
        return R.layout.aqbank_activity_setting
    }

    override fun initParams(bundle: Bundle?) {
    }

    override fun initData() {
        // Both rows depend on login state: they are shown when logged in and removed from layout
        // (GONE) otherwise.
        if (QbankInitHelper.isLogin()) {
            findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_cancel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.aqbank_setting_tv_logout).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.aqbank_setting_tv_logout).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_cancel).visibility = View.GONE
        }
        // Also runs on first load, so an empty cache shows "0.0KB" on entry.
        refreshCacheSize(cacheDir)
    }

    override fun initListener() {
        // Every row uses throttleFirst(1, SECONDS): only the first click in each one-second window
        // passes, so a double tap 300 ms apart fires once.
        RxView.clicks(findViewById<ImageView>(R.id.aqbank_title_iv_back))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                finish()
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_wechat_binding))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                if (QbankInitHelper.isLogin()) {
                    // A click passes true, while onResume passes false for the same helper.
                    wxBindHelper.wechatBindStatus(true)
                } else {
                    // The sku is parsed with toInt(), so a non-numeric sku throws
                    // NumberFormatException inside this subscriber.
                    QbankInitHelper.toLogin(context, SkuHelper.getSku(context).toInt(), "my_index", "r_wdzcwz_myregister")
                }
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_push))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startActivity(Intent(this, AQbankMsgSettingActivity::class.java))
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_offline_setting))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                startActivity(Intent(this, AQbankOfflineSettingActivity::class.java))
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_clear_cache))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                showClearCacheDialog()
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_cancel))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // userInfo is read without a null check, so this relies on a logged-in user; the
                // row is only made visible in that state.
                startActivity(Intent(this, LogoutActivity::class.java)
                    .putExtra("userId", LoginUserInfoHelper.getInstance().userId)
                    .putExtra("myphone", LoginUserInfoHelper.getInstance().userInfo.mobile))
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_zan))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                try {
                    val uri = Uri.parse("market://details?id=$packageName")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_submit_log))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The steps run in order: the xlog appender is closed, the success toast is shown,
                // and only then is the submit started, so the toast never reflects the submit
                // result.
                Log.appenderClose()
                ToastHelper.show("提交成功")

                LogSubmitHelper.getInstance().submit(context)
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_submit_permission))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // This opens the app's permission settings screen with request code 1.
                com.yanzhenjie.permission.AndPermission.with(this).runtime().setting().start(1)
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_contact_way))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val intent = Intent(this, AQbankContactWayActivity::class.java)
                startActivity(intent)
            }

        RxView.clicks(findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_about_us))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                val env = BuildManager.getInstance().getEnv()
                val baseUrl = when (env) {
                    "release" -> "https://portal.example/"
                    "rdtest" -> "https://rd.portal.example/"
                    else -> "https://test.portal.example/"
                }
                val aboutUsUrl = "${baseUrl}aboutLicense"
                Log.e("about_us_url", aboutUsUrl)
                // setIntent replaces the activity's own intent, so `intent` below refers to this
                // new web-view Intent, and getIntent returns it from then on.
                setIntent(Intent(this, H5WebViewActivity::class.java))
                intent.putExtra("url", aboutUsUrl)
                startActivity(intent)
            }

        RxView.clicks(findViewById<TextView>(R.id.aqbank_setting_tv_logout))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                showLogoutDialog()
            }
    }

    override fun initView(view: View?) {
        findViewById<TextView>(R.id.aqbank_title_tv_title).text = "设置"
    }

    override fun createPresenter(): BasePresenter? = null

    override fun onResume() {
        super.onResume()
        wxBindHelper.wechatBindStatus(false)
        // onResume only ever makes the rows visible; hiding happens in initData. This lets a login
        // made elsewhere show the rows when the user returns.
        if (QbankInitHelper.isLogin()) {
            findViewById<ConstraintLayout>(R.id.aqbank_setting_cl_cancel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.aqbank_setting_tv_logout).visibility = View.VISIBLE
        }
    }

    private fun showClearCacheDialog() {
        // The check relies on the displayed text: "0.0KB" or "0.0B" count as empty and show a
        // toast, while a value such as "12.5KB" opens the dialog. Before the first async refresh
        // finishes, the text is whatever the layout holds.
        if (findViewById<TextView>(R.id.aqbank_setting_tv_cache_size).text.toString() != "0.0KB" && findViewById<TextView>(R.id.aqbank_setting_tv_cache_size).text.toString() != "0.0B") {
            val dialog = AQbankCommonDialog(this)
            val text = "确定要清除缓存吗？"
            dialog.setTitleText(text)
            val text2 = "本操作仅清除系统临时缓存，手动离线的文件请到对应路径下删除。"
            dialog.setContentText(text2)
            dialog.setType(2)
            val text3 = "取消"
            dialog.setCancelText(text3)
            dialog.setShowCancel(true)
            val text4 = "确认"
            dialog.setConfirmText(text4)
            dialog.setOnDialogClickListener(object : AQbankCommonDialog.OnDialogClickListener {
                override fun onConfirm() {
                    // The online config is cleared on the main thread before the file deletion is
                    // started.
                    OnlineConfigHelper.clear()
                    clearCacheFiles(cacheDir)
                }

                override fun onCancel() {
                }
            })
            dialog.show()
        } else {
            ToastHelper.show("暂无缓存可清除")
        }
    }

    private fun clearCacheFiles(file: File) {
        // fromCallable runs deleteDir on the io scheduler. The deletion result is ignored, and the
        // size is read again afterwards.
        Observable.fromCallable { FileUtils.deleteDir(file) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                ToastHelper.show("清除缓存成功")
                refreshCacheSize(file)
            }
    }

    private fun refreshCacheSize(file: File) {
        // As in clearCacheFiles, getFormatSize runs on the io scheduler.
        Observable.fromCallable { FileUtils.getFormatSize(file) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cacheSize ->
                if (TextUtils.isEmpty(cacheSize)) {
                    // Empty text is turned into "0.0KB", which showClearCacheDialog treats as
                    // nothing to clear.
                    findViewById<TextView>(R.id.aqbank_setting_tv_cache_size).text = "0.0KB"
                } else {
                    findViewById<TextView>(R.id.aqbank_setting_tv_cache_size).text = cacheSize
                }
            }
    }

    private fun showLogoutDialog() {
        val logoutDialog: LoginOutDialog = LoginOutDialog.create(true, true, Gravity.CENTER)
        logoutDialog.setTitle("确定要退出吗")
            .setContent("为了考试，再多学一会")
            .setLeftClickListener(object : OnViewClickListener {
                override fun onClick(v: View) {
                    logoutDialog.dismiss()
                }
            })
            .setRightClickListener(object : OnViewClickListener {
                override fun onClick(v: View) {
                    // Without a network nothing is cleared; the dialog closes after the click.
                    if (!StringUtils2.hasNetwork()) {
                        ToastHelper.show("世界上最遥远的距离就是没有网,检查设置!")
                        return
                    }
                    // Only onSuccess is overridden here, so nothing in this file runs if the clear
                    // does not succeed, and the screen stays open.
                    LoginCacheCleaner.getInstance()
                        .clear(object : LoginCacheCleaner.Callback {
                            override fun onSuccess() {
                                // The local login state is cleared only after the remote cache
                                // clear reports success; the toast and finish follow.
                                QbankInitHelper.clearLoginState(context)
                                ToastHelper.show("退出成功")
                                finish()
                            }
                        })
                }
            }).show(supportFragmentManager, null)
    }

    /**
     * This is a plain getter that delegates to the lazy instance, so the helper is built on its
     * first read.
     */
    private val wxBindHelper: WxBindHelper
        get() = wxBindHelperLazy
}
