/*
 * Stand-in for SnappyDB's factory (the real library needs native code that does not load on a
 * JVM). A database is a folder handled by the pure-Java iq80 leveldb; values are stored as Gson
 * JSON. Handles to one folder share one leveldb instance, which closes with its last handle.
 */
package com.snappydb;

import com.google.gson.Gson;

import org.iq80.leveldb.DBIterator;
import org.iq80.leveldb.Options;
import org.iq80.leveldb.impl.Iq80DBFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBFactory {
    private static final Gson GSON = new Gson();
    private static final Map<String, org.iq80.leveldb.DB> OPEN = new HashMap<>();
    private static final Map<String, Integer> HANDLES = new HashMap<>();

    public static DB open(String folder, String dbName) throws SnappydbException {
        File dir = new File(folder, dbName);
        String path = dir.getAbsolutePath();
        synchronized (OPEN) {
            if (!OPEN.containsKey(path)) {
                dir.mkdirs();
                try {
                    OPEN.put(path, Iq80DBFactory.factory.open(dir, new Options().createIfMissing(true)));
                } catch (IOException e) {
                    throw new SnappydbException(e);
                }
                HANDLES.put(path, 0);
            }
            HANDLES.put(path, HANDLES.get(path) + 1);
        }
        return new Handle(path);
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static class Handle implements DB {
        private final String mPath;
        private boolean mOpen = true;

        Handle(String path) {
            mPath = path;
        }

        private org.iq80.leveldb.DB db() throws SnappydbException {
            if (!mOpen) {
                throw new SnappydbException("Database is closed");
            }
            synchronized (OPEN) {
                return OPEN.get(mPath);
            }
        }

        @Override
        public void put(String key, Object value) throws SnappydbException {
            db().put(bytes(key), bytes(GSON.toJson(value)));
        }

        @Override
        public <T> T get(String key, Class<T> className) throws SnappydbException {
            byte[] value = db().get(bytes(key));
            if (value == null) {
                throw new SnappydbException("Key not found: " + key);
            }
            return GSON.fromJson(new String(value, StandardCharsets.UTF_8), className);
        }

        @Override
        public boolean exists(String key) throws SnappydbException {
            return db().get(bytes(key)) != null;
        }

        @Override
        public void del(String key) throws SnappydbException {
            db().delete(bytes(key));
        }

        @Override
        public String[] findKeys(String prefix) throws SnappydbException {
            List<String> keys = new ArrayList<>();
            try (DBIterator iterator = db().iterator()) {
                for (iterator.seek(bytes(prefix)); iterator.hasNext(); iterator.next()) {
                    String key = new String(iterator.peekNext().getKey(), StandardCharsets.UTF_8);
                    if (!key.startsWith(prefix)) {
                        break;
                    }
                    keys.add(key);
                }
            } catch (IOException e) {
                throw new SnappydbException(e);
            }
            return keys.toArray(new String[0]);
        }

        @Override
        public boolean isOpen() {
            return mOpen;
        }

        @Override
        public void close() throws SnappydbException {
            if (!mOpen) {
                return;
            }
            mOpen = false;
            synchronized (OPEN) {
                int handles = HANDLES.get(mPath) - 1;
                HANDLES.put(mPath, handles);
                if (handles == 0) {
                    HANDLES.remove(mPath);
                    try {
                        OPEN.remove(mPath).close();
                    } catch (IOException e) {
                        throw new SnappydbException(e);
                    }
                }
            }
        }

        @Override
        public void destroy() throws SnappydbException {
            // destroy here only deletes every key one by one through findKeys(""), so the folder
            // stays on disk and this handle stays open; SnappyDB's destroy removes the database
            // itself.
            for (String key : findKeys("")) {
                del(key);
            }
        }
    }
}
