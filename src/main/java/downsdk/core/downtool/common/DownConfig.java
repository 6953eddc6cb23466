package downsdk.core.downtool.common;

/**
 * The download queue's settings: how many run at once, whether a mobile network may be used (1 yes)
 * and the user's answer to the mobile-data question (1 go on, 2 stop), and whether to start by itself.
 */
public class DownConfig {
    public static int downCount;
    public static int maxDownCount = 2;
    public static int mobileDownChoice;
    public static int mobileNetSwitch;
    public static int autoStartDown = 1;
}
