/*
 * Checks that the class activities page, started with an intent that carries no extras, loads a
 * web page whose address is built from the signed-in user's id and the stored SKU id. setUp
 * initialises the utility library against the test application before any activity is built. find
 * walks the window's view tree to reach the page's WebView, so that the URL it last loaded can be
 * read from its shadow.
 */
package com.evdanix.ai_class.ui.classaction.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The class activities page, opened with a plain intent as the class list's "more" popup opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActionsActivityTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first search that returns the first WebView it meets. A view that is neither a WebView
     * nor a group ends its branch with null, and a null result means the tree holds no WebView.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePageIsTheUsersAndTheSkus() {
        // User 501 and SKU 9 set here come back as the userId and skuId query values of the
        // expected URL.
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        SkuHelper.setSkuId(RuntimeEnvironment.getApplication(), 9L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionsActivity.class);
        ActionsActivity activity = Robolectric.buildActivity(ActionsActivity.class, intent).setup().get();
        assertEquals(UrlHostHelper.apiURL() + "wap/class/activity?userId=501&skuId=9",
                shadowOf(find(activity.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
