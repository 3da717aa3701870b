/*
 * Supplies a Gson instance built with default GsonBuilder settings. Each get call builds a fresh
 * Gson rather than reusing one. The nested holder exposes one shared provider instance. The two
 * null checks make a null result fail fast with an exception instead of being returned.
 */
package app.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class GsonProvider implements Provider {

    public static final class GsonProviderHolder {
        /**
         * The JVM creates this instance the first time the holder class is used, and all callers
         * of INSTANCE share it.
         */
        public static final GsonProvider INSTANCE = new GsonProvider();
    }

    @Override
    public Object get() {
        Gson gson = new GsonBuilder().create();
        Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n            .create()");
        Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }
}
