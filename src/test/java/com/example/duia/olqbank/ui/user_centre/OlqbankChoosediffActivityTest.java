/*
 * Checks that the difficulty screen marks the session's current code when it opens, and that a row
 * click updates the check marks, the stored preference and the session together.
 */
package com.example.duia.olqbank.ui.user_centre;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older question bank's difficulty, shown checked and changed by a click. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankChoosediffActivityTest {

    @Test
    public void thePeakLevelChosenIsKept() {
        // The code is set before the activity is built because the check marks are chosen during
        // setup; here code 2 selects the db row.
        UserSession.getCurrent().setDifficultyCode(2);
        OlqbankChoosediffActivity screen = Robolectric.buildActivity(OlqbankChoosediffActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_check_db).getVisibility());

        screen.findViewById(R.id.rl_choose_df).performClick();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_check_df).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_check_db).getVisibility());
        // The row click stores code 3 under DifficultyCode; the 1 is only the value get returns
        // when nothing was written.
        assertEquals(3, PreferenceUtil.get(RuntimeEnvironment.getApplication(), "DifficultyCode", 1));
        assertEquals("登峰级", UserSession.getCurrent().getDifficultyName());
    }
}
