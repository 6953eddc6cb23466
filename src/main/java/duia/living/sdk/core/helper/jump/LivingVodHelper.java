package duia.living.sdk.core.helper.jump;

import android.content.Context;

/** Opens a lesson in the live module. */
public class LivingVodHelper {
    /** Puts the recorded lesson in the room; the open replay plays it (the room stays open). */
    public static void jumpLivingHuiFang(Context context, LivingVodBean lesson, boolean newRoom) {
        LVDataTransfer.getInstance().setLvData(lesson);
    }
}
