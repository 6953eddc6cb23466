/*
 * Starts the program's launcher activity under Robolectric and prints the visible texts of its
 * first screen. The launcher activity is found by asking the package manager for the main launcher
 * intent, not by naming a class. The activity is built and driven to the resumed state, and the
 * main looper is run while background replies arrive. The view tree is then walked from the decor
 * view, depth first.
 */
package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * Starts the program as Android would, under Robolectric: the Application from the manifest, then
 * the launcher activity, with stubs/server answering; prints the texts that the first screen shows.
 * README: mvn -B -q test -Dtest=StartProgramTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgramTest {

    @Test
    public void startsToTheFirstScreen() throws Exception {
        // Started before the activity is built, so the requests the first screen sends during
        // setup have something to answer them.
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Only the first resolved activity is used, so with several launcher activities the others
        // are never started.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        assertFalse("no launcher activity in the manifest", found.isEmpty());
        // asSubclass throws ClassCastException if the named class is not an Activity, which fails
        // the test.
        Class<? extends Activity> first =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        // setup() runs create, start, postCreate, resume and makes the activity visible, so the
        // first screen's views exist afterwards.
        Activity activity = Robolectric.buildActivity(first, launcher).setup().get();
        // The first screen's requests to the server stand-in answer on background threads.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 100 ms give background replies about two seconds, and each
            // idleMainLooper runs the main-thread work they have posted by then.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);

        System.out.println("First screen: " + first.getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // This is the only check after setup; the printed texts are for reading and are not
        // compared with anything.
        assertNotNull(activity.getWindow().getDecorView());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are listed; empty texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Children are visited in index order, so texts print in pre-order of the tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
