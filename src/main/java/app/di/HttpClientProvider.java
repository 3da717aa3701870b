package app.di;

import java.util.concurrent.TimeUnit;

import app.repository.DeviceTokenStore;

import u.d0;

/**
 * Builds the HTTP client that carries the auth interceptor. Two of the builder's timeout fields
 * are set to 10 seconds each.
 */
public final class HttpClientProvider implements s.a.a {
    public final s.a.a<DeviceTokenStore> registrationManagerProvider;

    @Override // s.a.a
    public Object get() {
        DeviceTokenStore registrationManager = this.registrationManagerProvider.get();
        d0.a builder = new d0.a();
        AuthInterceptor authInterceptor = new AuthInterceptor(registrationManager);
        // The interceptor is added to the builder's interceptor list, so every call made with this
        // client passes through it.
        builder.c_3.add(authInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.A = u.p0.c.d("timeout", 10L, timeUnit);
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        builder.z = u.p0.c.d("timeout", 10L, timeUnit2);
        d0 httpClient = new d0(builder);
        d.d.a.c.c0.d_2.s(httpClient, "Cannot return null from a non-@Nullable @Provides method");
        return httpClient;
    }

    public HttpClientProvider(s.a.a<DeviceTokenStore> registrationManagerProvider) {
        this.registrationManagerProvider = registrationManagerProvider;
    }
}
