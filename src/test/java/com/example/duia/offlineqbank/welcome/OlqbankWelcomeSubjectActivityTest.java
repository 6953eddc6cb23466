/*
 * Checks the subject pickers against the bank file shipped in assets. After the copy, the
 * expandable picker holds one group with two subjects, and tapping the second sets the session's
 * subject and sku and finishes the picker. The single-list picker, built without any copy in its
 * test, shows no rows.
 */
package com.example.duia.offlineqbank.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.evdanix.offline_zq_qbank.R;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Picking the older question bank's subject from the bank file that ships in assets. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankWelcomeSubjectActivityTest {

    @Test
    public void aSubjectOfTheCopiedBankBecomesTheCurrentOne() {
        Application app = RuntimeEnvironment.getApplication();
        Read_TikuDB.copyExtDB(app); // what the welcome screen does before the picker
        OlqbankWelcomeSubjectActivity picker =
                Robolectric.buildActivity(OlqbankWelcomeSubjectActivity.class).setup().get();
        ExpandableListView list = picker.findViewById(R.id.elv_olqbank_kemu);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        list.performItemClick(null, 2, 0); // group 0 is row 0, its two subjects rows 1 and 2

        // The tapped row's subject 132 and its sku 361 become the current session's codes.
        assertEquals(132, UserSession.getCurrent().getSubjectCode());
        assertEquals(361, UserSession.getCurrent().getSkuCode());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void beforeTheBankIsCopiedTheSingleListIsEmpty() {
        // This test never calls copyExtDB, unlike the test above.
        OlqbankZQWelcomeSubjectActivity picker =
                Robolectric.buildActivity(OlqbankZQWelcomeSubjectActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.lv_olqbankzq_subject);
        assertEquals(0, list.getAdapter().getCount());
    }
}
