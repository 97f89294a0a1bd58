package com.priverio.core.persistence;

import com.priverio.core.persistence.draftreceipt.DraftRowReceipt;
import com.priverio.core.persistence.modifiedreceipt.ModifiedRowReceipt;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * Writes the {@code ormlite_config.txt} file for the database classes below.
 */
public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    /**
     * All database classes that are used by the application.
     */
    private static final Class<?>[] classes = new Class<?>[] {
        DraftRowReceipt.class,
            ModifiedRowReceipt.class
    };


    /**
     * Writes ormlite_config.txt for the classes array. A new table class has to be added to the
     * array and this run again.
     */
    public static void main(String[] args) throws SQLException, IOException {
        writeConfigFile("ormlite_config.txt", classes);
    }

}
