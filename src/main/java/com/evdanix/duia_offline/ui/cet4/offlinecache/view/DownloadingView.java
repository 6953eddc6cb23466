package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;

import java.util.List;

/** The list of downloads not done yet. */
public interface DownloadingView {
    void showList(List<ClassDowningBean> downloadingList);
}
