package com.evdanix.qbank.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.FromLauncher;

/** The home modules' lists, from the launcher: each shows its rows, and a paper opens to be answered. */
@RunWith(RobolectricTestRunner.class)
public class QbankModuleListsTest {

    private FromLauncher run;

    /** Taps the row or entry of the screen that shows this text. */
    private void tap(Activity screen, String text) {
        run.waitFor(() -> find(screen.getWindow().getDecorView(), text) != null);
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        run.settle();
    }

    public static View find(View root, String text) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 800, 1600);
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The answer screen that was started shows the paper of this name with its title. */
    private QbankAnswerActivity answers(String paper) {
        Intent intent = run.nextIntent();
        assertEquals(QbankAnswerActivity.class.getName(), intent.getComponent().getClassName());
        QbankAnswerActivity answer = (QbankAnswerActivity) run.open(intent);
        run.waitFor(() -> answer.getViewModel().getTitleCount() == 1);
        assertEquals(paper, answer.getViewModel().getPaper().getName());
        run.drain();
        return answer;
    }

    /** Answers the paper's title with this option and hands the paper in; the screens it starts are dropped. */
    private void handIn(QbankAnswerActivity paper, String option) {
        ((ViewPager) paper.findViewById(R.id.qbank_answer_vp_title)).setCurrentItem(1);
        run.waitFor(() -> paper.findViewById(R.id.select_layout) != null);
        paper.findViewById(R.id.select_layout).findViewWithTag(option).performClick();
        paper.findViewById(R.id.qbank_title_iv_tika).performClick();
        paper.findViewById(R.id.qbank_tika_tv_submit).performClick();
        run.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_confirm).performClick();
        run.waitFor(paper::isFinishing);
        run.drain();
    }

    /** The names of the home's point rows, as shown. */
    private List<String> pointRows() {
        RecyclerView list = run.main.findViewById(R.id.qbank_fragment_list_testing_points_rv);
        find(list, "");
        List<String> names = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.qbank_item_name)).getText().toString());
        }
        return names;
    }

    /** 501's mini program is open: its past papers go to WeChat (MainScreenJobsTest); 502's is closed and lists its years. */
    @Test
    public void eachHomeModuleShowsItsListAndARowOpensItsPaper() throws Exception {
        run = FromLauncher.loggedIn(0);
        run.tab("tag_tab_home");
        tap(run.main, "考点练习");
        tap(run.next(), "0/12");
        answers("会计要素");

        QbankInitHelper.clearLoginState(run.main);
        run = FromLauncher.start();
        run.pickSku(0);
        run.logIn("13800000002", "xyz67890");
        run.tab("tag_tab_home");
        String[][] paths = {{"快速练习", "2019年", "会计要素 快速练习"}, {"专题训练", "专题一 会计等式"},
                {"历年真题", "2019年", "2019年会计基础真题"}};
        for (String[] path : paths) {
            tap(run.main, path[0]);
            Activity list = run.next();
            for (int i = 1; i < path.length; i++) {
                tap(list, path[i]);
            }
            answers(path[path.length - 1]);
        }
    }

    @Test
    public void aSpecialsChildOpensItsAnswerScreen() throws Exception {
        run = FromLauncher.loggedIn(0);
        run.tab("tag_tab_home");
        tap(run.main, "专项练习");
        Activity specials = run.next();
        tap(specials, "判断题专项");
        tap(specials, "会计主体判断");
        // Handed in right: back on the list, the open topic shows its new rate and, closed, its new count.
        handIn(answers("会计主体判断"), "A");
        run.backTo(specials);
        run.waitFor(() -> find(specials.getWindow().getDecorView(), "100%") != null);
        tap(specials, "判断题专项");
        run.waitFor(() -> find(specials.getWindow().getDecorView(), "1/30") != null);
    }

    @Test
    public void everyListedPointAndPaperCanBeAnsweredAndAPointsProgressIsTheUsersOwn() throws Exception {
        run = FromLauncher.loggedIn(1);
        run.tab("tag_tab_home");
        tap(run.main, "存货的计量");
        // The child's progress opens the child. User 501 leaves it a while (saved part-way), answers it B and hands it in;
        // back on the home, the list keeps its points, the child under its point with its title done; so after a point without children.
        tap(run.main, "0/9");
        QbankAnswerActivity paper = answers("发出存货的计价");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(paper);
        run.settle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(paper);
        handIn(paper, "B");
        run.backTo(run.main);
        run.waitFor(() -> find(run.main.getWindow().getDecorView(), "1/9") != null);
        assertEquals(Arrays.asList("存货的计量", "发出存货的计价", "固定资产"), pointRows());
        // Tapped again, the handed-in child starts a new paper: empty, under a user paper id of its own.
        tap(run.main, "1/9");
        QbankAnswerActivity again = answers("发出存货的计价");
        assertNull(again.getViewModel().getTitle(1).getUserAnswers());
        assertEquals("", again.getViewModel().getPaper().getUserPaperId());
        tap(run.main, "固定资产");
        tap(run.main, "0/22");
        answers("固定资产");
        run.backTo(run.main);
        assertEquals(Arrays.asList("存货的计量", "固定资产"), pointRows());
        tap(run.main, "考前押题");
        Activity bet = run.next();
        tap(bet, "北京");
        tap(bet, "初级会计实务押题卷（北京）");
        answers("初级会计实务押题卷（北京）");
        // 做题记录 opens the point's report with the answer handed in.
        run.tab("tag_tab_me");
        tap(run.main, "做题记录");
        tap(run.next(), "发出存货的计价");
        assertEquals(Collections.singletonList("B"), answers("发出存货的计价").getViewModel().getTitle(1).getUserAnswers());

        // User 502 has done none of it: the point opens a new paper, without 501's answer.
        QbankInitHelper.clearLoginState(run.main);
        run = FromLauncher.start();
        run.pickSku(1);
        run.logIn("13800000002", "xyz67890");
        run.tab("tag_tab_home");
        tap(run.main, "存货的计量");
        tap(run.main, "0/9");
        Intent intent = run.nextIntent();
        assertEquals("", intent.getStringExtra("QBANK_USER_PAPER_ID"));
        QbankAnswerActivity fresh = (QbankAnswerActivity) run.open(intent);
        run.waitFor(() -> fresh.getViewModel().getTitleCount() == 1);
        assertNull(fresh.getViewModel().getTitle(1).getUserAnswers());
    }

    @Test
    public void theChapterListResumesAndOutlivesALogOutWithoutErrors() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            run = FromLauncher.loggedIn(0);
            run.tab("tag_tab_home");
            QbankInitHelper.clearLoginState(run.main);
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(run.main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(run.main);
            run.settle();
        } finally {
            System.setErr(stderr);
        }
        assertFalse(err.toString(), err.toString().contains("IndexOutOfBoundsException")
                || err.toString().contains("UninitializedPropertyAccessException"));
    }
}
