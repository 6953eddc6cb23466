/*
 * A random UUID is made on the first call and stored in the private login_config preferences, and
 * later calls return the stored one.
 */
package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device's id for the login servers: made once, then kept. */
public class LoginConfigHelper {
    /**
     * Synchronized so that two first calls can't each store a different id.
     */
    public static synchronized String initAndGetUniqueId() {
        SharedPreferences prefs = AppContext.getContext().getSharedPreferences("login_config", Context.MODE_PRIVATE);
        String id = prefs.getString("uniqueId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uniqueId", id).apply();
        }
        return id;
    }
}
