// Stand-in for the carrier one-tap login SDK's screen LoginAuthActivity (no registry serves the SDK): a plain activity.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
