/*
 * Opens ExchangeResultActivity directly from a built Intent after Harness.startExchanges. That
 * call gives a reset server, a cleared records database, user 501 logged in and a connected Wi-Fi
 * network. One test follows the read button into a courseware download stored in TextDownManager's
 * database, then into IntegralDetailActivity and its two exchanges. The other test checks that an
 * exchange id of 0 ends the activity during setup.
 */
package com.evdanix.integral.ui.view;

import static com.evdanix.integral.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.Harness;
import com.evdanix.integral.R;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.TextDownManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The exchange result, opened with the extras of an exchange in the points shop's detail page. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeResultActivityTest {

    @Before
    public void setUp() throws Exception {
        Harness.startExchanges();
    }

    /**
     * Sends the commodity id twice: as an int extra, and as a string under "comId" in jumpBundle,
     * where "" + 31 gives "31". Type is always "1" here.
     */
    private static Intent exchanged(int commodityId, int changeId) {
        Bundle jumpBundle = new Bundle();
        jumpBundle.putString("type", "1");
        jumpBundle.putString("comId", "" + commodityId);
        return new Intent(RuntimeEnvironment.getApplication(), ExchangeResultActivity.class)
                .putExtra("commodityId", commodityId).putExtra("changeId", changeId).putExtra("jumpBundle", jumpBundle);
    }

    /**
     * Returns the rows whose CourseId column equals the commodity id. The list is empty when
     * nothing was downloaded.
     */
    private static List<TextDownBean> stored(long commodityId) {
        return TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(commodityId)).list();
    }

    @Test
    public void readingTheExchangedCoursewareDownloadsItThenMyExchangesListsIt() throws Exception {
        ExchangeResultActivity activity = Robolectric.buildActivity(ExchangeResultActivity.class, exchanged(31, 5)).setup().get();
        TextView middle = activity.findViewById(R.id.tv_middle);
        waitFor(() -> "阅读".equals(middle.getText().toString()));

        activity.findViewById(R.id.ll_middle).performClick();
        // Checks the size first, so get(0) never runs on an empty list. A download state of 1 is
        // the value the test waits for after the read click.
        waitFor(() -> stored(31).size() == 1 && stored(31).get(0).getDownState() == 1);

        activity.findViewById(R.id.tv_my_exchange).performClick();
        // Reads starts recorded on the activity's own shadow, not on the application's.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntegralDetailActivity.class.getName(), next.getComponent().getClassName());
        // The same click that starts the details page also finishes the result page.
        assertTrue(activity.isFinishing());
        // Robolectric does not launch the recorded intent by itself, so it is fed to a new
        // activity controller.
        IntegralDetailActivity detail = Robolectric.buildActivity(IntegralDetailActivity.class, next).setup().get();
        RecyclerView list = detail.findViewById(R.id.rcv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aResultWithoutAnExchangeIdCloses() throws Exception {
        ExchangeResultActivity activity = Robolectric.buildActivity(ExchangeResultActivity.class, exchanged(31, 0)).setup().get();
        // Checked right after setup(): with changeId 0 the activity was already finishing during
        // its creation.
        assertTrue(activity.isFinishing());
    }
}
