package duia.living.sdk.chat.tools;

/** The live chat's marks: the one a VIP user's name carries in the room. */
public class ChatResourceManager {
    public static final String VIP = "[VIP]";
}
