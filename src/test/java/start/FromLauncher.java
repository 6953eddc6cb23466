package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.ui_new.rollcard.view.RollForClassActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * The job tests' way in, as a user goes: the launcher activity from the manifest, a SKU picked in
 * its drawer, a login from the me tab's head with an account of stubs/server; then taps, and the
 * screens that they start are built from the intents that the program sent.
 */
public final class FromLauncher {

    public final Application app = RuntimeEnvironment.getApplication();
    public Activity main;
    private final java.util.Map<Activity, ActivityController<? extends Activity>> screens = new java.util.HashMap<>();

    /** Starts the server stand-in and the launcher activity, with fresh utilcode preferences. */
    public static FromLauncher start() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field cache = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        FromLauncher run = new FromLauncher();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(run.app.getPackageName());
        String first = run.app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        launcher.setClassName(run.app, first);
        run.main = Robolectric.buildActivity(Class.forName(first).asSubclass(Activity.class), launcher).setup().get();
        run.settle();
        return run;
    }

    /**
     * Starts the program on the server stand-in as its data files have it, picks the drawer's SKU
     * row and logs in as 13800000001 / abc12345.
     */
    public static FromLauncher loggedIn(int skuRow) throws Exception {
        StubServer.start().reset();
        FromLauncher run = start();
        run.pickSku(skuRow);
        run.logIn("13800000001", "abc12345");
        return run;
    }

    /** Runs the main looper a while, as the requests to the server stand-in come back. */
    public void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Runs the main looper until the condition holds. */
    public void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /** Taps the row of the SKU drawer, as a new user does. */
    public void pickSku(int row) {
        RecyclerView skus = main.findViewById(R.id.aqbank_navigation_rv_skus);
        waitFor(() -> {
            skus.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            skus.layout(0, 0, 800, 1600);
            return skus.getChildCount() > row;
        });
        skus.getChildAt(row).performClick();
        settle();
        drain();
    }

    /** Taps the main screen's tab with this tag: tag_tab_home, tag_tab_course, tag_tab_me. */
    public void tab(String tag) {
        main.getWindow().getDecorView().findViewWithTag(tag).performClick();
        settle();
    }

    /** Logs in through the me tab's head and the login screen that it opens. */
    public void logIn(String phone, String password) {
        tab("tag_tab_me");
        main.findViewById(R.id.iv_head).performClick();
        settle();
        Activity login = next();
        ((EditText) login.findViewById(R.id.et_accont_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_account_pwd)).setText(password);
        login.findViewById(R.id.tv_account_read_hint1).performClick();
        login.findViewById(R.id.btn_login_pwd).performClick();
        waitFor(login::isFinishing);
        assertTrue("not logged in", AccountManager.isLogin());
        drain();
        settle();
    }

    /** Builds the next screen that the program started, from its intent. */
    public Activity next() {
        Intent intent = nextIntent();
        assertTrue("no screen was started", intent != null);
        return open(intent);
    }

    /** The intent of the next screen that the program started, or null. */
    public Intent nextIntent() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The intent of the next screen that the program starts, once it has started one. */
    public Intent startedIntent() {
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = nextIntent()) != null);
        return started[0];
    }

    /** Builds the screen that this intent names and lets its requests come back. */
    public Activity open(Intent intent) {
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.put(screen.get(), screen);
            settle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no class " + intent.getComponent(), e);
        }
    }

    /**
     * Fills in and saves the roll card that a class home of user 501 opens first (501's card has no
     * course basics until it is saved), then goes back to the class home, which checks it again.
     */
    public void fillRollCard(Activity home) {
        saveRollCard();
        back(home);
    }

    /** Brings the screen back to the front, as when the screens over it finish. */
    public void back(Activity screen) {
        screens.get(screen).pause().stop().restart().resume();
        settle();
    }

    /** Fills in and saves the roll card that the program opened. */
    public void saveRollCard() {
        Intent asked = startedIntent();
        assertEquals(RollForClassActivity.class.getName(), asked.getComponent().getClassName());
        Activity card = open(asked);
        waitFor(() -> ((TextView) card.findViewById(com.evdanix.ai_class.R.id.tv_student_num)).length() > 0);
        ((EditText) card.findViewById(com.evdanix.ai_class.R.id.et_name)).setText("张三");
        pick(card, com.evdanix.ai_class.R.id.bg_basics, "有一定基础");
        pick(card, com.evdanix.ai_class.R.id.bg_recommend, "不需要");
        card.findViewById(com.evdanix.ai_class.R.id.tv_save).performClick();
        waitFor(card::isFinishing);
    }

    /** Taps the row that opens a picker, then the picker's option. */
    public static void pick(Activity activity, int rowId, String option) {
        activity.findViewById(rowId).performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the screens started so far. */
    public void drain() {
        while (nextIntent() != null) {
            // dropped
        }
    }
}
