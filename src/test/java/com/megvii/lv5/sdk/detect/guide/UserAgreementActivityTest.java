/*
 * Checks that the agreement page loads the URL saved in the liveness config, and that its left bar
 * button finishes the page.
 */
package com.megvii.lv5.sdk.detect.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evdanix.qbankapp.appqbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import internal.liveness.common.base.util.helper.FileUtils;
import internal.liveness.sdk.core.config.LivenessConfig;

/** The face check's user agreement page. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    @Test
    public void theHostsAgreementIsShownAndTheBarClosesIt() {
        LivenessConfig config = new LivenessConfig();
        config.agreementUrl = "http://127.0.0.1:18080/agreement.html";
        // The config is saved before the activity is built because the URL is checked right after
        // setup.
        FileUtils.saveLivenessConfig(RuntimeEnvironment.getApplication(), config);

        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("http://127.0.0.1:18080/agreement.html", shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.ll_bar_left).performClick();
        assertTrue(page.isFinishing());
    }
}
