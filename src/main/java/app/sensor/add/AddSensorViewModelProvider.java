/*
 * Constructs a new AddSensorViewModel on each get call from an Application and a SensorRepository
 * drawn from the two wrapped providers.
 */
package app.sensor.add;

import android.app.Application;

import app.repository.SensorRepository;

import javax.inject.Provider;

public final class AddSensorViewModelProvider implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<SensorRepository> sensorRepositoryProvider;

    @Override
    public Object get() {
        // Both providers are queried on every call, so each view model gets whatever instances
        // they hand out at that moment.
        return new AddSensorViewModel(this.applicationProvider.get(), this.sensorRepositoryProvider.get());
    }

    public AddSensorViewModelProvider(Provider<Application> applicationProvider, Provider<SensorRepository> sensorRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.sensorRepositoryProvider = sensorRepositoryProvider;
    }
}
