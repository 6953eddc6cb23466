package duia.duiaapp.login.ui.getpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.Utils;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;
import com.evdanix.qbankapp.appqbank.view.AQbankTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity;
import server.StubServer;

/** A new password, from the login screen's "forgot password". */
@RunWith(RobolectricTestRunner.class)
public class LoginForgetPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    @Test
    public void theCodeSentToThePhoneSetsANewPassword() throws Exception {
        AQbankMainActivity main = Robolectric.buildActivity(AQbankMainActivity.class).setup().get();
        ((AQbankTabLayout) main.findViewById(R.id.aqbank_main_tab)).findViewWithTag("tag_tab_me").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.iv_head).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class, next).setup().get();
        login.findViewById(R.id.tv_forget_pw).performClick();

        LoginForgetPasswordActivity phone = Robolectric.buildActivity(LoginForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000001");
        phone.findViewById(R.id.btn_get_verify_code).performClick();
        waitFor(() -> shadowOf(phone).peekNextStartedActivity() != null);

        next = shadowOf(phone).getNextStartedActivity();
        assertEquals("13800000001", next.getStringExtra("phone"));
        LoginForgetPasswordDoneActivity done = Robolectric.buildActivity(LoginForgetPasswordDoneActivity.class, next).setup().get();
        ((EditText) done.findViewById(R.id.et_update_pwd_ver)).setText("246810");
        ((EditText) done.findViewById(R.id.et_update_new_pwd)).setText("short1");
        done.findViewById(R.id.btn_update_pwd_Done).performClick();
        assertEquals("密码需为8-20位字母和数字组合", ShadowToast.getTextOfLatestToast());
        assertFalse(done.isFinishing());

        ((EditText) done.findViewById(R.id.et_update_new_pwd)).setText("newpass123");
        done.findViewById(R.id.btn_update_pwd_Done).performClick();
        waitFor(done::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isFinishing());
    }
}
