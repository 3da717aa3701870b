/*
 * Returns the SensorDao stored on the AppDatabase_Impl, constructing a SensorDaoImpl over that
 * database the first time and reusing it after that. A database of any other AppDatabase subtype
 * fails the cast.
 */
package app.di;

import com.syrivia.database.AppDatabase;
import com.syrivia.database.AppDatabase_Impl;

import app.sensors.dao.SensorDao;
import app.sensors.dao.SensorDaoImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SensorDaoProvider implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;

    @Override // s.a.a
    public Object get() {
        AppDatabase appDatabase = this.appDatabaseProvider.get();
        AppDatabase_Impl databaseImpl = (AppDatabase_Impl) appDatabase;
        SensorDao sensorDao;
        if (databaseImpl.sensorDao != null) {
            sensorDao = databaseImpl.sensorDao;
        } else {
            // Lazily creates the DAO once per database instance
            synchronized (databaseImpl) {
                // Checked again under the lock: when two threads both miss the fast path, only the
                // first creates the DAO, and the second reads it back at the assignment below.
                if (databaseImpl.sensorDao == null) {
                    databaseImpl.sensorDao = new SensorDaoImpl(databaseImpl);
                }
                sensorDao = databaseImpl.sensorDao;
            }
        }
        Preconditions.checkNotNull(sensorDao, "Cannot return null from a non-@Nullable @Provides method");
        return sensorDao;
    }

    public SensorDaoProvider(Provider<AppDatabase> appDatabaseProvider) {
        this.appDatabaseProvider = appDatabaseProvider;
    }
}
