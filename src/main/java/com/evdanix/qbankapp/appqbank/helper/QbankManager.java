package com.evdanix.qbankapp.appqbank.helper;

/** State the shell's pages share: the page the course tab shows. */
public class QbankManager {
    private static final QbankManager INSTANCE = new QbankManager();
    private int coursePageIndex;
    private int selectedTab;

    public static QbankManager getInstance() {
        return INSTANCE;
    }

    public int getCoursePageIndex() {
        return coursePageIndex;
    }

    /** The main screen's tab asked for last: 0 the question bank, 1 the courses. */
    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int tab) {
        this.selectedTab = tab;
    }

    public void setCoursePageIndex(int index) {
        this.coursePageIndex = index;
    }
}
