/*
 * Runs the flash check that the consent page opens and checks that, with no camera frame, it
 * finishes with a DEVICE_NOT_SUPPORT result. The biz token is written to the liveness_config
 * preferences first, and the result intent must return it. GrantActivityTest.open builds the
 * consent page; the checkbox area is clicked before the begin button so that the page starts the
 * check, and the intent it starts builds the flash activity.
 */
package com.megvii.lv5.sdk.detect.color;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evdanix.qbankapp.appqbank.R;
import com.megvii.lv5.sdk.detect.guide.GrantActivity;
import com.megvii.lv5.sdk.detect.guide.GrantActivityTest;

import liveness.core.detect.flash.util.FailureType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The flash check, opened from the consent page; the camera stand-in gives it no frame. */
@RunWith(RobolectricTestRunner.class)
public class FlashLivenessActivityTest {

    @Test
    public void withNoCameraFrameTheCheckEndsAsDeviceNotSupported() {
        // apply writes to disk later but updates the in-memory preferences at once, so the
        // activity can already read the token.
        RuntimeEnvironment.getApplication().getSharedPreferences("liveness_config", Context.MODE_PRIVATE)
                .edit().putString("megvii_liveness_bizToken", "bt-7").apply();
        GrantActivity grant = GrantActivityTest.open();
        grant.findViewById(R.id.linearlayout_checkbox_hot_area).performClick();
        grant.findViewById(R.id.bt_megvii_liveness_begin_detect).performClick();
        Intent intent = shadowOf(grant).getNextStartedActivity();

        FlashLivenessActivity page = Robolectric.buildActivity(FlashLivenessActivity.class, intent).setup().get();
        // After 300 ms of looper time the tips text is visible and the page is still open.
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        assertEquals(View.VISIBLE, page.mFlashTipsText.getVisibility());
        assertFalse(page.isFinishing());

        // Two more seconds of looper time carry the page past the point where it gives up and
        // finishes with a result.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(FailureType.DEVICE_NOT_SUPPORT, result.getSerializableExtra("failedType"));
        assertEquals("bt-7", result.getStringExtra("bizToken"));
    }
}
