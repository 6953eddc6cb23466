package com.evdanix.ai_class.dao;

import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The class module's session: watch records and lessons. */
public class DaoSession extends AbstractDaoSession {
    private final VideoRecordingBeanDao videoRecordingBeanDao;
    private final CourseBeanDao courseBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig recordConfig = daoConfigMap.get(VideoRecordingBeanDao.class).clone();
        recordConfig.initIdentityScope(type);
        videoRecordingBeanDao = new VideoRecordingBeanDao(recordConfig, this);
        registerDao(VideoRecordingBean.class, videoRecordingBeanDao);
        DaoConfig courseConfig = daoConfigMap.get(CourseBeanDao.class).clone();
        courseConfig.initIdentityScope(type);
        courseBeanDao = new CourseBeanDao(courseConfig, this);
        registerDao(CourseBean.class, courseBeanDao);
    }

    public VideoRecordingBeanDao getVideoRecordingBeanDao() {
        return videoRecordingBeanDao;
    }

    public CourseBeanDao getCourseBeanDao() {
        return courseBeanDao;
    }
}
