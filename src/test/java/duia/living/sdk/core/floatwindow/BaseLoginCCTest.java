/*
 * A new BaseLoginCC is built after each login change, so each token read reflects the current
 * AccountManager state. Logged out gives an empty token. Users 7 and 8 each get a non-empty token,
 * and the two differ.
 */
package duia.living.sdk.core.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.evdanix.frame.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The player's viewer token: none when logged out, one per user otherwise. */
@RunWith(RobolectricTestRunner.class)
public class BaseLoginCCTest {

    @Test
    public void tokenOnlyForALoggedInUser() {
        AccountManager.logout();
        assertEquals("", new BaseLoginCC().getViewerToken());
        AccountManager.login(7, "学员七", "", Collections.emptySet());
        // User 7's token is kept before logging in as 8, so the two can be compared.
        String seven = new BaseLoginCC().getViewerToken();
        AccountManager.login(8, "学员八", "", Collections.emptySet());
        assertNotEquals("", seven);
        assertNotEquals(seven, new BaseLoginCC().getViewerToken());
    }
}
