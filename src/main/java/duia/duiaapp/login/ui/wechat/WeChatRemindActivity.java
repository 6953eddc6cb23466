/*
 * Shows one TextView holding a fixed label as the screen's whole content, built in code with no
 * layout resource.
 */
package duia.duiaapp.login.ui.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** How to get study reminders through WeChat. */
public class WeChatRemindActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("微信通知");
        setContentView(text);
    }
}
