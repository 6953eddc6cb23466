/*
 * Shows only a TextView reading 消息设置 as the whole screen.
 */
package com.evdanix.qbankapp.appqbank.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The settings page: 消息设置. */
public class AQbankMsgSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("消息设置");
        // The text view becomes the root view; no layout resource is inflated.
        setContentView(title);
    }
}
