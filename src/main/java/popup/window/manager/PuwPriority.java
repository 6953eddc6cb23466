package popup.window.manager;

/** Priorities of the popups a page queues; the higher shows first. */
public enum PuwPriority {
    IMPORTANCE_NOTIFY(900),
    NEW_USER_FULI(800),
    OPEN_LIVE_ALERT(700);

    private final int mPriority;

    PuwPriority(int priority) {
        this.mPriority = priority;
    }

    public int getmPriority() {
        return mPriority;
    }
}
