package duia.living.sdk.record.chat.kit;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/** The replay's chat: the messages reached so far go to the chat list and the bullet chat while it plays. */
public class RecordChatPoolManager {
    private RecordChatHandlerMsgCallback callback;
    private RecordViewBuilder.ChatViewManager viewManager;
    private final List<DuiaChatMessage> shown = new ArrayList<>();
    /** 0 playing, -1 paused. */
    private int recordState;

    public void doFirstComming(RecordChatHandlerMsgCallback callback, RecordViewBuilder.ChatViewManager viewManager) {
        this.callback = callback;
        this.viewManager = viewManager;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    /** Shows a message the replay reached; false while paused, when it is not shown. */
    public boolean add(DuiaChatMessage message) {
        if (recordState != 0) return false;
        shown.add(message);
        if (viewManager != null) viewManager.addMessage(message);
        if (callback != null) callback.doPlayDanmu(message);
        return true;
    }

    /** A seek: the chat starts again from the new position. */
    public void clear() {
        shown.clear();
        if (viewManager != null) viewManager.clear();
        if (callback != null) callback.resetuiBySeek();
    }

    public List<DuiaChatMessage> getShown() {
        return shown;
    }

    public void destroy() {
        shown.clear();
        callback = null;
        viewManager = null;
    }
}
