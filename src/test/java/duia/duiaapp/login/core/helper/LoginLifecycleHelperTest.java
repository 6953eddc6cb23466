package duia.duiaapp.login.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.UserHelper;
import com.evdanix.qbankapp.appqbank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import duia.duiaapp.login.core.view.VerifyIdentityDialog;
import duia.duiaapp.login.ui.userlogin.login.view.OneKeyLoginActivity;
import server.StubServer;

/** Five minutes in the background, then back: a signed-in user confirms the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginLifecycleHelperTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        LoginLifecycleHelper.Companion.binderLifecycle(RuntimeEnvironment.getApplication());
        LoginLifecycleHelper.Companion.binderOneKeyLifecycle(RuntimeEnvironment.getApplication());
        UserHelper.saveUser(501, "学员501", "", "13800000001", "t501");
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
    }

    private Dialog backAfterFiveMinutes() {
        ActivityController<OneKeyLoginActivity> screen = Robolectric.buildActivity(OneKeyLoginActivity.class).setup();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        screen.restart().start().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VerifyIdentityDialog);
        assertEquals("验证账号：138****0001",
                ((TextView) dialog.findViewById(R.id.login_dialog_verify_identity_account)).getText().toString());
        return dialog;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition never held", condition.getAsBoolean());
    }

    @Test
    public void thePasswordOfTheAccountClosesTheCheck() throws Exception {
        Dialog dialog = backAfterFiveMinutes();
        ((EditText) dialog.findViewById(R.id.login_dialog_verify_identity_input)).setText("abc12345");
        dialog.findViewById(R.id.login_dialog_verify_identity_btn).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void aPasswordOverTwentyCharactersIsNotSentAndTheCheckStays() throws Exception {
        Dialog dialog = backAfterFiveMinutes();
        ((EditText) dialog.findViewById(R.id.login_dialog_verify_identity_input)).setText("abc12345abc12345abc12");
        dialog.findViewById(R.id.login_dialog_verify_identity_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入小于20位的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
