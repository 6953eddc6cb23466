/*
 * Walks from the home screen into chapter practice through the FromWelcome helpers, collects the
 * open title from the options popup, then opens 我的收藏 from the side menu. The collection's
 * expandable list is checked through its adapter: one first-level group with count 1, whose first
 * child is the second-level point. The same home instance carries through every step, so the title
 * has to be collected before the menu is opened.
 */
package com.example.duia.olqbank.ui.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.offlineqbank.welcome.FromWelcome;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;
import com.example.duia.olqbank.ui.OlqbankHomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A title collected in the answer screen, listed in the collection under its exam points. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankCollectActivityTest {

    /**
     * Reads the text of a TextView inside a row that the adapter has built.
     */
    private static String shown(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCollectedTitleIsListedUnderItsFirstAndSecondExamPoint() throws Exception {
        OlqbankHomeActivity_ home = FromWelcome.home();
        OlqbankAnswerActivity answer = FromWelcome.open(FromWelcome.tap(home, R.id.rb_chapter, 0), OlqbankAnswerActivity.class);
        // The right bar opens the options popup. The collect button lives in the popup's content
        // view, not in the activity's layout.
        answer.findViewById(R.id.olqbank_answer_right_bar).performClick();
        answer.optionsPopup.getContentView().findViewById(R.id.olqbank_option_collect).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.iv_menu).performClick();
        ((ListView) home.findViewById(R.id.lv_olqbank_menu)).performItemClick(null, 1, 1); // 我的收藏
        OlqbankCollectActivity collect = FromWelcome.next(home, OlqbankCollectActivity.class);
        ExpandableListView list = collect.findViewById(R.id.list);
        ExpandableListAdapter points = list.getExpandableListAdapter();
        assertEquals(1, points.getGroupCount());
        // Passing null as the convertView makes the adapter inflate a fresh row, so no on-screen
        // layout is needed.
        android.view.View first = points.getGroupView(0, true, null, list);
        assertEquals("金融市场体系", shown(first, R.id.tv_exampoint_name));
        assertEquals("1", shown(first, R.id.tv_exampoint_count));
        assertEquals("金融市场的概念", shown(points.getChildView(0, 0, true, null, list), R.id.tv_exampoint_name));
    }
}
