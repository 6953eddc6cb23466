/*
 * Checks the cached notice list against rows saved through MessageCacheDao. With sku 361 set,
 * notices are saved under skus 361, 0 and 118, and the list shows two of them. A tap opens the
 * notice's htmlID and title. The right bar with its confirm popup empties both the list and the
 * cache for 361. With nothing cached, the empty image shows and the clear button is hidden.
 */
package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.MessageCache;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.db.MessageCacheDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cached notices: opening one, clearing them all, and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankMessageListActivityTest {

    @Test
    public void aNoticeOpensAndClearingEmptiesTheList() {
        VersionInfo.getInstance().setSkuCode(361);
        MessageCacheDao dao = new MessageCacheDao();
        dao.saveMessageCache(new MessageCache(41, 361, "考试报名通知", 1000L));
        dao.saveMessageCache(new MessageCache(42, 0, "全站通知", 2000L));
        dao.saveMessageCache(new MessageCache(43, 118, "别的科目", 3000L));

        OlqbankMessageListActivity screen = Robolectric.buildActivity(OlqbankMessageListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.olqbank_lv_message);
        // The notices of sku 361 and sku 0 are listed; the one of sku 118 is left out.
        assertEquals(2, list.getAdapter().getCount());

        // Position 0 is notice 42, whose 2000 is later than the 1000 of notice 41.
        list.performItemClick(null, 0, 42); // newest first
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(42, open.getIntExtra("htmlID", 0));
        assertEquals("全站通知", open.getStringExtra("title"));

        screen.findViewById(R.id.tv_right_bar).performClick();
        // confirmPopup is the screen's field; its confirm text does the clearing.
        screen.confirmPopup.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_no_adnotify).getVisibility());
        // The cache query for sku 361 finds nothing afterwards.
        assertTrue(dao.getMessageCache(361).isEmpty());
    }

    @Test
    public void withoutNoticesTheEmptyViewShows() {
        OlqbankMessageListActivity screen = Robolectric.buildActivity(OlqbankMessageListActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_no_adnotify).getVisibility());
        // With nothing to clear, the clear button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_right_bar).getVisibility());
    }
}
