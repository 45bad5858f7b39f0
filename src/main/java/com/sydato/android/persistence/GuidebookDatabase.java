/*
 * Opens the app's own SQLite file, creates every DAO table when the file is first created, and
 * hands out DAO sessions over its writable connection.
 */
package com.sydato.android.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydato.android.DaoSession;

/**
 * The app's own database: my-schedule items and event connections.
 */
public class GuidebookDatabase extends SQLiteOpenHelper {
    public static final String NAME = "guidebook.db";

    public GuidebookDatabase(Context context) {
        // Passing the application context keeps the helper from holding on to a caller's activity.
        super(context.getApplicationContext(), NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DaoSession.createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public DaoSession newAppSession() {
        // Each call makes a new session; getWritableDatabase opens the file first and runs
        // onCreate if the file does not exist yet.
        return new DaoSession(getWritableDatabase());
    }
}
