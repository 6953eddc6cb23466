/*
 * Shows only a TextView reading 扫一扫 as the whole screen.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The 扫一扫 screen. */
public class ScanQRCodeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("扫一扫");
        // The text view becomes the root view; no layout resource is inflated.
        setContentView(title);
    }
}
