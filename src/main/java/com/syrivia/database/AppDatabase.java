package com.syrivia.database;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's Room database: saved sensors, their latest readings and the push setting.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();
    /**
     * Volatile so that a write by one thread is seen by others. buildDatabase never sets it.
     */
    public static volatile AppDatabase INSTANCE;

    public static final class Companion {
        public AppDatabase buildDatabase(Application application) {
            // Each call builds a new database object over syrivia.db.
            return Room.databaseBuilder(application, AppDatabase.class, "syrivia.db").build();
        }
    }
}
