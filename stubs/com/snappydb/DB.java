/*
 * Stand-in for SnappyDB's key-value store (the real library needs native code that does not load
 * on a JVM): only the members the project calls. DBFactory opens one, backed by iq80 leveldb.
 */
package com.snappydb;

public interface DB {
    void put(String key, Object value) throws SnappydbException;

    <T> T get(String key, Class<T> className) throws SnappydbException;

    boolean exists(String key) throws SnappydbException;

    void del(String key) throws SnappydbException;

    /** Keys that start with the prefix, in key order. */
    String[] findKeys(String prefix) throws SnappydbException;

    boolean isOpen() throws SnappydbException;

    void close() throws SnappydbException;

    /** Deletes every key of this database. */
    void destroy() throws SnappydbException;
}
