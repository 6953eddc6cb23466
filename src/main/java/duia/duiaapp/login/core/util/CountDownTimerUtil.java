package duia.duiaapp.login.core.util;

/** The countdown after a code was sent, shared by the login screens: seconds left of it. */
public class CountDownTimerUtil {
    private static long end;

    public static void Start(int seconds) {
        end = System.currentTimeMillis() + seconds * 1000L;
    }

    /** Seconds left, 0 when the countdown is over. */
    public static int getCurrentTime() {
        long left = end - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }
}
