package com.evdanix.notice.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The message centre: the messages received for this app. */
public class AdNotifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("消息通知");
        setContentView(title);
    }
}
