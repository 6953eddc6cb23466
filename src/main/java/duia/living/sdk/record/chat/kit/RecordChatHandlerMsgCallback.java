package duia.living.sdk.record.chat.kit;

import duia.living.sdk.chat.tools.DuiaChatMessage;

/** Told each chat message the replay reaches, and when a seek cleared the chat. */
public interface RecordChatHandlerMsgCallback {
    void doPlayDanmu(DuiaChatMessage danmu);

    void resetuiBySeek();
}
