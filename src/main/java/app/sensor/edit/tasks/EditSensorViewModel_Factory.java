/*
 * Builds an EditSensorViewModel from the application and sensor repository providers. Each get
 * call asks both providers again and returns a new view model, so no instance is kept between
 * calls.
 */
package app.sensor.edit.tasks;

import android.app.Application;

import app.repository.SensorRepository;

import javax.inject.Provider;

public final class EditSensorViewModel_Factory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<SensorRepository> repositoryProvider;

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        SensorRepository repository = repositoryProvider.get();
        return new EditSensorViewModel(application, repository);
    }

    public EditSensorViewModel_Factory(Provider<Application> applicationProvider, Provider<SensorRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
