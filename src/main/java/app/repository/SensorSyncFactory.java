/*
 * Injection provider that builds a new NotificationManager on every get(). It takes the API, the
 * notification-settings DAO, the connectivity manager and the register repository, each fetched
 * from its own provider at that moment.
 */
package app.repository;

import android.net.ConnectivityManager;

import app.network.SensorApi;
import app.sensors.dao.NotificationSettingsDao;

import javax.inject.Provider;

public final class SensorSyncFactory implements Provider {
    public final Provider<SensorApi> apiServicesProvider;
    public final Provider<NotificationSettingsDao> localDaoProvider;
    public final Provider<ConnectivityManager> connectivityManagerProvider;
    public final Provider<RegisterRepository> registerRepositoryProvider;

    @Override
    public Object get() {
        SensorApi apiServices = apiServicesProvider.get();
        NotificationSettingsDao localDao = localDaoProvider.get();
        ConnectivityManager connectivityManager = connectivityManagerProvider.get();
        RegisterRepository registerRepository = registerRepositoryProvider.get();
        // NotificationManager here is the class in this package, not Android's, since nothing
        // imports another one; the argument order must match its constructor.
        return new NotificationManager(apiServices, localDao, connectivityManager, registerRepository);
    }

    public SensorSyncFactory(Provider<SensorApi> apiServicesProvider,
            Provider<NotificationSettingsDao> localDaoProvider,
            Provider<ConnectivityManager> connectivityManagerProvider,
            Provider<RegisterRepository> registerRepositoryProvider) {
        this.apiServicesProvider = apiServicesProvider;
        this.localDaoProvider = localDaoProvider;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.registerRepositoryProvider = registerRepositoryProvider;
    }

}
