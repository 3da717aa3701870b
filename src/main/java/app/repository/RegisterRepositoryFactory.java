package app.repository;

import app.network.SensorApi;

import javax.inject.Provider;

/**
 * Each get() builds a new RegisterRepository from the API and the device token store.
 */
public final class RegisterRepositoryFactory implements Provider {
    public final Provider<SensorApi> apiServicesProvider;
    public final Provider<DeviceTokenStore> deviceTokenStoreProvider;

    @Override
    public Object get() {
        SensorApi apiServices = apiServicesProvider.get();
        DeviceTokenStore deviceTokenStore = deviceTokenStoreProvider.get();
        return new RegisterRepository(apiServices, deviceTokenStore);
    }

    public RegisterRepositoryFactory(Provider<SensorApi> apiServicesProvider,
            Provider<DeviceTokenStore> deviceTokenStoreProvider) {
        this.apiServicesProvider = apiServicesProvider;
        this.deviceTokenStoreProvider = deviceTokenStoreProvider;
    }

}
