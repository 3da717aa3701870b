/*
 * Returns the process-wide AppDatabase held in the static AppDatabase.INSTANCE. On first use it
 * builds the database from the Application with a check, a lock and a second check, so concurrent
 * first callers share one database.
 */
package app.di;

import android.app.Application;

import com.syrivia.database.AppDatabase;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppDatabaseProvider implements Provider {
    public final Provider<Application> applicationProvider;

    @Override // s.a.a
    public Object get() {
        Application application = this.applicationProvider.get();
        AppDatabase.Companion companion = AppDatabase.Companion;
        AppDatabase instance = AppDatabase.INSTANCE;
        if (instance == null) {
            // Builds the shared database instance only once
            synchronized (companion) {
                // Re-read under the lock: if two threads both saw null, the thread entering second
                // finds the first thread's database here and does not build another.
                instance = AppDatabase.INSTANCE;
                if (instance == null) {
                    instance = AppDatabase.INSTANCE = AppDatabase.Companion.buildDatabase(application);
                }
            }
        }
        Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }

    public AppDatabaseProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
}
