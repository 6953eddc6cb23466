/*
 * Drives the forgot-password flow from the launcher through FromLauncher. A tap on the me tab's
 * head opens login, whose forget link opens a phone screen, and sending the code there opens the
 * screen that takes the code and the new password. A wrong code leaves that screen open with an
 * error toast, and the right code closes it. Logging in with the new password then proves it took
 * effect. The @After request sets user 502's password back over HTTP on the local port 18080,
 * whether or not the test passed.
 */
package duia.duiaapp.login.ui.getpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evdanix.qbankapp.appqbank.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import start.FromLauncher;

/** A new password, from the login screen's "forgot password": only the account's code sets it, and login then takes it. */
@RunWith(RobolectricTestRunner.class)
public class LoginForgetPasswordActivityTest {

    /** Gives user 502 the password that the other tests log in with again. */
    @After
    public void restorePassword() throws Exception {
        HttpURLConnection reset = (HttpURLConnection) new URL("http://127.0.0.1:18080/users/forgetUserPassWord").openConnection();
        reset.setDoOutput(true);
        reset.getOutputStream().write("phone=13800000002&code=975310&newPassWord=xyz67890".getBytes());
        // The request is only sent, and its reply awaited, once the input stream is read. Closing
        // the stream then frees the connection.
        reset.getInputStream().close();
    }

    @Test
    public void onlyTheCodeOfTheAccountSetsTheNewPasswordThatLoginTakes() throws Exception {
        FromLauncher run = FromLauncher.start();
        run.pickSku(0);
        run.tab("tag_tab_me");
        run.main.findViewById(R.id.iv_head).performClick();
        // The login screen is kept so it can be finished by hand once the flow ends.
        Activity login = run.next();
        login.findViewById(R.id.tv_forget_pw).performClick();
        Activity phone = run.next();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000002");
        phone.findViewById(R.id.btn_get_verify_code).performClick();
        // The code request replies asynchronously, so the next screen only starts after the reply.
        // Peeking leaves that intent queued for run.next().
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        Activity done = run.next();

        ((EditText) done.findViewById(R.id.et_update_pwd_ver)).setText("000000");
        ((EditText) done.findViewById(R.id.et_update_new_pwd)).setText("newpass123");
        done.findViewById(R.id.btn_update_pwd_Done).performClick();
        run.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code "000000" must not close the screen.
        assertFalse(done.isFinishing());

        ((EditText) done.findViewById(R.id.et_update_pwd_ver)).setText("975310");
        done.findViewById(R.id.btn_update_pwd_Done).performClick();
        run.waitFor(done::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Finishing login and draining queued intents leaves nothing stale for logIn's own next()
        // to build.
        login.finish();
        run.drain();
        run.logIn("13800000002", "newpass123");
    }
}
