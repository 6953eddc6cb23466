/*
 * Drives the roll card screen under Robolectric, against the local stub server, logged in as
 * student 501. Each test opens the activity and waits for the student number that the server
 * returns to appear. The first test fills in the card, saves it, and checks the success toast,
 * that the page finishes, and that the shared roll-fill flag and the account's real name were
 * updated. The second test saves an empty card and checks that it gets the name prompt and that
 * the page stays open.
 */
package com.evdanix.ai_class.ui_new.rollcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.frame.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The roll card, opened the way ClassListFiltHelper.showRollCardTip opens it. */
@RunWith(RobolectricTestRunner.class)
public class RollForClassActivityTest {

    @Before
    public void setUp() throws Exception {
        // The stub server must be running before the activity sends its load request, and Utils
        // needs the application before any code that uses it runs.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // The login name given here is the one that the saved card later replaces; the test reads
        // AccountManager.getRealName to confirm this.
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    /**
     * Polls up to 250 times. Each round advances the main looper 20 ms and sleeps 20 ms of real
     * time so that background network work can finish, which gives about 5 s before the assertion
     * fails. The final idle runs any callbacks posted by the last round.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static RollForClassActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RollForClassActivity.class);
        RollForClassActivity activity = Robolectric.buildActivity(RollForClassActivity.class, intent).setup().get();
        TextView number = activity.findViewById(R.id.tv_student_num);
        // Once the number field holds the server's value, the load response has been applied and
        // the form is ready for input.
        waitFor(() -> "2026070501".equals(number.getText().toString()));
        return activity;
    }

    @Test
    public void aFilledCardIsSavedAndThePageCloses() throws Exception {
        RollForClassActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_name)).setText("张三");
        start.FromLauncher.pick(activity, R.id.bg_basics, "有一定基础");
        start.FromLauncher.pick(activity, R.id.bg_recommend, "不需要");
        assertEquals("有一定基础", ((TextView) activity.findViewById(R.id.et_basics)).getText().toString());

        activity.findViewById(R.id.tv_save).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // The helper singleton and AccountManager are read directly to prove that the save reached
        // shared state and not only the screen.
        assertEquals(1, ClassListFiltHelper.getInstance().getIsRollFill());
        assertEquals("张三", AccountManager.getRealName());
    }

    @Test
    public void aCardWithoutANameIsNotSaved() throws Exception {
        RollForClassActivity activity = open();
        activity.findViewById(R.id.tv_save).performClick();
        // A single idle is enough here because the test expects the empty-name check to show its
        // toast without waiting on any request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
