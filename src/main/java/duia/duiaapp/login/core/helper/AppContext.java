package duia.duiaapp.login.core.helper;

import android.app.Application;
import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationHelper;

/** The running application, as the shell set it at the start. */
public class AppContext {
    public static Application get() {
        return ApplicationHelper.getApplication();
    }

    public static Context getContext() {
        return ApplicationHelper.getContext();
    }
}
