/*
 * Robolectric tests of StudyCalendarActivity. The month arrows are clicked until November 2026,
 * the month holding the stub server's data, is shown. The tests then check that three days are
 * marked as signed in and that tapping a day lists its two lessons. The second test starts from a
 * reset server with the roll card marked unfilled, fills it through FromLauncher after the first
 * lesson click, and expects the missing-courseware toast on the second click. The cells helper
 * lays out the day grid and reads its cells' text, split by activated state.
 */
package com.evdanix.ai_class.ui.studycalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The study calendar, opened as the class list's days icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class StudyCalendarActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 250 times, advancing the looper 20 ms and sleeping 20 ms each time, then idles
     * and asserts.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * Measures and lays out a view at a fixed 1080 by 1920 so a RecyclerView creates its child
     * views.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Opens the calendar and pages with the month arrows to November 2026, where the data is. */
    private StudyCalendarActivity openNovember2026() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCalendarActivity.class);
        StudyCalendarActivity activity = Robolectric.buildActivity(StudyCalendarActivity.class, intent).setup().get();
        Calendar now = Calendar.getInstance();
        // Counts the months from November 2026 to today, with Calendar.MONTH zero-based and
        // NOVEMBER equal to 10. In March 2027 this gives 12 + 2 - 10 = 4, so previous is clicked 4
        // times. In January 2026 it gives 0 + 0 - 10 = -10, so next is clicked 10 times. At 0 no
        // click is made.
        int months = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - Calendar.NOVEMBER;
        for (int i = 0; i < Math.abs(months); i++) {
            activity.findViewById(months > 0 ? R.id.study_calendar_previous_month_iv : R.id.study_calendar_next_month_iv).performClick();
        }
        // Checks the month title, so a wrong count fails here rather than in the data checks.
        assertEquals("2026年11月", ((TextView) activity.findViewById(R.id.study_calendar_month_tv)).getText().toString());
        return activity;
    }

    /**
     * Lays out the grid, then collects the text of every cell whose activated flag equals signed;
     * signed days are the activated ones.
     */
    private static List<String> cells(RecyclerView calendar, boolean signed) {
        layout(calendar);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < calendar.getChildCount(); i++) {
            TextView cell = (TextView) calendar.getChildAt(i);
            if (cell.isActivated() == signed) {
                days.add(cell.getText().toString());
            }
        }
        return days;
    }

    @Test
    public void theUsersSignInDaysAreMarkedAndADayShowsItsLessons() throws Exception {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        StudyCalendarActivity activity = openNovember2026();
        RecyclerView calendar = activity.findViewById(R.id.study_calendar_rv);
        // Marked days come from the server's answer, so the test polls until three are activated.
        waitFor(() -> cells(calendar, true).size() == 3);
        assertEquals(java.util.Arrays.asList("2", "3", "9"), cells(calendar, true));
        // The adapter holds 30 items, the number of days in November.
        assertEquals(30, calendar.getAdapter().getItemCount());

        RecyclerView courses = activity.findViewById(R.id.study_calendar_course_rv);
        waitFor(() -> {
            layout(calendar);
            // The click is repeated on every poll because the first one may come before the day's
            // lessons can load. The test waits until the course list holds two entries.
            calendar.getChildAt(2).performClick();
            return courses.getAdapter().getItemCount() == 2;
        });
        layout(courses);
        assertEquals("会计要素", ((TextView) courses.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, courses.getVisibility());
    }

    @Test
    public void aLessonWithoutCoursewareSaysSo() throws Exception {
        // A fresh server and a fresh start: 501's roll card is not filled in, and not known yet.
        StubServer.start().reset();
        // The roll card is marked as not filled in before login, so opening a lesson goes to the
        // roll card first.
        ClassListFiltHelper.getInstance().setIsRollFill(0);
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        boolean[] classes = new boolean[1];
        // The class list is loaded through AiClassFrameHelper before the calendar opens. Only
        // onSuccess sets the flag, so a failed load ends with waitFor failing.
        AiClassFrameHelper.getClassListByNet(new MVPModelCallbacks<Object>() {
            public void onSuccess(Object data) { classes[0] = true; }
            public void onError(Throwable e) { }
            public void onException(BaseModel<?> model) { }
        });
        waitFor(() -> classes[0]);
        StudyCalendarActivity activity = openNovember2026();
        RecyclerView calendar = activity.findViewById(R.id.study_calendar_rv);
        RecyclerView courses = activity.findViewById(R.id.study_calendar_course_rv);
        waitFor(() -> {
            layout(calendar);
            calendar.getChildAt(2).performClick();
            return courses.getAdapter().getItemCount() == 2;
        });
        layout(courses);
        // The lesson opens the roll card first.
        courses.getChildAt(0).performClick();
        // FromLauncher saves the roll card, so the second click on the same lesson gets past it to
        // the courseware check.
        new start.FromLauncher().saveRollCard();
        courses.getChildAt(0).performClick();
        // The toast is polled for, since it appears only after the courseware answer arrives.
        waitFor(() -> "老师未上传课件".equals(ShadowToast.getTextOfLatestToast()));
    }
}
