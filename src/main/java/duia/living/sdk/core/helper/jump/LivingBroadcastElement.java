package duia.living.sdk.core.helper.jump;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The broadcasts a live room sends to the app around it. */
public class LivingBroadcastElement {
    /** Tells the app that the room left for the user's balance. */
    public static void sendToUserBalanceBroadcast(Context context) {
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(context.getPackageName() + ".living.toUserBalance"));
    }
}
