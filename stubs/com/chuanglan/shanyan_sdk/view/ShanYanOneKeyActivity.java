// Stand-in for the carrier one-tap login SDK's screen ShanYanOneKeyActivity (no registry serves the SDK): a plain activity.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
