/*
 * Converts GuidePoi objects to and from GUIDE_POI rows for greenDAO's AbstractDao, with the
 * columns _id, NAME and THUMBNAIL in that order. bindValues and readEntity use positions and
 * offsets derived from that order. updateKeyAfterInsert returns the new rowid to the object after
 * an insert.
 */
package com.sydato.android.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GUIDE_POI".
 */
public class GuidePoiDao extends AbstractDao<GuidePoi, Long> {

    public static final String TABLENAME = "GUIDE_POI";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Name is the property GuideDatabase.queryPois sorts by and matches with LIKE.
         */
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Thumbnail = new Property(2, String.class, "thumbnail", false, "THUMBNAIL");
    };

    public GuidePoiDao(DaoConfig config) {
        super(config);
    }

    public GuidePoiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the id the SQLite rowid, so an insert without an id gets
        // one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_POI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT," +
                "\"THUMBNAIL\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GuidePoi entity) {
        // Cleared first because null fields are not bound below; a leftover binding would store
        // the previous POI's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(3, thumbnail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column at this offset is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuidePoi readEntity(Cursor cursor, int offset) {
        return new GuidePoi(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, GuidePoi entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThumbnail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(GuidePoi entity, long rowId) {
        // Keeps the object in step with its new row, so a later update or delete uses the assigned
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuidePoi entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
