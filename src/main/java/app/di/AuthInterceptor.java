package app.di;

import java.util.LinkedHashMap;
import java.util.Map;

import app.sensor.Token;
import app.repository.DeviceTokenStore;

import u.a0;
import u.f0;
import u.j0;
import u.k0;
import u.y;
import u.z;

/**
 * Rebuilds every outgoing request with JSON headers and, when one is known, the device token.
 */
public final class AuthInterceptor implements a0 {
    public final DeviceTokenStore registrationManager;

    @Override // u.a0
    public k0 a(a0.a chain) {
        z url = chain.g().b.f().b();
        f0 request = chain.g();
        String method = request.c_3;
        j0 body = request.e_3;
        LinkedHashMap tags;
        // Request tags are copied so they carry over onto the rebuilt request.
        if (request.f_3.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            Map requestTags = request.f_3;
            tags = new LinkedHashMap<>(requestTags);
        }
        y.a headers = request.d_5.h();
        headers.e("Accept", "application/json");
        headers.e("Content-Type", "application/json");
        DeviceTokenStore deviceTokenStore = this.registrationManager;
        // Uses the cached token if there is one. Otherwise it reads from the store and caches that
        // result, which may be null, so a null is looked up again on the next request.
        Token token = deviceTokenStore.deviceToken;
        if (token == null) {
            token = deviceTokenStore.getDeviceToken();
            deviceTokenStore.deviceToken = token;
        }
        // Without a token the request still goes out, just with no TOKEN header.
        if (token != null) {
            headers.e("TOKEN", token.value);
        }
        y requestHeaders = headers.c();
        return chain.a(new f0(url, method, requestHeaders, body, u.p0.c.E(tags)));
    }

    public AuthInterceptor(DeviceTokenStore deviceTokenStore) {
        this.registrationManager = deviceTokenStore;
    }
}
