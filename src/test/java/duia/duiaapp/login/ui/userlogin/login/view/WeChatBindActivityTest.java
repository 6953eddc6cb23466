/*
 * Opens the WeChat bind report with the extras the balance screen sends when the WeChat is bound
 * to another account. With the ids present, the report shows the failure, the masked bound account
 * and the current user's nickname. Changing the bind asks the server and turns the page into a
 * success page. Without a union id the screen closes during setup.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.frame.AccountManager;
import com.evdanix.qbankapp.appqbank.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import server.StubServer;

/** The WeChat bind report, opened as the balance screen opens it when the WeChat is bound elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindActivityTest {

    @Before
    public void setUp() throws Exception {
        // User 501 is logged in first, since the report shows the current login's nickname and the
        // change request acts for that user.
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
    }

    /**
     * Same polling as elsewhere: up to 250 passes of 20 ms looper time plus a 20 ms sleep, then a
     * final idle and an assert.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition never held", condition.getAsBoolean());
    }

    /**
     * The bean names the account that already holds the WeChat. A null unionId gives the case
     * where the ids are missing.
     */
    private Intent fromBalance(String unionId) {
        WeChatBindResultDataBean bound = new WeChatBindResultDataBean();
        bound.setAccount("13800000002");
        bound.setNickName("学员502");
        return new Intent(RuntimeEnvironment.getApplication(), WeChatBindActivity.class)
                .putExtra(WeChatBindActivity.originExtraValue, "integral")
                .putExtra(WeChatBindActivity.unionIdExtra, unionId)
                .putExtra(WeChatBindActivity.openIdExtra, "open-1")
                .putExtra(WeChatBindActivity.wechatNickNameExtra, "小微")
                .putExtra(WeChatBindActivity.dataBeanExtra, bound);
    }

    private static String text(WeChatBindActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theWeChatBoundElsewhereIsMovedToTheUser() throws Exception {
        WeChatBindActivity bind = Robolectric.buildActivity(WeChatBindActivity.class, fromBalance("union-1")).setup().get();
        assertEquals("绑定失败", text(bind, R.id.login_title_wechat_bind_report));
        // The subtitle takes the WeChat nickname from the wechatNickNameExtra extra.
        assertEquals("当前微信号已被小微绑定到其他账号", text(bind, R.id.login_tv_bind_info_subtitle));
        // The bound account shows its middle four digits as stars.
        assertEquals("138****0002", text(bind, R.id.login_tv_current_bind_login_account));
        // This nickname comes from AccountManager, not from the bean.
        assertEquals("学员501", text(bind, R.id.login_tv_current_login_nick_name));

        bind.findViewById(R.id.login_tv_bind_report_change_bind).performClick();
        // The title changes only after the server's reply to the change request.
        waitFor(() -> "更改绑定成功".equals(text(bind, R.id.login_title_wechat_bind_report)));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.login_tv_bind_report_back).getVisibility());
        // On success the back button shows and the current-bind block is hidden.
        assertEquals(View.GONE, bind.findViewById(R.id.login_cl_current_bind).getVisibility());
    }

    @Test
    public void withoutTheWeChatIdsTheReportCloses() {
        WeChatBindActivity bind = Robolectric.buildActivity(WeChatBindActivity.class, fromBalance(null)).setup().get();
        // With a null union id the screen finishes itself during setup.
        assertTrue(bind.isFinishing());
    }
}
