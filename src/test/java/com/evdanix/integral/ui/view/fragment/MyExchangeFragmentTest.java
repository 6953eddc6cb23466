/*
 * Opens IntegralDetailActivity at index 1 after Harness.startExchanges (a reset server, a cleared
 * records database, user 501, connected Wi-Fi) and waits for two exchange rows. It then lays the
 * list out so view holders exist to click. The first row's courseware is queued with a toast and
 * downloaded into TextDownManager's database. The second row is refused with an expiry toast and
 * leaves no row for its commodity.
 */
package com.evdanix.integral.ui.view.fragment;

import static com.evdanix.integral.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.Harness;
import com.evdanix.integral.R;
import com.evdanix.integral.ui.view.IntegralDetailActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.TextDownManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The user's exchanges ("my exchanges" of the exchange result: the points details at index 1). */
@RunWith(RobolectricTestRunner.class)
public class MyExchangeFragmentTest {

    /**
     * Set by openMyExchanges; the tests read view holders from it.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Harness.startExchanges();
    }

    private void openMyExchanges() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class)
                .putExtra("currentIndex", 1);
        IntegralDetailActivity activity = Robolectric.buildActivity(IntegralDetailActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rcv_content);
        // Waits for the adapter and both items before the list is laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // RecyclerView creates view holders only during layout. Without this measure and layout
        // into an exact 1080 by 1920 pixel box, findViewHolderForAdapterPosition would return
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static List<TextDownBean> stored(long commodityId) {
        return TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(commodityId)).list();
    }

    @Test
    public void clickingACoursewareDownloadsItFromTheServer() throws Exception {
        openMyExchanges();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(ShadowToast.showedToast("已加入缓存列表！"));
        // Waits for a state of 1 on the stored row for commodity 31. The download type recorded
        // for it is then expected to be 3.
        waitFor(() -> stored(31).size() == 1 && stored(31).get(0).getState() == 1);
        assertEquals(3, stored(31).get(0).getDownType());
        // The holder is fetched again on each poll and null-checked, since a rebind can replace
        // it. The downloading label must end GONE.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_exchange_downloading).getVisibility() == View.GONE);
    }

    @Test
    public void anExpiredCoursewareIsNotDownloaded() throws Exception {
        openMyExchanges();
        // Position 1 is the expired exchange, whose commodity is 30.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("已超过下载有效期", ShadowToast.getTextOfLatestToast());
        // No row for commodity 30 was stored, and the queued-download toast never appeared.
        assertTrue(stored(30).isEmpty());
        assertFalse(ShadowToast.showedToast("已加入缓存列表！"));
    }
}
