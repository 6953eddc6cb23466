// Stands in for the liveness SDK's action check screen: there is no camera here, so it ends at once.
package com.megvii.lv5.sdk.detect.action;

import android.app.Activity;
import android.os.Bundle;

public class ActionLivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
