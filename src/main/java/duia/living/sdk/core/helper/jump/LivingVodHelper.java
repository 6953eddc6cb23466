package duia.living.sdk.core.helper.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import duia.living.sdk.core.view.LivingVodActivity;

/** Opens a lesson in the live module. */
public class LivingVodHelper {
    /** Opens the player screen on the lesson: its live room (action 1) or its recording. */
    public static void jumpLivingSDK(Context context, LivingVodBean lesson) {
        LVDataTransfer.getInstance().setLvData(lesson);
        Intent intent = new Intent(context, LivingVodActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Puts the recorded lesson in the room; the open replay plays it (the room stays open). */
    public static void jumpLivingHuiFang(Context context, LivingVodBean lesson, boolean newRoom) {
        LVDataTransfer.getInstance().setLvData(lesson);
    }
}
