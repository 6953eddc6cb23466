/*
 * Opens the textbook list with the extras a class's textbook entry sends, then checks two download
 * paths. In the first, tapping a textbook and confirming the notice ends in the address-error
 * toast and adds no download record. In the second, a textbook that has an unfinished record and a
 * paused task is tapped with the network off, and the network toast shows. setUp logs in, fetches
 * the class list and waits until class 9001 can be found. openList then builds the screen and
 * waits for three rows, and tap lays the list out before clicking on a position.
 */
package com.evdanix.ai_class.ui.textdown.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.TextDownDbManager;
import com.evdanix.textdown.manager.TextDownManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** A class's textbooks, opened with the extras SpecialCourseFragment's textbook entry sends (class 9001 of user 42). */
@RunWith(RobolectricTestRunner.class)
public class TextbookActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        // The class list is fetched with a null callback. The wait that follows polls the lookup
        // until the fetch has put class 9001 in place, so every test starts with that class known.
        AiClassFrameHelper.getClassListByNet(null);
        waitFor(() -> AiClassFrameHelper.findClassById(9001) != null);
    }

    /**
     * Polls the condition up to 250 rounds. Each round moves the main looper's clock 20 ms and
     * sleeps 20 ms so that work off the main thread can progress. A last idle runs whatever the
     * final round posted, and the assertion fails the test if the condition still does not hold. A
     * condition that is already true costs no wait.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    private static ListView openList() throws InterruptedException {
        // These extras match the ones the textbook entry sends. vipStatus is read from
        // AccountManager for sku 1 after the login in setUp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextbookActivity.class)
                .putExtra("skuId", "1").putExtra("classTypeId", "501").putExtra("classId", 9001)
                .putExtra("classNo", "Q01").putExtra("coverUrl", "").putExtra("title", "会计初级 全程班")
                .putExtra("vipStatus", AccountManager.getVipStatus(1));
        TextbookActivity activity = Robolectric.buildActivity(TextbookActivity.class, intent).setup().get();
        // The title view must show the title extra unchanged, which shows the intent reached the
        // screen.
        assertEquals("会计初级 全程班", ((TextView) activity.findViewById(R.id.tv_textbook_title)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_textbooks_content);
        // Only the adapter is polled, and it has to report exactly three textbooks.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return list;
    }

    private static void tap(ListView list, int position) {
        // The list is measured and laid out at 1080x1920 before the click, since under Robolectric
        // nothing else gives it a size.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // No row view is passed. The position and the id are both the given index, so tap(list, 1)
        // clicks the second row.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTextbooksShowAndDownloadingOneEndsInTheAddressError() throws Exception {
        ListView list = openList();
        // The download notice and its confirm button sit two parents above the list, so they are
        // looked up from that ancestor and not from the list.
        View root = (View) list.getParent().getParent();
        // Counting records before the tap lets the last assertion show that the failed download
        // left no new row in the table.
        long records = TextDownDbManager.getInstance().getDaoSession().getTextDownBeanDao().count();
        tap(list, 1);
        View notice = root.findViewById(R.id.addDownNotify);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // Confirming the notice starts the download that ends in the address-error toast below.
        root.findViewById(R.id.view_posivite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("文件下载地址错误！", ShadowToast.getTextOfLatestToast());
        assertEquals(records, TextDownDbManager.getInstance().getDaoSession().getTextDownBeanDao().count());
    }

    @Test
    public void anUnfinishedDownloadWithoutNetworkSaysSo() throws Exception {
        // A record for course 3101 with state 0, an empty URL and a path under the app's files
        // directory is saved before the screen opens, so the list can find it.
        TextDownBean unfinished = new TextDownBean();
        unfinished.setDownType(1);
        unfinished.setClassTypeId(501);
        unfinished.setCourseId(3101);
        unfinished.setDownState(0);
        unfinished.setUrl("");
        unfinished.setSavePath(RuntimeEnvironment.getApplication().getFilesDir() + "/3101.pdf");
        TextDownBeanDao dao = TextDownDbManager.getInstance().getDaoSession().getTextDownBeanDao();
        dao.insert(unfinished);
        // A task in state 2 with the same save path is added to TextDownManager, so the record and
        // the task point at the same file.
        TextDownTaskInfo paused = new TextDownTaskInfo();
        paused.setDownType(1);
        paused.setDownState(2);
        paused.setUrl("http://127.0.0.1:18080/textbook/3101.pdf");
        paused.setSavePath(unfinished.getSavePath());
        TextDownManager.addTask(paused);
        ListView list = openList();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes off only after openList, so the list itself still loads. Only the tap
        // runs offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        long records = dao.count();
        tap(list, 0);
        assertEquals("网络睡着了(ㄒoㄒ)", ShadowToast.getTextOfLatestToast());
        // An unchanged count shows that the offline tap neither added nor removed a record.
        assertEquals(records, dao.count());
    }
}
