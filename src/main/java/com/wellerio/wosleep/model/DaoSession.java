/*
 * Holds a greenDAO session with exactly one DAO, the one for ReportData. It is set up from a
 * per-class configuration map, and its identity cache can be cleared.
 */
package com.wellerio.wosleep.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig reportDataDaoConfig;

    private final ReportDataDao reportDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, separate from the shared template. A
        // map missing ReportDataDao.class would make clone() throw a NullPointerException.
        reportDataDaoConfig = daoConfigMap.get(ReportDataDao.class).clone();
        reportDataDaoConfig.initIdentityScope(type);

        reportDataDao = new ReportDataDao(reportDataDaoConfig, this);

        // Registering the DAO lets the session's generic entity methods handle ReportData objects.
        registerDao(ReportData.class, reportDataDao);
    }
    
    /**
     * Empties the cached entities, so later loads read from the database again.
     */
    public void clear() {
        reportDataDaoConfig.clearIdentityScope();
    }

    public ReportDataDao getReportDataDao() {
        return reportDataDao;
    }

}
