/*
 * Maps GuideEventLocation objects to and from the GUIDE_EVENT_LOCATION table by overriding
 * greenDAO's AbstractDao hooks. bindValues fills insert and update statements, readKey and both
 * readEntity methods turn cursor rows into keys and objects, and updateKeyAfterInsert writes a new
 * row's id back into its object. Every bind position and cursor offset here assumes the column
 * order set in Properties and createTable. getNames adds a lookup of an event's locations through
 * the generic query builder.
 */
package com.sydato.android.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "GUIDE_EVENT_LOCATION".
 */
public class GuideEventLocationDao extends AbstractDao<GuideEventLocation, Long> {

    public static final String TABLENAME = "GUIDE_EVENT_LOCATION";

    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the column order in createTable. Statement bind positions are one
         * higher, and cursor reads add the ordinal to the entity's offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    };

    public GuideEventLocationDao(DaoConfig config) {
        super(config);
    }

    public GuideEventLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a database
        // that already has the table is left as it is instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_EVENT_LOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"EVENT_ID\" INTEGER," +
                "\"NAME\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GuideEventLocation entity) {
        // Null fields below are skipped rather than bound. Clearing first makes those parameters
        // NULL instead of keeping the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, and column 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GuideEventLocation readEntity(Cursor cursor, int offset) {
        return new GuideEventLocation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)
        );
    }

    @Override
    public void readEntity(Cursor cursor, GuideEventLocation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(GuideEventLocation entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite picks the rowid when no id was bound, and it is
        // copied into the object here.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GuideEventLocation entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    // KEEP METHODS - put your custom methods here

    /** The names of the event's locations, joined by ", ". */
    public String getNames(long eventId) {
        // Loads every location whose EVENT_ID equals eventId, in the order the query returns them,
        // and joins their names. Names Hall A and Hall B give "Hall A, Hall B", and no matching
        // rows give an empty string.
        List<String> names = new ArrayList<>();
        for (GuideEventLocation location : queryBuilder().where(Properties.EventId.eq(eventId)).list()) {
            names.add(location.getName());
        }
        return TextUtils.join(", ", names);
    }
    // KEEP METHODS END

}
