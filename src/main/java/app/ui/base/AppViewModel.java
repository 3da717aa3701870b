package app.ui.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import app.resources.AppDispatchers;
import kotlin.coroutines.CoroutineContext;

public abstract class AppViewModel extends AndroidViewModel {

    public AppViewModel(@NonNull final Application application) {

        super(application);

    }

    /**
     * A new context is built on every call rather than stored.
     */
    @NonNull
    public final CoroutineContext getCoroutineContext() {

        // Context of this view model's scope, running on the IO dispatcher
        return ViewModelKt.getViewModelScope(this)
                .getCoroutineContext()
                .plus(AppDispatchers.IO);
    }

    /**
     * The context work started in viewModelScope runs in: the main thread, where LiveData values may
     * be set; suspending calls that block switch to their own dispatcher.
     */
    @NonNull
    public final CoroutineContext getLaunchContext() {
        return AppDispatchers.main;
    }

    /** Stops periodic refreshing, for view models that refresh; others do nothing. */
    public void cancelRefresh() {
    }
}
