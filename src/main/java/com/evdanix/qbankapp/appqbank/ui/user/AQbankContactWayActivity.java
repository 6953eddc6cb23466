/*
 * Shows only a TextView reading 联系方式 as the whole screen.
 */
package com.evdanix.qbankapp.appqbank.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The settings page: 联系方式. */
public class AQbankContactWayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("联系方式");
        // The text view becomes the root view; no layout resource is inflated.
        setContentView(title);
    }
}
