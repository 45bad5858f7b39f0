/*
 * Holds one DAO for each guide entity, all bound to the same SQLite database and to this session.
 * The constructor builds each DAO with its own config and registers it by entity class, so the
 * base session can route generic entity calls to the right DAO. createAllTables is the static
 * counterpart that makes their tables.
 */
package com.sydato.android.guide;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs of one guide's database.
 */
public class DaoSession extends AbstractDaoSession {

    private final GuideDao guideDao;
    private final GuideEventDao guideEventDao;
    private final GuideTrackDao guideTrackDao;
    private final GuideEventLocationDao guideEventLocationDao;
    private final GuideMenuItemDao guideMenuItemDao;
    private final GuidePoiDao guidePoiDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);

        // Each config is built from its DAO class against the same db, so all six DAOs work on one
        // database.
        guideDao = new GuideDao(new DaoConfig(db, GuideDao.class), this);
        guideEventDao = new GuideEventDao(new DaoConfig(db, GuideEventDao.class), this);
        guideTrackDao = new GuideTrackDao(new DaoConfig(db, GuideTrackDao.class), this);
        guideEventLocationDao = new GuideEventLocationDao(new DaoConfig(db, GuideEventLocationDao.class), this);
        guideMenuItemDao = new GuideMenuItemDao(new DaoConfig(db, GuideMenuItemDao.class), this);
        guidePoiDao = new GuidePoiDao(new DaoConfig(db, GuidePoiDao.class), this);

        // Registration maps each entity class to its DAO, and an entity class left out here could
        // not be handled through the session's generic methods.
        registerDao(Guide.class, guideDao);
        registerDao(GuideEvent.class, guideEventDao);
        registerDao(GuideTrack.class, guideTrackDao);
        registerDao(GuideEventLocation.class, guideEventLocationDao);
        registerDao(GuideMenuItem.class, guideMenuItemDao);
        registerDao(GuidePoi.class, guidePoiDao);
    }

    /** Creates the guide schema's tables that are missing. */
    public static void createAllTables(SQLiteDatabase db) {
        // Each call passes true, so this can run against a database that already has some tables
        // without failing, and it leaves the columns of an existing table as they are.
        GuideDao.createTable(db, true);
        GuideEventDao.createTable(db, true);
        GuideTrackDao.createTable(db, true);
        GuideEventLocationDao.createTable(db, true);
        GuideMenuItemDao.createTable(db, true);
        GuidePoiDao.createTable(db, true);
    }

    public GuideDao getGuideDao() {
        return guideDao;
    }

    public GuideEventDao getGuideEventDao() {
        return guideEventDao;
    }

    public GuideTrackDao getGuideTrackDao() {
        return guideTrackDao;
    }

    public GuideEventLocationDao getGuideEventLocationDao() {
        return guideEventLocationDao;
    }

    public GuideMenuItemDao getGuideMenuItemDao() {
        return guideMenuItemDao;
    }

    public GuidePoiDao getGuidePoiDao() {
        return guidePoiDao;
    }

}
