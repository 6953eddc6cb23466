package com.evdanix.ai_class.event;

/** The class's lessons should be loaded again (after homework or an upgrade was opened). */
public class RefreshCourseListEvent {
    private final boolean refresh;

    public RefreshCourseListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
