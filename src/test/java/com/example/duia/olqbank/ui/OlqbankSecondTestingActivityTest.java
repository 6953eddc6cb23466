/*
 * Drives the second-level exam point pager under Robolectric on the bank that ShippedBank
 * prepares. Each test builds the screen from an intent holding a parent point id and a first-level
 * name, then reads the texts of views by id. The first test saves a user record with a diamond
 * count, checks the first page, sends the current-item broadcast and finally presses back. The
 * second opens a point with no children. The @Before hook has to run first so the session and the
 * bank file exist before the screen queries them.
 */
package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.R;
import com.example.duia.olqbank.bean.SecondExampoint;
import com.example.duia.olqbank.db.USer_DB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The second-level exam point pager, on the bank file shipped in assets. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankSecondTestingActivityTest {

    /**
     * Application returned by ShippedBank.open. It is used as the intent context and to reach the
     * user database.
     */
    private Application app;

    @Before
    public void bank() {
        app = ShippedBank.open();
    }

    /**
     * setup() runs the create, start and resume steps, so the controller's activity already has
     * its views and adapter when a test reads them.
     */
    private ActivityController<OlqbankSecondTestingActivity> open(int parentId, String name) {
        Intent intent = new Intent(app, OlqbankSecondTestingActivity.class)
                .putExtra("exampoint_parent_id", parentId)
                .putExtra("first_exampoint_name", name);
        return Robolectric.buildActivity(OlqbankSecondTestingActivity.class, intent).setup();
    }

    /**
     * The cast fails with ClassCastException if the id belongs to a view that is not a TextView.
     */
    private String text(OlqbankSecondTestingActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChildPointsWithTheirDiamondsAndFollowsTheCurrentItemBroadcast() throws Exception {
        // The user record for point 11 under parent 10 uses sku 361, subject 131 and difficulty 1,
        // the same values ShippedBank puts on the session. That is why the first page shows "3/3"
        // from diamond_number 3.
        SecondExampoint done = new SecondExampoint();
        done.setId(1);
        done.setExampoint_id(11);
        done.setExampoint_parentid(10);
        done.setSku_id(361);
        done.setSubject_code(131);
        done.setDiffculty_level(1);
        done.setDiamond_number(3);
        USer_DB.getDB(app).saveOrUpdate(done);

        OlqbankSecondTestingActivity screen = open(10, "金融市场体系").get();
        assertEquals("金融市场体系", text(screen, R.id.olqbank_answer_bar_title));
        assertEquals("1/2", text(screen, R.id.olqbank_tv_pager_num));
        assertEquals("学习进度  1/2", text(screen, R.id.olqbank_tv_progress));
        View page = screen.viewPager.getChildAt(0);
        assertEquals("金融市场的概念", ((TextView) page.findViewById(R.id.tv_exampoint_name)).getText().toString());
        assertEquals("3/3", ((TextView) page.findViewById(R.id.tv_exampoint_count)).getText().toString());

        // The broadcast asks for zero-based item 1. Idling the main looper lets the receiver run
        // before the assertions. The counter is one-based, so position 1 reads "2/2".
        app.sendBroadcast(new Intent("com.example.duia.olqbank.intent.CurrentItem").putExtra("currentItem", 1));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, screen.getCurrentPosition());
        assertEquals("2/2", text(screen, R.id.olqbank_tv_pager_num));

        screen.findViewById(R.id.olqbank_answer_bar_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPointWithoutChildrenShowsNoPages() {
        OlqbankSecondTestingActivity screen = open(110, "金融市场的含义").get();
        // With no child points the pager counter still starts at 1 ("1/0"), while the progress
        // text reads "0/0".
        assertEquals("1/0", text(screen, R.id.olqbank_tv_pager_num));
        assertEquals("学习进度  0/0", text(screen, R.id.olqbank_tv_progress));
        assertEquals(0, screen.viewPager.getAdapter().getCount());
    }
}
