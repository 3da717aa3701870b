/*
 * Creates a SensorDetailsViewModel on each get call from the Application and SensorRepository that
 * the two wrapped providers supply.
 */
package app.sensor.details;

import android.app.Application;

import app.repository.SensorRepository;

import javax.inject.Provider;

public final class SensorDetailsViewModelProvider implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<SensorRepository> sensorRepositoryProvider;

    @Override
    public Object get() {
        // Nothing is cached, so every call yields a new view model built from the providers'
        // current instances.
        return new SensorDetailsViewModel(this.applicationProvider.get(), this.sensorRepositoryProvider.get());
    }

    public SensorDetailsViewModelProvider(Provider<Application> applicationProvider, Provider<SensorRepository> sensorRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.sensorRepositoryProvider = sensorRepositoryProvider;
    }
}
