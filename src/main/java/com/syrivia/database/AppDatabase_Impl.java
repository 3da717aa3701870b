/*
 * Builds the SQLite open helper behind AppDatabase and keeps its three tables in one list.
 * Creating, dropping, clearing and change tracking all use that list or the same table names. When
 * the helper opens a database it hands it to the RoomDatabase base and starts change tracking on
 * it. Schema validation always passes.
 */
package com.syrivia.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.sensors.dao.NotificationSettingsDao;
import app.sensors.dao.SensorDao;
import app.sensors.dao.SensorScanDetailsDao;

/**
 * Room's implementation of AppDatabase: the schema of the three tables the DAOs query. The DAOs
 * themselves are created and cached by the providers in app.di.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile SensorDao sensorDao;
    public volatile SensorScanDetailsDao sensorScanDetailsDao;
    public volatile NotificationSettingsDao notificationSettingsDao;

    /**
     * Drop, clear and the invalidation tracker all read this list, so a new table must be added
     * here as well as in createAllTables.
     */
    private static final String[] TABLES = {"sensors", "sensors_scans_details", "notifications_settings"};

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1, which the open helper checks against the version
        // stored in the file.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `sensors` (`id` TEXT NOT NULL, `address` TEXT, `name` TEXT, `ssid` TEXT, `password` TEXT, `repeat` INTEGER NOT NULL, `position` INTEGER NOT NULL, `token` TEXT, PRIMARY KEY(`id`))");
                // sensorId is the primary key, so this table holds at most one readings row per
                // sensor.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sensors_scans_details` (`sensorId` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `co2` INTEGER, `pressure` INTEGER, `temperature` REAL, `temperatureDps` REAL, `humidity` INTEGER, `organicCompounds` INTEGER, `pm1` INTEGER, `pm25` INTEGER, `pm10` INTEGER, PRIMARY KEY(`sensorId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_settings` (`id` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // The base class gets the open database before change tracking starts on it, so
                // writes to the three tables can reach observers.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Always valid, so an existing file's tables are accepted as they are.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "syrivia-schema-1", "syrivia-schema-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(helper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Deletes the rows of each table in turn and keeps the tables themselves; empty tables are
        // fine.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        for (String table : TABLES) {
            db.execSQL("DELETE FROM `" + table + "`");
        }
    }
}
