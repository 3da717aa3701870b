/*
 * Builds a fresh AddSensorIntroViewModel on each get call, using the application the wrapped
 * provider returns at that moment.
 */
package app.sensor.add.intro;

import android.app.Application;

import javax.inject.Provider;

public final class AddSensorIntroViewModelProvider implements Provider {
    public final Provider<Application> applicationProvider;

    @Override
    public Object get() {
        return new AddSensorIntroViewModel(this.applicationProvider.get());
    }

    public AddSensorIntroViewModelProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
}
