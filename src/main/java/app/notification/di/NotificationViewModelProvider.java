/*
 * Builds a NotificationViewModel on request, taking an Application and a NotificationManager from
 * the two providers it wraps.
 */
package app.notification.di;

import android.app.Application;

import app.repository.NotificationManager;

import javax.inject.Provider;

public final class NotificationViewModelProvider implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<NotificationManager> notificationManagerProvider;

    @Override
    public Object get() {
        // Each call asks both providers again and returns a new view model. Nothing is cached
        // here, so any sharing depends on what the providers return.
        return new NotificationViewModel(this.applicationProvider.get(), this.notificationManagerProvider.get());
    }

    public NotificationViewModelProvider(Provider<Application> applicationProvider, Provider<NotificationManager> notificationManagerProvider) {
        this.applicationProvider = applicationProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }
}
