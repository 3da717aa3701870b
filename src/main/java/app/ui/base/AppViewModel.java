package app.ui.base;

import android.app.Application;

import androidx.annotation.NonNull;

import app.resources.AppDispatchers;

public abstract class AppViewModel extends q.o.a {

    public AppViewModel(@NonNull final Application application) {

        super(application);

    }

    /**
     * A new context is built on every call rather than stored.
     */
    @NonNull
    public final t.o.f getCoroutineContext() {

        // Context of this view model's scope, running on the IO dispatcher
        return q.a.d_2.M0(this)
                .w()
                .plus(AppDispatchers.IO);
    }
}
