/*
 * Stand-in for com.megvii.livenesslib.LivenessActivity (the liveness SDK's camera screen, not
 * served): there is no camera here, so no face is seen and the check answers that it failed,
 * with no images, as the SDK does when no live face was found.
 */
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("result", "{\"result\":\"no face\"}"));
        finish();
    }
}
