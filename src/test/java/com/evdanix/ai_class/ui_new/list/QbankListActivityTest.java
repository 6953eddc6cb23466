/*
 * Opens the wrong-question list for a class and checks what it shows once the stub server answers.
 * `open` passes the class id and the list type as extras. `waitFor` lets the load finish, and
 * `layout` gives the RecyclerView a size so item views exist to inspect and click. Class 9002 has
 * two chapters, and clicking the first expands its lessons. Class 9001 has none and shows an empty
 * message in place of the list.
 */
package com.evdanix.ai_class.ui_new.list;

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
import com.evdanix.frame.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** A class's wrong homework questions by chapter. */
@RunWith(RobolectricTestRunner.class)
public class QbankListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    /**
     * Polls up to 250 times, advancing the main looper by 20 ms and sleeping 20 ms each round,
     * then idles once more and fails the test if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * The class id picks the class, and the list type extra "CT" is passed to the screen
     * unchanged.
     */
    private static QbankListActivity open(int classId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QbankListActivity.class)
                .putExtra("classId", classId).putExtra("listType", "CT");
        return Robolectric.buildActivity(QbankListActivity.class, intent).setup().get();
    }

    /**
     * Items are only bound after a measure and layout pass. Calling this again after a change
     * rebinds the visible rows at a fixed 480 by 1600 size.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    @Test
    public void theChaptersAreListedAndAChapterOpensOnItsLessons() throws Exception {
        QbankListActivity activity = open(9002);
        assertEquals("我的错题", ((TextView) activity.findViewById(R.id.class_qbank_list_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.class_qbank_list_recyclerview);
        // The adapter is set once the server's answer arrives, so both its presence and the count
        // of 2 chapters are awaited.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        View chapter = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("第一章 总论", ((TextView) chapter.findViewById(R.id.class_qbank_list_chapter_name)).getText().toString());

        // The click's effects may be posted, so the looper is idled and the list laid out again
        // before the first row is looked up anew.
        chapter.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        // The chapter's lessons sit in a RecyclerView nested inside the chapter's own row.
        RecyclerView lessons = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.class_qbank_list_chapter_course);
        assertEquals(View.VISIBLE, lessons.getVisibility());
        assertEquals(2, lessons.getAdapter().getItemCount());
    }

    @Test
    public void aClassWithoutWrongQuestionsSaysSo() throws Exception {
        QbankListActivity activity = open(9001);
        TextView info = activity.findViewById(R.id.class_qbank_list_error_info);
        // The message text is awaited, since it is only set after the request for class 9001
        // answers.
        waitFor(() -> "暂无错题".equals(info.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.class_qbank_list_recyclerview).getVisibility());
    }
}
