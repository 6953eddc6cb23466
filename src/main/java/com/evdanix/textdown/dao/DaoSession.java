/*
 * Builds the two DAOs of one session from the master's configurations and registers each with its
 * entity class, so session-level calls on TextDownBean or TextDownTaskInfo reach the right DAO.
 */
package com.evdanix.textdown.dao;

import com.evdanix.textdown.TextDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/** The courseware download records' session. */
public class DaoSession extends AbstractDaoSession {
    private final TextDownBeanDao textDownBeanDao;
    private final TextDownTaskInfoDao textDownTaskInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so this session's identity scope is its own; a null entry, left by a DAO not
        // registered in DaoMaster, fails here.
        DaoConfig config = daoConfigMap.get(TextDownBeanDao.class).clone();
        // The scope type decides whether loaded entities are cached for reuse within the session.
        config.initIdentityScope(type);
        textDownBeanDao = new TextDownBeanDao(config, this);
        registerDao(TextDownBean.class, textDownBeanDao);
        DaoConfig taskConfig = daoConfigMap.get(TextDownTaskInfoDao.class).clone();
        taskConfig.initIdentityScope(type);
        textDownTaskInfoDao = new TextDownTaskInfoDao(taskConfig, this);
        registerDao(com.evdanix.textdown.download.courseware.TextDownTaskInfo.class, textDownTaskInfoDao);
    }

    public TextDownTaskInfoDao getTextDownTaskInfoDao() {
        return textDownTaskInfoDao;
    }

    public TextDownBeanDao getTextDownBeanDao() {
        return textDownBeanDao;
    }
}
