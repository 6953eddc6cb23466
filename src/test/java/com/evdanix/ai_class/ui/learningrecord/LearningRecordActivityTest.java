/*
 * Robolectric tests that open LearningRecordActivity with a bare intent against the stub server
 * and check what its record list and loading layout show. Each test starts the stub server and
 * initializes the utility library in setUp, then sets or clears the account before the activity is
 * built. The asynchronous load is then awaited with PastClassesActivityTest.waitFor, polling until
 * the adapter is filled or the loading layout reaches its empty state.
 */
package com.evdanix.ai_class.ui.learningrecord;

import static com.evdanix.ai_class.ui.home.PastClassesActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.StubServer;

/** The learning record, opened with a plain intent as the class list's record link opens it. */
@RunWith(RobolectricTestRunner.class)
public class LearningRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() drives the activity through create, start and resume, so any request it makes on
     * start is already under way when this returns.
     */
    private static LearningRecordActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningRecordActivity.class);
        return Robolectric.buildActivity(LearningRecordActivity.class, intent).setup().get();
    }

    @Test
    public void theStudentsRecordsAreListed() throws Exception {
        // Both the login and the student id 9501 are set before open, and the test then expects
        // exactly two records for this account.
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        AccountManager.setStudentInfo(9501, "9501");
        ListView list = open().findViewById(R.id.lv_learning_record);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // getView builds the second row straight from the adapter with no parent layout pass,
        // which is enough to read its text views.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("会计初级 冲刺班 (试听)", ((TextView) row.findViewById(R.id.tv_record_class)).getText().toString());
        assertEquals("第一章 总论 会计要素", ((TextView) row.findViewById(R.id.tv_record_lesson)).getText().toString());
        assertEquals("已学 100%", ((TextView) row.findViewById(R.id.tv_record_progress)).getText().toString());
    }

    @Test
    public void loggedOutShowsNoRecord() throws Exception {
        // With no user logged in, the test waits for the empty state rather than content, then
        // checks that the adapter holds no rows at all.
        AccountManager.logout();
        LearningRecordActivity activity = open();
        ProgressFrameLayout state = activity.findViewById(R.id.loading_layout);
        waitFor(state::isEmptyState);
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_learning_record)).getAdapter().getCount());
    }
}
