/*
 * Builds a SettingsViewModel from three providers. Each get call pulls the application, the sensor
 * repository and the notification manager from their providers, in that order, and returns a new
 * view model. Nothing is cached here, so repeated calls give separate view models.
 */
package settings;

import android.app.Application;

import app.repository.NotificationManager;
import app.repository.SensorRepository;

import javax.inject.Provider;

/**
 * This is a raw Provider, so get returns Object and callers must cast the result.
 */
public final class SettingsViewModel_Factory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<SensorRepository> sensorRepositoryProvider;
    public final Provider<NotificationManager> notificationManagerProvider;

    @Override
    public Object get() {
        Application application = applicationProvider.get();
        SensorRepository sensorRepository = sensorRepositoryProvider.get();
        NotificationManager notificationManager = notificationManagerProvider.get();
        return new SettingsViewModel(application, sensorRepository, notificationManager);
    }

    public SettingsViewModel_Factory(Provider<Application> applicationProvider, Provider<SensorRepository> sensorRepositoryProvider, Provider<NotificationManager> notificationManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.sensorRepositoryProvider = sensorRepositoryProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }
}
