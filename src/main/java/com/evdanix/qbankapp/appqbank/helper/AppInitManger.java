package com.evdanix.qbankapp.appqbank.helper;

/** Opens a page of the course tab: 0 the first, 1 the second. */
public class AppInitManger {
    private static final AppInitManger INSTANCE = new AppInitManger();

    public static AppInitManger getInstance() {
        return INSTANCE;
    }

    public void openTab(int coursePage) {
        QbankManager.getInstance().setCoursePageIndex(coursePage);
    }
}
