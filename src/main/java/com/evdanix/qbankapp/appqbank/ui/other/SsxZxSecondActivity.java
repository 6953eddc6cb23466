/*
 * Shows only a TextView reading 学习顾问 as the whole screen.
 */
package com.evdanix.qbankapp.appqbank.ui.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The 学习顾问 screen. */
public class SsxZxSecondActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("学习顾问");
        // The text view becomes the root view; no layout resource is inflated.
        setContentView(title);
    }
}
