package com.evdanix.privacyguide.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evdanix.privacyguide.PrivacyGuideListener;
import com.evdanix.privacyguide.core.PrivacyData;
import com.evdanix.privacyguide.core.PrivacyGuide;
import com.evdanix.privacyguide.core.PrivacyGuideManager;
import com.evdanix.qbankapp.appqbank.R;

import duia.duiaapp.login.core.view.PrivacyAgreeEvent;
import duia.duiaapp.login.core.view.PrivacyGuideDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy guide shown by its fragment in a host activity. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyFragmentTest {

    public static class Host extends AppCompatActivity implements PrivacyGuideListener {
        int ended;

        @Override
        public void onPrivacyGuideEnd() {
            ended++;
        }
    }

    private final int[] failed = new int[1];
    private final PrivacyData data = new PrivacyData(RuntimeEnvironment.getApplication());

    private PrivacyGuideDialog show(Host host) {
        PrivacyGuideManager.getInstance().setGuide(new PrivacyGuide() {
            @Override
            public PrivacyData getPrivacyData() {
                return data;
            }

            @Override
            public void onFailed() {
                failed[0]++;
            }
        });
        PrivacyFragment fragment = new PrivacyFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "privacy").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof PrivacyGuideDialog) return (PrivacyGuideDialog) f;
        }
        return null;
    }

    @Test
    public void agreeingKeepsTheConsent() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PrivacyGuideDialog dialog = show(host);
        dialog.getDialog().findViewById(R.id.tv_privacy_guide_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(data.isAgreed());
        assertEquals(0, failed[0]);
        assertEquals(0, host.ended);
        assertNull(EventBus.getDefault().getStickyEvent(PrivacyAgreeEvent.class));
    }

    @Test
    public void refusingEndsTheGuide() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PrivacyGuideDialog dialog = show(host);
        dialog.getDialog().findViewById(R.id.tv_privacy_guide_unagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(data.isAgreed());
        assertEquals(1, failed[0]);
        assertEquals(1, host.ended);
    }
}
