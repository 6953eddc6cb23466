/*
 * Opens the notice page with the extras the notices list passes (html id, title, sku, publish
 * time) and checks what it loads, caches and shows. One test keeps the default network and follows
 * the share button. The other clears the active network before setup so the page starts offline.
 */
package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.db.MessageCacheDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A notice's page, opened the way the notices list opens it. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankWebMessageShowActivityTest {

    /**
     * Html id 42 and sku 361 both appear in the expected URL and cache lookup below. Changing
     * either here means changing those assertions too.
     */
    private static Intent notice() {
        return new Intent(RuntimeEnvironment.getApplication(), OlqbankWebMessageShowActivity.class)
                .putExtra("htmlID", 42).putExtra("title", "考试报名通知").putExtra("sku", 361)
                .putExtra("publishtime", 1000L);
    }

    @Test
    public void theNoticeLoadsIsKeptAndItsShareEndsWithoutAClient() {
        OlqbankWebMessageShowActivity page = Robolectric.buildActivity(OlqbankWebMessageShowActivity.class, notice()).setup().get();
        assertEquals("http://127.0.0.1:18080/olqbank/notice/view/42?sku=361&from=app", shadowOf(page.webView).getLastLoadedUrl());
        // The notice is cached under sku 361, and its first cached entry carries message id 42.
        assertEquals(42, new MessageCacheDao().getMessageCache(361).get(0).getMessageid());

        page.findViewById(R.id.olqbank_answer_right_bar).performClick();
        // Idling lets the posted share result run before the toast is read. With no share client
        // available, the share ends as cancelled.
        ShadowLooper.idleMainLooper();
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheNoNetworkViewShows() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This has to happen before buildActivity, because the network check runs during setup.
        shadowOf(cm).setActiveNetworkInfo(null);
        OlqbankWebMessageShowActivity page = Robolectric.buildActivity(OlqbankWebMessageShowActivity.class, notice()).setup().get();
        assertEquals(View.VISIBLE, page.noNetworkLayout.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有网"));
    }
}
