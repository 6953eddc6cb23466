/*
 * Tests the settings screen in three situations: a saved user can log out through the confirm
 * dialog, a visitor sees no logout or cancel rows, and the WeChat binding row reflects each user.
 */
package com.evdanix.qbankapp.appqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evdanix.frame.UserHelper;
import com.evdanix.qbankapp.appqbank.utils.LoginOutDialog;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.user.AQbankSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.FromLauncher;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void aLoggedInUserLogsOutFromTheSettings() {
        // Saving a user before the activity is built is what makes the logout and cancel rows
        // visible.
        UserHelper.saveUser(7, "xiaoming", "", "13800000007", "token7");
        AQbankSettingActivity activity = Robolectric.buildActivity(AQbankSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View logout = activity.findViewById(R.id.aqbank_setting_tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aqbank_setting_cl_cancel).getVisibility());

        logout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loop keeps the last LoginOutDialog among the fragments; if none was added, dialog
        // stays null and the next line throws.
        LoginOutDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginOutDialog) {
                dialog = (LoginOutDialog) fragment;
            }
        }
        // The right-hand action confirms the logout, which signs the user out and finishes the
        // settings screen.
        dialog.getView().findViewById(R.id.tv_action_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserHelper.isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVisitorSeesNoLogoutOrCancelRows() {
        // With no user saved in this test, the screen shows its visitor state.
        AQbankSettingActivity activity = Robolectric.buildActivity(AQbankSettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.aqbank_setting_tv_logout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.aqbank_setting_cl_cancel).getVisibility());
        assertEquals("未绑定", ((android.widget.TextView) activity.findViewById(R.id.aqbank_setting_tv_binding_state)).getText().toString());
    }

    @Test
    public void theWechatBindingShowsTheUsersOwnAndAnUnboundOneAsksWechat() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        run.main.findViewById(R.id.iv_setting).performClick();
        android.app.Activity settings = run.next();
        settings.findViewById(R.id.aqbank_setting_cl_wechat_binding).performClick();
        // Tapping the binding row toasts that WeChat is missing, and the row still reads "未绑定".
        run.waitFor(() -> "微信未安装,请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未绑定", ((android.widget.TextView) settings.findViewById(R.id.aqbank_setting_tv_binding_state)).getText().toString());
        // 502's WeChat is bound.
        run.logOut();
        // The next account is logged in through the same launcher run before settings are opened
        // again.
        run.logIn("13800000002", "xyz67890");
        run.main.findViewById(R.id.iv_setting).performClick();
        android.app.Activity own = run.next();
        // The label is set after a request, so the test polls for "已绑定" rather than reading it
        // once.
        run.waitFor(() -> "已绑定".equals(((android.widget.TextView) own.findViewById(R.id.aqbank_setting_tv_binding_state)).getText().toString()));
    }
}
