/*
 * Supplies the app's SharedPreferences by asking the injected application provider for the
 * Application on every get call. It then opens the named preference file from that Application. A
 * null Application or a null preferences result throws instead of being passed on.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesProvider implements Provider {
    public final Provider<Application> applicationProvider;

    @Override
    public Object get() {
        Application application = this.applicationProvider.get();
        Intrinsics.checkNotNullParameter(application, "application");
        // Mode 0 is Context.MODE_PRIVATE, as the check message below shows. The file name must
        // stay the same, or settings saved under the old name are no longer read.
        SharedPreferences sharedPreferences = application.getSharedPreferences("com.syrivia.preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application.getSharedPre…xt.MODE_PRIVATE\n        )");
        Preconditions.checkNotNull(sharedPreferences, "Cannot return null from a non-@Nullable @Provides method");
        return sharedPreferences;
    }

    public SharedPreferencesProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }
}
