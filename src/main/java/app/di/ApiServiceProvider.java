/*
 * Builds the Retrofit implementation of SensorApi from an OkHttpClient and a Gson, each taken from
 * its own provider on every get. AppComponent wraps this provider in DoubleCheck, so in practice
 * one API object is built per component.
 */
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

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceProvider implements Provider {
    public final Provider<Gson> gsonProvider;
    public final Provider<OkHttpClient> httpClientProvider;

    @Override // s.a.a
    public Object get() {
        OkHttpClient httpClient = this.httpClientProvider.get();
        Gson gson = this.gsonProvider.get();
        // The base URL comes from the system property when it is set, otherwise from the default.
        // Retrofit rejects a base URL whose path does not end in a slash, and relative endpoint
        // paths in SensorApi resolve against it.
        SensorApi sensorApi = new Retrofit.Builder().baseUrl(System.getProperty("syrivia.baseUrl", "https://service.example/rest/")).client(httpClient).addConverterFactory(GsonConverterFactory.create(gson)).build().create(SensorApi.class);
        Preconditions.checkNotNull(sensorApi, "Cannot return null from a non-@Nullable @Provides method");
        return sensorApi;
    }

    public ApiServiceProvider(Provider<OkHttpClient> httpClientProvider, Provider<Gson> gsonProvider) {
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }
}
