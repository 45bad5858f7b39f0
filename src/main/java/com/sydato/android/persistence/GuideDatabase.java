package com.sydato.android.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sydato.android.feed.SessionQuery;
import com.sydato.android.guide.DaoSession;
import com.sydato.android.guide.GuideEventDao;
import com.sydato.android.guide.GuidePoi;
import com.sydato.android.guide.GuidePoiDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.List;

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

    /** The guide's POIs by name, only those whose name holds the query's filter when it has one. */
    public List<GuidePoi> queryPois(PoiQuery query) {
        QueryBuilder<GuidePoi> builder = mSession.getGuidePoiDao().queryBuilder().orderAsc(GuidePoiDao.Properties.Name);
        if (query.filter != null) {
            builder.where(GuidePoiDao.Properties.Name.like("%" + query.filter + "%"));
        }
        return builder.list();
    }
}
