/*
 * Robolectric tests of OpenTextActivity, the courseware reader. One test reaches it the way a user
 * does: it downloads the first exchanged courseware on IntegralDetailActivity, clicks the row
 * again and follows the intent that click starts; the other starts the reader directly on a file
 * path that does not exist. setUp resets the stub server, drops cached SPUtils instances and the
 * DAO sessions held by TextDownManager and DBHelper, logs in user 501 and reports a connected
 * Wi-Fi network. The download rows are read through stored, and the reading record is checked
 * after the reader is paused.
 */
package com.evdanix.ai_class.ui.opentext.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.integral.ui.view.IntegralDetailActivity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.TextDownManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The reader (page 61569), opened from a downloaded courseware of the user's exchanges. */
@RunWith(RobolectricTestRunner.class)
public class OpenTextActivityTest {

    @Before
    public void setUp() throws Exception {
        // reset on the started server gives each test the stub server's starting state, so
        // downloads from an earlier test do not carry over.
        StubServer.start().reset();
        Utils.init(RuntimeEnvironment.getApplication());
        // SPUtils keeps its instances in the static map SP_UTILS_MAP. Clearing it means
        // preferences are opened afresh in this test's application rather than reused from an
        // earlier test.
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Nulling the daoSession field of both singletons keeps them from reusing a session opened
        // against an earlier test's database.
        for (Object holder : new Object[]{TextDownManager.getInstance(), DBHelper.getInstance()}) {
            java.lang.reflect.Field session = holder.getClass().getDeclaredField("daoSession");
            session.setAccessible(true);
            session.set(holder, null);
        }
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager is given an active, connected Wi-Fi NetworkInfo, so code
        // that checks the network before a download sees one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * Returns every stored download row whose CourseId equals the given id; the tests use 31 for
     * the downloaded courseware and 40 for the missing file.
     */
    private static List<TextDownBean> stored(long commodityId) {
        return TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.CourseId.eq(commodityId)).list();
    }

    /** Downloads the first exchange's courseware, clicks it again and opens the page it asks for. */
    private ActivityController<OpenTextActivity> openDownloadedCourseware() throws Exception {
        // IntegralDetailActivity is opened with currentIndex 1; the test then expects its list to
        // show two exchanges from the stub server.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IntegralDetailActivity.class).putExtra("currentIndex", 1);
        IntegralDetailActivity exchanges = Robolectric.buildActivity(IntegralDetailActivity.class, start).setup().get();
        RecyclerView list = exchanges.findViewById(com.evdanix.integral.R.id.rcv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list is laid out at 1080 by 1920 so its view holders exist before a row is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first click starts the download of exchange 0's courseware.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The test waits for exactly one stored row for course 31 whose state is 1 before it goes
        // on.
        waitFor(() -> stored(31).size() == 1 && stored(31).get(0).getState() == 1);
        // The row is looked up again on each poll because it may be rebound. The test waits until
        // its downloading label is GONE, so the next click acts on a finished download.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(com.evdanix.integral.R.id.tv_exchange_downloading).getVisibility() == View.GONE);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The second click starts an activity, and its intent is taken from the application's
        // shadow.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is resolved through the package manager to confirm that it reaches
        // OpenTextActivity as the manifest declares it, whether or not it names a class.
        ResolveInfo page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(OpenTextActivity.class.getName(), page.activityInfo.name);
        return Robolectric.buildActivity(OpenTextActivity.class, open).setup();
    }

    @Test
    public void aDownloadedTextbookOpensAndItsReadingIsRecorded() throws Exception {
        ActivityController<OpenTextActivity> reader = openDownloadedCourseware();
        OpenTextActivity activity = reader.get();
        // The tip overlay is visible on first open and is hidden by a tap on it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_tip).getVisibility());
        activity.findViewById(R.id.iv_tip).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_tip).getVisibility());

        // Pausing the reader is the step after which a single TBookRecordEntity is expected, with
        // book id 31 and the courseware's name.
        reader.pause();
        List<TBookRecordEntity> records = DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().loadAll();
        assertEquals(1, records.size());
        assertEquals(Long.valueOf(31), records.get(0).getStudyTbookId());
        assertEquals("会计基础讲义", records.get(0).getBookName());
    }

    @Test
    public void aVanishedFileIsReportedAndItsRecordDropped() throws Exception {
        ActivityController<OpenTextActivity> reader;
        // The intent is built from the action string alone, with a filePath that does not exist. A
        // download row for course 40 with the same path is inserted first, so the test can check
        // that the reader deletes it.
        Intent open = new Intent("com.evdanix.qbankapp.appqbank.page.61569").putExtra("filePath", "/no/such/notes.pdf");
        TextDownBean gone = new TextDownBean();
        gone.setFilePath("/no/such/notes.pdf");
        gone.setCourseId(40);
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insert(gone);
        reader = Robolectric.buildActivity(OpenTextActivity.class, open).setup();
        // The toast and the deletion are both expected from setup alone, before any interaction.
        assertEquals("讲义不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(stored(40).isEmpty());
        // The reader is finished explicitly once the checks are done.
        reader.get().finish();
    }
}
