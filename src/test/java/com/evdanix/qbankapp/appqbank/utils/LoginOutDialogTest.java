/*
 * Drives the settings screen's log-out with no active network. The logout click shows a
 * LoginOutDialog, and its right action is tapped. The user must stay signed in, a no-network toast
 * must appear, the dialog must be removed, and the activity must keep running.
 */
package com.evdanix.qbankapp.appqbank.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evdanix.frame.UserHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginOutDialogTest {

    @Test
    public void withoutANetworkTheLogOutKeepsTheUserAndTheDialogCloses() {
        UserHelper.saveUser(7, "xiaoming", "", "13800000007", "token7");
        AQbankSettingActivity activity = Robolectric.buildActivity(AQbankSettingActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection; it is set after setup so
        // the screen builds with its normal state.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.findViewById(R.id.aqbank_setting_tv_logout).performClick();
        // The dialog fragment is committed through the main looper, so it is idled before the
        // fragment list is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        LoginOutDialog dialog = null;
        // Keeps the last LoginOutDialog found; if none was shown, dialog stays null and the title
        // lookup below throws a NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginOutDialog) {
                dialog = (LoginOutDialog) fragment;
            }
        }
        assertEquals("确定要退出吗", ((android.widget.TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        dialog.getView().findViewById(R.id.tv_action_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UserHelper.isLogin());
        assertEquals("世界上最遥远的距离就是没有网,检查设置!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isAdded());
        assertFalse(activity.isFinishing());
    }
}
