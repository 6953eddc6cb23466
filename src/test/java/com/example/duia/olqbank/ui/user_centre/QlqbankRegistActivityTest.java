/*
 * Registers a user from the sign-in screen, then tries to register the same address again.
 * StubServer is reset first so the address is unused when the test starts. The regist helper opens
 * the register screen from a given sign-in activity by replaying the intent that its go_regist
 * click starts. It is called twice, so the second attempt gets its own sign-in screen. The first
 * click, made before a nickname is typed, only shows a toast.
 */
package com.example.duia.olqbank.ui.user_centre;

import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.type;
import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.utils.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Registering from the sign-in screen: the new user is stored and signed in, both screens close; the
 * same e-mail registered again is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class QlqbankRegistActivityTest {

    @Test
    public void aNewUserIsRegisteredAndSignedIn() throws Exception {
        // reset clears the users the server has kept, so this registration cannot collide with one
        // left by an earlier test.
        StubServer.start().reset();
        OlqbankLoginActivity login = Robolectric.buildActivity(OlqbankLoginActivity_.class).setup().get();
        QlqbankRegistActivity regist = regist(login);

        type(regist, R.id.email, "xinren@163.com");
        type(regist, R.id.passwd, "pass1234");
        regist.findViewById(R.id.regist_bt).performClick();
        // This is asserted without waiting, so the nickname check runs on the click itself, before
        // anything is sent.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.username, "新人");
        regist.findViewById(R.id.regist_bt).performClick();
        waitFor(regist::isFinishing);
        // Success finishes both the register screen and the sign-in screen that opened it.
        assertTrue(login.isFinishing());
        assertTrue(LoginChecker.isLogin(regist));
        Users user = UserInfo_DB.getDB(regist).findFirst(Users.class);
        assertEquals("新人", user.getUsername());
        assertEquals("xinren@163.com", user.getEmail());
        assertEquals("pass1234", user.getPassword());

        // A new sign-in screen is built because the first one is finishing.
        QlqbankRegistActivity again = regist(Robolectric.buildActivity(OlqbankLoginActivity_.class).setup().get());
        type(again, R.id.username, "又一个");
        type(again, R.id.email, "xinren@163.com");
        type(again, R.id.passwd, "pass5678");
        again.findViewById(R.id.regist_bt).performClick();
        // The test waits for the refusal toast before checking it, and the register screen must
        // stay open.
        waitFor(() -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该邮箱已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    /**
     * Clicks go_regist on the given sign-in screen, takes the intent it started and builds the
     * register activity from it, so the activity gets the same extras.
     */
    private static QlqbankRegistActivity regist(OlqbankLoginActivity login) {
        login.findViewById(R.id.go_regist).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(QlqbankRegistActivity_.class, next).setup().get();
    }
}
