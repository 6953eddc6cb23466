package download.core.net.config;

/** The user's answer about downloading on a mobile network: asked (1 yes, 2 no) and allowed (1). */
public class NetConfig {
    public static int netDialogState;
    public static int netAllowFlag;
}
