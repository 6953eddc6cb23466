/*
 * Shows each one-tap sheet on a bare AppCompatActivity host and records the host callbacks the
 * sheet calls into calls. The carrier sheet reads its number and terms from LoginConstants before
 * it is shown. Its login button only reaches the host while privacy is ticked, and otherwise asks
 * for the hint. The quick sheet forwards its login and look-around taps.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.qbankapp.appqbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.login.core.constant.LoginConstants;

/** The one-tap login sheets, shown by a host screen that takes their answers. */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginDialogsTest {

    /**
     * JUnit builds a new instance for each test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @org.junit.Before
    public void setUp() {
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private void idle() {
        // Two seconds of looper time let posted and delayed work from show() and from taps run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void theCarrierSheetLogsInOnlyWithThePrivacyTicked() throws Exception {
        // The sheet reads this static result when it builds its view, so it must be set before
        // show().
        LoginConstants.onekeySYResult = "{\"number\":\"138****0001\",\"protocolName\":\"中国移动认证服务条款\",\"protocolUrl\":\"https://carrier.example/terms\"}";
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SYLoginFragmentDialog sheet = new SYLoginFragmentDialog();
        sheet.setLoginView(new ISyLoginView() {
            public void finish() { calls.add("finish"); }
            public void loginOneKey() { calls.add("login"); }
            public void otherLogin() { calls.add("other"); }
            public void showPrivacyHint() { calls.add("hint"); }
        });
        // show() commits asynchronously, and getView() is only non-null after the idle that
        // follows.
        sheet.show(host.getSupportFragmentManager(), "sy");
        idle();

        assertEquals("138****0001", ((TextView) sheet.getView().findViewById(R.id.sy_tv_num)).getText().toString());
        // The channel line is built from the protocol name rather than copied from it.
        assertEquals("中国移动提供认证服务", ((TextView) sheet.getView().findViewById(R.id.sy_tv_channel)).getText().toString());
        // This first tap happens with privacy unticked, so it yields "hint" and not a login.
        sheet.getView().findViewById(R.id.sy_tv_onekeyLogin).performClick();
        sheet.getView().findViewById(R.id.sy_checkbox_rootlayout).performClick();
        Thread.sleep(1100); // a second tap within a second is let through only once
        idle();
        // The second login tap comes after privacy is ticked and more than a second has passed.
        sheet.getView().findViewById(R.id.sy_tv_onekeyLogin).performClick();
        idle();
        // Only these two calls, in this order: the unticked tap reached no login, and nothing
        // called finish or other.
        assertEquals(List.of("hint", "login"), calls);
    }

    @Test
    public void theQuickSheetPassesLoginAndLookingAroundToItsHost() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The quick sheet takes no preset data, only its listener.
        CommonLoginSJJFragmentDialog sheet = new CommonLoginSJJFragmentDialog();
        sheet.setListener(new LoginDialogListener() {
            public void onLogin() { calls.add("login"); }
            public void onLookAround() { calls.add("look"); }
            public void finish() { calls.add("finish"); }
        });
        sheet.show(host.getSupportFragmentManager(), "sjj");
        idle();
        sheet.getView().findViewById(R.id.iv_login).performClick();
        idle();
        sheet.getView().findViewById(R.id.tv_looklook).performClick();
        idle();
        // Each tap maps to exactly one listener call, in tap order.
        assertEquals(List.of("login", "look"), calls);
    }
}
