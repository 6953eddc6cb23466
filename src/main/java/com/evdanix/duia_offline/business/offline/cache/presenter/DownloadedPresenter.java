package com.evdanix.duia_offline.business.offline.cache.presenter;

import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadedView;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.textdown.DownTaskEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a class's finished downloads (all classes' for "0"), with the lesson that each task holds
 * in the fields where DuiaDownManager.addTask puts the add-to-cache screen's values: the class id
 * as speaker, its name as sourceWareId, the SKU's name and id as videoName and paperId, the class
 * kind as isSystem, the course id and name as videoId and subject, the chapter as videoString,
 * the length and player as videoEncrCode and videoDoc.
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
            if (!"0".equals(classId) && !classId.equals(task.getSpeaker())) continue;
            ClassDownedBean bean = new ClassDownedBean();
            bean.setClassID(task.getSpeaker());
            bean.setClassName(task.getSourceWareId());
            bean.setSkuName(task.getVideoName());
            bean.setSkuId(task.getPaperId() == null ? 0 : Long.parseLong(task.getPaperId()));
            bean.setClassArg1(task.getIsSystem());
            bean.setCourseId(task.getVideoId());
            bean.setCourseName(task.getSubject());
            bean.setChapterName(task.getVideoString());
            bean.setVideo_length(task.getVideoEncrCode());
            bean.setVideo_playertype(task.getVideoDoc());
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
