/*
 * Maps EventConnection objects to the two-column EVENT_CONNECTION table for greenDAO: createTable
 * defines the columns, bindValues writes an entity into a statement, and readEntity and readKey
 * read a cursor row back. The column order _id, EVENT_ID has to agree across Properties, the
 * CREATE TABLE text, bind positions 1 and 2 and cursor offsets 0 and 1.
 */
package com.sydato.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EVENT_CONNECTION".
 */
public class EventConnectionDao extends AbstractDao<EventConnection, Long> {

    public static final String TABLENAME = "EVENT_CONNECTION";

    public static class Properties {
        /**
         * The first argument is the column's position and true marks the primary key; ordinals 0
         * and 1 match the cursor offsets read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EventId = new Property(1, Long.class, "eventId", false, "EVENT_ID");
    };

    public EventConnectionDao(DaoConfig config) {
        super(config);
    }

    public EventConnectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"EVENT_CONNECTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"EVENT_ID\" INTEGER);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EventConnection entity) {
        // Resets every parameter to NULL first, so a null field is stored as NULL instead of
        // keeping a value from an earlier bind.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long eventId = entity.getEventId();
        if (eventId != null) {
            stmt.bindLong(2, eventId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EventConnection readEntity(Cursor cursor, int offset) {
        return new EventConnection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)
        );
    }

    @Override
    public void readEntity(Cursor cursor, EventConnection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(EventConnection entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity's id; a null id left the
        // INTEGER PRIMARY KEY column to receive a fresh rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EventConnection entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
