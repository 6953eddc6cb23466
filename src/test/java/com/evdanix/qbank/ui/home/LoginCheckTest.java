package com.evdanix.qbank.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.qbank.utils.QbankEventUtils;
import com.jakewharton.rxbinding2.view.RxView;

import duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.functions.Consumer;

/** The two login checks behind a tapped view: login when logged out, else their own page. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {

    private final List<Intent> sent = new ArrayList<>();
    private View button;

    /** LocalBroadcastManager keeps the first test's application; each test starts afresh. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(QbankEventUtils.action()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        button = new View(host);
        host.setContentView(button);
    }

    private List<Intent> tap() {
        sent.clear();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    private void check(Consumer<Object> check, int loggedInAction) {
        RxView.clicks(button).subscribe(check);
        AccountManager.logout();
        assertEquals(0, tap().size());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("modeltcont_index", login.getStringExtra("position"));
        assertEquals("r_wrmkzc_modelregister", login.getStringExtra("scene"));
        AccountManager.login(7, "学员7", "", Collections.emptySet());
        assertEquals(loggedInAction, tap().get(0).getIntExtra("QBANK_ACTION_TYPE", 0));
    }

    @Test
    public void theFirstCheckAsksForLoginThenOpensTheEntryPage() {
        check(LoginCheckFirst.INSTANCE, QbankEventUtils.ACTION_HOME_ENTRY);
    }

    @Test
    public void theSecondCheckAsksForLoginThenOpensTheShortcutPage() {
        check(LoginCheckSecond.INSTANCE, QbankEventUtils.ACTION_HOME_SHORTCUT);
    }
}
