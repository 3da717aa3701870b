/*
 * Supplies the system ConnectivityManager. Each get() asks the application from its provider for
 * the connectivity service, so it needs no state of its own.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import javax.inject.Provider;

/**
 * Provides the system connectivity service for the repositories' network checks.
 */
public final class ConnectivityManagerProvider implements Provider<ConnectivityManager> {
    public final Provider<Application> applicationProvider;

    public ConnectivityManagerProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public ConnectivityManager get() {
        // The cast holds because CONNECTIVITY_SERVICE always yields a ConnectivityManager.
        return (ConnectivityManager) applicationProvider.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
