package duia.living.sdk.core.helper.keep;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the app alive while a replay plays in the background. */
public class PlayerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
