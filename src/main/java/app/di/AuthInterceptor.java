/*
 * Adds JSON Accept and Content-Type headers to every outgoing request and, when a device token is
 * available, a TOKEN header, then passes the request down the OkHttp chain. The token is read once
 * from DeviceTokenStore and then kept in the store's deviceToken field for later requests.
 */
package app.di;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.sensor.Token;
import app.repository.DeviceTokenStore;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final DeviceTokenStore registrationManager;

    @Override // u.a0
    public Response intercept(Interceptor.Chain chain) throws IOException {
        HttpUrl url = chain.request().url().newBuilder().build();
        Request request = chain.request();
        Request.Builder headers = request.newBuilder().url(url);
        headers.header("Accept", "application/json");
        headers.header("Content-Type", "application/json");
        DeviceTokenStore deviceTokenStore = this.registrationManager;
        Token token = deviceTokenStore.deviceToken;
        // A null result is not cached, so each request repeats the lookup until a token exists;
        // until then, requests go out without the TOKEN header.
        if (token == null) {
            token = deviceTokenStore.getDeviceToken();
            deviceTokenStore.deviceToken = token;
        }
        if (token != null) {
            headers.header("TOKEN", token.value);
        }
        return chain.proceed(headers.build());
    }

    public AuthInterceptor(DeviceTokenStore deviceTokenStore) {
        this.registrationManager = deviceTokenStore;
    }
}
