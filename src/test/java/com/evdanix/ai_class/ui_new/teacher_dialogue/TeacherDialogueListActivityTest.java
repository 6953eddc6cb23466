/*
 * Tests the list of a class's teacher dialogue lessons under Robolectric, with the stub server
 * running and student 501 logged in. The first test opens the page with a class id, a sku id and a
 * class name, then waits for two rows. It lays the list out so the rows get view holders, checks
 * the first row's texts, taps its courseware, and waits for TextDownManager to record a finished
 * download and for the row to show it cached. The second test opens the page with only an empty
 * class name and expects the no-lesson title.
 */
package com.evdanix.ai_class.ui_new.teacher_dialogue;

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
import com.evdanix.textdown.manager.TextDownManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** A class's teacher dialogue lessons, opened with the extras the class home gives. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDialogueListActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    /**
     * Up to 250 rounds of 20 ms of looper time plus 20 ms of real sleep, then a final idle and the
     * assertion.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static TeacherDialogueListActivity open(Intent intent) {
        // setClass targets the activity while keeping the extras the caller already put on the
        // intent.
        intent.setClass(RuntimeEnvironment.getApplication(), TeacherDialogueListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(TeacherDialogueListActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView in the row bound at the given adapter position. It throws a
     * NullPointerException if that row has no view holder, so the list must be measured and laid
     * out first.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theClassesLessonsAreListedAndACoursewareIsKept() throws Exception {
        TeacherDialogueListActivity activity = open(new Intent().putExtra("classId", 9002).putExtra("skuId", 1)
                .putExtra("className", "会计从业 系统班"));
        RecyclerView list = activity.findViewById(R.id.rlv_tdl_list);
        // A present adapter holding two items shows that the lesson request has returned and been
        // bound.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates view holders only during layout, so an exact 480 by 1600 size is
        // forced here to bind the rows before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("名师面对面 第一讲", text(list, 0, R.id.tv_tdl_name));
        assertEquals("已结束", text(list, 0, R.id.tv_tdl_state));
        assertEquals("未缓存", text(list, 0, R.id.tv_tdl_pdf_state));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tdl_courseware).performClick();
        // The record is keyed by class 9002 and user 501. findRecord can return null before the
        // tap's download is recorded, so it is checked before its state is read.
        waitFor(() -> TextDownManager.getInstance().findRecord(9002, 501) != null
                && TextDownManager.getInstance().findRecord(9002, 501).getDownloadState() == 1);
        // A non-empty file at the record's path shows that bytes were written, not only that the
        // state changed.
        assertTrue(new File(TextDownManager.getInstance().findRecord(9002, 501).getFilePath()).length() > 0);
        // The row's cache label is refreshed separately from the record, so it needs a wait of its
        // own.
        waitFor(() -> "已缓存".equals(text(list, 0, R.id.tv_tdl_pdf_state)));
    }

    @Test
    public void withoutAClassThePageSaysThereIsNoLesson() {
        // With no classId or skuId extras, the title is expected to show the no-lesson text
        // instead of the class name.
        TeacherDialogueListActivity activity = open(new Intent().putExtra("className", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无课程", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
    }
}
