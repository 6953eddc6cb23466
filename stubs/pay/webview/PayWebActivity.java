/*
 * Stand-in for the payment SDK's PayWebActivity (pay.webview): the page that shows orders and
 * payment; here an empty screen, as no payment can be made (the purchase state stays unpaid).
 */
package pay.webview;

import android.app.Activity;

public class PayWebActivity extends Activity {
}
