/*
 * Opens the circle's topic list for category 36 against the stub server, after setting the sku on
 * the shared VersionInfo. For sku 361 the title shows that sku's name and the list fills with two
 * topics once the response arrives. Tapping the title bar then shows the filter popup. For an sku
 * without a name, here 999, the default title 话题 stays.
 */
package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.VersionInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import server.StubServer;

/** The circle's topic list with the sku filter, opened with its category as the circle opens it. */
@RunWith(RobolectricTestRunner.class)
public class Cream_ToplistActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /**
     * The sku is set before building because the screen reads it while it sets up. categoryId is
     * the extra the circle passes.
     */
    private static Cream_ToplistActivity open(int skuCode) {
        VersionInfo.getInstance().setSkuCode(skuCode);
        return Robolectric.buildActivity(Cream_ToplistActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Cream_ToplistActivity.class).putExtra("categoryId", 36))
                .setup().get();
    }

    @Test
    public void theSkuNamesTheTitlePinsAreClearedAndTheTitleOpensTheFilter() throws Exception {
        Cream_ToplistActivity page = open(361);
        assertEquals("证券从业", ((TextView) page.findViewById(R.id.kjb_topic_title)).getText().toString());
        ListView list = page.findViewById(R.id.kjb_topic_list);
        // Polls up to 250 rounds of about 20 ms until the adapter has rows, idling the main looper
        // so the loaded data is delivered. After a timeout the checks below fail.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("证券考试报名时间", "基础知识复习经验"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        // The count check makes sure no row follows the two titles above.
        assertEquals(2, list.getAdapter().getCount());

        page.findViewById(R.id.bar_title_layout).performClick();
        // popup is the screen's own field, read directly.
        assertTrue(page.popup.isShowing());
    }

    @Test
    public void anUnknownSkuKeepsTheTitle() {
        Cream_ToplistActivity page = open(999);
        assertEquals("话题", ((TextView) page.findViewById(R.id.kjb_topic_title)).getText().toString());
    }
}
