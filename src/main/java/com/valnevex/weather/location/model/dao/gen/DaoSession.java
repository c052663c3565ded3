/*
 * Holds the session's single LocationDao, built from a per-session clone of the master's config so
 * that each session gets its own identity scope.
 */
package com.valnevex.weather.location.model.dao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.valnevex.weather.location.model.Location;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig locationDaoConfig;

    private final LocationDao locationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the scope set below from being shared with other sessions of the same
        // master.
        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        locationDao = new LocationDao(locationDaoConfig, this);

        // Registering lets the session's generic entity methods route Location objects to this
        // DAO.
        registerDao(Location.class, locationDao);
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }

}
