/*
 * Tests two dialog fragments over a plain FragmentActivity host, always under the tag "dialog", so
 * shown() can find them. The grade dialog validates input against its max_num argument and hands
 * the grade to its callback. The export guide sends a logged-out user to login, then opens the
 * wrong-title set when the host resumes logged in.
 */
package com.evdanix.qbank.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The grade dialog and the wrong-titles export guide, each shown over a plain host. */
@RunWith(RobolectricTestRunner.class)
public class QbankDialogsTest {

    /**
     * The controller is kept so that a test can drive the host's lifecycle through pause and
     * resume later.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
    }

    /**
     * Idling after show commits the fragment transaction, so getDialog() and its views exist once
     * this returns.
     */
    private void show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first, so that a dismissal still queued on the looper is applied before the lookup by
     * tag.
     */
    private boolean shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentByTag("dialog") != null;
    }

    @Test
    public void aGradeOverTheMaximumIsRefusedAndOneWithinItIsHandedBackWithOneDecimal() {
        QbankGradeDialog dialog = new QbankGradeDialog();
        Bundle args = new Bundle();
        args.putDouble("max_num", 10.0);
        dialog.setArguments(args);
        List<String> grades = new ArrayList<>();
        dialog.setOnGradeBackLis(grades::add);
        show(dialog);
        EditText grade = dialog.getDialog().findViewById(R.id.et_grade);

        // 12 is above the maximum of 10.0, so finishing is refused with a toast and the dialog
        // stays shown.
        grade.setText("12");
        dialog.getDialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("超过最大分值", ShadowToast.getTextOfLatestToast());
        assertEquals(true, shown());

        grade.setText("3.45");
        // The field keeps at most one decimal by dropping the rest: "3.45" becomes "3.4", not
        // "3.5" as rounding half up would give.
        assertEquals("3.4", grade.getText().toString());
        dialog.getDialog().findViewById(R.id.tv_finish).performClick();
        // The callback runs exactly once, with the text as shown, and the dialog then dismisses
        // itself.
        assertEquals(Collections.singletonList("3.4"), grades);
        assertEquals(false, shown());
    }

    @Test
    public void theExportGuideAsksALoggedOutUserToLogInThenOpensTheWrongTitlesOnReturn() throws Exception {
        // The user is logged out first, so the guide's button takes the login path.
        AccountManager.logout();
        QbankErrorExportGuideDialog dialog = new QbankErrorExportGuideDialog();
        show(dialog);

        dialog.getDialog().findViewById(R.id.tv_to_error_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity", login.getComponent().getClassName());
        assertEquals("r_tiku", login.getStringExtra("scene"));
        // The login Intent is expected on the application, and none on the host.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(true, shown());

        // Back from login, logged in: the page opens once and the guide closes.
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        // Pausing and resuming the host is what makes the guide act on the new login state.
        controller.pause().resume();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(QbankWrongTopicSetActivity.class.getName(), started.getComponent().getClassName());
        // currentPage 1 is the extra the guide passes to the wrong-title set.
        assertEquals(1, started.getIntExtra("currentPage", 0));
        assertEquals(false, shown());
    }
}
