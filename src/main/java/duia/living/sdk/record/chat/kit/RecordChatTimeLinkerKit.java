/*
 * Offers the chat pool every message whose time, from the index-aligned times list, falls after
 * the last linked position and at or before the new one; a seek or a backward jump clears the pool
 * and starts over.
 */
package duia.living.sdk.record.chat.kit;

import java.util.List;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.record.play.contract.Contract;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;

/** Links the replay's position to its chat: each message whose millisecond is reached is shown once. */
public class RecordChatTimeLinkerKit {
    private final RecordChatPoolManager poolManager;
    /**
     * -1 means nothing linked yet, so a message at time 0 still passes the time > linkedUpTo test.
     */
    private long linkedUpTo = -1;

    public RecordChatTimeLinkerKit(RecordChatPoolManager poolManager) {
        this.poolManager = poolManager;
    }

    public void linkChatMessage(long position, Contract.PlayModel model, RecordDataBuilder dataBuilder,
                                List<DuiaChatMessage> messages, List<String> times) {
        if (messages == null || times == null) return;
        if (model == Contract.PlayModel.PLAY_SEEKTOUCH || position < linkedUpTo) {
            poolManager.clear();
            linkedUpTo = -1;
        }
        boolean shown = true;
        for (int i = 0; i < messages.size() && i < times.size(); i++) {
            long time = Long.parseLong(times.get(i));
            if (time > linkedUpTo && time <= position) {
                // add runs before && so every message in range is offered even after a refusal.
                // E.g. linked 5000, position 6000, times 5500, 6000, 6200: the first two are
                // added, 6200 waits.
                shown = poolManager.add(messages.get(i)) && shown;
            }
        }
        // When the pool refused any message, as while paused, linkedUpTo stays so the same range
        // is offered again on the next call.
        if (shown) linkedUpTo = position;
        if (dataBuilder != null) dataBuilder.setPosition(position);
    }
}
