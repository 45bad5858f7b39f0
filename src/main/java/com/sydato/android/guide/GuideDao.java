/*
 * Maps Guide objects to the GUIDE table for greenDAO. Properties lists each column with its index,
 * and createTable, bindValues and both readEntity methods use those same indexes: the bind
 * position is the index plus one, and the cursor position is the offset plus the index. A null
 * field leaves its bind slot empty, which clearBindings has made NULL, and a NULL column reads
 * back as null. The id is the key and is set on the entity after an insert.
 */
package com.sydato.android.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GUIDE".
 */
public class GuideDao extends AbstractDao<Guide, Long> {

    public static final String TABLENAME = "GUIDE";

    public static class Properties {
        /**
         * true marks the key column, which is _id, the name Android cursors use, unlike the
         * upper-case names of the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OwnerId = new Property(1, Long.class, "ownerId", false, "OWNER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ProductIdentifier = new Property(3, String.class, "productIdentifier", false, "PRODUCT_IDENTIFIER");
        public final static Property AllowNotes = new Property(4, Boolean.class, "allowNotes", false, "ALLOW_NOTES");
        public final static Property Sharing = new Property(5, Boolean.class, "sharing", false, "SHARING");
        public final static Property TimeZone = new Property(6, String.class, "timeZone", false, "TIME_ZONE");
    };

    public GuideDao(DaoConfig config) {
        super(config);
    }

    public GuideDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Example: true gives CREATE TABLE IF NOT EXISTS "GUIDE" (...).
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"OWNER_ID\" INTEGER," +
                "\"NAME\" TEXT," +
                "\"PRODUCT_IDENTIFIER\" TEXT," +
                "\"ALLOW_NOTES\" INTEGER," +
                "\"SHARING\" INTEGER," +
                "\"TIME_ZONE\" TEXT);");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Guide entity) {
        // The statement is reused, so without this a value bound for an earlier entity would stay
        // in any slot that this entity leaves null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQLite bind positions start at 1, one more than the property index.
            stmt.bindLong(1, id);
        }

        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(2, ownerId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String productIdentifier = entity.getProductIdentifier();
        if (productIdentifier != null) {
            stmt.bindString(4, productIdentifier);
        }

        Boolean allowNotes = entity.getAllowNotes();
        if (allowNotes != null) {
            // Booleans are stored as integers: true as 1, false as 0.
            stmt.bindLong(5, allowNotes ? 1L: 0L);
        }

        Boolean sharing = entity.getSharing();
        if (sharing != null) {
            stmt.bindLong(6, sharing ? 1L: 0L);
        }

        String timeZone = entity.getTimeZone();
        if (timeZone != null) {
            stmt.bindString(7, timeZone);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so one row can hold columns
        // of several entities.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Guide readEntity(Cursor cursor, int offset) {
        // Each value is checked for NULL first, because getLong and getShort would read a NULL as
        // 0 and lose the difference.
        return new Guide(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0,
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0,
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
        );
    }

    @Override
    public void readEntity(Cursor cursor, Guide entity, int offset) {
        // Fills an existing object instead of making a new one, in the same column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductIdentifier(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero value reads as true, for example 1 or 2.
        entity.setAllowNotes(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setSharing(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setTimeZone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(Guide entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the row id is the key itself, so the entity takes it
        // directly.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Guide entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this entity.
        return true;
    }

}
