/*
 * Logs user 501 in directly through AccountManager, then builds the auth screen twice. Confirming
 * sends a broadcast with the auth action and closes the screen. Cancelling shows a toast and
 * closes it too.
 */
package duia.duiaapp.login.ui.userinfo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Letting another app log in with the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class DuiaAuthLoginActivityTest {

    @Before
    public void setUp() {
        // The utilcode helpers the screen relies on need the application set before it is built.
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员五零一", "img/u501.png", Collections.emptySet());
    }

    @Test
    public void confirmingTellsTheAskingAppAndCancellingRefuses() {
        DuiaAuthLoginActivity auth = Robolectric.buildActivity(DuiaAuthLoginActivity.class).setup().get();
        // The five-character name keeps its first and last characters, and the middle three become
        // stars.
        assertEquals("学***一", ((TextView) auth.findViewById(R.id.tv_name)).getText().toString());
        auth.findViewById(R.id.tv_auth_login).performClick();
        // A second of looper time lets any delayed work after the tap run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("com.evdanix.duiaAuthLogin",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(auth.isFinishing());

        DuiaAuthLoginActivity again = Robolectric.buildActivity(DuiaAuthLoginActivity.class).setup().get();
        again.findViewById(R.id.tv_auth_login_cancel).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }
}
