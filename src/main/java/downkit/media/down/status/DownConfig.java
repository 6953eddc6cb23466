package downkit.media.down.status;

/** Whether recordings may download on a mobile network (1 yes), and the user's answer (1 go on, 2 stop). */
public class DownConfig {
    public static int mobileDataAllowed;
    public static int mobileDataChoice;
}
