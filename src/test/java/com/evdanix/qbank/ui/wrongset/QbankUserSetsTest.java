/*
 * Follows one logged-in user through a chapter paper and the me tab's counts. The test first reads
 * the record count. It then expands the first chapter on the home tab, opens a paper, collects one
 * title and answers two, and hands the paper in. After tearing the finished screen down, it waits
 * for the record count to go up by one and the home quantity to leave "0". Last, it opens the
 * wrong and collected sets and checks that their list sizes match the counts shown on the me page.
 * page() always reads whichever tab fragment is current, so the order of the tab switches matters.
 */
package com.evdanix.qbank.ui.wrongset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.view.QbankSelectLayout;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.FromLauncher;

/** A chapter paper answered and a title collected by user 501 fill that user's sets and counts. */
@RunWith(RobolectricTestRunner.class)
public class QbankUserSetsTest {

    /**
     * The view of whichever fragment the main activity currently shows, which changes with each
     * tab switch.
     */
    private static View page(FromLauncher run) {
        return ((AQbankMainActivity) run.main).mViewModel.getCurrentFragment().getView();
    }

    /**
     * Assumes the id names a TextView; a missing view would make the cast or the getText call
     * fail.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The laid-out list of the page of this kind, or null. */
    private static RecyclerView list(FragmentActivity screen, Class<?> kind, int id) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null && ((RecyclerView) f.getView().findViewById(id)).getAdapter() != null) {
                RecyclerView rv = f.getView().findViewById(id);
                rv.measure(0, 0);
                rv.layout(0, 0, 1000, 2000);
                return rv;
            }
        }
        return null;
    }

    /**
     * Waits for a fragment that is user-visible, has a view and has a select layout, which is the
     * pager page on screen. It then taps the option whose tag is sort and idles the main looper so
     * the click's work runs. Each call looks the page up again instead of reusing an earlier view.
     */
    private static void choose(FromLauncher run, QbankAnswerActivity paper, String sort) {
        run.waitFor(() -> paper.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getUserVisibleHint() && f.getView() != null
                && f.getView().findViewById(R.id.select_layout) != null));
        Fragment shown = paper.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getUserVisibleHint() && f.getView() != null && f.getView().findViewById(R.id.select_layout) != null).findFirst().get();
        ((QbankSelectLayout) shown.getView().findViewById(R.id.select_layout)).findViewWithTag(sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrongAnswerAndACollectFillTheUsersSetsAndCounts() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        // Read right after login, from the page current at that moment. That page must contain
        // tv_record_num, or the lookup returns null and the cast fails. Later steps compare
        // against this starting number.
        int records = Integer.parseInt(text(page(run), com.evdanix.qbankapp.appqbank.R.id.tv_record_num));
        run.tab("tag_tab_home");
        run.waitFor(() -> page(run).findViewById(R.id.qbank_fragment_list_chapter_rv) != null
                && ((RecyclerView) page(run).findViewById(R.id.qbank_fragment_list_chapter_rv)).getChildCount() > 0);
        RecyclerView chapters = page(run).findViewById(R.id.qbank_fragment_list_chapter_rv);
        // Tapping the first chapter expands it, and the wait below re-lays the list out on each
        // poll until it holds 4 rows.
        chapters.getChildAt(0).performClick();
        run.waitFor(() -> {
            chapters.measure(0, 0);
            chapters.layout(0, 0, 1000, 2000);
            return chapters.getChildCount() == 4;
        });
        // The second row is then tapped, and the screen it starts is taken as the answer screen.
        chapters.getChildAt(1).performClick();
        QbankAnswerActivity paper = (QbankAnswerActivity) run.next();
        ViewPager pager = paper.findViewById(R.id.qbank_answer_vp_title);
        // The pager must have its adapter and 4 pages before the current item is moved.
        run.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);

        // 500101 collected and answered right; 500102 answered wrong; the paper handed in.
        pager.setCurrentItem(1);
        paper.findViewById(R.id.qbank_title_iv_collect).performClick();
        // The collect click is treated as done only once the toast text "收藏成功" appears.
        run.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        choose(run, paper, "A");
        choose(run, paper, "C");
        paper.findViewById(R.id.qbank_title_iv_tika).performClick();
        paper.findViewById(R.id.qbank_tika_tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's cancel button is pressed; the wait below shows the paper still finishes
        // after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_cancel).performClick();
        run.waitFor(paper::isFinishing);
        run.drain();
        // Gone, as the finished screen goes: it no longer hears the shared list of titles.
        android.app.Instrumentation steps = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called in the order Android itself uses.
        steps.callActivityOnPause(paper);
        steps.callActivityOnStop(paper);
        steps.callActivityOnDestroy(paper);

        run.tab("tag_tab_me");
        View me = page(run);
        // Compares text against text. For example, a starting count of 3 must come to read "4" on
        // the me page.
        run.waitFor(() -> String.valueOf(records + 1).equals(text(me, com.evdanix.qbankapp.appqbank.R.id.tv_record_num)));
        run.tab("tag_tab_home");
        run.waitFor(() -> !"0".equals(text(page(run), R.id.qbank_home_topic_quantity_tv)));

        // me is the view captured while the me tab was shown; it is clicked here although the home
        // tab was switched to since.
        me.findViewById(com.evdanix.qbankapp.appqbank.R.id.ll_error).performClick();
        FragmentActivity wrong = (FragmentActivity) run.next();
        run.waitFor(() -> list(wrong, com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetWrongListFragment.class, R.id.qbank_wrong_newset_rv) != null);
        RecyclerView wrongTitles = list(wrong, com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetWrongListFragment.class, R.id.qbank_wrong_newset_rv);
        // The count shown on the me page must equal the number of items in the newest-wrong list.
        assertEquals(text(me, com.evdanix.qbankapp.appqbank.R.id.tv_error_num), String.valueOf(wrongTitles.getAdapter().getItemCount()));

        me.findViewById(com.evdanix.qbankapp.appqbank.R.id.ll_collect).performClick();
        Activity collected = run.next();
        run.waitFor(() -> list((FragmentActivity) collected, com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetCollectListFragment.class, R.id.qbank_wrong_newset_rv) != null);
        RecyclerView collectedTitles = list((FragmentActivity) collected, com.evdanix.qbank.ui.wrongset.fragment.QbankNewsetCollectListFragment.class, R.id.qbank_wrong_newset_rv);
        assertEquals(text(me, com.evdanix.qbankapp.appqbank.R.id.tv_collect_num), String.valueOf(collectedTitles.getAdapter().getItemCount()));
        // A nonzero error count shows that the wrong answer was counted at all, not only that the
        // two numbers agree.
        assertNotEquals("0", text(me, com.evdanix.qbankapp.appqbank.R.id.tv_error_num));
    }
}
