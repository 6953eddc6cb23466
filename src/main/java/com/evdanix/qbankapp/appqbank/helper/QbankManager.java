package com.evdanix.qbankapp.appqbank.helper;

/** State the shell's pages share: the page the course tab shows. */
public class QbankManager {
    private static final QbankManager INSTANCE = new QbankManager();
    private int coursePageIndex;

    public static QbankManager getInstance() {
        return INSTANCE;
    }

    public int getCoursePageIndex() {
        return coursePageIndex;
    }

    public void setCoursePageIndex(int index) {
        this.coursePageIndex = index;
    }
}
