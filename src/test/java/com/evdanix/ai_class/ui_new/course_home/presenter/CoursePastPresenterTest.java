/*
 * Drives CoursePastPresenter directly, with no activity. Lambdas stand in for the page's callbacks
 * and record what they receive. `load` asks for the class dates and the first page of teacher
 * dialogues, then waits until the fourth callback has fired, which the tests treat as the end of
 * loading. Each test then compares the recorded flags and the course tip for one class. Class 9002
 * can be extended, and class 9001 cannot.
 */
package com.evdanix.ai_class.ui_new.course_home.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import server.StubServer;

/** The past class page's dates and entries, as CoursePastActivity asks its presenter for them. */
@RunWith(RobolectricTestRunner.class)
public class CoursePastPresenterTest {

    /**
     * Each boolean passed to the presenter's second callback, in order, so the tests can check
     * both the value and how many calls there were.
     */
    private final List<Boolean> extension = new ArrayList<>();
    /**
     * Each boolean passed to the fourth callback. `load` waits on this list becoming non-empty.
     */
    private final List<Boolean> functions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    /**
     * Same polling as the other page tests: at most 250 rounds of 20 ms fake time plus 20 ms real
     * sleep, then a last idle and an assertion.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private CoursePastPresenter load(int classId, int classStudentId) throws InterruptedException {
        ClassListBean bean = new ClassListBean();
        bean.setClassId(classId);
        bean.setClassStudentId(classStudentId);
        bean.setSkuId(1);
        // The callbacks are positional. The first and third ignore their input, the second feeds
        // `extension`, and the fourth feeds `functions`.
        CoursePastPresenter presenter = new CoursePastPresenter(bean, () -> Unit.INSTANCE,
                pending -> { extension.add(pending); return Unit.INSTANCE; },
                list -> Unit.INSTANCE,
                more -> { functions.add(more); return Unit.INSTANCE; });
        presenter.getClassDateInfo();
        presenter.getTeacherDialogueList(classId, 1);
        // Only `functions` is awaited. Any extension call must therefore already have arrived by
        // then, which is why the second test can assert that `extension` is empty.
        waitFor(() -> !functions.isEmpty());
        return presenter;
    }

    @Test
    public void aClassThatMayBeExtendedShowsItsPendingApplicationAndTheDeadline() throws Exception {
        CoursePastPresenter presenter = load(9002, 77002);
        assertEquals(Collections.singletonList(true), extension);
        assertEquals(Collections.singletonList(true), functions);
        // Both timestamps go through `DateUtils.formatDate` on the expected side as well, so the
        // test does not depend on the date format or the time zone.
        assertEquals("本期直播课至" + DateUtils.formatDate(1767225600000L) + "结课，重修服务期如满足延期条件，至"
                + DateUtils.formatDate(1830297600000L), presenter.getCourseTip());
        assertTrue(presenter.isShowMore());
    }

    @Test
    public void aClassThatMayNotBeExtendedEndsWithItsService() throws Exception {
        CoursePastPresenter presenter = load(9001, 77001);
        assertTrue(extension.isEmpty());
        assertEquals(Collections.singletonList(false), functions);
        assertEquals("直播课至" + DateUtils.formatDate(1767225600000L) + "结课，重修服务期至"
                + DateUtils.formatDate(1798761600000L), presenter.getCourseTip());
    }
}
