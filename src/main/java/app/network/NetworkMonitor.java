/*
 * Reports connectivity changes to a listener for as long as a lifecycle lives. The constructor
 * routes every connectionState value to the listener, setListening registers or unregisters the
 * watcher's callback with the system, and ON_DESTROY stops listening and detaches the listener.
 * Nothing registers by itself; setListening(true) starts it.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Watches connectivity while listening: the platform callback posts into connectionState, and each
 * change goes to the listener. Listening ends with the owner's lifecycle.
 */
public final class NetworkMonitor {
    public final MutableLiveData<ConnectionState> connectionState = new MutableLiveData<>();
    /**
     * True while the watcher's callback is registered with the system.
     */
    public boolean registered;
    private final ConnectivityManager connectivityManager;
    private final ConnectionWatcher watcher = new ConnectionWatcher(this);

    public NetworkMonitor(Context context, Lifecycle lifecycle, Function1<ConnectionState, Unit> listener) {
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // observeForever has no owner, so the ON_DESTROY handler below has to remove this observer
        // itself.
        Observer<ConnectionState> observer = listener::invoke;
        connectionState.observeForever(observer);
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                setListening(false);
                connectionState.removeObserver(observer);
            }
        });
    }

    public void setListening(boolean listening) {
        // Repeated requests return here, so the callback is never registered twice or unregistered
        // when not registered; ConnectivityManager throws in both cases.
        if (listening == registered) {
            return;
        }
        if (listening) {
            connectivityManager.registerDefaultNetworkCallback(watcher.callback);
        } else {
            connectivityManager.unregisterNetworkCallback(watcher.callback);
        }
        registered = listening;
    }
}
