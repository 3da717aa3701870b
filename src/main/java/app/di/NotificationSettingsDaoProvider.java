/*
 * Hands out the notification settings DAO cached on the database object, creating it on the first
 * request. The database must be an AppDatabase_Impl, because the DAO field lives there; any other
 * AppDatabase makes the cast throw ClassCastException.
 */
package app.di;

import com.syrivia.database.AppDatabase;
import com.syrivia.database.AppDatabase_Impl;

import app.sensors.dao.NotificationSettingsDao;
import app.sensors.dao.NotificationSettingsDaoImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationSettingsDaoProvider implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    @Override // s.a.a
    public Object get() {
        AppDatabase appDatabase = this.appDatabaseProvider.get();
        AppDatabase_Impl databaseImpl = (AppDatabase_Impl) appDatabase;
        NotificationSettingsDao notificationSettingsDao;
        if (databaseImpl.notificationSettingsDao != null) {
            notificationSettingsDao = databaseImpl.notificationSettingsDao;
        } else {
            // Lazily creates the DAO once per database instance
            synchronized (databaseImpl) {
                // The lock is the database itself, the same monitor the sensor and scan-details
                // DAO providers use, so their first creations run one at a time. The repeated null
                // test lets a thread that waited reuse the DAO another thread just stored.
                if (databaseImpl.notificationSettingsDao == null) {
                    databaseImpl.notificationSettingsDao = new NotificationSettingsDaoImpl(databaseImpl);
                }
                notificationSettingsDao = databaseImpl.notificationSettingsDao;
            }
        }
        Preconditions.checkNotNull(notificationSettingsDao, "Cannot return null from a non-@Nullable @Provides method");
        return notificationSettingsDao;
    }

    public NotificationSettingsDaoProvider(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }
}
