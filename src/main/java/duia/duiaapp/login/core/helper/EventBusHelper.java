package duia.duiaapp.login.core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * Static wrappers over the default EventBus, used by DActivity.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().b(subscriber)) {
            EventBus.getDefault().a(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().c(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().d(event);
    }
}
