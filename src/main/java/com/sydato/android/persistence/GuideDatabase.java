package com.sydato.android.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydato.android.feed.SessionQuery;
import com.sydato.android.guide.DaoSession;
import com.sydato.android.guide.GuideEventDao;

import java.io.File;

/**
 * One guide's SQLite database, guide.db in its bundle.
 */
public class GuideDatabase {
    public static final String FILE_NAME = "guide.db";

    private final DaoSession mSession;

    public GuideDatabase(Context context, String productIdentifier) {
        File root = new File(GuideBundle.getGuideBundleRootPath(productIdentifier, context));
        root.mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(root, FILE_NAME), null);
        DaoSession.createAllTables(db);
        mSession = new DaoSession(db);
    }

    public DaoSession getSession() {
        return mSession;
    }

    /**
     * The guide's sessions by start time, those of the query's track only when it names one.
     */
    public Cursor queryGuideSessions(SessionQuery query) {
        String sql = "SELECT * FROM " + GuideEventDao.TABLENAME;
        String[] args = null;
        if (query != null && query.trackId != null) {
            sql += " WHERE " + GuideEventDao.Properties.TrackId.columnName + " = ?";
            args = new String[]{String.valueOf(query.trackId)};
        }
        sql += " ORDER BY " + GuideEventDao.Properties.StartTime.columnName;
        return mSession.getDatabase().rawQuery(sql, args);
    }
}
