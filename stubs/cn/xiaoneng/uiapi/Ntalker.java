// Stands in for the Xiaoneng chat SDK's entry object: keeps the unread message listener; with no
// chat service no message ever arrives, so it is never called.
package cn.xiaoneng.uiapi;

public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    private OnUnreadmsgListener unreadListener;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    public void setOnUnreadmsgListener(OnUnreadmsgListener listener) {
        unreadListener = listener;
    }
}
