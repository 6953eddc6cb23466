package duia.living.sdk.chat.tools;

/** The chat's helpers. */
public class ChatUtils {
    /** The message as the chat shows it: its rich text as plain text. */
    public static DuiaChatMessage chatTransform(DuiaChatMessage message) {
        String text = message.getStrRich() == null ? "" : message.getStrRich().replaceAll("<[^>]*>", "").trim();
        message.setStrText(text);
        return message;
    }
}
