/*
 * Injection provider that builds a new DeviceTokenStore on every get(), taking SharedPreferences
 * from its own provider at that moment.
 */
package app.repository;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class DeviceTokenStoreFactory implements Provider {
    public final Provider<SharedPreferences> sharedPreferencesProvider;

    @Override
    public Object get() {
        SharedPreferences preferences = sharedPreferencesProvider.get();
        return new DeviceTokenStore(preferences);
    }

    public DeviceTokenStoreFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }
}
