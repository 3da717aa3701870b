package app.di;

import android.app.Application;

import com.syrivia.database.AppDatabase;

/**
 * Returns the process-wide database held in AppDatabase.INSTANCE, building it on first use.
 */
public final class AppDatabaseProvider implements s.a.a {
    public final s.a.a<Application> applicationProvider;

    @Override // s.a.a
    public Object get() {
        Application application = this.applicationProvider.get();
        AppDatabase.Companion companion = AppDatabase.Companion;
        AppDatabase instance = AppDatabase.INSTANCE;
        if (instance == null) {
            // Builds the shared database instance only once
            synchronized (companion) {
                instance = AppDatabase.INSTANCE;
                if (instance == null) {
                    instance = AppDatabase.INSTANCE = AppDatabase.Companion.buildDatabase(application);
                }
            }
        }
        d.d.a.c.c0.d_2.s(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    public AppDatabaseProvider(s.a.a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
}
