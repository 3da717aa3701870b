/*
 * Injection provider that builds a new SensorRepository on every get(). It asks each of its six
 * providers once per call and hands the results straight to the SensorRepository constructor. The
 * repository therefore gets whatever instances those providers return at that moment.
 */
package app.repository;

import android.net.ConnectivityManager;

import app.network.SensorApi;
import app.sensors.dao.SensorDao;
import app.sensors.dao.SensorScanDetailsDao;

import com.syrivia.database.AppDatabase;

import javax.inject.Provider;

public final class SensorRepositoryFactory implements Provider {
    public final Provider<AppDatabase> databaseProvider;
    public final Provider<SensorDao> sensorDaoProvider;
    public final Provider<SensorScanDetailsDao> scanDetailsDaoProvider;
    public final Provider<SensorApi> apiServicesProvider;
    public final Provider<ConnectivityManager> connectivityManagerProvider;
    public final Provider<RegisterRepository> registerRepositoryProvider;

    @Override
    public Object get() {
        // Each provider is queried anew on every get(); whether the database, the DAOs or the API
        // are shared depends on those providers.
        AppDatabase database = databaseProvider.get();
        SensorDao sensorDao = sensorDaoProvider.get();
        SensorScanDetailsDao scanDetailsDao = scanDetailsDaoProvider.get();
        SensorApi apiServices = apiServicesProvider.get();
        ConnectivityManager connectivityManager = connectivityManagerProvider.get();
        RegisterRepository registerRepository = registerRepositoryProvider.get();
        // The argument order must match the SensorRepository constructor: database, sensor DAO,
        // scan-details DAO, API, connectivity manager, register repository.
        return new SensorRepository(database, sensorDao, scanDetailsDao, apiServices, connectivityManager,
                registerRepository);
    }

    public SensorRepositoryFactory(Provider<AppDatabase> databaseProvider, Provider<SensorDao> sensorDaoProvider,
            Provider<SensorScanDetailsDao> scanDetailsDaoProvider, Provider<SensorApi> apiServicesProvider,
            Provider<ConnectivityManager> connectivityManagerProvider,
            Provider<RegisterRepository> registerRepositoryProvider) {
        this.databaseProvider = databaseProvider;
        this.sensorDaoProvider = sensorDaoProvider;
        this.scanDetailsDaoProvider = scanDetailsDaoProvider;
        this.apiServicesProvider = apiServicesProvider;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.registerRepositoryProvider = registerRepositoryProvider;
    }
}
