package com.example.duia.offlineqbank.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.OlqbankHomeActivity_;
import com.example.duia.olqbank.ui.ShippedBank;
import com.example.duia.olqbank.ui.user_centre.OlabankEditInfoActivity_;
import com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivity_;
import com.example.duia.olqbank.ui.user_centre.OlqbankUserCentre_;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The older bank as its user starts it: the welcome on the shipped bank file, then its home. */
public final class FromWelcome {

    private FromWelcome() {
    }

    public static OlqbankHomeActivity_ home() throws Exception {
        StubServer.start();
        ShippedBank.open();
        OlqbankWelcomeActivity.splashDelay = 0;
        OlqbankWelcomeActivity welcome = Robolectric.buildActivity(OlqbankWelcomeActivity.class).setup().get();
        waitUntil(welcome::isFinishing);
        OlqbankWelcomeActivity.splashDelay = 2000;
        return next(welcome, OlqbankHomeActivity_.class);
    }

    /** The screen that the given one started last, built from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(shadowOf(from).getNextStartedActivity(), type);
    }

    /** The screen of the intent, built. */
    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a row of the home's page under the given tab; the intent it started. */
    public static Intent tap(OlqbankHomeActivity_ home, int tab, int row) {
        ((RadioButton) home.findViewById(tab)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) home.findViewById(R.id.lv_olqbank_page)).performItemClick(null, row, row);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Logs in from the home's user head, through the user centre and the login screen it opens. */
    public static void logIn(OlqbankHomeActivity_ home, String email, String password) throws InterruptedException {
        home.findViewById(R.id.riv_user).performClick();
        OlqbankLoginActivity_ login = next(next(home, OlqbankUserCentre_.class), OlqbankLoginActivity_.class);
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.passwd)).setText(password);
        login.findViewById(R.id.login_bt).performClick();
        waitUntil(login::isFinishing);
    }

    /** The signed-in user's 编辑信息, the user centre's first row. */
    public static OlabankEditInfoActivity_ editInfo(OlqbankHomeActivity_ home) {
        home.findViewById(R.id.riv_user).performClick();
        OlqbankUserCentre_ centre = next(home, OlqbankUserCentre_.class);
        ((ListView) centre.findViewById(R.id.lv_olqbank_user_centre)).performItemClick(null, 0, 0);
        return next(centre, OlabankEditInfoActivity_.class);
    }

    /** 退出登录 on the edit screen, confirmed. */
    public static void signOut(OlqbankHomeActivity_ home) {
        editInfo(home).findViewById(R.id.quit_bt).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_confirm_tv).performClick();
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
