package com.sydato.android.cache;

import android.content.Context;

import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A SnappyDB store named mDbName. Objects are kept under mDbName + ":" + generateKey(object); the
 * time the store was last checked against the server is kept beside it, outside its keys.
 */
public abstract class Cache {
    protected final Context mContext;
    protected final String mDbName;
    protected DB mDb;

    public Cache(Context context, String dbName) {
        mContext = context;
        mDbName = dbName;
        open();
    }

    protected String getCacheLocationPath(Context context) {
        return new File(context.getCacheDir(), "snappydb").getAbsolutePath();
    }

    protected abstract String generateKey(Object object);

    /** Opens the store unless it is open; a closed store keeps its handle, so mDb stays set. */
    public void open() {
        try {
            if (mDb == null || !mDb.isOpen()) {
                mDb = DBFactory.open(getCacheLocationPath(mContext), mDbName);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            if (mDb != null) {
                mDb.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /** Writes one object, or each object of a list. */
    public void write(Object object) {
        open();
        try {
            if (object instanceof List) {
                for (Object item : (List<?>) object) {
                    mDb.put(key(item), item);
                }
            } else {
                mDb.put(key(object), object);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /** The object under the key, or null when there is none. */
    public Object read(String key, Class<?> className) {
        open();
        try {
            if (mDb.exists(key)) {
                return mDb.get(key, className);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> List<T> readAll(Class<T> className) {
        return readAll(className, mDbName);
    }

    /** Every object under keys that start with the prefix, in key order. */
    public <T> List<T> readAll(Class<T> className, String prefix) {
        open();
        List<T> objects = new ArrayList<>();
        try {
            for (String key : mDb.findKeys(prefix)) {
                objects.add(mDb.get(key, className));
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return objects;
    }

    public void delete(Object object) {
        open();
        try {
            mDb.del(key(object));
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    /** Deletes every object of the store; false when the store failed. */
    public boolean deleteAll() {
        open();
        try {
            for (String key : mDb.findKeys(mDbName)) {
                mDb.del(key);
            }
            return true;
        } catch (SnappydbException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int count() {
        open();
        try {
            return mDb.findKeys(mDbName).length;
        } catch (SnappydbException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public long getLastTimeChecked() {
        return mContext.getSharedPreferences("cache_last_checked", Context.MODE_PRIVATE).getLong(mDbName, 0);
    }

    public void updateLastTimeChecked() {
        mContext.getSharedPreferences("cache_last_checked", Context.MODE_PRIVATE).edit()
                .putLong(mDbName, System.currentTimeMillis()).apply();
    }

    private String key(Object object) {
        return mDbName + ":" + generateKey(object);
    }
}
