package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.find.OlqbankCollectActivity;
import com.example.duia.olqbank.ui.fragment.ChapterFragment;
import com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivity_;
import com.example.duia.olqbank.ui.user_centre.OlqbankUserCentre_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** The older bank's home: its tabs, its drawer opening a built screen, and a logged-out user's picture. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankHomeActivityTest {

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theDrawerOpensTheCollectionAndALoggedOutUserIsSentToLogin() throws Exception {
        StubServer.start();
        ActivityController<OlqbankHomeActivity_> controller = Robolectric.buildActivity(OlqbankHomeActivity_.class).setup();
        OlqbankHomeActivity_ home = controller.get();

        ((android.widget.RadioButton) home.findViewById(R.id.rb_chapter)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getCurrentFragment() instanceof ChapterFragment);

        home.findViewById(R.id.iv_menu).performClick(); // opens the drawer
        ListView menu = (ListView) home.findViewById(R.id.lv_olqbank_menu);
        menu.performItemClick(null, 1, 1);
        assertEquals(OlqbankCollectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.riv_user).performClick();
        Intent centre = shadowOf(home).getNextStartedActivity();
        assertEquals(OlqbankUserCentre_.class.getName(), centre.getComponent().getClassName());
        OlqbankUserCentre_ screen = Robolectric.buildActivity(OlqbankUserCentre_.class, centre).setup().get();
        assertEquals(OlqbankLoginActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
