/*
 * Checks what the application's onCreate sets up. It stores the static instance, gives the helper
 * the application and installs the crash reporter as the default handler. It also sets the saved
 * user id from the "is_login" flag and the stored user row. The login tests seed preferences and
 * the database, then call onCreate again on the already created application.
 */
package com.example.duia.olqbank.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evdanix.kj.kjb.session.KjbSession;
import com.evdanix.kj.kjb.util.KjbUserUtil;
import com.evdanix.reportcrash.CrashReporter;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.utils.PreferenceUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoftApplicationTest {

    /**
     * Robolectric has already created the application and run its onCreate before each test, so
     * the cast yields that instance.
     */
    private final SoftApplication app = (SoftApplication) RuntimeEnvironment.getApplication();

    @Test
    public void theProgramStartsWithItsHelpersSetGoing() {
        assertSame(app, SoftApplication.instance);
        assertSame(app, ApplicationHelper.getApplication());
        assertSame(CrashReporter.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void aStoredLoginGivesTheSessionItsUserId() throws Exception {
        PreferenceUtil2.putBoolean(app, "is_login", true);
        Users user = new Users();
        user.setId(4242);
        UserInfo_DB.getDB(app).saveOrUpdate(user);
        // Reset to 0 so that 4242 afterwards can only come from onCreate reading the stored row.
        KjbSession.setUserId(0);

        app.onCreate();

        assertEquals(4242, KjbSession.getUserId());
        assertEquals(4242, KjbUserUtil.getUserId(app));
    }

    @Test
    public void aStoredLoginWithoutAUserRowStillStarts() {
        PreferenceUtil2.putBoolean(app, "is_login", true);
        KjbUserUtil.saveUserId(app, 7);

        app.onCreate();

        // The flag is set but no user row exists, so the saved 7 becomes 0 and start-up goes on.
        assertEquals(0, KjbUserUtil.getUserId(app));
    }

    @Test
    public void noLoginClearsTheSavedUserId() {
        KjbUserUtil.saveUserId(app, 7);

        app.onCreate();

        // No is_login flag is set here, so the previously saved 7 is cleared to 0.
        assertEquals(0, KjbUserUtil.getUserId(app));
    }
}
