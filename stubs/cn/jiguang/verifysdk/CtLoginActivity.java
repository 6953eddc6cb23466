// Stand-in for the carrier one-tap login SDK's screen CtLoginActivity (no registry serves the SDK): a plain activity.
package cn.jiguang.verifysdk;

import android.app.Activity;

public class CtLoginActivity extends Activity {
}
