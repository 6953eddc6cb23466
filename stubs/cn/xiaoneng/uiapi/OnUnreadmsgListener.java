// Stands in for the Xiaoneng chat SDK's unread message listener.
package cn.xiaoneng.uiapi;

public interface OnUnreadmsgListener {

    void onUnReadMsg(String settingId, String userName, String content, int count);
}
