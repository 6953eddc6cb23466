/*
 * Checks a recite page hosted on its own in a bare FragmentActivity. The page reads its single
 * entry from QbankReciteDataManager. The test first checks that the fill answer shows in the stem
 * and that the recite button hides it. It then confirms the known-by-heart dialog and polls until
 * the entry's whetherRember flag changes. setUp has to run before each test so that the stub
 * server, Utils and a logged-in account are ready by the time the page posts.
 */
package com.evdanix.qbank.ui.recite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.qbank.R;
import com.evdanix.qbank.bean.recite.ReciteDetailVo;
import com.evdanix.qbank.ui.recite.data.QbankReciteDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import server.StubServer;

/** A recite page (nothing in this build hosts it yet): hiding the answers and marking the entry known. */
@RunWith(RobolectricTestRunner.class)
public class QbankRecitePageDetailFragmentTest {

    @Before
    public void setUp() throws Exception {
        // The stub server is started before the page exists, because confirming "known" posts to
        // it and the flag only changes after that call returns.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // A logged-in account with user id 7 and no extra permissions gives the page a user to
        // post the mark for.
        AccountManager.login(7, "学员7", "", Collections.emptySet());
    }

    @Test
    public void recitingHidesTheAnswersAndKnownByHeartIsStored() throws Exception {
        // The entry's stem keeps a ___ blank, and its fill info supplies "成本"; the first assertion
        // below expects that word to appear in the shown stem.
        ReciteDetailVo entry = new ReciteDetailVo();
        entry.setEntryId(9);
        entry.setExamPointId(301);
        entry.setEntryInfo("存货按___进行初始计量。");
        entry.setFilInfo(Arrays.asList("成本"));
        // The entry is set as a mutable ArrayList rather than the immutable singleton list.
        QbankReciteDataManager.getInstance().setReciteDetailList(new ArrayList<>(Collections.singletonList(entry)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QbankRecitePageDetailFragment page = new QbankRecitePageDetailFragment();
        Bundle args = new Bundle();
        // Title index 0 picks the only entry in the list set above.
        args.putInt("QBANK_TITLE_INDEX", 0);
        args.putInt("QBANK_RECITE_PAGE_TYPE", 3);
        page.setArguments(args);
        // commitNow runs the transaction at once, so getView() below already returns the page's
        // view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        TextView stems = page.getView().findViewById(R.id.tv_questions_stems);
        assertTrue(stems.getText().toString().contains("成本"));
        page.getView().findViewById(R.id.tv_recite_btn_text).performClick();
        assertTrue(!stems.getText().toString().contains("成本"));
        TextView remember = page.getView().findViewById(R.id.tv_rember_btn);
        assertEquals(View.VISIBLE, remember.getVisibility());

        remember.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls for at most 250 rounds of 20 ms, about five seconds. Each round idles the main
        // looper so that the server reply's callback can run, and the loop stops as soon as the
        // flag leaves 0.
        for (int i = 0; i < 250 && entry.getWhetherRember() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, entry.getWhetherRember());
    }
}
