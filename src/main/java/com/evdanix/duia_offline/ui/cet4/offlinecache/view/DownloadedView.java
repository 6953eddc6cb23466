package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import com.evdanix.module_frame.offline.ClassDownedBean;

import java.util.List;

/** The list of a class's downloaded lessons. */
public interface DownloadedView {
    void showList(List<ClassDownedBean> downloadedList);
}
