package app.di;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.network.SensorApi;

import u.d0;

import w.e0;
import w.v_2;
import w.z;

/**
 * Creates the SensorApi proxy over the shared HTTP client and Gson converter, checking the base
 * URL and the interface shape first.
 */
public final class ApiServiceProvider implements s.a.a {
    public final s.a.a<Gson> gsonProvider;
    public final s.a.a<d0> httpClientProvider;

    @Override // s.a.a
    public Object get() {
        d0 httpClient = this.httpClientProvider.get();
        Gson gson = this.gsonProvider.get();
        z platform = z.c;
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();
        Objects.requireNonNull("https://service.example/rest/", "baseUrl == null");
        u.z.a urlBuilder = new u.z.a();
        urlBuilder.e(null, "https://service.example/rest/");
        u.z baseUrl = urlBuilder.b();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.g;
        // The base URL must end in a slash, which shows up as an empty final path segment.
        // Otherwise the third exception below is thrown.
        if ("".equals(pathSegments.get(pathSegments.size() - 1))) {
            converterFactories.add((w.h.a) Objects.requireNonNull(new w.j0.a.a(gson), "factory == null"));
            u.f.a clientFactory = Objects.requireNonNull((u.f.a) Objects.requireNonNull(httpClient, "client == null"), "factory == null");
            // The client has just been null-checked, so the branch that builds a default client is
            // never taken here.
            u.f.a callFactory = clientFactory == null ? new d0(new d0.a()) : clientFactory;
            Executor callbackExecutor = platform.a();
            ArrayList adapterFactories = new ArrayList(callAdapterFactories);
            w.i defaultCallAdapterFactory = new w.i(callbackExecutor);
            adapterFactories.addAll(platform.a ? Arrays.asList(new w.e.a[]{w.g.a, defaultCallAdapterFactory}) : Collections.singletonList(defaultCallAdapterFactory));
            // Sized for the built-in converter, the Gson converter and, when platform.a is set,
            // one extra platform converter.
            ArrayList allConverterFactories = new ArrayList(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            // The built-in converter goes first, ahead of Gson, and the platform converter goes
            // last.
            allConverterFactories.add(new w.c());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platform.a ? Collections.singletonList(v_2.a) : Collections.emptyList());
            e0 retrofit = new e0(callFactory, baseUrl, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
            if (SensorApi.class.isInterface()) {
                ArrayDeque arrayDeque = new ArrayDeque(1);
                arrayDeque.add(SensorApi.class);
                // Walks SensorApi and all its superinterfaces. Any generic interface among them is
                // rejected.
                while (!arrayDeque.isEmpty()) {
                    Class cls = (Class) arrayDeque.removeFirst();
                    if (cls.getTypeParameters().length != 0) {
                        StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                        message.append(cls.getName());
                        if (cls != SensorApi.class) {
                            message.append(" which is an interface of ");
                            message.append(SensorApi.class.getName());
                        }
                        throw new IllegalArgumentException(message.toString());
                    }
                    Collections.addAll(arrayDeque, cls.getInterfaces());
                }
                // Eager validation stays off here because the last constructor argument is false,
                // so methods are parsed on first call instead.
                if (retrofit.f) {
                    z validationPlatform = z.c;
                    for (Method method : SensorApi.class.getDeclaredMethods()) {
                        if (!(validationPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                            retrofit.b(method);
                        }
                    }
                }
                SensorApi sensorApi = (SensorApi) Proxy.newProxyInstance(SensorApi.class.getClassLoader(), new Class[]{SensorApi.class}, new w.d0(retrofit, SensorApi.class));
                d.d.a.c.c0.d_2.s(sensorApi, "Cannot return null from a non-@Nullable @Provides method");
                return sensorApi;
            }
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
    }

    public ApiServiceProvider(s.a.a<d0> httpClientProvider, s.a.a<Gson> gsonProvider) {
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }
}
