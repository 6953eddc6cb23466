// Stand-in for the carrier one-tap login SDK's screen OAuthActivity (repackaged copy) (no registry serves the SDK): a plain activity.
package duia.cmic.sso.sdk.activity;

import android.app.Activity;

public class OAuthActivity extends Activity {
}
