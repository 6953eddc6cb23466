/*
 * Shows the privacy guide dialog as a child of this fragment, or reports failure at once when the
 * guide manager has no guide, has no privacy data, or its data does not allow action. Failure goes
 * to the guide's onFailed and then to the host activity, if it implements PrivacyGuideListener.
 * When the dialog closes, the same check runs again. A sticky exit event closes the app. Events
 * are only received between onStart and onStop, and sticky events posted earlier are delivered
 * when the fragment registers.
 */
package com.evdanix.privacyguide.tools

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evdanix.privacyguide.PrivacyGuideListener
import com.evdanix.privacyguide.core.PrivacyGuideManager
import duia.duiaapp.login.core.view.ExitAppEvent
import duia.duiaapp.login.core.view.PrivacyAgreeEvent
import duia.duiaapp.login.core.view.PrivacyGuideDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivacyFragment : Fragment(), DialogInterface.OnDismissListener {

    private var dialog: PrivacyGuideDialog? = null

    /**
     * requireActivity throws when the fragment is not attached; that exception is swallowed, so
     * only the guide's onFailed runs in that case.
     */
    private fun onPrivacyRejected() {
        PrivacyGuideManager.getInstance().guide?.onFailed()
        try {
            val activity = requireActivity()
            if (activity is PrivacyGuideListener) {
                activity.onPrivacyGuideEnd()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 同意隐私
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAgree(event: PrivacyAgreeEvent?) {
        // Only clears the sticky event so it is not delivered again on the next registration;
        // agreement is not acted on here.
        EventBus.getDefault().removeStickyEvent(PrivacyAgreeEvent::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val guide = PrivacyGuideManager.getInstance().guide
        val privacy = guide?.privacyData
        if (guide == null || privacy == null || !privacy.allowAction()) {
            onPrivacyRejected()
        } else {
            // The dialog may already be attached to the child fragment manager, for example after
            // the fragment is recreated, so it is reused rather than shown a second time.
            val fms = childFragmentManager.fragments
            dialog = fms.firstOrNull { it is PrivacyGuideDialog } as PrivacyGuideDialog?
            if (dialog == null) {
                dialog = PrivacyGuideDialog.getInstance()
                dialog?.show(childFragmentManager, PrivacyGuideDialog::class.java.name)
            }
            // Set in both branches so that a reused dialog reports its dismissal to this instance.
            dialog?.setDismissListener(this)
        }
        // With the no-argument Fragment constructor this returns null, so the fragment has no view
        // of its own.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 弹窗关闭了，无论是本来同意了的，还是被拒绝了的。
     */
    override fun onDismiss(dialog: DialogInterface?) {
        val privacy = PrivacyGuideManager.getInstance().guide?.privacyData
        // A dismissal after privacy became allowed does nothing; only a dismissal while it is
        // still not allowed counts as rejection.
        if ((privacy == null || !privacy.allowAction()) && dialog != null) {
            onPrivacyRejected()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onExit(event: ExitAppEvent?) {
        EventBus.getDefault().removeStickyEvent(ExitAppEvent::class.java)
        com.blankj.utilcode.util.AppUtils.exitApp()
    }

    override fun onStart() {
        super.onStart()
        // Registering here delivers any pending sticky agree or exit event on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
}
