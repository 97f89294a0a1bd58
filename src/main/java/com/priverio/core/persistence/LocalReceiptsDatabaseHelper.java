/*
 * Opens an encrypted SQLite database through OrmLite on SQLCipher, with the password supplied by
 * DatabasePasswordProvider for this database name. On creation it builds the draft and modified
 * receipt tables. On any version change it drops both tables and recreates them, so all stored
 * rows are discarded rather than migrated. The draft DAO is created on first request and then
 * reused.
 */
package com.priverio.core.persistence;

import android.content.Context;

import com.priverio.core.R;
import com.priverio.core.persistence.draftreceipt.DraftRowReceipt;
import com.priverio.core.persistence.modifiedreceipt.ModifiedRowReceipt;
import com.priverio.ormsqlcipher.OrmLiteSqlCipherOpenHelper;

import com.j256.ormlite.support.ConnectionSource;

import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;

public class LocalReceiptsDatabaseHelper extends OrmLiteSqlCipherOpenHelper {

    public static final String DATABASE_NAME = "LocalReceipts.db";
    // any time you make changes to your database objects, you may have to increase the database version
    private static final int DATABASE_VERSION = 5;

    // the DAO object we use to access the draft receipts table
    private Dao<DraftRowReceipt, Long> draftReceiptDao;

    public LocalReceiptsDatabaseHelper(Context context) {
        // The password is fetched before the superclass is built, so the provider must be able to
        // produce it from the context and name alone.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config,
                new DatabasePasswordProvider(context, DATABASE_NAME).getPassword());
    }

    /**
     * Creates the DAO on first call and returns the same instance afterwards.
     */
    public Dao<DraftRowReceipt, Long> getDraftReceiptDao() throws SQLException {
        if (draftReceiptDao == null) {
            draftReceiptDao = getDao(DraftRowReceipt.class);
        }
        return draftReceiptDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, DraftRowReceipt.class);
            TableUtils.createTable(connectionSource, ModifiedRowReceipt.class);
        } catch (SQLException e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Dropping with ignoreErrors set lets the upgrade go on when a table is missing; after
            // this, onCreate rebuilds both tables empty.
            TableUtils.dropTable(connectionSource, DraftRowReceipt.class, true);
            TableUtils.dropTable(connectionSource, ModifiedRowReceipt.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {

        }
    }
}
