/*
 * Stand-in for the Meiqia chat SDK's conversation screen; here an empty screen.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

public class MQConversationActivity extends Activity {
}
