/*
 * Forwards a chat message's sender and text to the bullet chat control.
 */
package duia.living.sdk.living.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.view.control.danmu.DanmuControl;

/** Sends a chat message to the bullet chat. */
public class DanmuUtil {
    public static void danmu(DuiaChatMessage message, DanmuControl control) {
        // Messages with no text, null or empty, are dropped and never reach the control.
        if (message.getStrText() == null || message.getStrText().isEmpty()) return;
        control.addDanmu(message.getSendName(), message.getStrText());
    }
}
