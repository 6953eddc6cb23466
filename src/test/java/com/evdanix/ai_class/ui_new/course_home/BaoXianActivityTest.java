/*
 * Opens the page with the intent IntentHelper builds for code 61552, adds the extras of an insured
 * class, and then drives the page through its Flutter method channel the way the Dart side would.
 * callFromDart delivers a MethodCall to the cached engine's executor and returns a Reply that
 * records the page's answer. The tests check that the page reports the class and the user, that a
 * playback request starts the recording screen with the lesson's data, and that a service call
 * with no network shows the error toast and starts nothing. Both tests call open() before any
 * channel call.
 */
package com.evdanix.ai_class.ui_new.course_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.IntentHelper;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.LivingVodActivity;
import server.StubServer;

/** The insurance page, opened with the intent the class home builds for an insured class. */
@RunWith(RobolectricTestRunner.class)
public class BaoXianActivityTest {

    /**
     * The application is taken once per test instance and serves for init, package lookup,
     * connectivity and started-activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(app);
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    private BaoXianActivity open() {
        ClassListBean bean = new ClassListBean();
        bean.setClassId(9301);
        bean.setClassStudentId(7001);
        bean.setClassTypeId(301);
        bean.setSkuId(1);
        bean.setClassTypeTitle("保险班");
        bean.setHasService(1);
        // IntentHelper builds the base intent from code 61552. The extras below carry the class,
        // the insurance and the claim state.
        Intent intent = IntentHelper.createIntent(61552, null);
        intent.putExtra("projectType", 1);
        intent.putExtra("classType", 2);
        intent.putExtra("insureId", 15);
        intent.putExtra("periodId", 3);
        intent.putExtra("skuId", 1);
        intent.putExtra("classStudentId", 7001);
        intent.putExtra("classId", 9301);
        intent.putExtra("claimStatus", 0);
        intent.putExtra("classListBean", bean);
        // The intent is resolved with flags 0 before the activity is built, so an intent that
        // leads to another page fails here.
        ResolveInfo page = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(BaoXianActivity.class.getName(), page.activityInfo.name);
        return Robolectric.buildActivity(BaoXianActivity.class, intent).setup().get();
    }

    /** What the Dart side's call gets back. */
    private static final class Reply implements MethodChannel.Result {
        /**
         * Holds the last outcome. A success keeps the result itself, while an error or
         * notImplemented becomes a string, so a test can tell them apart by value.
         */
        Object value;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // Only the error code is kept, after an "error " prefix. The message and the details
            // are dropped.
            value = "error " + errorCode;
        }

        @Override
        public void notImplemented() {
            value = "not implemented";
        }
    }

    private static Reply callFromDart(String method, String arguments) {
        Reply reply = new Reply();
        // The engine is fetched from FlutterEngineCache by id, and the call goes out on the page's
        // channel with the arguments as a plain string.
        boolean delivered = FlutterEngineCache.getInstance().get("duia_baoxian_xn").getDartExecutor()
                .deliverFromDart("com.evdanix.baoxian/bxChannel", new MethodCall(method, arguments), reply);
        // deliverFromDart returns false when no handler took the message on that channel, and the
        // test fails in that case.
        assertTrue(delivered);
        return reply;
    }

    @Test
    public void thePageGetsItsInsuranceAndPlaysALessonsRecording() throws Exception {
        open();
        // The reply is JSON text. Its classId, insureId and classTypeId must match the extras and
        // the bean from open(): 9301, 15 and 301.
        JSONObject info = JSON.parseObject((String) callFromDart("initBaoxianInfo", null).value);
        assertEquals(9301, info.getIntValue("classId"));
        assertEquals(15, info.getIntValue("insureId"));
        assertEquals(301, info.getIntValue("classTypeId"));
        // getUserInfo has to report user 501, the id logged in during setUp.
        assertEquals(501, JSON.parseObject((String) callFromDart("getUserInfo", null).value).getIntValue("userId"));

        // The arguments name lesson 41 as a JSON string, the same form the Dart side would send.
        callFromDart("jumpPlayback", "{\"classCourseId\":41}");
        android.content.Intent started = null;
        // The recording screen starts after background work, so this polls up to 150 times. Each
        // round sleeps 20 ms and idles the main looper, about 3 seconds at most. started stays
        // null if nothing starts.
        for (int i = 0; i < 150 && (started = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LivingVodActivity.class.getName(), started.getComponent().getClassName());
        // LVDataTransfer holds the lesson data handed to the recording screen. Its id must be the
        // requested 41, and its title must be that lesson's name.
        assertEquals(41, LVDataTransfer.getInstance().getLvData().id);
        assertEquals("第一讲 课程介绍", LVDataTransfer.getInstance().getLvData().title);
    }

    @Test
    public void theTeachingServiceNeedsTheNetwork() {
        BaoXianActivity page = open();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next channel call run with no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        callFromDart("jumpBusinessPointsQQ", null);
        assertEquals(page.getString(com.evdanix.ai_class.R.string.ai_str_duia_d_net_error_tip), ShadowToast.getTextOfLatestToast());
        // No started activity on the page shows that the offline call opened nothing.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
