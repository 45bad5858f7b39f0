/*
 * Maps GuideEvent objects to the GUIDE_EVENT table in the same way GuideDao maps guides: one
 * column per field, and the Properties index gives both the bind position (index plus one) and the
 * cursor position (offset plus index). A null field binds nothing and reads back as null, and the
 * _id key is set on the entity after an insert. TagSessionActivity reaches this DAO through the
 * DaoSession and orders by Properties.StartTime.
 */
package com.sydato.android.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GUIDE_EVENT".
 */
public class GuideEventDao extends AbstractDao<GuideEvent, Long> {

    public static final String TABLENAME = "GUIDE_EVENT";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GuideId = new Property(1, Long.class, "guideId", false, "GUIDE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * START_TIME is TEXT, so ordering on it compares characters: "09:00" sorts before "10:00",
         * but "9:00" sorts after it.
         */
        public final static Property StartTime = new Property(3, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(4, String.class, "endTime", false, "END_TIME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * A plain id, and this DAO sets up no relation to a track entity.
         */
        public final static Property TrackId = new Property(6, Long.class, "trackId", false, "TRACK_ID");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
    };

    public GuideEventDao(DaoConfig config) {
        super(config);
    }

    public GuideEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true gives CREATE TABLE IF NOT EXISTS, which is what DaoSession.createAllTables passes.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"GUIDE_ID\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"START_TIME\" TEXT," +
                "\"END_TIME\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"TRACK_ID\" INTEGER," +
                "\"IMAGE\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GuideEvent entity) {
        // Clears the reused statement so that a slot skipped for a null field binds NULL instead
        // of an earlier event's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions start at 1, so id goes to 1 and image to 8.
            stmt.bindLong(1, id);
        }

        Long guideId = entity.getGuideId();
        if (guideId != null) {
            stmt.bindLong(2, guideId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(5, endTime);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }

        Long trackId = entity.getTrackId();
        if (trackId != null) {
            stmt.bindLong(7, trackId);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuideEvent readEntity(Cursor cursor, int offset) {
        // NULL checks come before each read because getLong would turn a NULL GUIDE_ID or TRACK_ID
        // into 0.
        return new GuideEvent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7)
        );
    }

    @Override
    public void readEntity(Cursor cursor, GuideEvent entity, int offset) {
        // Same column order as the constructor call above, written into an existing entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuideId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrackId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(GuideEvent entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the SQLite row id is the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideEvent entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO update rows of this entity in place.
        return true;
    }

}
