/*
 * Builds the OkHttpClient for the API layer. Every call first passes through an AuthInterceptor
 * over the injected DeviceTokenStore, and writes and reads each time out after 10 seconds.
 */
package app.di;

import java.util.concurrent.TimeUnit;

import app.repository.DeviceTokenStore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpClientProvider implements Provider {
    public final Provider<DeviceTokenStore> registrationManagerProvider;

    @Override // s.a.a
    public Object get() {
        DeviceTokenStore registrationManager = this.registrationManagerProvider.get();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        AuthInterceptor authInterceptor = new AuthInterceptor(registrationManager);
        // Added as an application interceptor, so it runs once per call rather than once per
        // redirect or retry. The connect timeout keeps the OkHttp default.
        builder.addInterceptor(authInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.writeTimeout(10L, timeUnit);
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        builder.readTimeout(10L, timeUnit2);
        OkHttpClient httpClient = builder.build();
        Preconditions.checkNotNull(httpClient, "Cannot return null from a non-@Nullable @Provides method");
        return httpClient;
    }

    public HttpClientProvider(Provider<DeviceTokenStore> registrationManagerProvider) {
        this.registrationManagerProvider = registrationManagerProvider;
    }
}
