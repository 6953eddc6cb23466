/*
 * Tests the question bank's wrong-title set, reached from the home screen's "more" popup. setUp
 * resets the shared state first: the test harness and user, and the static list hand-off. Then
 * openTheWrongSetFromTheHome gives each test the Intent that the popup's first item starts. Each
 * test builds the activity from that Intent, because Robolectric records started activities
 * instead of launching them. The tests then poll with waitFor until the lists load. The third test
 * also toggles a JVM-wide proxy and the shadow network, and restores both in a finally block.
 */
package com.evdanix.qbank.ui.wrongset;

import static com.evdanix.qbank.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.qbank.Harness;
import com.evdanix.qbank.R;
import com.evdanix.qbank.bean.livedata.ListLiveDataManager;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.ui.home.QbankHomeFragment;
import com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetWrongListFragment;
import com.evdanix.qbank.ui.wrongset.fragment.QbankRandomWrongListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home's "more" -> the wrong set -> a wrong title on the answer screen, taken out of the set. */
@RunWith(RobolectricTestRunner.class)
public class QbankWrongTopicSetActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.start();
        // Two title ids go in the first array and the second array is empty; the first test later
        // expects two rows in the newest list, and 500102 is among the titles it expects.
        Harness.freshUser(new long[]{530401, 500102}, new long[0]);
        // Answer screens of earlier tests still observe the hand-off of a list's titles: each would take this test's.
        java.lang.reflect.Field handOff = ListLiveDataManager.class.getField("mListLiveData");
        handOff.setAccessible(true);
        // Observers registered on the old instance stay attached to it, so anything this test
        // posts through the new instance never reaches them.
        handOff.set(ListLiveDataManager.getInstance(), new androidx.lifecycle.MutableLiveData<>());
    }

    /**
     * Hosts a real QbankHomeFragment in a bare FragmentActivity and taps "more", then the popup's
     * first entry. It checks that the entry reads "错题集" and that the recorded Intent targets
     * QbankWrongTopicSetActivity, and returns that Intent so callers can build the activity from
     * it.
     */
    private Intent openTheWrongSetFromTheHome() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QbankHomeFragment home = new QbankHomeFragment();
        // commitNow runs the transaction synchronously, so getView() on the next line is already
        // non-null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.getView().findViewById(R.id.qbank_home_more_iv).performClick();
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        // The popup's content must be a LinearLayout whose first child is a TextView; any other
        // layout fails here with a ClassCastException.
        TextView item = (TextView) ((LinearLayout) popup.getContentView()).getChildAt(0);
        assertEquals("错题集", item.getText().toString());
        item.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(QbankWrongTopicSetActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Returns null until the newest-list fragment is attached and has created its view, which is
     * why callers poll it inside waitFor.
     */
    private RecyclerView newestList(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QbankNewsetWrongListFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.qbank_wrong_newset_rv);
            }
        }
        return null;
    }

    @Test
    public void aWrongTitleOpensOnTheAnswerScreenAndCanBeTakenOut() throws Exception {
        QbankWrongTopicSetActivity wrongSet = Robolectric.buildActivity(QbankWrongTopicSetActivity.class, openTheWrongSetFromTheHome()).setup().get();
        ViewPager pager = wrongSet.findViewById(R.id.qbank_wrong_vp);
        // Waiting for the random-list fragment's view as well ensures the pager has created more
        // than its first page before the test reads the tab count.
        waitFor(() -> pager.getAdapter() != null && newestList(wrongSet) != null
                && newestList(wrongSet).getAdapter().getItemCount() == 2
                && wrongSet.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof QbankRandomWrongListFragment && f.getView() != null));
        // A wrong title under a knowledge point (304): the three tabs show.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, wrongSet.findViewById(R.id.qbank_wrong_ll).getVisibility());

        RecyclerView list = newestList(wrongSet);
        // Passing 0 as both specs measures with MeasureSpec.UNSPECIFIED. The layout call that
        // follows gives the list a 1000×2000 box, so that findViewHolderForAdapterPosition can
        // return bound holders instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Adapter position 1 is the second row of the newest list.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent answer = shadowOf(wrongSet).getNextStartedActivity();
        assertEquals(QbankAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(-100, answer.getIntExtra("QBANK_ANSWER_TYPE", 0));
        // The tap leaves mReceiver on the shared manager at 2, which the answer screen built next
        // observes.
        assertEquals(2, ListLiveDataManager.getInstance().mReceiver);

        // This builds the answer screen from the recorded Intent, so the extras asserted above are
        // the ones it reads.
        QbankAnswerActivity page = Robolectric.buildActivity(QbankAnswerActivity.class, answer).setup().get();
        ViewPager titles = page.findViewById(R.id.qbank_answer_vp_title);
        waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getCount() == 3);
        // The tapped (second) title is shown first; "remove" takes it out of the set after asking.
        waitFor(() -> titles.getCurrentItem() == 2);
        View remove = page.findViewById(R.id.qbank_title_iv_remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        // The click posts the confirmation dialog to the main looper; idling runs that post so
        // that getLatestDialog returns it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.qbank_dialog_confirm).performClick();
        // Removal is asynchronous, so the test polls until the view model holds a single title.
        waitFor(() -> page.getViewModel().getTitleCount() == 1);
        assertEquals(500102L, page.getViewModel().getTitle(1).getTitleId());
        // After the removal, the shared manager reports a change.
        assertTrue(ListLiveDataManager.getInstance().isChange());
    }

    @Test
    public void theRandomTabListsTheRandomWrongTitles() throws Exception {
        QbankWrongTopicSetActivity wrongSet = Robolectric.buildActivity(QbankWrongTopicSetActivity.class, openTheWrongSetFromTheHome()).setup().get();
        ViewPager pager = wrongSet.findViewById(R.id.qbank_wrong_vp);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // The tab switch is synchronous: the next line asserts the page without waiting.
        wrongSet.findViewById(R.id.qbank_wrong_tag_centre).performClick();
        assertEquals(1, pager.getCurrentItem());
        // A lambda can capture only effectively final locals, so a one-slot array lets the polling
        // lambda store the list it finds.
        RecyclerView[] random = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : wrongSet.getSupportFragmentManager().getFragments()) {
                // The random-list fragment reuses the newest list's RecyclerView id, so the
                // fragment's type, not the id, tells the two apart.
                if (f instanceof QbankRandomWrongListFragment && f.getView() != null) random[0] = f.getView().findViewById(R.id.qbank_wrong_newset_rv);
            }
            return random[0] != null && random[0].getAdapter() != null && random[0].getAdapter().getItemCount() == 2;
        });
    }

    private static void offline(boolean off) throws Exception {
        String[] keys = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};
        String[] values = {"127.0.0.1", "9", ""};
        for (int i = 0; i < keys.length; i++) {
            if (off) System.setProperty(keys[i], values[i]); else System.clearProperty(keys[i]);
        }
        java.lang.reflect.Field api = com.evdanix.qbank.api.QbankApiHelper.class.getDeclaredField("api");
        api.setAccessible(true);
        // The first null is the receiver argument, which a static field ignores.
        api.set(null, null);
    }

    @Test
    public void withoutNetworkTheWrongSetShowsItsErrorAndRetryLoadsIt() throws Exception {
        Intent intent = openTheWrongSetFromTheHome();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // No network: the question bank's requests fail to connect (through a closed proxy port).
        offline(true);
        QbankWrongTopicSetActivity wrongSet = Robolectric.buildActivity(QbankWrongTopicSetActivity.class, intent).setup().get();
        View error = wrongSet.findViewById(R.id.qbank_net_error_wrong_set);
        // The finally block clears the proxy properties even if the wait fails, since system
        // properties outlive this test in the same JVM.
        try {
            waitFor(() -> error.getVisibility() == View.VISIBLE);
        } finally {
            offline(false);
        }

        // The network is restored before the retry, so the retried load can succeed and the error
        // view goes back to GONE.
        shadowOf(cm).setActiveNetworkInfo(network);
        error.findViewById(R.id.qbank_status_retry).performClick();
        waitFor(() -> error.getVisibility() == View.GONE && newestList(wrongSet) != null);
    }
}
