/*
 * Bridges ORMLite's open-helper callbacks to SQLCipher. The final onCreate and onUpgrade receive a
 * platform database, wrap it in a SQLCipher SQLiteDatabase and pass it to the abstract overloads
 * that subclasses implement. The constructor sends every argument except the password to
 * OrmLiteSqliteOpenHelper and stores the password for subclasses.
 */
package com.priverio.ormsqlcipher;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * ORMLite's open helper for a database opened with a password: subclasses create and upgrade their tables on the
 * SQLCipher database.
 */
public abstract class OrmLiteSqlCipherOpenHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Only stored here; subclasses read it.
     */
    protected final String password;

    public OrmLiteSqlCipherOpenHelper(Context context, String databaseName,
                                      android.database.sqlite.SQLiteDatabase.CursorFactory factory,
                                      int databaseVersion, int configFileId, String password) {
        super(context, databaseName, factory, databaseVersion, configFileId);
        this.password = password;
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    /**
     * Final, so a subclass cannot override this path; it always receives the wrapped database
     * through the abstract overload.
     */
    @Override
    public final void onCreate(android.database.sqlite.SQLiteDatabase database, ConnectionSource connectionSource) {
        onCreate(new SQLiteDatabase(database), connectionSource);
    }

    @Override
    public final void onUpgrade(android.database.sqlite.SQLiteDatabase database, ConnectionSource connectionSource,
                                int oldVersion, int newVersion) {
        onUpgrade(new SQLiteDatabase(database), connectionSource, oldVersion, newVersion);
    }
}
