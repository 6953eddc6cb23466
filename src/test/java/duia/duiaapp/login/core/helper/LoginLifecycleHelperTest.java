/*
 * Signs in through FromLauncher, marks the app's process as cached, opens the settings from the
 * main screen and leaves them stopped for six minutes of looper time. When the screen comes back,
 * the latest dialog must be a VerifyIdentityDialog showing the masked account, and the right
 * password must close it. The process list is set before the screen is paused, so it is already in
 * place when the app returns from the background.
 */
package duia.duiaapp.login.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.qbankapp.appqbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import duia.duiaapp.login.core.view.VerifyIdentityDialog;
import start.FromLauncher;

/** Six minutes in the background, then back to the settings opened from the me tab: the signed-in user confirms the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginLifecycleHelperTest {

    @Test
    public void backAfterSixMinutesThePasswordOfTheAccountClosesTheCheck() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        // The entry uses the app's package name, pid 1 and IMPORTANCE_CACHED, so the shadowed
        // ActivityManager reports the app's process as cached rather than in the foreground.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(run.app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) run.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        run.main.findViewById(R.id.iv_setting).performClick();
        Intent settings = run.nextIntent();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(settings.getComponent().getClassName()).asSubclass(Activity.class), settings).setup();
        screen.pause().stop();
        // Six minutes of looper time pass while the screen is stopped; the restart, start and
        // resume that follow bring it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        screen.restart().start().resume();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerifyIdentityDialog);
        // The account is shown with its middle digits masked.
        assertEquals("验证账号：138****0001",
                ((TextView) dialog.findViewById(R.id.login_dialog_verify_identity_account)).getText().toString());
        ((EditText) dialog.findViewById(R.id.login_dialog_verify_identity_input)).setText("abc12345");
        dialog.findViewById(R.id.login_dialog_verify_identity_btn).performClick();
        // The dialog closes only after the password is accepted, so the test waits for that.
        run.waitFor(() -> !dialog.isShowing());
    }
}
