/*
 * Robolectric tests of the privacy guide shown when the program starts from the launcher.
 * FromLauncher.start() gives the running main activity, and guide() finds the PrivacyGuideDialog
 * among the child fragments of the fragment tagged privacy. Each test taps one of the dialog's two
 * buttons. Agreeing must store the consent and keep the main activity open, while refusing must
 * leave consent off and finish it.
 */
package com.evdanix.privacyguide.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evdanix.privacyguide.core.PrivacyGuideManager;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import duia.duiaapp.login.core.view.PrivacyGuideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.FromLauncher;

/** The privacy guide over the program's first screen, from the launcher, until the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyFragmentTest {

    /**
     * Returns null when either the privacy fragment or a PrivacyGuideDialog inside it is absent;
     * the first test relies on that null to show a later start asks nothing.
     */
    private static PrivacyGuideDialog guide(Activity main) {
        Fragment privacy = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("privacy");
        if (privacy == null) return null;
        for (Fragment f : privacy.getChildFragmentManager().getFragments()) {
            if (f instanceof PrivacyGuideDialog) return (PrivacyGuideDialog) f;
        }
        return null;
    }

    @Test
    public void agreeingKeepsTheConsentAndTheNextStartAsksNoMore() throws Exception {
        FromLauncher run = FromLauncher.start();
        // The dialog's own view is searched, since the buttons live in the dialog window and not
        // in the activity layout.
        guide(run.main).getDialog().findViewById(R.id.tv_privacy_guide_agree).performClick();
        // Idling runs the work the click posted before consent and finishing are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrivacyGuideManager.getInstance().getGuide().getPrivacyData().isAgreed());
        assertFalse(run.main.isFinishing());
        // A fresh main activity built after agreeing must have no guide attached, because the
        // stored consent is read again on its creation.
        assertNull(guide(Robolectric.buildActivity(AQbankMainActivity.class).setup().get()));
    }

    @Test
    public void refusingClosesTheProgram() throws Exception {
        FromLauncher run = FromLauncher.start();
        guide(run.main).getDialog().findViewById(R.id.tv_privacy_guide_unagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PrivacyGuideManager.getInstance().getGuide().getPrivacyData().isAgreed());
        assertTrue(run.main.isFinishing());
    }
}
