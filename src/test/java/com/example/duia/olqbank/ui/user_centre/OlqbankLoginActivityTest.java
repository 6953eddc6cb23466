/*
 * Tests sign-in against StubServer, which setUp starts before every test. The class also holds the
 * two helpers that the about, check-code and register tests import statically, which is why
 * waitFor and type are static and package-visible. The test tries a wrong password and then the
 * right one on the same screen.
 */
package com.example.duia.olqbank.ui.user_centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.utils.LoginChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The older question bank's sign-in, opened as its home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /**
     * Polls up to 250 times, running queued main-looper tasks and sleeping 20 ms on each turn, so
     * background replies get about five seconds to post back. A last idle runs anything still
     * queued, and the assertion fails the test if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * Sets the text directly, with no key events; the id must name a TextView or a subclass of it,
     * or the cast throws.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        OlqbankLoginActivity login = Robolectric.buildActivity(OlqbankLoginActivity_.class).setup().get();
        type(login, R.id.email, "xueyuan@qq.com");
        type(login, R.id.passwd, "wrong1");
        login.findViewById(R.id.login_bt).performClick();
        // A wrong password is refused with a toast, the screen stays open and no session is kept.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginChecker.isLogin(login));

        // The password is sent with spaces around it, and the stored password shows that they were
        // trimmed.
        type(login, R.id.passwd, " abc123 ");
        login.findViewById(R.id.login_bt).performClick();
        waitFor(login::isFinishing);
        assertTrue(LoginChecker.isLogin(login));
        // The signed-in user is read back from the local database; id 601 is the id this test
        // expects for the account.
        Users user = UserInfo_DB.getDB(login).findFirst(Users.class);
        assertEquals(601, user.getId());
        assertEquals("abc123", user.getPassword());
    }
}
