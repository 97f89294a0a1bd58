/*
 * Base for one schema step between two database versions, with subclasses applying the change to
 * the database in migrate.
 */
package db.migration;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

public abstract class SqliteMigration {
    public final int fromVersion;
    public final int toVersion;

    public SqliteMigration(int fromVersion, int toVersion) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
    }

    public abstract void migrate(FrameworkSQLiteDatabase frameworkSQLiteDatabase);
}
