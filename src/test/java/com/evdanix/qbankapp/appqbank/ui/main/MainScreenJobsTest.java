/*
 * Robolectric tests of the main screen's features, each run starting from the launcher through
 * `FromLauncher`. `FromLauncher` gives access to the main activity, the started screens and
 * intents, and its waits. The static helpers read the current tab page, lay lists out by hand so
 * their rows are bound, tap the course list's action buttons, and reach the home's past-papers
 * entry. Several helpers are package-visible or public and depend only on the run they are given.
 * Tests cover the course list, the me tab, records, the home's sheet, online settings, past
 * papers, camera permission, orders and resuming downloads.
 */
package com.evdanix.qbankapp.appqbank.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.duia.courses.ui.HalfScreenNotifyFragment;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.evdanix.qbank.api.QbankApiHelper;
import com.evdanix.qbank.ui.record.QbankRecordActivity;
import com.evdanix.qbank_transfer.helper.bridge.QbankTransferHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.textdown.DownTaskEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import start.FromLauncher;

/** The main screen's jobs on its tabs, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    static Fragment shown(FromLauncher run) {
        // Unlike a visibility check, this answers the current page even before its view exists, so
        // callers test `getView()` for null themselves.
        return ((AQbankMainActivity) run.main).mViewModel.getCurrentFragment();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough for its rows to be bound. */
    static boolean laidOut(RecyclerView list, int rows) {
        // A 4000-pixel height lets every expected row be created. The method returns true only
        // when the adapter has at least the given number of items and as many rows are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getAdapter() != null && list.getAdapter().getItemCount() >= rows && list.getChildCount() >= rows;
    }

    /** The course tab's first page: header, open classes' title, 3002 (living), 3001, system classes. */
    public static RecyclerView courseList(FromLauncher run) {
        run.tab("tag_tab_course");
        // The page's view and list may not exist yet, so both are checked before laying out. Six
        // rows are the header, title, two open classes and the system classes.
        run.waitFor(() -> shown(run).getView() != null && shown(run).getView().findViewById(R.id.rlv_course_left) != null
                && laidOut(shown(run).getView().findViewById(R.id.rlv_course_left), 6));
        return shown(run).getView().findViewById(R.id.rlv_course_left);
    }

    static void tapAction(RecyclerView list, int position) {
        // `findViewHolderForAdapterPosition` answers null for a row that is not laid out, so the
        // list must come from `courseList` first.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_course_left_open_action).performClick();
    }

    @Test
    public void aLivingOpenClassPlaysInThePlayerWithItsIds() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        // Position 2 is open class 3002, the living one.
        tapAction(courseList(run), 2);
        assertEquals(duia.living.sdk.core.view.LivingVodActivity.class.getName(), run.nextIntent().getComponent().getClassName());
        // The id is read back from the `LVDataTransfer` singleton, not from the intent.
        assertEquals(3002L, duia.living.sdk.core.helper.jump.LVDataTransfer.getInstance().getLvData().id);
    }

    @Test
    public void loggedOutSubscribingOpensTheLoginScreen() throws Exception {
        FromLauncher run = FromLauncher.start();
        // Picking SKU 0 without logging in leaves the run signed out.
        run.pickSku(0);
        RecyclerView list = courseList(run);
        // Pending work is drained so the list's responses are in before the tap.
        run.drain();
        // Position 3 is open class 3001, whose action button is the subscribe action checked here.
        tapAction(list, 3);
        Intent login = run.nextIntent();
        // The login intent is implicit. It is resolved through the package manager and compared
        // with the login activity's class name.
        assertEquals("duia.duiaapp.login.ui.userlogin.login.view.AccountLoginActivity",
                run.app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
    }

    @Test
    public void theThirdSkuGetsItsSubjectAndTheMeTabShows() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(2);
        // Logging in with index 2 picks the third SKU, id 3, whose subject is 31.
        assertEquals(31L, SkuHelper.getSubjectId(run.main, 3L));
        // Back to the me tab: it resumes logged in and asks for the user's counts of SKU 3.
        run.tab("tag_tab_home");
        run.tab("tag_tab_me");
        run.settle();
        assertTrue(shown(run) instanceof AQbankMeFragment);
        assertEquals("学员501", text(shown(run).getView(), R.id.tv_nickname));
        // The head loads the user's picture.
        Object head = shown(run).getView().findViewById(R.id.iv_head).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The private `model` field is read by reflection to get the requested picture's address.
        // Only its path ending is checked.
        Field model = head.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertTrue(String.valueOf(model.get(head)).endsWith("/img/u501.png"));
    }

    @Test
    public void theNicknameOpensTheUsersInfo() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        shown(run).getView().findViewById(R.id.tv_nickname).performClick();
        Activity info = run.next();
        // The info screen fills in after its request, so the test waits for the student id before
        // checking the other fields.
        run.waitFor(() -> "S2026501".equals(text(info.getWindow().getDecorView(), R.id.tv_sid)));
        assertEquals("学员501", text(info.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("13800000001", text(info.getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void theRecordsListTheUsersHandedInPapersAndOpenTheirReport() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        // A random id ties the report intent to the paper this test hands in.
        String userPaperId = UUID.randomUUID().toString();
        Map<String, Object> paper = new HashMap<>();
        paper.put("userPaperId", userPaperId);
        paper.put("paperId", 1001);
        paper.put("userId", 501);
        paper.put("type", 2);
        paper.put("name", "第一章 练习");
        paper.put("status", 100);
        paper.put("rightCount", 1);
        // Two answered titles with `rightCount` 1 give the row's progress of "1/2".
        paper.put("answers", "[{\"titleId\":1},{\"titleId\":2}]");
        // `blockingFirst` waits for the submit to return before the records screen is opened.
        QbankApiHelper.getApi().submitPaper(paper).blockingFirst();

        shown(run).getView().findViewById(R.id.ll_record).performClick();
        Activity records = run.next();
        RecyclerView list = records.findViewById(R.id.qbank_record_list);
        run.waitFor(() -> laidOut(list, 1));
        // The handed-in paper is read from the last laid-out row.
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals("1/2", text(row, R.id.qbank_item_progress));
        row.performClick();
        Intent report = run.nextIntent();
        // The paper's status of 100 and its id are passed on to the report screen as extras.
        assertEquals(100, report.getIntExtra("QBANK_ANSWER_STATUS", 0));
        assertEquals(userPaperId, report.getStringExtra("QBANK_USER_PAPER_ID"));

        // The home's more menu opens the same records.
        run.tab("tag_tab_home");
        shown(run).getView().findViewById(R.id.qbank_home_more_iv).performClick();
        ((ViewGroup) shadowOf(run.app).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        assertEquals(QbankRecordActivity.class.getName(), run.nextIntent().getComponent().getClassName());
    }

    @Test
    public void theHalfScreenSheetsBuyOpensTheCoursesPayPage() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        run.tab("tag_tab_course");
        run.tab("tag_tab_home");
        Fragment home = shown(run);
        // The half-screen sheet is added as a child fragment of the home, tagged with its class
        // name, after the course tab has been visited. The test waits for it to appear.
        run.waitFor(() -> home.getChildFragmentManager().findFragmentByTag(HalfScreenNotifyFragment.class.getName()) != null);
        Fragment sheet = home.getChildFragmentManager().findFragmentByTag(HalfScreenNotifyFragment.class.getName());
        run.drain();
        sheet.requireView().findViewById(R.id.ssx_course_tv_dialog_notify_jump2pay).performClick();
        // `settle` lets the pay page's address be built before its intent is read.
        run.settle();
        Intent page = run.nextIntent();
        assertEquals(pay.webview.PayWebActivity.class.getName(), page.getComponent().getClassName());
        // 101 is the course of user 501's class type 501, left out of the sheet: 102 comes first.
        assertTrue(page.getStringExtra("url").endsWith("&classId=102"));
    }

    @Test
    public void theOnlineSettingsTurnTheHomesConsultOn() throws Exception {
        FromLauncher run = FromLauncher.start();
        // Waits for the online setting before picking the SKU, so the home is created with the
        // consult icon turned on.
        run.waitFor(() -> "1".equals(OnlineConfig.getInstance().getConfigValue(run.app, "learning_consultant")));
        run.pickSku(0);
        ImageView consult = shown(run).getView().findViewById(R.id.iv_zixun);
        // The icon's drawable is compared by the resource id it was created from.
        assertEquals(R.drawable.nqbank_sy_icon_kf, shadowOf(consult.getDrawable()).getCreatedFromResId());
    }

    static void tapPastPapers(FromLauncher run) {
        View papers = com.evdanix.qbank.ui.list.QbankModuleListsTest.find(shown(run).getView(), "历年真题");
        // The label text has no click listener itself, so the search climbs through its parents to
        // the first view that has one.
        while (!papers.hasOnClickListeners()) {
            papers = (View) papers.getParent();
        }
        papers.performClick();
    }

    /** Logged out, the home's 历年真题 asks for a login; the user logs in there and comes back to home. */
    static void logInFromPastPapers(FromLauncher run, String phone, String password) {
        run.tab("tag_tab_home");
        tapPastPapers(run);
        // The past-papers tap opened the login screen. The user signs in there, and the run
        // returns to the main activity.
        run.signIn(run.next(), phone, password);
        run.backTo(run.main);
    }

    @Test
    public void theHomesPastPapersFollowTheMiniProgramOfTheUserLoggedIn() throws Exception {
        FromLauncher run = FromLauncher.start();
        run.pickSku(0);
        // 501's mini program is open: its past papers go to WeChat.
        logInFromPastPapers(run, "13800000001", "abc12345");
        // Once the logged-in user's mini-program setting has loaded, a tap on past papers takes
        // the mini-program path. With the app missing, that ends in the expected toast.
        run.waitFor(() -> QbankTransferHelper.getInstance().getProvider().isAppletOpen());
        tapPastPapers(run);
        run.waitFor(() -> "微信未安装,请先安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // 501 logs out in the settings, and 502, whose mini program is closed, gets the years.
        run.logOut();
        // After logging out, user 502 logs in the same way. Their setting is closed, so the tap
        // starts the history screen.
        logInFromPastPapers(run, "13800000002", "xyz67890");
        tapPastPapers(run);
        assertEquals(com.evdanix.qbank.ui.list.QbankHistoryActivity.class.getName(), run.startedIntent().getComponent().getClassName());
    }

    @Test
    public void theScanIconAsksForTheCameraAndOpensTheScanner() throws Exception {
        FromLauncher run = FromLauncher.start();
        run.pickSku(0);
        run.tab("tag_tab_me");
        shown(run).getView().findViewById(R.id.iv_sys).performClick();
        // The scan icon first starts a screen that asks for the camera, which is built here so its
        // request can be answered.
        Activity ask = run.open(run.startedIntent());
        // The system asks; the user allows it.
        run.drain();
        // The permission is granted in the shadow application, and the result is then delivered by
        // hand with the request code the screen recorded.
        shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(com.evdanix.qbankapp.appqbank.ui.other.ScanQRCodeActivity.class.getName(), run.startedIntent().getComponent().getClassName());
    }

    @Test
    public void myOrdersOpenTheOrderPageOfTheUser() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        // Fixing the device id makes the order address's `deviceId` parameter predictable.
        Settings.Secure.putString(run.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        shown(run).getView().findViewById(R.id.ll_order).performClick();
        Intent orders = run.nextIntent();
        assertEquals(pay.webview.PayWebActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("46", orders.getStringExtra("urlType"));
        // The address carries the app type, the user's token and the device id set above.
        assertTrue(orders.getStringExtra("url").endsWith("wap/46?appType=1&token=t501&deviceId=a1b2c3d4"));
    }

    @Test
    public void downloadsPausedWithoutANetworkGoOnWhenItComesBack() throws Exception {
        FromLauncher run = FromLauncher.start();
        ConnectivityManager cm = (ConnectivityManager) run.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        DuiaDownManager.getInstance().addTaskSimple(30, "/offline/courseware/mock_7.pdf", "会计");
        // The task is looked up by the file name taken from the added path.
        DownTaskEntity task = DuiaDownData.getDownTasks().get("mock_7.pdf");
        // Clearing the active network and broadcasting the change leads the download code to set
        // the task's status to 300.
        shadowOf(cm).setActiveNetworkInfo(null);
        run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run.waitFor(() -> task.getStatus() == 300);
        // A connected Wi-Fi network is then reported, and the task's status moves to 400.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        run.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run.waitFor(() -> task.getStatus() == 400);
    }
}
