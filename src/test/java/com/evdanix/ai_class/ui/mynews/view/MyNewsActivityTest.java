/*
 * Robolectric tests of MyNewsActivity that log in a user, open the message list and check three
 * paths: opening a message's detail page, loading a second page, and the clear action when there
 * are no messages. open logs in first and then builds the activity, so the first request is made
 * for that user. The private waitFor advances the main looper and sleeps in small steps until the
 * stub server's answer shows up in the list or in the visibility of the mark-all view.
 */
package com.evdanix.ai_class.ui.mynews.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

/** The user's messages, opened the way the class list opens them. */
@RunWith(RobolectricTestRunner.class)
public class MyNewsActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls up to 250 rounds of 20 ms of looper time plus 20 ms of real sleep, about 5 seconds in
     * all, then idles once more and asserts.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static MyNewsActivity open(long userId) {
        AccountManager.login(userId, "学员" + userId, "", Collections.emptySet());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyNewsActivity.class);
        return Robolectric.buildActivity(MyNewsActivity.class, intent).setup().get();
    }

    @Test
    public void aMessageOpensItsPage() throws Exception {
        MyNewsActivity activity = open(501);
        ListView list = activity.findViewById(R.id.lv_my_news);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // With messages present, the mark-all view is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_mark_all).getVisibility());

        // performItemClick calls the list's item click listener directly with position 0 and id 0,
        // without any touch handling.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The started intent is only recorded by the shadow. NewsDetailActivity is then built from
        // that same intent so its extras carry the clicked message.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, next).setup().get();
        assertEquals("开班通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_content)).getText().toString().contains("请按时上课"));
    }

    @Test
    public void loadingMoreShowsTheSecondPage() throws Exception {
        MyNewsActivity activity = open(501);
        ListView list = activity.findViewById(R.id.lv_my_news);
        waitFor(() -> list.getAdapter().getCount() == 2);
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_my_news)).autoLoadMore();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // After the second page arrives, the list has grown from 2 to 3 rows, and the new row at
        // index 2 is checked.
        assertEquals("直播提醒", ((MyNewsBean) list.getAdapter().getItem(2)).getNotice());
    }

    @Test
    public void noMessagesLeaveNothingToClear() throws Exception {
        // User 502 has no messages, so the mark-all view is expected to turn GONE once the empty
        // answer arrives.
        MyNewsActivity activity = open(502);
        waitFor(() -> activity.findViewById(R.id.tv_mark_all).getVisibility() == View.GONE);
        TitleView title = activity.findViewById(R.id.title_view);
        // The title bar's right view is the clear action; with nothing loaded it only shows a
        // toast, which is read after idling the looper.
        title.getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无数据可清除~", ShadowToast.getTextOfLatestToast());
    }
}
