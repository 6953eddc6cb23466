/*
 * Walks the forgotten-password flow across three activities against StubServer, which must be
 * started before any request. The email screen is reached from the sign-in screen's right bar
 * button. The intent that the email screen starts carries the entered address under
 * forget_pwd_email into the code screen. The code screen is then checked twice: with a rejected
 * code, which must leave it open, and with an accepted code, which closes it and shows a toast
 * naming the address.
 */
package com.example.duia.olqbank.ui.user_centre;

import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.type;
import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.duia.olqbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** A forgotten password: the e-mail from the sign-in screen, then the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankCheckCodeActivityTest {

    @Test
    public void theCodeSentToTheEmailIsChecked() throws Exception {
        StubServer.start();
        OlqbankLoginActivity login = Robolectric.buildActivity(OlqbankLoginActivity_.class).setup().get();
        login.findViewById(R.id.tv_right_bar).performClick();
        OlqbankEmailActivity email = Robolectric.buildActivity(OlqbankEmailActivity_.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(email, R.id.email, "xueyuan@qq.com");
        email.findViewById(R.id.forget_passwd_next).performClick();
        // The email screen finishes only after the server answers, so the started intent is read
        // after that wait.
        waitFor(email::isFinishing);
        Intent next = shadowOf(email).getNextStartedActivity();
        assertEquals("xueyuan@qq.com", next.getStringExtra("forget_pwd_email"));

        OlqbankCheckCodeActivity check = Robolectric.buildActivity(OlqbankCheckCodeActivity_.class, next).setup().get();
        type(check, R.id.checkCode, "111111");
        check.findViewById(R.id.ok).performClick();
        // The test waits on the toast itself because the reply is handled asynchronously; a
        // rejected code must keep the screen open.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());

        // The same activity takes a second attempt after the failed one: the field text is
        // replaced and the button is clicked again.
        type(check, R.id.checkCode, "246813");
        check.findViewById(R.id.ok).performClick();
        waitFor(check::isFinishing);
        assertEquals("验证成功，新密码已发送至xueyuan@qq.com", ShadowToast.getTextOfLatestToast());
    }
}
