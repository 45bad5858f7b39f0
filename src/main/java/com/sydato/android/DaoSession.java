/*
 * Groups the app's two greenDAO DAOs over one SQLiteDatabase: the constructor builds each with its
 * own DaoConfig and registers it by entity class, and createAllTables makes their tables.
 */
package com.sydato.android;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs of the app's own database.
 */
public class DaoSession extends AbstractDaoSession {

    private final MyScheduleItemDao myScheduleItemDao;
    private final EventConnectionDao eventConnectionDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);

        myScheduleItemDao = new MyScheduleItemDao(new DaoConfig(db, MyScheduleItemDao.class), this);
        eventConnectionDao = new EventConnectionDao(new DaoConfig(db, EventConnectionDao.class), this);

        // Registering maps each entity class to its DAO, so the session's generic entity calls can
        // find the right one.
        registerDao(MyScheduleItem.class, myScheduleItemDao);
        registerDao(EventConnection.class, eventConnectionDao);
    }

    /** Creates the app schema's tables that are missing. */
    public static void createAllTables(SQLiteDatabase db) {
        // Passing true adds IF NOT EXISTS, so this can run on every open without failing on tables
        // that already exist.
        MyScheduleItemDao.createTable(db, true);
        EventConnectionDao.createTable(db, true);
    }

    public MyScheduleItemDao getMyScheduleItemDao() {
        return myScheduleItemDao;
    }

    public EventConnectionDao getEventConnectionDao() {
        return eventConnectionDao;
    }

}
