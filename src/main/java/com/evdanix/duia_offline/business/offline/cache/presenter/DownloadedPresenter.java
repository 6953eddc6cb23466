package com.evdanix.duia_offline.business.offline.cache.presenter;

import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadedView;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.textdown.DownTaskEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a class's finished downloads (all classes' for "0"); each task's videoString holds its
 * lesson's class, course and chapter as JSON.
 */
public class DownloadedPresenter {
    private final DownloadedView view;

    public DownloadedPresenter(DownloadedView view) {
        this.view = view;
    }

    public void loadData(String classId) {
        List<ClassDownedBean> list = new ArrayList<>();
        for (DownTaskEntity task : DuiaDownData.getDownTasks().values()) {
            if (task.getStatus() != 400 && task.getStatus() != 12) continue;
            ClassDownedBean bean = task.getVideoString() == null ? new ClassDownedBean()
                    : new Gson().fromJson(task.getVideoString(), ClassDownedBean.class);
            if (!"0".equals(classId) && !classId.equals(bean.getClassID())) continue;
            bean.setFileName(task.getFileName());
            bean.setFilePath(task.getFilePath());
            bean.setDownType(task.getType());
            bean.setDownUrl(task.getUrl());
            list.add(bean);
        }
        list.sort((a, b) -> a.getFileName().compareTo(b.getFileName()));
        view.showList(list);
    }
}
