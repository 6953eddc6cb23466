/*
 * Checks that the class exchange page runs window.Hybrid.exchangeCourse() in its web page after a
 * pause and resume, but only when the page first posted a message of type 10 through the supportJs
 * bridge. open starts the activity with a url extra. web and find locate the WebView's shadow,
 * from which the bridge object and the last evaluated script are read. pageSays pushes raw JSON
 * through the bridge and drains the main looper, so the message is handled before the pause and
 * resume.
 */
package com.evdanix.ai_class.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.waplogin.BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

/** The class exchange page: after the page sent the user to a points task, coming back tells the page. */
@RunWith(RobolectricTestRunner.class)
public class ClassChangeWebActivityTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private ActivityController<ClassChangeWebActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassChangeWebActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/wap/class/change");
        return Robolectric.buildActivity(ClassChangeWebActivity.class, intent).setup();
    }

    private static ShadowWebView web(ClassChangeWebActivity activity) {
        return shadowOf(find(activity.getWindow().getDecorView()));
    }

    private static WebView find(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The bridge is looked up by the name the activity registered it under and cast to
     * BaseWebViewActivity.PageBridge. postMessage takes the JSON text unparsed.
     */
    private static void pageSays(ClassChangeWebActivity activity, String message) {
        ((BaseWebViewActivity.PageBridge) web(activity).getJavascriptInterface("supportJs")).postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void comingBackFromTheTaskTellsThePage() {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        ActivityController<ClassChangeWebActivity> page = open();
        pageSays(page.get(), "{\"type\":10}");
        // Pausing and then resuming is the trip to the task and back; the script is expected to be
        // evaluated on the resume.
        page.pause().resume();
        assertEquals("window.Hybrid.exchangeCourse()", web(page.get()).getLastEvaluatedJavascript());
    }

    @Test
    public void anotherMessageLeavesThePageAlone() {
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        ActivityController<ClassChangeWebActivity> page = open();
        pageSays(page.get(), "{\"type\":3}");
        page.pause().resume();
        // After a type 3 message the resume evaluates no script, so the last evaluated script
        // stays null.
        assertNull(web(page.get()).getLastEvaluatedJavascript());
    }
}
