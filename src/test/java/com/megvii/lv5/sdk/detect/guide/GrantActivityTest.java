/*
 * Checks the two outcomes of the consent page. open builds GrantActivity with the liveness_type,
 * detect_config and videoKey extras; FlashLivenessActivityTest reuses it, so it is public and
 * static. When the checkbox area is clicked first, the begin button starts FlashLivenessActivity
 * and finishes the page. Without that click, the page only shows ToastHelper's toast and stays
 * open.
 */
package com.megvii.lv5.sdk.detect.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evdanix.qbankapp.appqbank.R;
import com.megvii.lv5.sdk.config.DetectConfig;
import com.megvii.lv5.sdk.detect.color.FlashLivenessActivity;

import internal.liveness.sdk.core.util.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The face check's consent page, opened with the extras the liveness SDK's entry gives it. */
@RunWith(RobolectricTestRunner.class)
public class GrantActivityTest {

    public static GrantActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrantActivity.class)
                .putExtra("liveness_type", 1)
                .putExtra("detect_config", new DetectConfig("bt-7", "http://127.0.0.1:18080", false, 0))
                .putExtra("videoKey", "vk-7");
        return Robolectric.buildActivity(GrantActivity.class, intent).setup().get();
    }

    @Test
    public void agreedOpensTheFlashCheck() {
        GrantActivity page = open();
        page.findViewById(R.id.linearlayout_checkbox_hot_area).performClick();
        page.findViewById(R.id.bt_megvii_liveness_begin_detect).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(FlashLivenessActivity.class.getName(), next.getComponent().getClassName());
        // The extras are renamed on the way: liveness_type becomes livenessType and detect_config
        // becomes detectConfig.
        assertEquals(1, next.getIntExtra("livenessType", 0));
        assertEquals("bt-7", ((DetectConfig) next.getSerializableExtra("detectConfig")).getBizToken());
        assertTrue(page.isFinishing());
    }

    @Test
    public void notAgreedShowsTheHintAndStays() {
        GrantActivity page = open();
        page.findViewById(R.id.bt_megvii_liveness_begin_detect).performClick();

        assertNull(shadowOf(page).getNextStartedActivity());
        // assertSame compares the toast objects, so the hint must be shown through ToastHelper's
        // shared toast.
        assertSame(ToastHelper.toast, ShadowToast.getLatestToast());
        assertFalse(page.isFinishing());
    }
}
