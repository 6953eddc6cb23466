/*
 * Covers password login, a refused password, and phone-code login, each started logged out from
 * the main screen's me tab. Every test opens login through openLogin, which asserts that the head
 * tap starts the login screen. Server replies arrive on other threads, so waitFor pumps the main
 * looper until the screen closes or a toast appears. A successful login is then checked in each
 * store that keeps it: AccountManager, KjbSession, LoginChecker and the UserInfo_DB users table.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.kj.kjb.session.KjbSession;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.utils.LoginChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Login, reached from the me tab of the main screen while logged out. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server must be up before any screen sends a request.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 250 times. Each pass advances the main looper 20 ms of fake time and sleeps 20
     * ms of real time, so network threads can post their replies. That gives about 5 s in all. A
     * last idle runs whatever was posted at the end, then the assert fails the test if the
     * condition still does not hold.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /** The login screen that a tap on the me tab's head opens. */
    private AccountLoginActivity openLogin() {
        // The main screen is built with nobody logged in, so its head leads to login.
        AQbankMainActivity main = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        ((AQbankTabLayout) main.findViewById(R.id.aqbank_main_tab)).findViewWithTag("tag_tab_me").performClick();
        // Idling lets the me tab's page attach before its head is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_head).performClick();
        // getNextStartedActivity pops the intent, so each test reads it exactly once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is built from the started intent so that any extras it carries reach
        // it.
        return Robolectric.buildActivity(AccountLoginActivity.class, next).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void anAccountOfTheServerLogsInAndItsStateIsSaved() throws Exception {
        AccountLoginActivity login = openLogin();
        type(login, R.id.et_accont_phone, "13800000001");
        type(login, R.id.et_account_pwd, "abc12345");
        // The phone field regroups digits as they are typed: eleven digits become 3, 4 and 4
        // separated by spaces.
        assertEquals("138 0000 0001", ((EditText) login.findViewById(R.id.et_accont_phone)).getText().toString());
        // The same tap precedes every login-button tap in these tests.
        login.findViewById(R.id.tv_account_read_hint1).performClick();
        login.findViewById(R.id.btn_login_pwd).performClick();

        // The screen closes only after the server accepted the login.
        waitFor(login::isFinishing);
        assertTrue(AccountManager.isLogin());
        assertEquals(501L, AccountManager.getUserId());
        assertEquals("学员501", AccountManager.getUserName());
        assertEquals("13800000001", AccountManager.getMobile());
        // Membership of SKU 1 comes from the server's data for this account.
        assertTrue(AccountManager.isSkuVip(1L));
        assertEquals(501, KjbSession.getUserId());
        assertTrue(LoginChecker.isLogin(login));
        // The first users row holds 501, so the login was written to the local database as well.
        assertEquals(501, UserInfo_DB.getDB(login).findFirst(Users.class).getId());
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnEmptyOneCannotBeSent() throws Exception {
        AccountLoginActivity login = openLogin();
        type(login, R.id.et_accont_phone, "13800000001");
        // With the password still empty the button stays disabled, so nothing can be sent.
        assertFalse(login.findViewById(R.id.btn_login_pwd).isEnabled());

        type(login, R.id.et_account_pwd, "abc99999");
        login.findViewById(R.id.tv_account_read_hint1).performClick();
        login.findViewById(R.id.btn_login_pwd).performClick();

        // A refused password shows this toast and keeps the screen open.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.isLogin());
    }

    @Test
    public void theCodeSentToThePhoneLogsIn() throws Exception {
        AccountLoginActivity login = openLogin();
        // Switching mode starts the phone-code screen, read from the login activity's own shadow.
        login.findViewById(R.id.tv_account_changing_mode).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        LoginActivity phone = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        type(phone, R.id.et_login_phone, "13800000002");
        phone.findViewById(R.id.btn_login_send_code).performClick();
        // The phone screen closes itself once the code is sent, after starting the code screen.
        waitFor(phone::isFinishing);

        next = shadowOf(phone).getNextStartedActivity();
        // The typed phone is passed on as the "phone" extra.
        assertEquals("13800000002", next.getStringExtra("phone"));
        VerifyCodeLoginActivity code = Robolectric.buildActivity(VerifyCodeLoginActivity.class, next).setup().get();
        type(code, R.id.et_verify_code, "111111");
        code.findViewById(R.id.btn_verity_login).performClick();
        // "111111" is refused and nobody is logged in.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.isLogin());

        // The same code screen is reused with the right code, which logs in user 502.
        type(code, R.id.et_verify_code, "975310");
        code.findViewById(R.id.btn_verity_login).performClick();
        waitFor(code::isFinishing);
        assertEquals(502L, AccountManager.getUserId());
        assertEquals("13800000002", AccountManager.getMobile());
    }
}
