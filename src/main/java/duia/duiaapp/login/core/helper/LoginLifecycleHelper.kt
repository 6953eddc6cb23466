/*
 * Watches activity lifecycles so that a logged-in user who left the app in the background for five
 * minutes is asked to verify identity on return. `onStopped` starts a Handler timer when the
 * process is no longer in the foreground, and the timer sets `backgroundTimeOut` when it fires.
 * The next `onResumed` cancels any pending timer, shows `VerifyIdentityDialog` if the flag is set
 * and the user is logged in, and then clears the flag. Destroying the main activity also cancels
 * the timer. `binderOneKeyLifecycle` registers a second callback set that makes the listed
 * authorization screens immersive and chooses a dialog theme from the last `LoginActivity`'s
 * extras. All state lives in the companion object and is shared across activities.
 */
package duia.duiaapp.login.core.helper

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import cn.jiguang.verifysdk.CtLoginActivity
import com.chuanglan.shanyan_sdk.view.CmccLoginActivity
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity
import com.cmic.sso.sdk.activity.LoginAuthActivity
import duia.cmic.sso.sdk.activity.OAuthActivity
import duia.duiaapp.login.R
import duia.duiaapp.login.core.view.VerifyIdentityDialog
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity

class LoginLifecycleHelper{
    companion object{
        //存储主activity类名，为空时按MainActivity匹配
        var mMainActivity: String? = null
        /**
         * Non-null means a timer was armed and not yet removed; `startTimer` arms no new one until
         * `removeTimer` nulls it.
         */
        private var mHandler: Handler? = null
        var backgroundTimeOut = false
        /**
         * True when the last stop sent the app to the background, false when the stop only moved
         * to another in-app page.
         */
        var fromBackgroud = false

        internal fun onResumed(activity: Activity) {
            // Cancels first, so returning within five minutes stops the pending timeout before it
            // can set the flag.
            removeTimer()
            if (backgroundTimeOut) {
                val loginUserInfoHelper = LoginUserInfoHelper.getInstance()
                if (loginUserInfoHelper.isLogin) {
                    val verifyIdentityDialog = VerifyIdentityDialog(activity)
                    verifyIdentityDialog.show()
                }
            }
            // Cleared on every resume, so one timeout shows the dialog at most once.
            backgroundTimeOut = false
        }

        internal fun onDestroyed(activity: Activity) {
            //如果页面卸载，取消timer的监听
            val activityName = activity.packageName+"."+activity.localClassName
            // Matching uses `contains`, so with the default any name holding "MainActivity", such
            // as "com.app.MainActivityDetail", counts as the main activity.
            val isMainActivity = activityName.contains(mMainActivity?: "MainActivity")
            if(isMainActivity){
                removeTimer()
            }
        }

        internal fun onStopped(activity: Activity) {
            // When another in-app activity replaces this one, the process stays at foreground
            // importance and no timer starts; only leaving the app starts it.
            if (!isAppOnForeground(activity)) {
                startTimer()
                fromBackgroud = true
            } else {
                //如果进入到其他页面，不走延迟
                fromBackgroud = false
            }
        }

        /**
         * 判断应用进程是否处于前台
         */
        private fun isAppOnForeground(context: Activity): Boolean {
            // Returns a list of application processes that are running on the device
            val activityManager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val packageName = context.applicationContext.packageName
            //遍历APP可见进程列表
            val appProcesses = activityManager.runningAppProcesses ?: return false
            for (appProcess in appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName == packageName
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }
            }
            return false
        }

        private fun removeTimer() {
            if (mHandler != null ) {
                mHandler?.removeCallbacksAndMessages(null)
                mHandler = null
            }
        }

        private fun startTimer() {
            // Because of this guard, repeated stops do not restart the countdown; it keeps running
            // from the first stop.
            if (mHandler == null) {
                mHandler = Handler()
                // 5 × 60 × 1000 = 300000 ms, which is five minutes.
                mHandler?.postDelayed({ backgroundTimeOut = true }, 5 * 60 * 1000L)
            }
        }

        //注册生命周期管理
        fun  binderLifecycle(application: Application?){
            // With a null application nothing is registered; each call registers another callback
            // set.
            application?.registerActivityLifecycleCallbacks(object :Application.ActivityLifecycleCallbacks{
                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                    onResumed(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                    onDestroyed(activity)
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

                }

                override fun onActivityStopped(activity: Activity) {
                    onStopped(activity)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

            })
        }

        //注册生命周期管理
        fun  binderOneKeyLifecycle(application: Application?){
            // This local is shared by this registration's callbacks. It is declared `Boolean?` but
            // is only ever assigned true or false, so the `!!` below holds.
            var sjjFastLogin: Boolean? = false
            application?.registerActivityLifecycleCallbacks(object :Application.ActivityLifecycleCallbacks{
                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityResumed(activity: Activity) {
                    // These six activity types get immersive mode on each resume; all other
                    // activities are left alone.
                    if (activity is LoginAuthActivity || activity is CmccLoginActivity
                            || activity is ShanYanOneKeyActivity || activity is CtLoginActivity
                            || activity is duia.cmic.sso.sdk.activity.LoginAuthActivity
                            || activity is OAuthActivity) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            val decorView = activity.window.decorView
                            // Lays content out behind the system bars and hides navigation; sticky
                            // immersive lets a swipe show the bars only briefly.
                            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            decorView.systemUiVisibility = option
                        }
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity is LoginActivity) {
                        val b = activity.intent?.getBundleExtra("scheme")
                        val fastLogin = b?.getString("sjjFastLogin")
                        // A missing bundle, a missing key or an empty string all give false.
                        if (!TextUtils.isEmpty(fastLogin)) {
                            sjjFastLogin = true
                        } else {
                            sjjFastLogin = false
                        }
                    }
                    // Uses the value from the most recently created `LoginActivity`, which stays
                    // in place until another one is created.
                    if (activity is OneKeyLoginActivity || activity is CtLoginActivity) {
                        if (sjjFastLogin!!) {
                            activity.setTheme(R.style.dialogStyleNew)
                        } else {
                            activity.setTheme(R.style.dialogStyle)
                        }
                    }
                }

            })
        }
    }
}
