/*
 * Tests the offline cache's caching page and the courseware downloading lists that its rows open,
 * against the stub server with a network the test controls. TextDownManager's database session and
 * the CoursewareFileManager instance are singletons, so each test resets them. openList adds
 * CacheingFragment to the host, taps a row, checks the flag on the recorded intent, and builds
 * MyClassCacheDownloadingActivity from that intent; after that, network changes apply to the list
 * activity. Downloads are checked through the records TextDownManager stores, queried by download
 * type, and through toasts and row texts.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.integral.helper.PdfDownloadHelper;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.utils.UrlUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The offline cache's caching page and the courseware downloading lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class CacheingFragmentTest {
    /**
     * The activity the caching page is added to; Robolectric also records on it the intents that
     * the page starts.
     */
    private FragmentActivity host;
    /**
     * The downloading list activity opened last; it is null until openList runs, and network uses
     * it as its context once it is set.
     */
    private FragmentActivity list;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        // The records' database and the running downloads of an earlier test's application are not this one's.
        java.lang.reflect.Field session = TextDownManager.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(TextDownManager.getInstance(), null);
        java.lang.reflect.Field files = CoursewareFileManager.class.getDeclaredField("instance");
        files.setAccessible(true);
        files.set(null, null);
        // Mobile data is set before the host is built, so the page starts on that network type.
        network(ConnectivityManager.TYPE_MOBILE);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * A negative type clears the active network, and any other value sets a connected network of
     * that type. It uses the list activity's service once one is open and the application's
     * otherwise.
     */
    private void network(int type) {
        Context context = list != null ? list : RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Unlike the other files' helper, this one has no final idle; the condition is checked
        // right after the loop.
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * Queries the stored download records of one type. The tests read type 3 after an exchanged
     * commodity is queued and type 2 for the mock file they insert.
     */
    private static List<TextDownBean> stored(int downType) {
        return TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownType.eq(downType)).list();
    }

    /** Opens the list of a row of the caching page, as a click on the row does. */
    private ListView openList(int row, String extra) {
        // Each call adds a new CacheingFragment to host, so a second call adds a second page.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CacheingFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(row).performClick();
        // The tap only records the intent and starts nothing, so the test builds the activity from
        // that intent itself.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertTrue(next.getBooleanExtra(extra, false));
        // Assigning list here also sends later network calls to this activity.
        list = Robolectric.buildActivity(MyClassCacheDownloadingActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id.lv_downloading);
    }

    @Test
    public void exchangedCoursewarePausedOnMobileDataDownloadsWhenAllAreStarted() throws Exception {
        CommodityInfoEntity commodity = new Gson().fromJson("{\"id\":40,\"name\":\"经济法讲义\",\"type\":1,\"skuId\":1,"
                + "\"skuNames\":\"会计从业\",\"commodityUrl\":\"offline/courseware/notes_40.pdf\"}", CommodityInfoEntity.class);
        // Queues the commodity's PDF while the network is still mobile data, before its list is
        // opened.
        new PdfDownloadHelper(host).pre2Down(commodity, null, new HashMap<>(), CoursewareFileManager.getInstance(), null);

        ListView list = openList(R.id.rl_exchange_pdf_layout, "isExchangePdf");
        // Two entries: the control row and the queued PDF, which the control shows as not started.
        assertEquals(2, list.getAdapter().getCount());
        View control = list.getAdapter().getView(0, null, list);
        TextView controlText = control.findViewById(R.id.tv_download_control);
        assertEquals("全部开始", controlText.getText().toString());

        // With no network, the start-all tap is refused with a toast.
        network(-1);
        control.performClick();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_WIFI);
        Thread.sleep(1100); // a click within a second of the last one is dropped
        control.performClick();
        assertEquals("全部暂停", controlText.getText().toString());
        // The record of type 3 is the only one queued here, so index 0 is the commodity's PDF; the
        // wait ends when its state reaches 1.
        waitFor(() -> stored(3).get(0).getDownState() == 1);
        assertTrue(new File(stored(3).get(0).getFilePath()).length() > 0);
        // The completion toast is built from the commodity's name.
        assertEquals("经济法讲义缓存完毕", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoWhoseSizeIsNotKnownYetKeepsBeingRefreshed() throws Exception {
        // Cleared so that this video is the only task the page's video row can show.
        DuiaDownData.getDownTasks().clear();
        DownTaskEntity video = new DownTaskEntity();
        // A type 99 task at status 200 with 1024 bytes read and no total length yet.
        video.setType(99);
        video.setStatus(200);
        video.setVideoName("第一讲视频");
        video.setFileName("v1.mp4");
        video.setReadLength(1024);
        // Keyed by file name, which the finally block uses to remove the task so that it does not
        // outlast this test.
        DuiaDownData.getDownTasks().put(video.getFileName(), video);
        try {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CacheingFragment()).commitNow();
            TextView name = host.findViewById(R.id.tv_video_cache_name);
            waitFor(() -> "第一讲视频".equals(name.getText().toString()));
            // Once its size is known, the row's refresh shows how far it is.
            video.setCountLength(2048);
            ProgressBar progress = host.findViewById(R.id.pb_video_cache_progress);
            // 1024 of 2048 bytes gives 50. The wait passes only if the row keeps refreshing after
            // the name appeared, because the length was set later.
            waitFor(() -> progress.getProgress() == 50);
        } finally {
            DuiaDownData.getDownTasks().remove(video.getFileName());
        }
    }

    /** A question bank file queued, paused. */
    private static void queueQuestionBankFile() {
        // Added straight to CoursewareFileManager with no stored record, before any list is
        // opened.
        TextDownTaskInfo bankTask = new TextDownTaskInfo();
        bankTask.setFileUrl(UrlUtils.formatUrl("offline/courseware/tk_9.pdf"));
        bankTask.setType(4);
        bankTask.setTitle("题库讲义");
        bankTask.setStatus(2);
        CoursewareFileManager.addTask(bankTask);
    }

    @Test
    public void aQuestionBankFileQueuedBeforeItsListOpensIsShown() throws Exception {
        queueQuestionBankFile();

        ListView list = openList(R.id.rl_tk_layout, "isTkPdf");
        // The list is visible rather than hidden as empty, and row 1, after the control row, shows
        // the queued file.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("题库讲义", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_downloading_name)).getText().toString());
    }

    @Test
    public void theMockAndQuestionBankRowsOpenTheirFilesAndAChosenMockFileIsDeleted() throws Exception {
        queueQuestionBankFile();
        // The mock file exists both as a stored record of type 2 and as a queued task with the
        // same URL, so deleting it must remove both.
        String url = UrlUtils.formatUrl("offline/courseware/mock_7.pdf");
        TextDownBean bean = new TextDownBean();
        bean.setDownType(2);
        bean.setName("模考解析");
        bean.setFileUrl(url);
        TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insert(bean);
        TextDownTaskInfo task = new TextDownTaskInfo();
        task.setFileUrl(url);
        task.setType(2);
        task.setTitle("模考解析");
        task.setStatus(2);
        CoursewareFileManager.addTask(task);

        ListView list = openList(R.id.rl_mock_layout, "isMockCWare");
        assertEquals(2, list.getAdapter().getCount());
        // The list is driven through events on the default EventBus: 2 is posted before the tap on
        // row 1 and 8 after it, which together delete the chosen file.
        EventBus.getDefault().post(new DownloadingEventBean(2));
        list.getAdapter().getView(1, null, list).performClick();
        EventBus.getDefault().post(new DownloadingEventBean(8));
        shadowOf(Looper.getMainLooper()).idle();

        // Only the control row is left, and neither the stored record nor the queued task of type
        // 2 remains.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(0, stored(2).size());
        assertEquals(0, CoursewareFileManager.getInstance().getTasks(2).size());

        // A second openList adds another page to the same host; the question bank file queued at
        // the start is still listed after the control row.
        ListView bankList = openList(R.id.rl_tk_layout, "isTkPdf");
        assertEquals(2, bankList.getAdapter().getCount());
    }
}
