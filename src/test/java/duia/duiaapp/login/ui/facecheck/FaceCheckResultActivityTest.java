package duia.duiaapp.login.ui.facecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.view.TitleView;
import server.StubServer;
import start.FromLauncher;

/** The face check's result screen, opened with the extras of its callers. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckResultActivityTest {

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

    private static Intent result(android.os.Bundle extras) {
        return new Intent(RuntimeEnvironment.getApplication(), FaceCheckResultActivity.class).putExtras(extras);
    }

    private static String text(FaceCheckResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFailedLivenessCheckLeavesTheAttemptsTheServerCounts() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("type", -5);
        extras.putInt("count", 3);
        FaceCheckResultActivity face = Robolectric.buildActivity(FaceCheckResultActivity.class, result(extras)).setup().get();

        waitFor(() -> "人脸验证失败".equals(text(face, R.id.tv_face_check_title)));
        assertEquals("还剩2次验证机会", text(face, R.id.tv_face_content));
        assertEquals("重新验证", text(face, R.id.tv_confirm_login));
        assertEquals("结束验证", text(face, R.id.tv_over_login));
    }

    /** The code typed on the cancellation screen goes to the result screen, which asks for the removal when confirmed. */
    private static FaceCheckResultActivity confirmWithCode(FromLauncher run, android.app.Activity logout, String code) {
        ((android.widget.EditText) logout.findViewById(R.id.et_logout_code)).setText(code);
        logout.findViewById(R.id.tv_logout_next).performClick();
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        FaceCheckResultActivity face = (FaceCheckResultActivity) run.next();
        assertEquals("确认注销", text(face, R.id.tv_confirm_login));
        face.findViewById(R.id.tv_confirm_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return face;
    }

    @Test
    public void cancellingTheAccountFromTheSettingsTakesOnlyItsCode() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        run.main.findViewById(R.id.iv_setting).performClick();
        run.next().findViewById(R.id.aqbank_setting_cl_cancel).performClick();
        android.app.Activity logout = run.next();
        logout.findViewById(R.id.tv_logout_face).performClick();
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        assertEquals("bt-501", ((com.megvii.lv5.sdk.bean.DetectConfig) run.nextIntent().getSerializableExtra("detect_config")).getBizToken());
        internal.liveness.sdk.core.result.listener.Session.reporter.listener = null;
        FaceCheckResultActivity wrong = confirmWithCode(run, logout, "111111");
        Thread.sleep(500);
        run.settle();
        assertFalse(wrong.isFinishing());

        ((TitleView) wrong.findViewById(R.id.logout_result_title)).getLeftImageView().performClick();
        FaceCheckResultActivity face = confirmWithCode(run, run.next(), "864200");
        run.waitFor(face::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
    }
}
