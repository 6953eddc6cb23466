/*
 * Drives account cancellation from the settings through FromLauncher and checks
 * FaceCheckResultActivity in three cases. A failed liveness check must show the attempts left, and
 * once the camera is granted a retry must start LivenessActivity. The confirm-again dialog must
 * still work after the result screen is recreated. Only the right cancellation code may remove the
 * account. confirmWithCode carries a code from the cancellation screen to the result screen and
 * confirms the removal in the dialog.
 */
package duia.duiaapp.login.ui.facecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.evdanix.qbankapp.appqbank.R;
import com.megvii.livenesslib.LivenessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import duia.duiaapp.login.core.view.TitleView;
import start.FromLauncher;

/** The face check's result screen, reached from the settings' account cancellation. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckResultActivityTest {

    /**
     * Returns a view's text as a String; the id must name a TextView.
     */
    private static String text(FaceCheckResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFailedLivenessCheckLeavesTheAttemptsTheServerCounts() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        run.main.findViewById(R.id.iv_setting).performClick();
        run.next().findViewById(R.id.aqbank_setting_cl_cancel).performClick();
        run.next().findViewById(R.id.tv_logout_face).performClick();
        // The face option sends a request first, so the test waits for the next activity to be
        // started.
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        android.app.Activity grant = run.next();
        // The consent page must carry the biz token bt-501 inside its detect_config extra.
        assertEquals("bt-501", ((com.megvii.lv5.sdk.bean.DetectConfig) grant.getIntent().getSerializableExtra("detect_config")).getBizToken());
        grant.findViewById(R.id.linearlayout_checkbox_hot_area).performClick();
        grant.findViewById(R.id.bt_megvii_liveness_begin_detect).performClick();
        // The flash check activity is built here but not used directly.
        run.next();
        // The camera stand-in sees no face: the check ends, and the result screen counts the attempts left.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        FaceCheckResultActivity face = (FaceCheckResultActivity) run.next();

        run.waitFor(() -> "人脸验证失败".equals(text(face, R.id.tv_face_check_title)));
        // The number of attempts left shown here is the count returned by the server.
        assertEquals("还剩2次验证机会", text(face, R.id.tv_face_content));
        assertEquals("重新验证", text(face, R.id.tv_confirm_login));
        assertEquals("结束验证", text(face, R.id.tv_over_login));
        // Another try asks for the camera again and, allowed, opens the liveness check.
        shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA);
        face.findViewById(R.id.tv_confirm_login).performClick();
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        assertEquals(LivenessActivity.class.getName(), run.nextIntent().getComponent().getClassName());
    }

    /** The code typed on the cancellation screen goes to the result screen, which asks for the removal when confirmed. */
    private static FaceCheckResultActivity confirmWithCode(FromLauncher run, android.app.Activity logout, String code) {
        ((android.widget.EditText) logout.findViewById(R.id.et_logout_code)).setText(code);
        // The next button sends the code, and the result screen is opened only after the server
        // answers.
        logout.findViewById(R.id.tv_logout_next).performClick();
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        FaceCheckResultActivity face = (FaceCheckResultActivity) run.next();
        assertEquals("确认注销", text(face, R.id.tv_confirm_login));
        face.findViewById(R.id.tv_confirm_login).performClick();
        // One second of looper time lets the confirm dialog appear before its positive button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen is returned so the caller can check whether it finished; a wrong code leaves
        // it open.
        return face;
    }

    @Test
    public void theAskAgainDialogStillAnswersAfterTheScreenTurns() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        run.main.findViewById(R.id.iv_setting).performClick();
        run.next().findViewById(R.id.aqbank_setting_cl_cancel).performClick();
        android.app.Activity logout = run.next();
        ((android.widget.EditText) logout.findViewById(R.id.et_logout_code)).setText("111111");
        // These are the same steps as confirmWithCode up to the confirm click, stopping before the
        // dialog is answered.
        logout.findViewById(R.id.tv_logout_next).performClick();
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        FaceCheckResultActivity face = (FaceCheckResultActivity) run.next();
        face.findViewById(R.id.tv_confirm_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // recreate destroys and rebuilds the result screen, and the dialog shown afterwards must
        // still respond.
        face.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must close the dialog even though the screen behind it was rebuilt.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
    }

    @Test
    public void cancellingTheAccountFromTheSettingsTakesOnlyItsCodeAndRemovesIt() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        // The server keeps its rows for the whole run, and later tests log in as 501: they get back what this one removes.
        try {
            run.main.findViewById(R.id.iv_setting).performClick();
            run.next().findViewById(R.id.aqbank_setting_cl_cancel).performClick();
            // The wrong code goes first, and the result screen must stay open.
            FaceCheckResultActivity wrong = confirmWithCode(run, run.next(), "111111");
            // The sleep and settle give a late server reply time to be handled before the screen
            // is checked.
            Thread.sleep(500);
            run.settle();
            assertFalse(wrong.isFinishing());

            ((TitleView) wrong.findViewById(R.id.logout_result_title)).getLeftImageView().performClick();
            // The left image in the title goes back to the cancellation screen, which is then used
            // with the right code.
            FaceCheckResultActivity face = confirmWithCode(run, run.next(), "864200");
            run.waitFor(face::isFinishing);
            assertEquals("注销成功", ShadowToast.getTextOfLatestToast());

            // After the removal, the head on the me tab opens login, and signing in with the
            // removed account's number must fail.
            run.tab("tag_tab_me");
            run.main.findViewById(R.id.iv_head).performClick();
            android.app.Activity login = run.next();
            ((android.widget.EditText) login.findViewById(R.id.et_accont_phone)).setText("13800000001");
            ((android.widget.EditText) login.findViewById(R.id.et_account_pwd)).setText("abc12345");
            login.findViewById(R.id.tv_account_read_hint1).performClick();
            login.findViewById(R.id.btn_login_pwd).performClick();
            run.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The reset runs even when an assertion fails, so the removed account is back for the
            // tests that sign in as 501 later.
            server.StubServer.start().reset();
        }
    }
}
