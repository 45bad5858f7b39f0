/*
 * Stand-in for SnappyDB's exception (the real library needs native code that does not load on a
 * JVM). Only what the project calls.
 */
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(Throwable cause) {
        super(cause);
    }
}
