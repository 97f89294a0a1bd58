package com.priverio.ormsqlcipher;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/** Checks on SQLCipher database files. */
public class SQLCipherUtility {

    /** True when there is no file yet, or when the file opens with the password and its schema can be read. */
    public static boolean isDatabaseReadable(Context context, File databaseFile, String password) {
        if (!databaseFile.exists()) {
            return true;
        }
        SQLiteDatabase.loadLibs(context);
        try {
            SQLiteDatabase database = SQLiteDatabase.openDatabase(databaseFile.getPath(), password, null,
                    SQLiteDatabase.OPEN_READONLY);
            try (Cursor cursor = database.rawQuery("SELECT count(*) FROM sqlite_master", null)) {
                return cursor.moveToFirst();
            } finally {
                database.close();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
