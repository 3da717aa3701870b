/*
 * Gives out the scan-details DAO kept in a field of AppDatabase_Impl, creating a
 * SensorScanDetailsDaoImpl lazily so every caller of one database shares a single DAO.
 * AppComponent also wraps this provider in DoubleCheck, so the DAO is fetched from the database at
 * most once per component.
 */
package app.di;

import com.syrivia.database.AppDatabase;
import com.syrivia.database.AppDatabase_Impl;

import app.sensors.dao.SensorScanDetailsDao;
import app.sensors.dao.SensorScanDetailsDaoImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SensorScanDetailsDaoProvider implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    @Override // s.a.a
    public Object get() {
        AppDatabase appDatabase = this.appDatabaseProvider.get();
        AppDatabase_Impl databaseImpl = (AppDatabase_Impl) appDatabase;
        SensorScanDetailsDao sensorScanDetailsDao;
        // The unlocked read is the fast path once the field is set. The lock on the database and
        // the repeated test below handle the first, possibly concurrent, request.
        if (databaseImpl.sensorScanDetailsDao != null) {
            sensorScanDetailsDao = databaseImpl.sensorScanDetailsDao;
        } else {
            // Lazily creates the DAO once per database instance
            synchronized (databaseImpl) {
                if (databaseImpl.sensorScanDetailsDao == null) {
                    databaseImpl.sensorScanDetailsDao = new SensorScanDetailsDaoImpl(databaseImpl);
                }
                sensorScanDetailsDao = databaseImpl.sensorScanDetailsDao;
            }
        }
        Preconditions.checkNotNull(sensorScanDetailsDao, "Cannot return null from a non-@Nullable @Provides method");
        return sensorScanDetailsDao;
    }

    public SensorScanDetailsDaoProvider(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }
}
