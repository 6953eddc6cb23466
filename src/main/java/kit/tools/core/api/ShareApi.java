/*
 * Posts the exam's id and the user id from AccountManager to the mock-share report endpoint; the
 * callbacks do nothing, so the caller learns nothing of the outcome.
 */
package kit.tools.core.api;

import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.HashMap;
import java.util.Map;

/** Counts the shares of an open mock exam on the server. */
public class ShareApi {
    public void reportShare(int openMockExamId) {
        Map<String, String> params = new HashMap<>();
        params.put("openMockExamId", String.valueOf(openMockExamId));
        // The user id goes as a string like the exam id, since the map holds only strings.
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        AQbankHttp.post("/mock/share/report", params, Object.class, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel<?> model) {
            }
        });
    }
}
